package by.calterio.contamination.event.client;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Receives every RenderLevelStageEvent, which fires once per render stage each frame.
 */
@EventBusSubscriber(modid = "contamination")
public class SuppressorBoundryRenderer {

    @SubscribeEvent
    public static void renderEvent(RenderLevelStageEvent event) {
    }
}
