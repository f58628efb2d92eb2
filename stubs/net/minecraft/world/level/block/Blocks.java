// Stand-in for Minecraft: the vanilla blocks the mod and its tests use, registered into BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = register("air", new AirBlock(Properties.of().noCollission().air().replaceable()));
    public static final Block STONE = register("stone", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block GRANITE = register("granite", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block DIORITE = register("diorite", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block ANDESITE = register("andesite", new Block(Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block GRASS_BLOCK = register("grass_block", new GrassBlock(Properties.of().randomTicks().strength(0.6F).sound(SoundType.GRASS)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Properties.of().strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block PODZOL = register("podzol", new Block(Properties.of().strength(0.5F).sound(SoundType.GRAVEL)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().replaceable().noCollission().strength(100.0F)));
    /**
     * Sand is a plain block here; Minecraft's sand and gravel are falling blocks, so neither falls
     * in this stub.
     */
    public static final Block SAND = register("sand", new Block(Properties.of().strength(0.5F).sound(SoundType.SAND)));
    public static final Block GRAVEL = register("gravel", new Block(Properties.of().strength(0.6F).sound(SoundType.GRAVEL)));
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Properties.of().strength(0.2F).randomTicks().sound(SoundType.GRASS).noOcclusion()));
    public static final Block DEAD_BUSH = register("dead_bush", new DeadBushBlock(Properties.of().replaceable().noCollission().instabreak().sound(SoundType.GRASS)));
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of().noCollission().randomTicks().instabreak().sound(SoundType.CROP)));
    public static final Block CACTUS = register("cactus", new CactusBlock(Properties.of().randomTicks().strength(0.4F).sound(SoundType.WOOL)));
    public static final Block SUGAR_CANE = register("sugar_cane", new SugarCaneBlock(Properties.of().noCollission().randomTicks().instabreak().sound(SoundType.GRASS)));
    public static final Block PUMPKIN = register("pumpkin", new Block(Properties.of().strength(1.0F).sound(SoundType.WOOD)));
    public static final Block MELON = register("melon", new Block(Properties.of().strength(1.0F).sound(SoundType.WOOD)));
    public static final Block VINE = register("vine", new VineBlock(Properties.of().replaceable().noCollission().randomTicks().strength(0.2F).sound(SoundType.GRASS)));
    /**
     * Hay is a plain block here, without the axis state Minecraft's hay bale has.
     */
    public static final Block HAY_BLOCK = register("hay_block", new Block(Properties.of().strength(0.5F).sound(SoundType.GRASS)));
    public static final Block KELP = register("kelp", new KelpBlock(Properties.of().noCollission().randomTicks().instabreak().sound(SoundType.GRASS)));
    public static final Block BROWN_MUSHROOM_BLOCK = register("brown_mushroom_block", new HugeMushroomBlock(Properties.of().strength(0.2F).sound(SoundType.WOOD)));
    public static final Block BAMBOO = register("bamboo", new BambooStalkBlock(Properties.of().randomTicks().strength(1.0F).sound(SoundType.BAMBOO).noOcclusion()));
    /**
     * The log is a plain block in this stub, without the axis state Minecraft's logs have.
     */
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of().strength(2.0F).sound(SoundType.WOOD)));
    public static final Block BEEHIVE = register("beehive", new BeehiveBlock(Properties.of().strength(0.6F).sound(SoundType.WOOD)));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0F, 3600000.0F)));

    static {
        // Minecraft loads tags from data packs; here they are filled by hand, and DIRT holds only
        // these four blocks.
        BlockTags.DIRT.add(DIRT, GRASS_BLOCK, PODZOL, COARSE_DIRT);
        BlockTags.SAND.add(SAND);
    }

    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block); }
}
