/*
 * Turns a held stack into a hazard. Dropping it, swinging it or hitting a mob with it each calls
 * explode, which blasts at the entity's feet (or the struck target's) with a radius that grows
 * with the stack size. The server side runs the real explosion, empties the stack and sets the
 * entity alight, while the client side only spawns flame and smoke particles. Players in creative
 * or spectator mode never trigger it.
 */
package by.calterio.contamination.item.custom;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

public class ActiveRedstone extends Item {

    public ActiveRedstone(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack pStack, TooltipContext pContext, List<Component> pTooltipComponents, TooltipFlag pTooltipFlag) {
        super.appendHoverText(pStack, pContext, pTooltipComponents, pTooltipFlag);

        pTooltipComponents.add(
                Component.translatable("contamination.active_redstone.desc").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC)
        );
    }

    @Override
    public boolean onDroppedByPlayer(ItemStack item, Player player) {

        // getY(0.5/8) puts the blast one sixteenth of the entity's height above its feet.
        explode(item, player.level(), player, player.getX(), player.getY(0.5/8), player.getZ());
        return super.onDroppedByPlayer(item, player);
    }

    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity, InteractionHand hand) {
        explode(stack, entity.level(), entity, entity.getX(), entity.getY(0.5/8), entity.getZ());
        return super.onEntitySwing(stack, entity, hand);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The blast is centred on the target, but the damage source is built from the attacker.
        explode(stack, attacker.level(), attacker, target.getX(), target.getY(0.5/8), target.getZ());
        return super.hurtEnemy(stack, target, attacker);
    }

    private void explode(ItemStack stack, Level level, Entity entity, double x, double y, double z) {
        if(stack.getItem() instanceof ActiveRedstone) {
            if(entity instanceof Player player && (player.isSpectator() || player.isCreative())) {
                return;
            }
            if(!level.isClientSide) {
                // The radius is the cube root of the stack count: 1 item gives 1, 8 give 2, and 64
                // give 4. The true flag lets the blast start fires, and TNT interaction lets it
                // break blocks.
                level.explode(null, Explosion.getDefaultDamageSource(level, entity), null, x, y, z, (float) Math.cbrt(stack.getCount()), true, Level.ExplosionInteraction.TNT);
                stack.setCount(0);
                // 200 ticks keeps the entity burning for ten seconds.
                entity.setRemainingFireTicks(200);
            } else {

                // Fifty passes give 50 flame and 50 smoke particles. Each is offset up to half a
                // block on every axis around a point 0.9 above the blast centre and has a random
                // velocity.
                for(int i = 0; i<50; i++) {
                    level.addParticle(ParticleTypes.FLAME, x+(0.5-Math.random()), y+0.9+(0.5-Math.random()), z+(0.5-Math.random()),
                            0.5-Math.random(), 0.5-Math.random(), 0.5-Math.random());
                    level.addParticle(ParticleTypes.LARGE_SMOKE, x+(0.5-Math.random()), y+0.9+(0.5-Math.random()), z+(0.5-Math.random()),
                            0.5-Math.random(), 0.5-Math.random(), 0.5-Math.random());
                }
            }

        }
    }
}
