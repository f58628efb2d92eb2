/*
 * Declares the mod's items as lazily built entries in one deferred item register under the
 * "contamination" namespace. Each static field holds the handle returned by ITEMS.register, and
 * its lambda builds the item only when the item registry event fires, so the fields exist as soon
 * as the class loads but their items do not. The mod must call register with its event bus once,
 * before that event. After that, other code reads the handles through get(). Some entries are
 * plain Item instances, and others pass their behaviour to a dedicated item class, in some cases
 * with a SuitUpgrade constant.
 */
package by.calterio.contamination.item;

import by.calterio.contamination.Util;
import by.calterio.contamination.data.component.SuitUpgrade;
import by.calterio.contamination.item.custom.ActiveRedstone;
import by.calterio.contamination.item.custom.AdaptationSerumItem;
import by.calterio.contamination.item.custom.AdvancedConduit;
import by.calterio.contamination.item.custom.BasicConduit;
import by.calterio.contamination.item.custom.DnaSampleItem;
import by.calterio.contamination.item.custom.HazmatBadge;
import by.calterio.contamination.item.custom.LargeBatteryItem;
import by.calterio.contamination.item.custom.LargeRechargeableBattery;
import by.calterio.contamination.item.custom.MediumBatteryItem;
import by.calterio.contamination.item.custom.MediumRechargeableBattery;
import by.calterio.contamination.item.custom.NearPerfectConduit;
import by.calterio.contamination.item.custom.PersonalTeleporterT07;
import by.calterio.contamination.item.custom.PersonalTeleporterT17;
import by.calterio.contamination.item.custom.PersonalTeleporterT27;
import by.calterio.contamination.item.custom.ResonantSlicerItem;
import by.calterio.contamination.item.custom.SmallBatteryItem;
import by.calterio.contamination.item.custom.SmallRechargeableBattery;
import by.calterio.contamination.item.suit_upgrades.AbsorptionUpgrade;
import by.calterio.contamination.item.suit_upgrades.PrimeUpgrade;
import by.calterio.contamination.item.suit_upgrades.SuitUpgradeItem;
import by.calterio.contamination.item.suit_upgrades.ToughnessUpgrade;
import by.calterio.contamination.item.suppressor_upgrades.AdvancedEfficiencyUpgrade;
import by.calterio.contamination.item.suppressor_upgrades.AdvancedFuelCapacityUpgrade;
import by.calterio.contamination.item.suppressor_upgrades.AdvancedRadiusUpgrade;
import by.calterio.contamination.item.suppressor_upgrades.FlawlessEfficiencyUpgrade;
import by.calterio.contamination.item.suppressor_upgrades.FlawlessFuelCapacityUpgrade;
import by.calterio.contamination.item.suppressor_upgrades.FlawlessRadiusUpgrade;
import by.calterio.contamination.item.suppressor_upgrades.MinorEfficiencyUpgrade;
import by.calterio.contamination.item.suppressor_upgrades.MinorFuelCapacityUpgrade;
import by.calterio.contamination.item.suppressor_upgrades.MinorRadiusUpgrade;
import by.calterio.contamination.item.suppressor_upgrades.ModerateEfficiencyUpgrade;
import by.calterio.contamination.item.suppressor_upgrades.ModerateFuelCapacityUpgrade;
import by.calterio.contamination.item.suppressor_upgrades.ModerateRadiusUpgrade;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * All members are static, so the class serves only as a holder for the register and its handles.
 */
public class ModItems {

