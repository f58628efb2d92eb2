/*
 * Draws a light-blue wireframe box for each safety zone in ClientSafetyZones during the
 * after-particles render stage.
 */
package by.calterio.contamination.event.client;

import by.calterio.contamination.data.level.ClientSafetyZones;
import by.calterio.contamination.data.level.SafetyZone;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(modid = "contamination", value = Dist.CLIENT)
public class SuppressorBoundryRenderer {

    @SubscribeEvent
    public static void renderEvent(RenderLevelStageEvent event) {
        // Each zone the client knows is outlined once a frame, as a box around its radius, in camera space.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        // The pose stack here is camera-relative, so each box is shifted by the negated camera
        // position before drawing.
        Vec3 cam = event.getCamera().getPosition();
        var lines = Minecraft.getInstance().renderBuffers().bufferSource().getBuffer(RenderType.lines());
        // AABB(BlockPos) is the zone's one-block cube, and inflate(r) grows it by r on every side,
        // so radius 5 gives an 11-block box; the line colour is RGBA (0.4, 0.9, 1, 1).
        for (SafetyZone zone : ClientSafetyZones.getZones())
            LevelRenderer.renderLineBox(event.getPoseStack(), lines, new AABB(zone.getPos()).inflate(zone.getRadius()).move(-cam.x, -cam.y, -cam.z), 0.4f, 0.9f, 1f, 1f);
    }
}
