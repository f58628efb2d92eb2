/*
 * A fixed table of suit upgrades, each pairing a stored integer id with stat bonuses and the
 * registry name of the item that represents it. HazmatSuitData keeps only the ids and sums these
 * columns. getFromId turns an id back into a constant, and getItem resolves the item from the
 * registry at call time.
 */
package by.calterio.contamination.data.component;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public enum SuitUpgrade
{
    /**
     * Columns are id, maxCharge, radiationResistance, armor, armorToughness, movementSpeed,
     * attackDamage and item id. Suits store the id, so changing an id changes what saved suits
     * hold; every id here is distinct.
     */
    ACCELERATOR         (18, 0,     0,   0,   0, 0.75f, 0,      ResourceLocation.fromNamespaceAndPath("contamination", "accelerator_suit_upgrade")),
    HYPERFORCE          (17, 0,     0,   0,   0, 0,     0.6f,   ResourceLocation.fromNamespaceAndPath("contamination", "hyperforce_suit_upgrade")),
    EQUILIBRIUM         (16, 100,   30,  0,   5, 0.3f,  0.25f,  ResourceLocation.fromNamespaceAndPath("contamination", "equilibrium_suit_upgrade")),
    EXPANSION           (15, 400,   0,   0,   0, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "expansion_suit_upgrade")),
    RESILENCE           (14, 0,     80,  0,   0, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "resilence_suit_upgrade")),
    ABSORPTION          (13, 0,     0,   0,   0, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "absorption_suit_upgrade")),
    FLAWLESS_TOUGHNESS  (12, 0,     0,   20,  8, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "flawless_toughness_suit_upgrade")),
    ADVANCED_TOUGHNESS  (11, 0,     0,   18,  6, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "advanced_toughness_suit_upgrade")),
    MODERATE_TOUGHNESS  (10, 0,     0,   15,  4, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "moderate_toughness_suit_upgrade")),
    MINOR_TOUGHNESS     (9,  0,     0,   10,  2, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "minor_toughness_suit_upgrade")),
    FLAWLESS_CAPACITY   (8,  160,   0,   0,   0, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "flawless_capacity_suit_upgrade")),
    /**
     * The three lower capacity tiers cost resistance; this one adds 120 charge and takes away 0.8
     * resistance.
     */
    ADVANCED_CAPACITY   (7,  120,   -0.8f,0,  0, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "advanced_capacity_suit_upgrade")),
    MODERATE_CAPACITY   (6,  70,    -0.4f,0,  0, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "moderate_capacity_suit_upgrade")),
    MINOR_CAPACITY      (5,  40,    -0.2f,0,  0, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "minor_capacity_suit_upgrade")),
    FLAWLESS_RESISTANCE (4,  0,     20,  0,   0, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "flawless_resistance_suit_upgrade")),
    /**
     * The three lower resistance tiers cost charge; this one adds 15 resistance and takes away 9
     * charge.
     */
    ADVANCED_RESISTANCE (3, -9,     15,  0,   0, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "advanced_resistance_suit_upgrade")),
    MODERATE_RESISTANCE (2, -6,     10,  0,   0, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "moderate_resistance_suit_upgrade")),
    MINOR_RESISTANCE    (1, -3,     5,  0,   0, 0,     0,      ResourceLocation.fromNamespaceAndPath("contamination", "minor_resistance_suit_upgrade")),
    /**
     * NONE has id 0, the value of an empty suit slot, and points at air.
     */
    NONE                (0, 0,      0,   0,   0, 0,     0,      ResourceLocation.parse("minecraft:air"));

    /**
     * The value written into HazmatSuitData arrays; it must stay unique, because getFromId returns
     * the first match.
     */
    private final int id;
    private final float maxCharge;
    private final float radiationResistance;
    private final float armor;
    private final float armorToughness;
    private final float movementSpeed;
    private final float attackDamage;
    private final ResourceLocation itemId;

    SuitUpgrade(int id, float maxCharge, float radiationResistance, float armor, float armorToughness, float movementSpeed, float attackDamage, ResourceLocation itemId) {
        this.id = id;
        this.maxCharge = maxCharge;
        this.radiationResistance = radiationResistance;
        this.armor = armor;
        this.armorToughness = armorToughness;
        this.movementSpeed = movementSpeed;
        this.attackDamage = attackDamage;
        this.itemId = itemId;
    }

    public static SuitUpgrade getFromId(int id) {
        for (SuitUpgrade upgrade : values()) {
            // A linear scan over the constants; an id that matches none of them yields NONE.
            if (upgrade.id == id) return upgrade;
        }
        return NONE;
    }

    public Item getItem() {
        // Looked up on every call rather than cached, so the result reflects the registry as it
        // stands at that moment.
        return BuiltInRegistries.ITEM.get(this.itemId);
    }

    public float getMaxCharge() {
        return maxCharge;
    }

    public float getRadiationResistance() {
        return radiationResistance;
    }

    public float getAttackDamage() {
        return attackDamage;
    }

    public ItemStack getUpgradeStack() {
        // A fresh stack of one item is made on each call.
        return new ItemStack(getItem());
    }

    public float getArmor() {
        return armor;
    }

    public float getArmorToughness() {
        return armorToughness;
    }

    public float getMovementSpeed() {
        return movementSpeed;
    }

    public int getId() { return id; }
}
