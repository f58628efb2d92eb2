/*
 * Shows client-only END_ROD particles scattered around a ContaminationEmitter, but only to a local
 * player that Util.wearingAntiradSuit accepts, and never at positions ClientSafetyZones reports as
 * safe.
 */
package by.calterio.contamination.client;

import by.calterio.contamination.Util;
import by.calterio.contamination.data.level.ClientSafetyZones;
import by.calterio.contamination.entity.ContaminationEmitter;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientHooks {
    public static void radiationEmitterClientTick(ContaminationEmitter emitter) {
        // If player has no HazmatSuit, he cant see radiative particles
        Player player = Minecraft.getInstance().player;
        if (player == null) return;
        if (!Util.wearingAntiradSuit(player)) return;

        RandomSource rand = emitter.level().getRandom();
        // The loop runs while i < sqrt(range * 2), so range 8 gives 4 particles per call, range 2
        // gives 2, and range 0 gives none.
        for (int i = 0; i < Math.sqrt(emitter.getRange() * 2.0F); i++) {
            // Each axis offset lies in [-range, range), so samples fill a cube of side 2 * range
            // centred on the emitter.
            double x = emitter.getX() + (rand.nextDouble() - 0.5) * emitter.getRange() * 2;
            double y = emitter.getY() + (rand.nextDouble() - 0.5) * emitter.getRange() * 2;
            double z = emitter.getZ() + (rand.nextDouble() - 0.5) * emitter.getRange() * 2;
            BlockPos pos = BlockPos.containing(x, y, z);
            // A sample in a safe block is dropped, not redrawn.
            if (ClientSafetyZones.isSafe(pos)) continue;
            emitter.level().addParticle(ParticleTypes.END_ROD, x, y, z, 0, 0, 0);
        }
    }
}
