// Stand-in for NeoForge: mod-bus event where mods attach capability providers to blocks, block entities and items.
package net.neoforged.neoforge.capabilities;

import java.util.Objects;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    public <T, C> void registerBlock(BlockCapability<T, C> capability, IBlockCapabilityProvider<T, C> provider, Block... blocks) {
        Objects.requireNonNull(provider);
        for (Block block : blocks) capability.register(block, provider);
    }

    // The provider answers for block entities of this type.
    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> blockEntityType,
                                                                  ICapabilityProvider<? super BE, C, T> provider) {
        // A second registration for the same type replaces the first, unlike NeoForge, which keeps
        // both providers.
        capability.blockEntityProviders.put(blockEntityType, (ICapabilityProvider<BlockEntity, C, T>) Objects.requireNonNull(provider));
    }

    public <T, C> void registerItem(ItemCapability<T, C> capability, ICapabilityProvider<ItemStack, C, T> provider, ItemLike... items) {
        Objects.requireNonNull(provider);
        // A second provider for the same item replaces the first here; NeoForge keeps both.
        for (ItemLike item : items) capability.providers.put(item.asItem(), provider);
    }
}
