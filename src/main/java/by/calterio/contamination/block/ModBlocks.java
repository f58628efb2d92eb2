/*
 * Registers each block of the mod in the "contamination" namespace and, through registerBlock, a
 * plain BlockItem under the same name in ModItems.ITEMS, so every block has an inventory form.
 * Blocks are built lazily by their supplier lambdas when the block registry fires after
 * register(eventBus) has been called; the item lambda calls block.get(), which relies on blocks
 * being registered before items. Machines use noOcclusion and a required tool, while the
 * contamination growths enable randomTicks so their random tick handlers receive calls. Two
 * entries are anonymous subclasses that change decay targets, offset or sound in place rather than
 * in their own class.
 */
package by.calterio.contamination.block;

import by.calterio.contamination.item.ModItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.Nullable;

public class ModBlocks {
    /**
     * Deferred register for blocks; the fields below are holders whose get() works only after
     * registration has fired.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("contamination");

    /**
     * strength(destroyTime, explosionResistance): 10 makes it slow to mine, and
     * requiresCorrectToolForDrops means breaking it without the proper tool drops nothing;
     * noOcclusion stops neighbours' faces being culled behind the non-cube model.
     */
    public static final DeferredBlock<Block> PARTICLE_SUPPRESSOR = registerBlock("particle_suppressor",
            () -> new ParticleSuppressorBlock(BlockBehaviour.Properties.of()
                    .noOcclusion()
                    .strength(10.0f, 5.0f)
                    .requiresCorrectToolForDrops()));
    public static final DeferredBlock<Block> PARTICLE_PERMUTATOR = registerBlock("particle_permutator",
            () -> new ParticlePermutatorBlock(BlockBehaviour.Properties.of()
                    .noOcclusion()
                    .strength(10.0f, 5.0f)
                    .requiresCorrectToolForDrops()));


    public static final DeferredBlock<Block> RE_GENERATOR = registerBlock("re_generator",
            () -> new REGeneratorBlock(BlockBehaviour.Properties.of()
                .noOcclusion()
                .strength(10.0f, 5.0f)
                .requiresCorrectToolForDrops()));
    /**
     * Transmitter and converter use hardness 5 instead of 10, so they take half as long to mine as
     * the other machines.
     */
    public static final DeferredBlock<Block> RE_TRANSMITTER = registerBlock("re_transmitter",
            () -> new RETransmitterBlock(BlockBehaviour.Properties.of()
                    .noOcclusion()
                    .strength(5.0f, 5.0f)
                    .requiresCorrectToolForDrops()));
    public static final DeferredBlock<Block> RE_CONVERTER = registerBlock("re_converter",
            () -> new REConverterBlock(BlockBehaviour.Properties.of()
                    .noOcclusion()
                    .strength(5.0f, 5.0f)
                    .requiresCorrectToolForDrops()));
    /**
     * The three battery tiers share identical block properties; their differences live in the
     * block entities, e.g. 50/10000 in the base versus 250/1000000 for the hyper tier.
     */
    public static final DeferredBlock<Block> BASIC_HEAVY_BATTERY = registerBlock("basic_heavy_battery",
            () -> new BasicHeavyBatteryBlock(BlockBehaviour.Properties.of()
                    .noOcclusion()
                    .strength(10.0f, 5.0f)
                    .requiresCorrectToolForDrops()));
    public static final DeferredBlock<Block> ADVANCED_HEAVY_BATTERY = registerBlock("advanced_heavy_battery",
            () -> new AdvancedHeavyBatteryBlock(BlockBehaviour.Properties.of()
                    .noOcclusion()
                    .strength(10.0f, 5.0f)
                    .requiresCorrectToolForDrops()));
    public static final DeferredBlock<Block> HYPER_ADVANCED_HEAVY_BATTERY = registerBlock("hyper_advanced_heavy_battery",
            () -> new HyperAdvancedHeavyBatteryBlock(BlockBehaviour.Properties.of()
                    .noOcclusion()
                    .strength(10.0f, 5.0f)
                    .requiresCorrectToolForDrops()));


    public static final DeferredBlock<Block> SUIT_WORKSTATION = registerBlock("suit_workstation",
            () -> new SuitWorkstationBlock(BlockBehaviour.Properties.of()
                    .noOcclusion()
                    .strength(10.0f, 5.0f)
                    .requiresCorrectToolForDrops()));
    public static final DeferredBlock<Block> ENTITY_ARRANGER = registerBlock("entity_arranger",
            () -> new EntityArrangerBlock(BlockBehaviour.Properties.of()
                    .noOcclusion()
                    .strength(10.0f, 5.0f)
                    .requiresCorrectToolForDrops()));

