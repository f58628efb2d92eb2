/*
 * Picks an entity type at random from Config.dnaEntityTypes, each with equal chance.
 */
package by.calterio.contamination.item.custom;

import by.calterio.contamination.Config;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class DnaSampleItem extends Item {
    public DnaSampleItem(Properties pProperties) {
        super(pProperties);
    }

    public EntityType<? extends Entity> rollEntityType() {
        int size = Config.dnaEntityTypes.size();

        // Math.random() is below 1, so with 4 types a roll of 0.8 gives index 3; an empty list
        // makes get(0) throw.
        int roll = (int) (Math.random()*size);

        return Config.dnaEntityTypes.stream().toList().get(roll);
    }

}
