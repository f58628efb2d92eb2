/*
 * Implements a charged sword that spends one charge per hit and deals damage only while charged.
 * Its tier and attribute values fix its combat stats and repair material, and each charge change
 * rescales the damage value onto a 1..990 range against a 3000 capacity. A static handler
 * registered through @EventBusSubscriber catches damage before it is applied. When the direct
 * attacker holds an empty slicer in its main hand, that handler sets the damage to zero. Hits on
 * ContaminatedEntity targets are multiplied by 1.5.
 */
package by.calterio.contamination.item.custom;

import by.calterio.contamination.data.component.ChargeComponent;
import by.calterio.contamination.entity.ContaminatedEntity;
import by.calterio.contamination.item.ChargeableItem;
import by.calterio.contamination.item.ModItems;

import java.text.DecimalFormat;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.SimpleTier;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "contamination")
public class ResonantSlicerItem extends SwordItem implements ChargeableItem {

    /**
     * Tier arguments, in order: the netherite tag of blocks the tool cannot mine properly, 1000
     * uses, mining speed 3, no extra attack damage, enchantability 15, and
     * ModItems.RESONCITE_ALLOY as the repair ingredient.
     */
    private static final SimpleTier RESONANT_SLICER_TIER = new SimpleTier(
            BlockTags.INCORRECT_FOR_NETHERITE_TOOL,
            1000,
            3f,
            0f,
            15,
            () -> Ingredient.of(ModItems.RESONCITE_ALLOY.get())
    );
    
    public ResonantSlicerItem(Properties properties) {
        // Attribute modifiers are 6.25 attack damage plus the tier's 0 bonus, and -2.4 attack
        // speed.
        super(RESONANT_SLICER_TIER, properties.attributes(createAttributes(RESONANT_SLICER_TIER, 6.25f, -2.4f)));
    }

    @Override
    public float maxCharge(ItemStack stack) {
        // At one charge per hit, a full slicer lasts 3000 hits.
        return 3000;
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
    }

    @Override
    public void addCharge(ItemStack stack, float val) {
        ChargeableItem.super.addCharge(stack, val);
        // Damage is (1 - charge / 3000) * 1000, clamped to 1..990: 1500 charge gives 500, a full
        // slicer gives 1 and an empty one gives 990.
        stack.setDamageValue( (int) Mth.clamp((1-(getCharge(stack) / maxCharge(stack)))*1000, 1, 990));
    }

    @Override
    public void setCharge(ItemStack stack, float val) {
        ChargeableItem.super.setCharge(stack, val);
        stack.setDamageValue( (int) Mth.clamp((1-(getCharge(stack) / maxCharge(stack)))*1000, 1, 990));
    }

    @Override
    public void drainCharge(ItemStack stack, float val) {
        ChargeableItem.super.drainCharge(stack, val);
        stack.setDamageValue( (int) Mth.clamp((1-(getCharge(stack) / maxCharge(stack)))*1000, 1, 990));
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        String chargeString = Component.translatable("contamination.desc.charge").getString();
        tooltipComponents.add(Component.translatable("contamination.resonant_slicer.desc.1").withStyle(ChatFormatting.BLUE));
        tooltipComponents.add(Component.literal(" "));
        tooltipComponents.add(Component.literal(chargeString + ": " + decimalFormat.format(ChargeComponent.getCharge(stack)) + "/" + decimalFormat.format(maxCharge(stack))));
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // With no charge, the base sword handling is skipped and false is returned.
        if( getCharge(stack) <= 0 ) {
            return false;
        }
        return super.hurtEnemy(stack, target, attacker);
    }

    @Override
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        super.postHurtEnemy(stack, target, attacker);
        // Each completed hit costs one charge through drainCharge, which also updates the damage
        // value.
        drainCharge(stack, 1);
    }

    @SubscribeEvent
    public static void onContaminationWeaponAttack(LivingDamageEvent.Pre event) {

        // Only damage whose direct source is a living entity counts, so damage from projectiles
        // does not pass this check; the weapon checked is the attacker's main-hand item.
        if(!(event.getSource().getDirectEntity() instanceof LivingEntity attacker))
            return;

        final ItemStack weapon = attacker.getMainHandItem();

        if(!(weapon.getItem() instanceof ResonantSlicerItem))
            return;

        ResonantSlicerItem slicer = (ResonantSlicerItem) weapon.getItem();

        // An uncharged slicer deals no damage
        if(slicer.getCharge(weapon) <= 0) {
            // This zeroes any direct damage from that attacker while the held slicer is empty, not
            // only sword swings.
            event.setNewDamage(0f);
            return;
        }

        // Contaminated targets take 1.5 times the damage, so 8 becomes 12; the multiplier applies
        // to whatever amount earlier handlers left.
        if(slicer.getCharge(weapon) > 0 && (event.getEntity() instanceof ContaminatedEntity) )
            event.setNewDamage(event.getNewDamage() * 1.5f);

    }

}
