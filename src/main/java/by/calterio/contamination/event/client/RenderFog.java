/*
 * Replaces the fog in a contaminated world with a spherical fog whose far distance shrinks over
 * time and whose colour darkens with depth and with the client's irradiation stage. The static
 * distance starts at 360 and only ever decreases, down to a floor of 100.
 */
package by.calterio.contamination.event.client;

import by.calterio.contamination.Config;
import by.calterio.contamination.ContaminationClient;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "contamination", value = Dist.CLIENT)
public class RenderFog {

    private static float distance = 360.0f;

    @SubscribeEvent
    public static void onFog(ViewportEvent.RenderFog event) {
        Player player = Minecraft.getInstance().player;
        Minecraft mc = Minecraft.getInstance();

        if (player == null) {
            return;
        }

        // Don't apply fog when player is under water.
        if (player.isUnderWater()) {
            return;
        }

        if (!ContaminationClient.isWorldContaminated) {
            return;
        }

        // Each call subtracts 60 divided by the frame rate, so at 60 fps a call removes 1 block;
        // if getFps() is 0, the float division gives infinity and distance drops straight to 100.
        distance = Math.max(100.0f, distance - (60.0f / mc.getFps()));

        // NeoForge applies the fog values set below only when this event is cancelled.
        event.setCanceled(true);

        // Maps height into 0.1..1: y = -64 gives 0, raised to 0.1; y = -4 gives 0.5; y = 56 or
        // above gives 1.
        float modifier = (float)Math.max(0.1, Math.min(1.0, ((player.getY() + 64) / 120)));
        event.setFogShape(FogShape.SPHERE);
        event.setFarPlaneDistance(distance);
        event.setNearPlaneDistance(Math.max(0.0f, distance - 100.0f));

        float brightness = 1.0f;

        if (ContaminationClient.irradiationStage == 2) {
            brightness = 0.7f;
        }
        if (ContaminationClient.irradiationStage == 3) {
            brightness = 0.4f;
        }

        modifier *= brightness;

        // Adjust fog color based on modifier (R, G, B, A)
        RenderSystem.setShaderFogColor(
                (float)(Config.fogRed * modifier),
                (float)(Config.fogGreen * modifier),
                (float)(Config.fogBlue * modifier),
                (float)Config.fogAlpha
        );
    }
}