    /**
     * Registry ids come out as "contamination:<name>", so each name must be unique within this
     * register and use lowercase resource-location characters. The name string, not the Java field
     * name, is the persistent id, and several of them differ: the field PERSONAL_TELEPORTER_T07
     * has the id "teleporter_t07", MINOR_FUEL_CAPACITY_SUPPRESSOR_UPGRADE has
     * "minor_capacity_suppressor_upgrade", and ALBERY_JUICE has "alberry_juice". Renaming a field
     * only affects Java callers, while changing a string gives the item a new id.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "contamination");

    // Items
    public static final Supplier<Item> HAZMAT_SUIT = ITEMS.register("hazmat_suit",
            () -> new HazmatSuitArmorItem(ModArmorMaterials.HAZMAT_ARMOR_MATERIAL, new Item.Properties()));
    /**
     * Only default Properties are passed here, so any stack limit or rarity the badge has would
     * have to come from the HazmatBadge class itself.
     */
    public static final Supplier<Item> HAZMAT_BADGE = ITEMS.register("hazmat_badge",
            () -> new HazmatBadge(new Item.Properties()));
    public static final Supplier<Item> RESONANT_SLICER = ITEMS.register("resonant_slicer",
            () -> new ResonantSlicerItem(new Item.Properties()));
    /**
     * Each teleporter tier is registered as its own class rather than as one class with a tier
     * parameter, and none of the three sets Properties here.
     */
    public static final Supplier<Item> PERSONAL_TELEPORTER_T07 = ITEMS.register("teleporter_t07"
            , () -> new PersonalTeleporterT07(new Item.Properties()));
    public static final Supplier<Item> PERSONAL_TELEPORTER_T17 = ITEMS.register("teleporter_t17"
            , () -> new PersonalTeleporterT17(new Item.Properties()));
    public static final Supplier<Item> PERSONAL_TELEPORTER_T27 = ITEMS.register("teleporter_t27"
            , () -> new PersonalTeleporterT27(new Item.Properties()));
    public static final Supplier<Item> ADAPTATION_SERUM = ITEMS.register("adaptation_serum"
            , () -> new AdaptationSerumItem(new Item.Properties()));
    public static final Supplier<Item> ACTIVE_REDSTONE = ITEMS.register("active_redstone"
            , () -> new ActiveRedstone(new Item.Properties()));
    public static final Supplier<Item> RESONCITE_ALLOY = ITEMS.register("resoncite_alloy"
            , () -> new Item(new Item.Properties()));
    /**
     * Rarity.UNCOMMON changes only the colour of the item's name. The stack size stays at the
     * default.
     */
    public static final Supplier<Item> CONDENSER = ITEMS.register("condenser"
            , () -> new Item((new Item.Properties()).rarity(Rarity.UNCOMMON)));
    public static final Supplier<Item> PRIME_SPREADER_PROJECTILE = ITEMS.register("prime_spreader_projectile"
            , () -> new Item(new Item.Properties()));

    // Energy tools
    public static final Supplier<Item> SMALL_REDSTONE_EMERGENCY_BATTERY = ITEMS.register("small_redstone_emergency_battery",
            () -> new SmallBatteryItem(new Item.Properties()));
    /**
     * The emergency batteries are three separate classes, distinct from the rechargeable battery
     * classes registered further down.
     */
    public static final Supplier<Item> MEDIUM_REDSTONE_EMERGENCY_BATTERY = ITEMS.register("medium_redstone_emergency_battery",
            () -> new MediumBatteryItem(new Item.Properties()));
    public static final Supplier<Item> LARGE_REDSTONE_EMERGENCY_BATTERY = ITEMS.register("large_redstone_emergency_battery",
            () -> new LargeBatteryItem(new Item.Properties()));

    // Food
    public static final Supplier<Item> ALBERRIES = ITEMS.register("alberries",
            () -> new Item(new Item.Properties().food(new FoodProperties(1, 0.1F, false, 0.4F, Optional.of(ItemStack.EMPTY), new ArrayList<>()))));
    /**
     * This entry has no food properties, so as registered it cannot be eaten. The alberries entry
     * above builds its FoodProperties record directly: nutrition 1, saturation 0.1, no eating when
     * the hunger bar is full, 0.4 seconds to eat, an empty stack left after eating, and an empty
     * effect list.
     */
    public static final Supplier<Item> ALBERY_JUICE = ITEMS.register("alberry_juice",
            () -> new Item(new Item.Properties()));

