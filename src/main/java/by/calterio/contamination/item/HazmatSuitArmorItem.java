/*
 * A chestplate-slot armor item whose charge, resistance and stat values live in per-stack data
 * read through HazmatSuitData, drawn by a GeckoLib armor renderer. The tooltip rebuilds its lines
 * from that data each time it is shown. Charge changes go through the ChargeableItem defaults,
 * which cap at maxCharge. Here maxCharge returns the per-stack maximum from HazmatSuitData, so
 * each stack can carry its own cap.
 */
package by.calterio.contamination.item;

import by.calterio.contamination.Contamination;
import by.calterio.contamination.client.renderer.HazmatSuitRenderer;
import by.calterio.contamination.data.component.HazmatSuitData;

import java.text.DecimalFormat;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.renderer.GeoArmorRenderer;
import software.bernie.geckolib.util.GeckoLibUtil;

public class HazmatSuitArmorItem extends ArmorItem implements GeoItem, ChargeableItem {
    /**
     * Built once per item with this item as the animatable and handed back by
     * getAnimatableInstanceCache for GeckoLib to keep animation state.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public HazmatSuitArmorItem(Holder<ArmorMaterial> material, Properties properties) {
        // The armor type is fixed to CHESTPLATE whatever the caller passes, so the suit only ever
        // occupies the chest slot.
        super(material, Type.CHESTPLATE, properties);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(new GeoRenderProvider() {
            private GeoArmorRenderer<?> renderer;

            @SuppressWarnings({"removal", "unchecked"})
            @Override
            public <T extends LivingEntity> HumanoidModel<?> getGeoArmorRenderer(@Nullable T livingEntity, ItemStack itemStack, @Nullable EquipmentSlot equipmentSlot, @Nullable HumanoidModel<T> original) {
                // The renderer is created on the first request and then reused, so one provider
                // serves every entity and stack with a single instance.
                if (this.renderer == null) {
                    this.renderer = new HazmatSuitRenderer();
                }

                return this.renderer;
            }
        });
    }

    /**
     * No controllers are added, so the model has no animation controllers to run.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public DataComponentMap components() {
        return super.components();
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        // Checks the stack's actual item before reading suit data, since the stack passed in need
        // not hold this item.
        if (stack.getItem() instanceof HazmatSuitArmorItem) {
            // "##.##" prints at most two decimals and drops trailing zeros, so 2.5 shows as "2.5"
            // and 3.0 as "3".
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            var data = HazmatSuitData.getOrCreate(stack);
            // When no data is returned, the tooltip ends after the vanilla lines and shows neither
            // charge nor stats.
            if (data == null) return;

            {
                String string = Component.translatable("contamination.desc.charge").getString();
                tooltipComponents.add(Component.literal(string + ": " + decimalFormat.format(this.getCharge(stack)) + "/" + decimalFormat.format(this.maxCharge(stack))));
            }

            tooltipComponents.add(Component.literal(" "));

            {
                String string = Component.translatable("contamination.desc.contamination_resistance").getString();
                tooltipComponents.add(Component.literal(string + ": " + decimalFormat.format(HazmatSuitData.getResistance(stack))));
            }

            if (HazmatSuitData.shouldAbsorb(stack)) {
                // The share of damage absorbed is 100 minus base raised to the resistance, times
                // 100. For example, a base of 0.5 and a resistance of 2 give 100 - 0.25 * 100 =
                // 75%.
                float damageReduction = (float) (100 - Math.pow(Contamination.DAMAGE_ABSORPTION_BASE, HazmatSuitData.getResistance(stack)) * 100);
                String string = Component.translatable("contamination.desc.damage_absorption").getString();
                tooltipComponents.add(Component.literal(string + ": " + decimalFormat.format(damageReduction) + "%"));
            }

            float armor = HazmatSuitData.getArmor(stack);
            {
                String string = Component.translatable("contamination.desc.armor").getString();
                tooltipComponents.add(Component.literal(string + ": " + decimalFormat.format(armor)));
            }

            float armorToughness = HazmatSuitData.getArmorToughness(stack);
            {
                String string = Component.translatable("contamination.desc.armor_toughness").getString();
                tooltipComponents.add(Component.literal(string + ": " + decimalFormat.format(armorToughness)));
            }

            float attackDamage = HazmatSuitData.getAttackDamage(stack);
            {
                String string = Component.translatable("contamination.desc.attack_damage").getString();
                // This line is left out when the value is zero. The stored value is a fraction,
                // shown multiplied by 100, so 0.15 prints as "15%".
                if (attackDamage != 0) {
                    tooltipComponents.add(Component.literal(string + ": " + decimalFormat.format(attackDamage * 100f) + "%"));
                }
            }

            float movementSpeed = HazmatSuitData.getMovementSpeed(stack);
            {
                String string = Component.translatable("contamination.desc.movement_speed").getString();
                // Same as attack damage: hidden at zero, and a fraction shown as a percentage.
                if (movementSpeed != 0) {
                    tooltipComponents.add(Component.literal(string + ": " + decimalFormat.format(movementSpeed * 100f) + "%"));
                }
            }
        }
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // Always one, whatever the item properties say, so every suit stack holds exactly one
        // suit.
        return 1;
    }

    @Override
    public float maxCharge(ItemStack stack) {
        // Reads the cap from the stack, so addCharge in ChargeableItem clamps to this stack's own
        // maximum.
        return HazmatSuitData.getMaxCharge(stack);
    }
}
