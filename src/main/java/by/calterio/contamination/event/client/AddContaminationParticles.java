/*
 * Spawns end-rod particles around the local player on each client tick, but only while the shared
 * ContaminationClient.isWorldContaminated flag is set, the current dimension has a positive
 * configured contamination level, and Util returns an anti-radiation item for the player. Each
 * sample point is random in a cube centred on the player. A point is dropped if ClientSafetyZones
 * marks its block as safe, so a tick can draw fewer than Config.particlesPerTick particles.
 */
package by.calterio.contamination.event.client;

import by.calterio.contamination.Config;
import by.calterio.contamination.ContaminationClient;
import by.calterio.contamination.Util;
import by.calterio.contamination.data.level.ClientSafetyZones;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "contamination", value = Dist.CLIENT)
public class AddContaminationParticles {


    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        ClientLevel level = mc.level;

        if (player == null || level == null) {
            return;
        }

        if (!ContaminationClient.isWorldContaminated) {
            return;
        }

        // Check if the current dimension has a contamination level > 0.
        float radLevel = Config.getContaminationForDimension(player.level().dimension().location().toString());
        if (radLevel <= 0.0f) {
            return;
        }

        // Particles appear only when Util returns a stack other than the shared ItemStack.EMPTY
        // instance.
        if (Util.getTargetAntiradItem(player) != ItemStack.EMPTY) {
            RandomSource random = level.random;
            for (int i = 0; i < Config.particlesPerTick; i++) {
                // (nextDouble() - 0.5) * range * 2 maps [0, 1) to [-range, range); for example,
                // range 8 and a roll of 0.25 give an offset of -4.
                double x = player.getX() + (random.nextDouble() - 0.5) * Config.particlesRange * 2;
                double y = player.getY() + (random.nextDouble() - 0.5) * Config.particlesRange * 2;
                double z = player.getZ() + (random.nextDouble() - 0.5) * Config.particlesRange * 2;
                BlockPos pos = BlockPos.containing(x, y, z);
                if (!ClientSafetyZones.isSafe(pos)) {
                    // BlockPos.containing floors each coordinate, so the safety test uses the
                    // block that holds the point; the velocities are all zero.
                    level.addParticle(ParticleTypes.END_ROD, true, x, y, z, 0.0D, 0.0D, 0.0D);
                }
            }


        }
    }
}
