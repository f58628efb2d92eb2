/*
 * Declares every mod setting on one shared ModConfigSpec builder, builds the spec from them, and,
 * whenever a ModConfigEvent arrives, copies the current values into public static fields for fast
 * reads. Entity id lists are resolved through the entity registry into sets of EntityType, while
 * dimension, energy and dissolved-block lists stay as raw "key=value" or id strings in HashSets.
 * Dimension and energy lookups re-parse those strings on each call; permutator entries are parsed
 * once per load into permutatorEffectsMap. The static fields stay null or zero until onLoad has
 * run, so lookups made before the first config event hit null sets.
 */
package by.calterio.contamination;

import by.calterio.contamination.util.PermutatorEffect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "contamination")
public class Config {

    /**
     * Static fields initialise in textual order, so each define below registers its key on this
     * builder before SPEC is built; a define placed after SPEC would not be part of the spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Raw id strings; onLoad converts them into the unaffectedEntitiesByCont set of EntityType.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> UNAFFECTED_ENTITIES = BUILDER
            .comment("A list of entities which are not affected by the contamination.")
            .defineListAllowEmpty("unaffected_entities", List.of("minecraft:ender_dragon"), Config::validateEntityName);

    private static final ModConfigSpec.ConfigValue<List<? extends String>> DNA_SAMPLE_ENTITIES = BUILDER
            .comment("A list of entities which you may replicate using DNA samples.")
            .defineListAllowEmpty("dna_sample_entities", List.of("minecraft:pig", "minecraft:cow", "minecraft:horse", "minecraft:cat", "minecraft:chicken",
                    "minecraft:sheep", "minecraft:panda", "minecraft:wolf", "minecraft:armadillo", "minecraft:axolotl", "minecraft:bee",
                    "minecraft:camel", "minecraft:fox", "minecraft:frog", "minecraft:llama", "minecraft:goat", "minecraft:glow_squid",
                    "minecraft:polar_bear", "minecraft:villager", "minecraft:rabbit", "minecraft:sniffer", "minecraft:turtle"), Config::validateEntityName);

    /**
     * Kept as plain strings and copied into dissolvedBlocks without registry resolution; the
     * default is wrapped in a mutable ArrayList.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> DISSOLVED_BLOCKS = BUILDER
            .comment("A list of blocks which contaminated landscape dissolves as it spreads.")
            .defineListAllowEmpty("dissolved_blocks", new ArrayList<>(List.of("minecraft:birch_log", "minecraft:oak_log", "minecraft:spruce_log", "minecraft:dark_oak_log",
                    "minecraft:cherry_log", "minecraft:bamboo", "minecraft:mangrove_log", "minecraft:acacia_log", "minecraft:jungle_log", "minecraft:red_mushroom_block",
                    "minecraft:brown_mushroom_block", "minecraft:mushroom_stem", "minecraft:azalea_leaves", "minecraft:flowering_azalea_leaves", "minecraft:oak_leaves",
                    "minecraft:spruce_leaves", "minecraft:birch_leaves", "minecraft:jungle_leaves", "minecraft:acacia_leaves", "minecraft:dark_oak_leaves",
                    "minecraft:mangrove_leaves", "minecraft:cherry_leaves", "minecraft:snow")), Config::validateEntityName);

    /**
     * Bounded to 0..Integer.MAX_VALUE by the spec; onLoad copies it into nodeSpreadTicks.
     */
    private static final ModConfigSpec.ConfigValue<Integer> NODE_SPREAD_TICKS = BUILDER
            .comment("Amount of ticks it takes for contamination node's radius to increase by 1 block.")
            .defineInRange("node_spread_ticks", 200, 0, Integer.MAX_VALUE);

    /**
     * Public because onLoad never copies it into a field, so callers read it through get(); the
     * range starts at 1, not 0.
     */
    public static final ModConfigSpec.ConfigValue<Integer> NODE_FILL_SPEED = BUILDER
            .comment("How many blocks per chunk are attempted to be converted into contaminated ones if they are within a contamination node")
            .defineInRange("node_fill_speed", 100, 1, Integer.MAX_VALUE);

    /**
     * Also public and never copied in onLoad; it uses plain define, so no range check is applied.
     */
    public static final ModConfigSpec.ConfigValue<Integer> SPREADER_FREQUENCY = BUILDER
            .comment("At least this many ticks must pass before a spreader can spawn again")
            .define("spreader_frequency", 480000);

