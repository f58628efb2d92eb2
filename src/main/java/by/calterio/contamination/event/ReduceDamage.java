/*
 * Cuts incoming damage for an entity in the antirad suit whose chest item is chargeable and set to
 * absorb, as long as charge is left in the chest piece or in an offhand rechargeable battery. The
 * cut grows exponentially with suit resistance. A tenth of the absorbed amount is drained as
 * charge, from the battery first. Feedback sounds are played on the server.
 */
package by.calterio.contamination.event;

import by.calterio.contamination.Contamination;
import by.calterio.contamination.Util;
import by.calterio.contamination.data.component.ChargeComponent;
import by.calterio.contamination.data.component.HazmatSuitData;
import by.calterio.contamination.item.ChargeableItem;
import by.calterio.contamination.item.custom.RechargableBatteryItem;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "contamination")
public class ReduceDamage {
    /**
     * True only for a battery item in the offhand that holds more than zero charge.
     */
    private static boolean hasValidRechargeableBattery(LivingEntity entity) {
        ItemStack offhand = entity.getOffhandItem();
        return offhand.getItem() instanceof RechargableBatteryItem && ChargeComponent.getCharge(offhand) > 0;
    }
    @SubscribeEvent
    public static void onHurt(LivingDamageEvent.Pre event) {
        float damage = event.getNewDamage();
        LivingEntity entity = event.getEntity();
        if (!Util.wearingAntiradSuit(entity))
            return;
        ItemStack stack = entity.getItemBySlot(EquipmentSlot.CHEST);
        if (!(stack.getItem() instanceof ChargeableItem item))
            return;
        if (!HazmatSuitData.shouldAbsorb(stack))
            return;
        // Absorption goes ahead if either source has charge. At the drain step the battery takes
        // priority even when the chest still has charge.
        if (item.getCharge(stack) <= 0 && !(hasValidRechargeableBattery(entity)))
            return;
        ItemStack offhand = entity.getOffhandItem();
        // A shield-blocked hit is zeroed outright, with no charge drained and no sound.
        if (entity.isBlocking() && entity.isDamageSourceBlocked(event.getSource())) {
            event.setNewDamage(0);
            return;
        }
        float resistance = HazmatSuitData.getResistance(stack);
        // Example: with a base of 0.5 and resistance 2, the factor is 0.25, so 8 damage absorbs 6,
        // leaves 2 and drains 0.6 charge.
        float reductionFactor = (float)Math.pow(Contamination.DAMAGE_ABSORPTION_BASE, resistance);
        float absorbed = damage * ( 1 - reductionFactor);
        event.setNewDamage(damage -absorbed);
        if (hasValidRechargeableBattery(entity))
            ChargeComponent.setCharge(offhand, ChargeComponent.getCharge(offhand)-absorbed*0.1f);
        else
            item.setCharge(stack, item.getCharge(stack)-absorbed*0.1f);
        if (!entity.level().isClientSide) {
            entity.level().playSound(null, entity.getOnPos(), SoundEvents.CONDUIT_ATTACK_TARGET, SoundSource.PLAYERS,1f,2f);
            entity.level().playSound(null, entity.getOnPos(), SoundEvents.ALLAY_ITEM_TAKEN, SoundSource.PLAYERS,1f,2f);
            entity.level().playSound(null, entity.getOnPos(), SoundEvents.ALLAY_THROW, SoundSource.PLAYERS,2f,2f);
            entity.level().playSound(null, entity.getOnPos(), SoundEvents.ALLAY_THROW, SoundSource.PLAYERS,2f,1.99f);
        }
    }
}
