/*
 * Registers a single armor material, "hazmat", in the contamination namespace through a deferred
 * register.
 */
package by.calterio.contamination.item;

import java.util.EnumMap;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModArmorMaterials {
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS = DeferredRegister.create(BuiltInRegistries.ARMOR_MATERIAL, "contamination");

    /**
     * Gives 0 defense for every armor type, enchantability 20, the generic equip sound, repair
     * with the copper-ingot tag, no texture layers, and zero toughness and knockback resistance.
     */
    public static final Holder<ArmorMaterial> HAZMAT_ARMOR_MATERIAL = ARMOR_MATERIALS.register("hazmat", () -> new ArmorMaterial(
            Util.make(new EnumMap<>(ArmorItem.Type.class), (map) -> {
                map.put(ArmorItem.Type.BOOTS, 0);
                map.put(ArmorItem.Type.LEGGINGS, 0);
                map.put(ArmorItem.Type.CHESTPLATE, 0);
                map.put(ArmorItem.Type.HELMET, 0);
            }),
            20,
            SoundEvents.ARMOR_EQUIP_GENERIC,
            () -> Ingredient.of(Tags.Items.INGOTS_COPPER),
            List.of(),
            0.0F,
            0.0F
    ));

    public static void register(IEventBus eventBus) {
        // Must be called with the mod event bus. Until that registration runs,
        // HAZMAT_ARMOR_MATERIAL cannot be resolved.
        ARMOR_MATERIALS.register(eventBus);
    }
}