    private static final ModConfigSpec.ConfigValue<Integer> BASIC_CONDUIT_FE = BUILDER
            .comment("How much FE is need to produce RE for the basic conduit.")
            .define("basic_conduit_fe", 3000);

    private static final ModConfigSpec.ConfigValue<Integer> ADVANCED_CONDUIT_FE = BUILDER
            .comment("How much FE is need to produce RE for the advanced conduit.")
            .define("advanced_conduit_fe", 2500);

    private static final ModConfigSpec.ConfigValue<Integer> NEAR_PERFECT_CONDUIT_FE = BUILDER
            .comment("How much FE is need to produce RE for the near-perfect conduit.")
            .define("near_perfect_conduit_fe", 2000);
    /**
     * Per the option descriptions the delays chain: with defaults 0, 25 and 35, contamination
     * arrives on day 0, stage II on day 25 and stage III on day 0 + 25 + 35 = 60.
     */
    private static final ModConfigSpec.ConfigValue<Integer> GRACE_PERIOD = BUILDER
            .comment("Amount of days before the contamination arrives.")
            .define("grace_period", 0);
    private static final ModConfigSpec.ConfigValue<Integer> STAGE_TWO_DELAY = BUILDER
            .comment("Amount of days that must pass after the contamination arrives to reach stage II.")
            .define("stage_two_delay", 25);

    private static final ModConfigSpec.ConfigValue<Integer> STAGE_THREE_DELAY = BUILDER
            .comment("Amount of days that must pass after stage II arrives to reach stage III.")
            .define("stage_three_delay", 35);

    private static final ModConfigSpec.ConfigValue<Integer> ENTITY_ARRANGER_ENERGY = BUILDER
            .comment("How much entity arranger needs in order to produce a creature from a DNA sample.")
            .define("entity_arranger_energy", 500);

    /**
     * Default is 30 * 60 = 1800 ticks.
     */
    private static final ModConfigSpec.ConfigValue<Integer> PERMUTATOR_WORK_TIME = BUILDER
            .comment("How many ticks it takes for particle permutator to produce redstone.")
            .define("permutator_work_time", 30 * 60);


    private static final ModConfigSpec.ConfigValue<Integer> PARTICLES_PER_TICK = BUILDER
            .comment("How many particles from the contamination are spawned each tick. High values may make them behave weirdly.")
            .define("particles_per_tick", 50);

    private static final ModConfigSpec.ConfigValue<Integer> PARTICLES_SPAWN_RANGE = BUILDER
            .comment("How far away (in blocks) from the player can contamination particles spawn.")
            .define("particles_range", 60);

    private static final ModConfigSpec.ConfigValue<Double> PERMUTATOR_ACTIVE_REDSTONE_CHANCE = BUILDER
            .comment("The chance of particle permutator producing active redstone instead.")
            .define("permutator_active_redstone_chance", 0.0065);

    private static final ModConfigSpec.ConfigValue<Double> DECAY_SPEED = BUILDER
            .comment("Multiplier for the decay speed.")
            .define("decay_speed", 1.);

    private static final ModConfigSpec.ConfigValue<Double> SERUM_SUCCESS_CHANCE = BUILDER
            .comment("The chance for adaptation serum use to be successful")
            .define("adaptation_serum_success_chance", 0.25);

    private static final ModConfigSpec.ConfigValue<Double> FOG_RED_CHANNEL = BUILDER
            .comment("The red channel value used for computing contamination fog color.")
            .defineInRange("fog_red_channel", 0.62, 0., 1.);

    private static final ModConfigSpec.ConfigValue<Double> FOG_GREEN_CHANNEL = BUILDER
            .comment("The green channel value used for computing contamination fog color.")
            .defineInRange("fog_green_channel", 0.78, 0., 1.);

    /**
     * The default 0xFF / 255 works out to exactly 1.0, the top of the allowed range.
     */
    private static final ModConfigSpec.ConfigValue<Double> FOG_BLUE_CHANNEL = BUILDER
            .comment("The blue channel value used for computing contamination fog color.")
            .defineInRange("fog_blue_channel", (double)0xFF / 255, 0., 1.);

    private static final ModConfigSpec.ConfigValue<Double> FOG_ALPHA_CHANNEL = BUILDER
            .comment("The alpha channel value used for computing contamination fog color.")
            .defineInRange("fog_alpha_channel", 0.45, 0., 1.);

    private static final ModConfigSpec.ConfigValue<Boolean> GRANT_KIT_START = BUILDER
            .comment("Whether the player should receive the starting kit.")
            .define("grant_kit_start", true);

