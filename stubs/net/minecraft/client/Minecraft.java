// Stand-in for Minecraft: the client singleton (local player, client level, open screen, sound manager); the host creates it when the client side loads.
package net.minecraft.client;

import java.util.Map;

import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import com.mojang.blaze3d.platform.Window;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    @Nullable public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui;
    /**
     * The partial tick is fixed at 1 in this stub, unlike Minecraft, whose timer reports how far
     * the frame is between two ticks.
     */
    public DeltaTracker timer = DeltaTracker.ONE;
    public Map<EntityType<?>, EntityRenderer<?>> entityRenderers = Map.of();
    public Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = Map.of();
    private final Window window = new Window(854, 480);
    private final SoundManager soundManager = new SoundManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final MusicManager musicManager;
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay(this);
    private final EntityModelSet entityModels = new EntityModelSet();
    private boolean pause;
    /**
     * The frame rate is a fixed 60 in this stub, while Minecraft counts the frames actually drawn.
     */
    private int fps = 60;

    public Minecraft() {
        instance = this;
        gui = new Gui(this);
        musicManager = new MusicManager(this);
    }

    public static Minecraft getInstance() { return instance; }

    /**
     * A null screen stays null in this stub, unlike Minecraft, which opens the title screen when
     * no world is loaded and the death screen when the player is dead.
     */
    public void setScreen(@Nullable Screen newScreen) {
        if (screen != null) screen.removed();
        screen = newScreen;
        if (newScreen != null) {
            newScreen.added();
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    // One client tick, in the game's order: Pre event, screen, level entities, sounds, Post event.
    public void tick() {
        // Any pause screen pauses the game in this stub, while Minecraft pauses only in a
        // single-player world that is not opened to the network.
        pause = screen != null && screen.isPauseScreen();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen != null) screen.tick();
        if (level != null && !pause) level.tickEntities();
        soundManager.tick(pause);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public boolean isPaused() { return pause; }

    public int getFps() { return fps; }

    public DeltaTracker getTimer() { return timer; }

    public Window getWindow() { return window; }

    public SoundManager getSoundManager() { return soundManager; }

    public RenderBuffers renderBuffers() { return renderBuffers; }

    public MusicManager getMusicManager() { return musicManager; }

    public DebugScreenOverlay getDebugOverlay() { return debugOverlay; }

    public EntityModelSet getEntityModels() { return entityModels; }
}
