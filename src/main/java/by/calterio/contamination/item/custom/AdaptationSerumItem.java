/*
 * A serum that, used on a non-player living entity, either makes it immune through its
 * contamination data or kills it, plus a breeding hook that passes that immunity on to offspring.
 * Right-clicking does its work only on the server: it spends one serum, rolls against
 * Config.serumSuccessChance and plays sound and particles for the outcome. The static
 * babySpawnEvent is registered through the EventBusSubscriber annotation and reads both parents'
 * immunity flags to set the child's.
 */
package by.calterio.contamination.item.custom;

import by.calterio.contamination.Config;
import by.calterio.contamination.data.entity.ContaminationData;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.entity.ContaminatedEntity;

import java.text.DecimalFormat;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;

@EventBusSubscriber(modid = "contamination")
public class AdaptationSerumItem extends Item {

    public AdaptationSerumItem(Properties properties) {
        // The constructor forces a stack size of 8, whatever properties are passed in.
        super(properties.stacksTo(8));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);

        DecimalFormat df = new DecimalFormat("##.##");
        String desc_1 = Component.translatable("contamination.adaptation_serum.desc.1.1").getString();
        // The chance is shown as a percentage with at most two decimals, so 0.25 reads 25 and
        // 0.3333 reads 33.33.
        desc_1 += df.format(Config.serumSuccessChance*100)+Component.translatable("contamination.adaptation_serum.desc.1.2").getString();
        String desc_2 = Component.translatable("contamination.adaptation_serum.desc.2").getString();
        tooltipComponents.add(
                Component.literal(desc_1)
        );
        tooltipComponents.add(
                Component.literal(desc_2)
        );
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
        Level level = player.level();

        // Players and contaminated entities are never treated, and PASS leaves the click to other
        // interactions.
        if(interactionTarget instanceof Player) {
            return InteractionResult.PASS;
        }

        if(interactionTarget instanceof ContaminatedEntity) {
            return InteractionResult.PASS;
        }

        if(!level.isClientSide) {
            ContaminationData data;
            data = interactionTarget.getData(DataAttachments.CONTAMINATION_DATA);

            // Targets that are already immune are skipped before the serum is spent, so no item is
            // used on them.
            if(data.isImmune) {
                return InteractionResult.PASS;
            }
            // One serum is spent on every attempt, whether it succeeds or fails.
            stack.setCount(stack.getCount()-1);
            // nextDouble is in [0, 1), so a chance of 0.3 succeeds on about three tries in ten,
            // and a chance of 1 always succeeds.
            if(level.random.nextDouble()<Config.serumSuccessChance) {
                data.isImmune = true;

                // The server sends 20 glow particles at the target's mid-height, spread 0.6 blocks
                // on each axis with zero speed.
                level.playSound(null, interactionTarget.getOnPos(), SoundEvents.ZOMBIE_VILLAGER_CONVERTED, SoundSource.PLAYERS, 1, 1);
                ((ServerLevel) level).sendParticles(
                        ParticleTypes.GLOW,
                        interactionTarget.getX(),
                        interactionTarget.getY()+ interactionTarget.getBbHeight()/2f,
                        interactionTarget.getZ(),
                        20, 0.6, 0.6, 0.6, 0
                );
            } else {
                // A failed roll kills the target outright.
                interactionTarget.kill();

                level.playSound(null, interactionTarget.getOnPos(), SoundEvents.SPIDER_STEP, SoundSource.PLAYERS, 1, 0.5f);
                level.playSound(null, interactionTarget.getOnPos(), SoundEvents.SLIME_ATTACK, SoundSource.PLAYERS, 1, 0.5f);
            }
            player.swing(usedHand, true);
        }

        // CONSUME is returned on both client and server once the player and contaminated-entity
        // checks pass.
        return InteractionResult.CONSUME;
    }

    @SubscribeEvent
    public static void babySpawnEvent(BabyEntitySpawnEvent event) {
        AgeableMob child = event.getChild();
        ContaminationData parentAData = event.getParentA().getData(DataAttachments.CONTAMINATION_DATA);
        ContaminationData parentBData = event.getParentB().getData(DataAttachments.CONTAMINATION_DATA);

            // The child can be null, so it is checked before its attachment is read; both parents'
            // data is already read above.
            if (child == null) {
                return;
            }
            ContaminationData childData = child.getData(DataAttachments.CONTAMINATION_DATA);

            // Basically checks if child should receive immunity...

            // Checks if both parents are immune, and returns if yes
            if(parentAData.isImmune && parentBData.isImmune) {
                childData.isImmune = true;
                return;
            }

            // Checks if one of the parents is immune, then randomly chooses if the child should be immune
            if(parentAData.isImmune || parentBData.isImmune) {
                // With exactly one immune parent, the child gets immunity half the time; with
                // neither, its flag is left as it was.
                if( child.level().random.nextDouble()<0.5) {
                    childData.isImmune = true;
                }
            }
    }
}