    /**
     * Each entry is "dimension=value"; getContaminationForDimension splits on "=" and parses the
     * right side as a float.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> DIMENSION_LEVELS = BUILDER
            .comment("Overrides for base contamination levels in dimension. Format: mod:dimension=value. Example: 'minecraft:the_nether=0'")
            .defineListAllowEmpty("dimension_overrides", List.of("minecraft:the_nether=0.66", "minecraft:the_end=1", "minecraft:overworld=0.3"), Config::validateEntityName);

    /**
     * Each entry is "item=value"; getItemEnergyValue parses the right side with Integer.parseInt.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> ENERGY_VALUES = BUILDER
            .comment("Overrides for energy values of items. Format: mod:item=value. Values must only be integers!")
            .defineListAllowEmpty("energy_values", List.of("minecraft:redstone=2", "minecraft:redstone_block=18", "contamination:contaminated_amalgamation=15", "contamination:active_redstone=90", "contamination:unrefined_resoncite_chunk=100", "minecraft:amethyst_block=12", "minecraft:amethyst_shard=3", "contamination:prime_spreader_core=10000"), Config::validateEntityName);

    /**
     * Each entry has four "="-separated fields; "minecraft:coal=1=1=1200" gives multipliers 1.0
     * and 1.0 with burn time 1200, and computePermutatorEffects turns each entry into a
     * PermutatorEffect.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> PERMUTATOR_EFFECTS = BUILDER
            .comment("Overrides for permutator effects of items. Format: namespace:item=ticks_per_redstone_multiplier=active_redstone_chance_multiplier=burn_time. Burn time must be only an integer!")
            .defineListAllowEmpty("permutator_effects", List.of(
                    "minecraft:lava_bucket=2=0.5=24000",
                    "minecraft:blaze_rod=0.5=1.5=1200",
                    "minecraft:coal=1=1=1200", "contamination:prime_spreader_core=0.1=5=144000",
                    "contamination:contaminated_amalgamation=0.333=0.333=2400",
                    "contamination:alberries=0.3333=3=300",
                    "contamination:unrefined_resoncite_chunk=2.5=10=48000",
                    "contamination:stabilized_resoncite_chunk=0.05=0.1=24000"), Config::validateEntityName);

    /**
     * Built after every define above, so it contains all of them.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * These fields are only assigned in onLoad and stay null (sets) or zero/false (primitives)
     * until the first config event.
     */
    public static Set<EntityType<?>> unaffectedEntitiesByCont;
    public static Set<EntityType<?>> dnaEntityTypes;
    public static Set<String> dimensionOverrides;
    public static Set<String> energyValues;
    public static Set<String> dissolvedBlocks;
    /**
     * Private because only computePermutatorEffects reads it; other code uses permutatorEffectsMap
     * through getPermutatorEffect.
     */
    private static Set<String> permutatorEffects;
    public static int gracePeriod;
    public static int basicConduitFE;
    public static int advancedConduitFE;
    public static int nearPerfectConduitFE;
    public static int stageTwo;
    public static int stageThree;
    public static boolean grantKitStart;
    public static int permutatorWorkTime;
    public static int particlesPerTick;
    public static int particlesRange;
    public static int entityArrangerEnergy;
    public static double permutatorActiveRedstoneChance;
    public static double decaySpeed;
    public static double serumSuccessChance;
    public static double fogRed, fogGreen, fogBlue, fogAlpha;
    public static int nodeSpreadTicks;

    // Accepts every entry
    private static boolean validateEntityName(final Object obj) {
        return true;
    }

    /**
     * Scans the override strings and returns the float after "=" for the first entry whose left
     * side matches case-insensitively; "minecraft:the_nether=0.66" yields 0.66f. With duplicate
     * keys, HashSet order decides which entry is returned. Without a match the result is 0.
     */
    public static float getContaminationForDimension(String dimension) {
        for (String entry : dimensionOverrides) {
            String[] arr = entry.split("=");
            if(arr[0].equalsIgnoreCase(dimension)) {
                return Float.parseFloat(arr[1]);
            }
        }
        return 0.f;
    }

    public static int getItemEnergyValue(Item item) {
        // The registry key renders as "namespace:path", for example "minecraft:redstone", which is
        // the form the config entries use, so the default list gives 2.
        String idAsString = BuiltInRegistries.ITEM.getKey(item).toString();
        return getItemEnergyValue(idAsString);
    }