    // Crafting items
    public static final Supplier<Item> PARTICLE_FILTER = ITEMS.register("particle_filter",
            () -> new Item(new Item.Properties()));
    /**
     * This and the neighbouring crafting entries are plain Item instances with no behaviour of
     * their own.
     */
    public static final Supplier<Item> RESONANT_BLADE = ITEMS.register("resonant_blade",
            () -> new Item(new Item.Properties()));
    /**
     * The anonymous subclass overrides inventoryTick, which the game calls for each stack on each
     * tick while the stack sits in an entity's inventory.
     */
    public static final Supplier<Item> UNREFINED_RESONCITE_CHUNK = ITEMS.register("unrefined_resoncite_chunk",
            () -> new Item(new Item.Properties()) {
                @Override
                public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
                    // Calling super first keeps the base inventory behaviour and adds
                    // contamination on top of it.
                    super.inventoryTick(stack, level, entity, slotId, isSelected);
                    // Carrying unrefined chunks contaminates the holder, scaled by stack size
                    if (entity instanceof LivingEntity) {
                        // The amount applies per stack per call. A full stack of 64 gives 0.1 × 64
                        // = 6.4, a single chunk gives 0.1, and two stacks of 32 each add 3.2 on
                        // their own calls. Entities that are not LivingEntity are skipped because
                        // contaminate takes a LivingEntity.
                        Util.contaminate((LivingEntity) entity, 0.1f * stack.getCount(), null);
                    }
                }
            });
    /**
     * The stabilized chunk has no inventoryTick override, so carrying it causes no contamination
     * from this class.
     */
    public static final Supplier<Item> STABILIZED_RESONCITE_CHUNK = ITEMS.register("stabilized_resoncite_chunk",
            () -> new Item(new Item.Properties()));
    public static final Supplier<Item> HYPERHERMETIC_FABRIC = ITEMS.register("hyperhermetic_fabric",
            () -> new Item(new Item.Properties()));

    // Blueprints
    public static final Supplier<Item> BASIC_BLUEPRINT = ITEMS.register("basic_blueprint",
            () -> new Item(new Item.Properties()) {
            });
    /**
     * The empty anonymous body makes each blueprint its own subclass of Item with nothing
     * overridden, so it behaves exactly like a plain Item.
     */
    public static final Supplier<Item> ADVANCED_BLUEPRINT = ITEMS.register("advanced_blueprint",
            () -> new Item(new Item.Properties()) {
            });
    public static final Supplier<Item> HYPERADVANCED_BLUEPRINT = ITEMS.register("hyperadvanced_blueprint",
            () -> new Item(new Item.Properties()) {
            });

    //Capacitors
    public static final Supplier<Item> BASIC_CAPACITOR = ITEMS.register("basic_capacitor",
            () -> new Item(new Item.Properties()));
    /**
     * The capacitor tiers differ only by registry name; all three are plain Item instances.
     */
    public static final Supplier<Item> ADVANCED_CAPACITOR = ITEMS.register("advanced_capacitor",
            () -> new Item(new Item.Properties()));
    public static final Supplier<Item> HYPER_ADVANCED_CAPACITOR = ITEMS.register("hyper_advanced_capacitor",
            () -> new Item(new Item.Properties()));

    // Suppressor upgrades
    public static final Supplier<Item> SUPPRESSOR_UPGRADE_BASE = ITEMS.register("suppressor_upgrade_base",
            () -> new Item(new Item.Properties()));
    /**
     * Each stat and tier of suppressor upgrade has its own class, so there are twelve classes for
     * four tiers of efficiency, radius and fuel capacity. The fuel capacity ids use "capacity"
     * where the field names say FUEL_CAPACITY.
     */
    public static final Supplier<Item> MINOR_EFFICIENCY_SUPPRESSOR_UPGRADE = ITEMS.register("minor_efficiency_suppressor_upgrade",
            () -> new MinorEfficiencyUpgrade(new Item.Properties()));
    public static final Supplier<Item> MINOR_RADIUS_SUPPRESSOR_UPGRADE = ITEMS.register("minor_radius_suppressor_upgrade",
            () -> new MinorRadiusUpgrade(new Item.Properties()));
    public static final Supplier<Item> MINOR_FUEL_CAPACITY_SUPPRESSOR_UPGRADE = ITEMS.register("minor_capacity_suppressor_upgrade",
            () -> new MinorFuelCapacityUpgrade(new Item.Properties()));
    public static final Supplier<Item> MODERATE_EFFICIENCY_SUPPRESSOR_UPGRADE = ITEMS.register("moderate_efficiency_suppressor_upgrade",
            () -> new ModerateEfficiencyUpgrade(new Item.Properties()));
    public static final Supplier<Item> MODERATE_RADIUS_SUPPRESSOR_UPGRADE = ITEMS.register("moderate_radius_suppressor_upgrade",
            () -> new ModerateRadiusUpgrade(new Item.Properties()));
    public static final Supplier<Item> MODERATE_FUEL_CAPACITY_SUPPRESSOR_UPGRADE = ITEMS.register("moderate_capacity_suppressor_upgrade",
            () -> new ModerateFuelCapacityUpgrade(new Item.Properties()));
    public static final Supplier<Item> ADVANCED_EFFICIENCY_SUPPRESSOR_UPGRADE = ITEMS.register("advanced_efficiency_suppressor_upgrade",
            () -> new AdvancedEfficiencyUpgrade(new Item.Properties()));
    public static final Supplier<Item> ADVANCED_RADIUS_SUPPRESSOR_UPGRADE = ITEMS.register("advanced_radius_suppressor_upgrade",
            () -> new AdvancedRadiusUpgrade(new Item.Properties()));
    public static final Supplier<Item> ADVANCED_FUEL_CAPACITY_SUPPRESSOR_UPGRADE = ITEMS.register("advanced_capacity_suppressor_upgrade",
            () -> new AdvancedFuelCapacityUpgrade(new Item.Properties()));
    public static final Supplier<Item> FLAWLESS_EFFICIENCY_SUPPRESSOR_UPGRADE = ITEMS.register("flawless_efficiency_suppressor_upgrade",
            () -> new FlawlessEfficiencyUpgrade(new Item.Properties()));
    public static final Supplier<Item> FLAWLESS_RADIUS_SUPPRESSOR_UPGRADE = ITEMS.register("flawless_radius_suppressor_upgrade",
            () -> new FlawlessRadiusUpgrade(new Item.Properties()));
    public static final Supplier<Item> FLAWLESS_FUEL_CAPACITY_SUPPRESSOR_UPGRADE = ITEMS.register("flawless_capacity_suppressor_upgrade",
            () -> new FlawlessFuelCapacityUpgrade(new Item.Properties()));

    /**
     * A plain item placed among the upgrade entries, with no upgrade class or parameters.
     */
    public static final Supplier<Item> CONTAMINATED_AMALGAMATION = ITEMS.register("contaminated_amalgamation",
            () -> new Item(new Item.Properties()));

    // Suit upgrades
    public static final Supplier<Item> SUIT_UPGRADE_BASE = ITEMS.register("suit_upgrade_base",
            () -> new Item(new Item.Properties()));
    /**
     * The capacity and resistance tiers all share SuitUpgradeItem. The SuitUpgrade constant passed
     * in is the only thing that tells them apart, so swapping constants swaps their effect without
     * touching the id.
     */
    public static final Supplier<Item> MINOR_CAPACITY_SUIT_UPGRADE = ITEMS.register("minor_capacity_suit_upgrade",
            () -> new SuitUpgradeItem(new Item.Properties(), SuitUpgrade.MINOR_CAPACITY));
    public static final Supplier<Item> MINOR_RESISTANCE_SUIT_UPGRADE = ITEMS.register("minor_resistance_suit_upgrade",
            () -> new SuitUpgradeItem(new Item.Properties(), SuitUpgrade.MINOR_RESISTANCE));
    /**
     * The toughness tiers follow the same pattern but use ToughnessUpgrade instead of
     * SuitUpgradeItem.
     */
    public static final Supplier<Item> MINOR_TOUGHNESS_SUIT_UPGRADE = ITEMS.register("minor_toughness_suit_upgrade",
            () -> new ToughnessUpgrade(new Item.Properties(), SuitUpgrade.MINOR_TOUGHNESS));
    public static final Supplier<Item> MODERATE_CAPACITY_SUIT_UPGRADE = ITEMS.register("moderate_capacity_suit_upgrade",
            () -> new SuitUpgradeItem(new Item.Properties(), SuitUpgrade.MODERATE_CAPACITY));
    public static final Supplier<Item> MODERATE_RESISTANCE_SUIT_UPGRADE = ITEMS.register("moderate_resistance_suit_upgrade",
            () -> new SuitUpgradeItem(new Item.Properties(), SuitUpgrade.MODERATE_RESISTANCE));
    public static final Supplier<Item> MODERATE_TOUGHNESS_SUIT_UPGRADE = ITEMS.register("moderate_toughness_suit_upgrade",
            () -> new ToughnessUpgrade(new Item.Properties(), SuitUpgrade.MODERATE_TOUGHNESS));
    public static final Supplier<Item> ADVANCED_CAPACITY_SUIT_UPGRADE = ITEMS.register("advanced_capacity_suit_upgrade",
            () -> new SuitUpgradeItem(new Item.Properties(), SuitUpgrade.ADVANCED_CAPACITY));
    public static final Supplier<Item> ADVANCED_RESISTANCE_SUIT_UPGRADE = ITEMS.register("advanced_resistance_suit_upgrade",
            () -> new SuitUpgradeItem(new Item.Properties(), SuitUpgrade.ADVANCED_RESISTANCE));
    public static final Supplier<Item> ADVANCED_TOUGHNESS_SUIT_UPGRADE = ITEMS.register("advanced_toughness_suit_upgrade",
            () -> new ToughnessUpgrade(new Item.Properties(), SuitUpgrade.ADVANCED_TOUGHNESS));
    public static final Supplier<Item> FLAWLESS_CAPACITY_SUIT_UPGRADE = ITEMS.register("flawless_capacity_suit_upgrade",
            () -> new SuitUpgradeItem(new Item.Properties(), SuitUpgrade.FLAWLESS_CAPACITY));
    public static final Supplier<Item> FLAWLESS_RESISTANCE_SUIT_UPGRADE = ITEMS.register("flawless_resistance_suit_upgrade",
            () -> new SuitUpgradeItem(new Item.Properties(), SuitUpgrade.FLAWLESS_RESISTANCE));
    public static final Supplier<Item> FLAWLESS_TOUGHNESS_SUIT_UPGRADE = ITEMS.register("flawless_toughness_suit_upgrade",
            () -> new ToughnessUpgrade(new Item.Properties(), SuitUpgrade.FLAWLESS_TOUGHNESS));
    /**
     * These five named upgrades share PrimeUpgrade and differ only by their SuitUpgrade constant.
     */
    public static final Supplier<Item> RESILENCE_SUIT_UPGRADE = ITEMS.register("resilence_suit_upgrade",
            () -> new PrimeUpgrade(new Item.Properties(), SuitUpgrade.RESILENCE));
    public static final Supplier<Item> EXPANSION_SUIT_UPGRADE = ITEMS.register("expansion_suit_upgrade",
            () -> new PrimeUpgrade(new Item.Properties(), SuitUpgrade.EXPANSION));
    public static final Supplier<Item> EQUILIBRIUM_SUIT_UPGRADE = ITEMS.register("equilibrium_suit_upgrade",
            () -> new PrimeUpgrade(new Item.Properties(), SuitUpgrade.EQUILIBRIUM));
    public static final Supplier<Item> HYPERFORCE_SUIT_UPGRADE = ITEMS.register("hyperforce_suit_upgrade",
            () -> new PrimeUpgrade(new Item.Properties(), SuitUpgrade.HYPERFORCE));
    public static final Supplier<Item> ACCELERATOR_SUIT_UPGRADE = ITEMS.register("accelerator_suit_upgrade",
            () -> new PrimeUpgrade(new Item.Properties(), SuitUpgrade.ACCELERATOR));
    /**
     * Absorption is the only suit upgrade with a class of its own, still built with a SuitUpgrade
     * constant like the others.
     */
    public static final Supplier<Item> ABSORPTION_SUIT_UPGRADE = ITEMS.register("absorption_suit_upgrade",
            () -> new AbsorptionUpgrade(new Item.Properties(), SuitUpgrade.ABSORPTION));

    // Cores
    public static final Supplier<Item> PRIME_SPREADER_CORE = ITEMS.register("prime_spreader_core",
            () -> new Item(new Item.Properties().rarity(Rarity.EPIC).stacksTo(1)));

    // Batteries
    public static final Supplier<Item> SMALL_RECHARGEABLE_BATTERY = ITEMS.register("small_rechargeable_battery",
            () -> new SmallRechargeableBattery(new Item.Properties()));
    /**
     * The rechargeable batteries come in three classes by size, separate from the emergency
     * battery classes above.
     */
    public static final Supplier<Item> MEDIUM_RECHARGEABLE_BATTERY = ITEMS.register("medium_rechargeable_battery",
            () -> new MediumRechargeableBattery(new Item.Properties()));
    public static final Supplier<Item> LARGE_RECHARGEABLE_BATTERY = ITEMS.register("large_rechargeable_battery",
            () -> new LargeRechargeableBattery(new Item.Properties()));

    // Misc
    public static final Supplier<Item> DNA_SAMPLE = ITEMS.register("dna_sample",
            () -> new DnaSampleItem(new Item.Properties().stacksTo(4)));
    /**
     * stacksTo(1) keeps each conduit in its own slot, while the DNA sample above allows up to 4
     * per stack.
     */
    public static final Supplier<Item> BASIC_CONDUIT = ITEMS.register("basic_conduit",
            () -> new BasicConduit(new Item.Properties().stacksTo(1)));
    public static final Supplier<Item> ADVANCED_CONDUIT = ITEMS.register("advanced_conduit",
            () -> new AdvancedConduit(new Item.Properties().stacksTo(1)));
    public static final Supplier<Item> NEAR_PERFECT_CONDUIT = ITEMS.register("near_perfect_conduit",
            () -> new NearPerfectConduit(new Item.Properties().stacksTo(1)));

    /**
     * Attaches the deferred register to the given mod event bus so its factories run when item
     * registration fires. If this is never called, no item here is created and the handles have
     * nothing to return.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }

}
