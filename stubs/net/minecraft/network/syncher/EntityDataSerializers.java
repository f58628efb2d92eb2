// Stand-in for Minecraft: the value kinds synced entity data can hold.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.world.item.ItemStack;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = EntityDataSerializer.forValueType();
    public static final EntityDataSerializer<Float> FLOAT = EntityDataSerializer.forValueType();
    public static final EntityDataSerializer<Boolean> BOOLEAN = EntityDataSerializer.forValueType();
    /**
     * This serializer has no copy step, while the game's copies item stacks.
     */
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = EntityDataSerializer.forValueType();
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = EntityDataSerializer.forValueType();
}
