/*
 * A spawn entry giving an entity type, weight, pack size and spawn predicate. The base class
 * returns defaults of 1, 1, null and null. create() returns an anonymous subclass whose overrides
 * return its captured arguments.
 */
package by.calterio.contamination.event;

import by.calterio.contamination.entity.ContaminatedEntity;

import java.util.function.Predicate;

import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.NotNull;

public class ContaminatedSpawnInstance {
    /**
     * Public mutable fields defaulting to 0; create() does not set them.
     */
    public int minWeight = 0;
    public int maxWeight = 0;
    public int packCount(){
        return 1;
    }
    public int weight(){
        return 1;
    }
    public EntityType<? extends ContaminatedEntity> entityType(){
        return null;
    }
    public Predicate<ContaminatedEntity> predicate(){
        return null;
    }

    public static ContaminatedSpawnInstance create(@NotNull EntityType<? extends ContaminatedEntity> type, int weight, IntProvider packCount, Predicate<ContaminatedEntity> predicate){
        return new ContaminatedSpawnInstance(){

            @Override
            public int weight() {
                return weight;
            }
            @Override
            public int packCount() {
                // Every call samples with a new RandomSource, so repeated calls can return
                // different pack sizes.
                return packCount.sample(RandomSource.create());
            }

            @Override
            public EntityType<? extends ContaminatedEntity> entityType() {
                return type;
            }

            @Override
            public Predicate<ContaminatedEntity> predicate() {
                return predicate;
            }
        };
    }
}