    /**
     * Same linear case-insensitive scan as the dimension lookup; an item id with no entry gives 0.
     */
    public static int getItemEnergyValue(String idAsString) {
        for (String entry : energyValues) {
            String[] arr = entry.split("=");
            if(arr[0].equalsIgnoreCase(idAsString)) {
                return Integer.parseInt(arr[1]);
            }
        }
        return 0;
    }

    public static void computePermutatorEffects() {
        // Clearing first means entries removed from the config disappear from the map on reload
        // instead of lingering.
        permutatorEffectsMap.clear();
        for (String effect : permutatorEffects) {
            String[] arr = effect.split("=");
            // Entries with fewer or more than four fields are logged and skipped;
            // "minecraft:coal=1=1" splits into three parts and is skipped.
            if(arr.length != 4) {
                Contamination.LOGGER.warn("[CONFIG] Malformed permutator effect entries: '{}'. Skipping!", effect);
                continue;
            }


            // Validate item existence
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(arr[0]));
            // An unknown id resolves to the registry's default entry, which is air, so an air
            // default instance means the item does not exist; that entry is logged and skipped.
            if(item.getDefaultInstance().is(Items.AIR))
            {
                Contamination.LOGGER.warn("[CONFIG] Failed to load permutator effects for '{}' as this item doesn't exist!", arr[0]);
                continue;
            }

            // Fields 1 and 2 parse as doubles and field 3 as an int; a non-numeric field throws
            // NumberFormatException out of this method.
            PermutatorEffect permutatorEffect = new PermutatorEffect(Double.parseDouble(arr[1]), Double.parseDouble(arr[2]), Integer.parseInt(arr[3]));
            permutatorEffectsMap.put(item, permutatorEffect);
        }

    }

    public static PermutatorEffect getPermutatorEffect(Item item) {
        // Items with no configured effect get PermutatorEffect.ZERO rather than null.
        return permutatorEffectsMap.getOrDefault(item, PermutatorEffect.ZERO);
    }

    /**
     * Initialised with the class, so it exists before onLoad runs; each computePermutatorEffects
     * call repopulates it.
     */
    public static Map<Item, PermutatorEffect> permutatorEffectsMap = new HashMap<>();

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Each id is parsed into a ResourceLocation and looked up in the entity registry, and the
        // results are collected into a set, so duplicate ids collapse into one entry.
        unaffectedEntitiesByCont = UNAFFECTED_ENTITIES.get().stream().map(o -> BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(o))).collect(Collectors.toSet());
        dnaEntityTypes = DNA_SAMPLE_ENTITIES.get().stream().map(o -> BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(o))).collect(Collectors.toSet());
        // Copied into a new HashSet, so later reads do not go through the config value and
        // duplicate strings collapse into one.
        dimensionOverrides = new HashSet<>(DIMENSION_LEVELS.get());
        dissolvedBlocks = new HashSet<>(DISSOLVED_BLOCKS.get());
        basicConduitFE = BASIC_CONDUIT_FE.get();
        advancedConduitFE = ADVANCED_CONDUIT_FE.get();
        nearPerfectConduitFE = NEAR_PERFECT_CONDUIT_FE.get();
        gracePeriod = GRACE_PERIOD.get();
        stageTwo = STAGE_TWO_DELAY.get();
        stageThree = STAGE_THREE_DELAY.get();
        entityArrangerEnergy = ENTITY_ARRANGER_ENERGY.get();
        permutatorWorkTime = PERMUTATOR_WORK_TIME.get();
        permutatorActiveRedstoneChance = PERMUTATOR_ACTIVE_REDSTONE_CHANCE.get();
        fogAlpha = FOG_ALPHA_CHANNEL.get();
        fogBlue = FOG_BLUE_CHANNEL.get();
        fogGreen = FOG_GREEN_CHANNEL.get();
        fogRed = FOG_RED_CHANNEL.get();
        particlesPerTick = PARTICLES_PER_TICK.get();
        decaySpeed = DECAY_SPEED.get();
        serumSuccessChance = SERUM_SUCCESS_CHANCE.get();
        particlesRange = PARTICLES_SPAWN_RANGE.get();
        energyValues = new HashSet<>(ENERGY_VALUES.get());
        // Must be assigned before the next call, because computePermutatorEffects iterates this
        // set to rebuild permutatorEffectsMap.
        permutatorEffects = new HashSet<>(PERMUTATOR_EFFECTS.get());
        computePermutatorEffects();
        grantKitStart = GRANT_KIT_START.get();
        nodeSpreadTicks = NODE_SPREAD_TICKS.get();
    }

}