    /**
     * Low hardness (0.7) and resistance (1) make this easy to break and weak to explosions;
     * randomTicks is what lets the block's random tick logic run at all.
     */
    public static final DeferredBlock<Block> CONSUMING_MASS = registerBlock("consuming_mass",
            () -> new ConsumingMassBlock(BlockBehaviour.Properties.of()
                    .randomTicks()
                    .strength(0.7f, 1)
                    .requiresCorrectToolForDrops()));
    /**
     * Zero hardness breaks instantly, and without requiresCorrectToolForDrops it drops even when
     * broken by hand.
     */
    public static final DeferredBlock<Block> BLOOMING_ASSIMILATION = registerBlock("blooming_assimilation",
            () -> new BloomingAssimilationBlock(BlockBehaviour.Properties.of()
                    .randomTicks()
                    .strength(0f, 0.01f)));
    /**
     * offsetType XZ shifts each instance horizontally by an amount derived from its position, so
     * neighbouring plants are not placed on a grid.
     */
    public static final DeferredBlock<Block> CONTAMINATED_GROWTH = registerBlock("contaminated_growth",
            () -> new ContaminatedBushBlock(BlockBehaviour.Properties.of()
                    .randomTicks()
                    .offsetType(BlockBehaviour.OffsetType.XZ)
                    .strength(0f, 0.01f)) {
                // Limits that position-based XZ shift to ±0.25 blocks.
                @Override
                protected float getMaxHorizontalOffset() {
                    return 0.25f;
                }

                // Overrides the decay targets of this variant to air alone.
                @Override
                public List<Block> decaysInto() {
                    return List.of(Blocks.AIR);
                }
            });
    /**
     * Both alberry stalk stages share the same fragile properties; only their block classes
     * differ.
     */
    public static final DeferredBlock<Block> ALBERRY_STALK = registerBlock("alberry_stalk",
            () -> new AlberryStalkBlock(BlockBehaviour.Properties.of()
                    .randomTicks()
                    .strength(0.1f, 0.1f)));
    public static final DeferredBlock<Block> BLOOMING_ALBERRY_STALK = registerBlock("blooming_alberry_stalk",
            () -> new BloomingAlberryStalkBlock(BlockBehaviour.Properties.of()
                    .randomTicks()
                    .strength(0.1f, 0.1f)));

    /**
     * Reuses ConsumingMassBlock with 2.5 times the hardness and double the resistance of the plain
     * mass, and changes its sound and decay targets in an anonymous subclass.
     */
    public static final DeferredBlock<Block> REINFORCED_CONSUMING_MASS = registerBlock("reinforced_consuming_mass",
            () -> new ConsumingMassBlock(BlockBehaviour.Properties.of()
                    .randomTicks()
                    .strength(1.75f, 2)
                    .requiresCorrectToolForDrops()) {
                @Override
                public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, @Nullable Entity entity) {
                    return SoundType.STONE;
                }

                @Override
                public List<Block> decaysInto() {
                    // Decay targets are the four stone variants rather than whatever the base
                    // class supplies.
                    return List.of(Blocks.STONE, Blocks.ANDESITE, Blocks.DIORITE, Blocks.GRANITE);
                }
            });
    public static final DeferredBlock<Block> BUBBLING_MASS = registerBlock("bubbling_mass",
            () -> new BubblingMassBlock(BlockBehaviour.Properties.of()
                    .randomTicks()
                    .strength(1, 1)
                    .requiresCorrectToolForDrops()));

    public static final DeferredBlock<Block> RESPIRATOR = registerBlock("respirator",
            () -> new RespiratorBlock(BlockBehaviour.Properties.of()
                    .randomTicks()
                    .strength(2, 1)
                    .requiresCorrectToolForDrops()));

    public static final DeferredBlock<Block> ASSEMBLER = registerBlock("assembler",
            () -> new AssemblerBlock(BlockBehaviour.Properties.of()
                    .randomTicks()
                    .strength(2.5f, 2)
                    .requiresCorrectToolForDrops()));

    /**
     * Resistance 10 gives this the highest explosion resistance of the contamination blocks here,
     * while its hardness stays at 5.
     */
    public static final DeferredBlock<Block> RESONCITE_DEPOSIT = registerBlock("resoncite_deposit",
            () -> new ResonciteDepositBlock(BlockBehaviour.Properties.of()
                    .randomTicks()
                    .strength(5, 10)
                    .requiresCorrectToolForDrops()));

    /**
     * Registers the block first and then its item under the same name; the holder is returned so
     * fields can be typed and used before registration fires.
     */
    private static <T extends Block> DeferredBlock<T> registerBlock(String name, Supplier<T> block) {
        DeferredBlock<T> toReturn = BLOCKS.register(name, block);
        registerBlockItem(name, toReturn);
        return toReturn;
    }

    private static <T extends Block> void registerBlockItem(String name, DeferredBlock<T> block) {
        // The item supplier captures the holder and calls get() only when the item registry runs,
        // by which point the block exists; default item properties apply.
        ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Attaches the block register to the given bus; without this call none of the holders above
     * ever resolve.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
