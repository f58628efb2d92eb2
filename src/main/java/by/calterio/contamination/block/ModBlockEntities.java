/*
 * Declares the block entity types for the mod's machines and batteries in the "contamination"
 * namespace, each pairing an entity constructor with the one block it may sit on. The builder
 * lambdas are lazy: they run only when the block entity type registry fires after
 * register(eventBus) has been called, and they call ModBlocks get(), so the blocks must already be
 * registered, which NeoForge's registry order provides. Block entity classes read their type back
 * through these suppliers at construction, as HyperAdvancedHeavyBatteryBlockEntity does.
 */
package by.calterio.contamination.block;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    /**
     * Register for the BLOCK_ENTITY_TYPE registry; the string is the namespace of every id below.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "contamination");

    /**
     * The string becomes the saved id of each such block entity, so renaming it leaves existing
     * worlds with entities that no longer match; build(null) passes no data-fixer type.
     */
    public static final Supplier<BlockEntityType<ParticleSuppressorBlockEntity>> PARTICLE_SUPPRESSOR_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("particle_suppressor_block_entity",
            () -> BlockEntityType.Builder.of(ParticleSuppressorBlockEntity::new, ModBlocks.PARTICLE_SUPPRESSOR.get()).build(null));
    public static final Supplier<BlockEntityType<ParticlePermutatorBlockEntity>> PARTICLE_PERMUTATOR_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("particle_permutator_block_entity",
            () -> BlockEntityType.Builder.of(ParticlePermutatorBlockEntity::new, ModBlocks.PARTICLE_PERMUTATOR.get()).build(null));
    public static final Supplier<BlockEntityType<SuitWorkstationBlockEntity>> SUIT_WORKSTATION_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("suit_workstation_block_entity",
            () -> BlockEntityType.Builder.of(SuitWorkstationBlockEntity::new, ModBlocks.SUIT_WORKSTATION.get()).build(null));
    public static final Supplier<BlockEntityType<EntityArrangerBlockEntity>> ENTITY_ARRANGER_BLOCK_ENTITY = BLOCK_ENTITY_TYPES.register("entity_arranger_block_entity",
            () -> BlockEntityType.Builder.of(EntityArrangerBlockEntity::new, ModBlocks.ENTITY_ARRANGER.get()).build(null));
    public static final Supplier<BlockEntityType<REGeneratorBlockEntity>> RE_GENERATOR = BLOCK_ENTITY_TYPES.register("re_generator",
            () -> BlockEntityType.Builder.of(REGeneratorBlockEntity::new, ModBlocks.RE_GENERATOR.get()).build(null));
    public static final Supplier<BlockEntityType<RETransmitterBlockEntity>> RE_TRANSMITTER = BLOCK_ENTITY_TYPES.register("re_transmitter",
            () -> BlockEntityType.Builder.of(RETransmitterBlockEntity::new, ModBlocks.RE_TRANSMITTER.get()).build(null));
    /**
     * Each battery tier has its own type so the constructor reference creates the matching
     * subclass, and so the battery tiers can differ in maxOutput and maxCharge.
     */
    public static final Supplier<BlockEntityType<BasicHeavyBatteryBlockEntity>> BASIC_HEAVY_BATTERY = BLOCK_ENTITY_TYPES.register("basic_heavy_battery",
            () -> BlockEntityType.Builder.of(BasicHeavyBatteryBlockEntity::new, ModBlocks.BASIC_HEAVY_BATTERY.get()).build(null));
    public static final Supplier<BlockEntityType<AdvancedHeavyBatteryBlockEntity>> ADVANCED_HEAVY_BATTERY = BLOCK_ENTITY_TYPES.register("advanced_heavy_battery",
            () -> BlockEntityType.Builder.of(AdvancedHeavyBatteryBlockEntity::new, ModBlocks.ADVANCED_HEAVY_BATTERY.get()).build(null));
    public static final Supplier<BlockEntityType<HyperAdvancedHeavyBatteryBlockEntity>> HYPER_ADVANCED_HEAVY_BATTERY = BLOCK_ENTITY_TYPES.register("hyper_advanced_heavy_battery",
            () -> BlockEntityType.Builder.of(HyperAdvancedHeavyBatteryBlockEntity::new, ModBlocks.HYPER_ADVANCED_HEAVY_BATTERY.get()).build(null));
    public static final Supplier<BlockEntityType<REConverterBlockEntity>> RE_CONVERTER = BLOCK_ENTITY_TYPES.register("re_converter",
            () -> BlockEntityType.Builder.of(REConverterBlockEntity::new, ModBlocks.RE_CONVERTER.get()).build(null));

    /**
     * Attaches the register to the given event bus; until this runs no supplier above resolves,
     * and calling get() on one fails.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITY_TYPES.register(eventBus);
    }
}
