// Stand-in for Minecraft: the in-game HUD; each frame posts NeoForge's per-layer Pre/Post events in vanilla layer order.
package net.minecraft.client.gui;

import java.util.List;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

import static net.neoforged.neoforge.client.gui.VanillaGuiLayers.*;

public class Gui {
    private static final List<ResourceLocation> LAYERS = List.of(CAMERA_OVERLAYS, CROSSHAIR, HOTBAR, JUMP_METER, EXPERIENCE_BAR,
            PLAYER_HEALTH, ARMOR_LEVEL, FOOD_LEVEL, VEHICLE_HEALTH, AIR_LEVEL, SELECTED_ITEM_NAME, SPECTATOR_TOOLTIP, EXPERIENCE_LEVEL,
            EFFECTS, BOSS_OVERLAY, SLEEP_OVERLAY, DEMO_OVERLAY, DEBUG_OVERLAY, SCOREBOARD_SIDEBAR, OVERLAY_MESSAGE, TITLE, CHAT,
            TAB_LIST, SUBTITLE_OVERLAY, VanillaGuiLayers.SAVING_INDICATOR);
    private final Minecraft minecraft;

    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }

    /**
     * This stub posts only the per-layer events and draws no vanilla layer between each Pre and
     * Post, unlike Minecraft.
     */
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        for (ResourceLocation layer : LAYERS) {
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer, guiGraphics, deltaTracker)).isCanceled()) continue;
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(layer, guiGraphics, deltaTracker));
        }
    }
}
