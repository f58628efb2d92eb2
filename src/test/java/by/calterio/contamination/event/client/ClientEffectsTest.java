/*
 * Runs server ticks together with the real client to check what a player sees and hears in a
 * contaminated world. Each test starts with contaminatedWorld, which sets the mc field and clears
 * the static client zone list. The tests read recording hooks such as drawn strings, particles,
 * played sounds and line boxes, and set the HUD's static contamination fields directly. Static
 * state that a test changes, such as Config values, zones and the equipped badge, is reset before
 * the test ends.
 */
package by.calterio.contamination.event.client;

import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.Config;
import by.calterio.contamination.ContaminationClient;
import by.calterio.contamination.TestHost;
import by.calterio.contamination.block.HeavyBatteryBlockEntity;
import by.calterio.contamination.block.ModBlocks;
import by.calterio.contamination.data.component.ChargeComponent;
import by.calterio.contamination.data.level.ClientSafetyZones;
import by.calterio.contamination.data.level.SafetyZone;
import by.calterio.contamination.data.level.SafetyZones;
import by.calterio.contamination.entity.ContaminationEmitter;
import by.calterio.contamination.entity.ModEntities;
import by.calterio.contamination.entity.Spreader;
import by.calterio.contamination.item.ChargeableItem;
import by.calterio.contamination.item.ModItems;
import by.calterio.contamination.sound.BossThemeHandler;
import by.calterio.contamination.sound.RadiationSfxLoop;

import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** The client's view of a contaminated world: HUDs, fog, particles, sound and zone boundaries. */
class ClientEffectsTest {
    /**
     * Set by contaminatedWorld at the start of each test.
     */
    private Minecraft mc;

    /** A fresh server whose world is contaminated (stage I from day 0), synced to the client. */
    private ServerPlayer contaminatedWorld() {
        ServerPlayer player = TestHost.start();
        mc = Minecraft.getInstance();
        // The client zone list is static, so it is emptied before each world to drop zones left by
        // an earlier test.
        ClientSafetyZones.setZones(new ArrayList<>());
        // One server tick syncs the contaminated state to the client.
        TestHost.tick(player.server, 1);
        assertTrue(ContaminationClient.isWorldContaminated);
        return player;
    }

    /**
     * Sets the charge on the same stack it returns, so calls can be nested.
     */
    private static ItemStack charged(ItemStack stack, float charge) {
        ((ChargeableItem) stack.getItem()).setCharge(stack, charge);
        return stack;
    }

    /**
     * Renders the GUI once and returns the text of every string drawn, in drawing order.
     */
    private List<String> hud() {
        var graphics = new GuiGraphics(mc, new MultiBufferSource.BufferSource());
        mc.gui.render(graphics, DeltaTracker.ONE);
        return graphics.strings.stream().map(GuiGraphics.DrawnString::text).toList();
    }

    private int levelColour(float level) {
        // Setting both the true and smoothed values stops smoothing from mixing in an older level.
        // The method returns the colour of the first "Level: " line and throws if none was drawn.
        RenderSuitHud.trueIncomingContamination = RenderSuitHud.smoothedIncomingContamination = level;
        var graphics = new GuiGraphics(mc, new MultiBufferSource.BufferSource());
        mc.gui.render(graphics, DeltaTracker.ONE);
        return graphics.strings.stream().filter(s -> s.text().startsWith("Level: ")).findFirst().orElseThrow().color();
    }

    @Test
    void suitHudShowsIncomingLevelAndCharges() {
        ServerPlayer player = contaminatedWorld();
        assertTrue(hud().isEmpty(), "no protective item, no HUD");
        // The client's copy of the player as the server's inventory sync gives it; the badge slot is shared by UUID.
        player.setItemSlot(EquipmentSlot.CHEST, charged(new ItemStack(ModItems.HAZMAT_SUIT.get()), 90));
        mc.player.setItemSlot(EquipmentSlot.CHEST, charged(new ItemStack(ModItems.HAZMAT_SUIT.get()), 42));
        mc.player.setItemSlot(EquipmentSlot.OFFHAND, charged(new ItemStack(ModItems.SMALL_RECHARGEABLE_BATTERY.get()), 5));
        TestHost.tick(player.server, 40);
        assertTrue(RenderSuitHud.trueIncomingContamination > 0);
        // After 40 ticks the smoothed value has come within 0.01 of the true one.
        assertEquals(RenderSuitHud.trueIncomingContamination, RenderSuitHud.smoothedIncomingContamination, 0.01);
        List<String> shown = hud();
        assertTrue(shown.containsAll(List.of("Suit: 42", "Battery: 5")), shown.toString());
        // The level line is drawn before any charge line.
        assertTrue(shown.get(0).startsWith("Level: "));

        // A badge alone shows its own charge.
        mc.player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        // The badge goes into the server player's curios; the HUD reads it through the shared
        // slot.
        CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio("badge", 0, charged(new ItemStack(ModItems.HAZMAT_BADGE.get()), 30));
        assertTrue(hud().contains("Badge: 30"), hud().toString());

        // Hidden with the GUI or under the debug screen.
        mc.options.hideGui = true;
        assertTrue(hud().isEmpty());
        mc.options.hideGui = false;
        mc.getDebugOverlay().toggleOverlay();
        assertTrue(hud().isEmpty());
        // The overlay is toggled a second time so later checks run with it closed.
        mc.getDebugOverlay().toggleOverlay();

        // The ramp is continuous across its thresholds and ends purple.
        for (float threshold : new float[]{16, 125, 250}) {
            int below = levelColour(threshold), above = levelColour(threshold + 0.01f);
            // Shifts 0, 8 and 16 compare the blue, green and red bytes; each may differ by at most
            // 2 across a step of 0.01.
            for (int shift = 0; shift <= 16; shift += 8)
                assertEquals(below >> shift & 0xFF, above >> shift & 0xFF, 2, "colour jump at " + threshold);
        }
        // 500 and 900 give the same RGB once alpha is masked off, so the ramp stops changing
        // before 500.
        assertEquals(levelColour(500) & 0xFFFFFF, levelColour(900) & 0xFFFFFF);
        // The badge is taken off so it cannot leak into another test through the shared curios
        // inventory.
        CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio("badge", 0, ItemStack.EMPTY);
    }

    @Test
    void heavyBatteryHudShowsTheChargeOfTheBatteryLookedAt() {
        ServerPlayer player = contaminatedWorld();
        BlockPos pos = new BlockPos(0, 62, 0);
        player.serverLevel().setBlock(pos, ModBlocks.BASIC_HEAVY_BATTERY.get().defaultBlockState(), Block.UPDATE_ALL);
        ((HeavyBatteryBlockEntity) player.serverLevel().getBlockEntity(pos)).setCharge(250);
        mc.player.setPos(0.5, 65, 0.5);
        // At y = 65 looking straight down, the player is aiming at the battery at y = 62.
        mc.player.setXRot(90);
        assertTrue(hud().contains("250 RE"), hud().toString());
        // At y = 69 the same battery is out of reach of the HUD.
        mc.player.setPos(0.5, 69, 0.5);
        assertFalse(hud().contains("250 RE"), "more than 5 blocks away");
    }

    @Test
    void fogClosesInToTheConfiguredColourDarkerByStage() {
        ServerPlayer player = contaminatedWorld();
        Camera camera = new Camera();
        camera.setup(mc.level, mc.player, false, false, 0);
        mc.player.setPos(0, 56, 0);
        // 192 is the render distance passed in; the contaminated fog replaces it.
        FogRenderer.setupFog(camera, FogRenderer.FogMode.FOG_TERRAIN, 192, false, 0);
        assertEquals(FogShape.SPHERE, RenderSystem.getShaderFogShape());
        float first = RenderSystem.getShaderFogEnd();
        assertTrue(first < 360 && first >= 100);
        // The fog starts 100 blocks before its end, but never below 0.
        assertEquals(Math.max(0, first - 100), RenderSystem.getShaderFogStart());
        assertArrayEquals(new float[]{(float) Config.fogRed, (float) Config.fogGreen, (float) Config.fogBlue, (float) Config.fogAlpha},
                RenderSystem.getShaderFogColor(), 1e-6f);
        // After 300 frames of closing in, the end settles at 100 and the start at 0.
        for (int frame = 0; frame < 300; frame++) FogRenderer.setupFog(camera, FogRenderer.FogMode.FOG_TERRAIN, 192, false, 0);
        assertEquals(100, RenderSystem.getShaderFogEnd());
        assertEquals(0, RenderSystem.getShaderFogStart());

        // Stage II (synced from the server's day) darkens it to 0.7.
        player.serverLevel().setDayTime((Config.gracePeriod + Config.stageTwo) * 24000L);
        TestHost.tick(player.server, 1);
        FogRenderer.setupFog(camera, FogRenderer.FogMode.FOG_TERRAIN, 192, false, 0);
        // The configured red is scaled by 0.7.
        assertEquals(Config.fogRed * 0.7, RenderSystem.getShaderFogColor()[0], 1e-6);

        // Under water the vanilla fog stays.
        mc.level.setBlock(BlockPos.containing(mc.player.getEyePosition()), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        FogRenderer.setupFog(camera, FogRenderer.FogMode.FOG_TERRAIN, 192, false, 0);
        assertEquals(FogShape.CYLINDER, RenderSystem.getShaderFogShape());
        assertEquals(192, RenderSystem.getShaderFogEnd());
    }

    @Test
    void particlesAroundTheProtectedPlayerOutsideZonesAndAroundEmitters() {
        ServerPlayer player = contaminatedWorld();
        ClientLevel level = mc.level;
        mc.tick();
        // A player with no protection sees no contamination particles.
        assertTrue(level.particles.isEmpty(), "unprotected players see no particles");

        mc.player.setItemSlot(EquipmentSlot.CHEST, charged(new ItemStack(ModItems.HAZMAT_SUIT.get()), 50));
        SafetyZones.get(player.serverLevel()).add(new SafetyZone(mc.player.blockPosition(), 20));
        // The new zone is on the client list at once, without a tick.
        assertEquals(1, ClientSafetyZones.getZones().size());
        level.particles.clear();
        mc.tick();
        assertFalse(level.particles.isEmpty());
        BlockPos centre = mc.player.blockPosition();
        for (var p : level.particles) {
            assertEquals(ParticleTypes.END_ROD, p.particle());
            // 400 is 20², the zone's radius squared, so every particle lies outside the zone.
            assertTrue(BlockPos.containing(p.x(), p.y(), p.z()).distSqr(centre) > 400, "inside the safety zone");
        }

        // An emitter's particles, in its range, for a player wearing the suit only.
        int perTick = Config.particlesPerTick;
        // Setting this to 0 stops the ambient particles, so only the emitter's are counted.
        Config.particlesPerTick = 0;
        try {
            ContaminationEmitter emitter = ModEntities.CONTAMINATION_EMITTER.get().create(level);
            emitter.setPos(100, 64, 100);
            emitter.setRange(8);
            level.addFreshEntity(emitter);
            level.particles.clear();
            mc.tick();
            // The emitter gives 4 particles per tick, all inside its box of range 8.
            assertEquals(4, level.particles.size());
            AABB range = new AABB(100, 64, 100, 100, 64, 100).inflate(8);
            assertTrue(level.particles.stream().allMatch(p -> range.contains(p.x(), p.y(), p.z())));
            mc.player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
            level.particles.clear();
            mc.tick();
            assertTrue(level.particles.isEmpty());
        } finally {
            // Both the static config value and the client zones are restored even if an assertion
            // fails.
            Config.particlesPerTick = perTick;
            ClientSafetyZones.setZones(new ArrayList<>());
        }
    }

    @Test
    void soundFollowsContaminationMusicAndTheBoss() {
        ServerPlayer player = contaminatedWorld();
        var sounds = mc.getSoundManager();
        TestHost.tick(player.server, 60);
        Map<String, SoundInstance> loops = new LinkedHashMap<>();
        // Gathers the radiation loops still playing, keyed by sound path; the map keeps one entry
        // per path.
        sounds.played.stream().filter(s -> s instanceof RadiationSfxLoop && sounds.isActive(s)).forEach(s -> loops.put(s.getLocation().getPath(), s));
        assertEquals(List.of("contamination_level_1", "contamination_level_2", "contamination_level_3", "contamination_level_4",
                "contamination_level_5"), loops.keySet().stream().sorted().toList());
        // About 0.3 incoming contamination: the first loop is at its peak, the others silent.
        assertTrue(RenderSuitHud.smoothedIncomingContamination > 0.1f && RenderSuitHud.smoothedIncomingContamination < 8);
        // At about 0.3 incoming contamination the first loop plays at 0.5 volume.
        assertEquals(0.5f, loops.get("contamination_level_1").getVolume(), 0.01f);
        assertEquals(0, loops.get("contamination_level_2").getVolume(), 0.001f);

        // After a while a contamination song plays; a world warning stops it.
        SoundInstance song = null;
        // Up to 16000 client ticks are run, and each tick only the sounds added during it are
        // checked for music.
        for (int i = 0; i < 16000 && song == null; i++) {
            int before = sounds.played.size();
            mc.tick();
            song = sounds.played.subList(before, sounds.played.size()).stream().filter(s -> s.getSource() == SoundSource.MUSIC).findFirst().orElse(null);
        }
        assertNotNull(song);
        assertTrue(sounds.isActive(song));
        // Moving the world into stage II triggers the world warning, which stops the song.
        player.serverLevel().setDayTime((Config.gracePeriod + Config.stageTwo) * 24000L);
        TestHost.tick(player.server, 1);
        assertFalse(sounds.isActive(song));

        // The boss theme plays near an agitated Spreader, and stops when it calms.
        Spreader spreader = ModEntities.SPREADER.get().create(mc.level);
        spreader.setPos(mc.player.getX() + 10, mc.player.getY(), mc.player.getZ());
        // The Spreader is created on the client and flagged as agitated before it is added.
        spreader.setAgitated(true);
        mc.level.addFreshEntity(spreader);
        mc.tick();
        // The most recently played boss theme is the one this Spreader started.
        SoundInstance theme = sounds.played.stream().filter(s -> s instanceof BossThemeHandler).reduce((a, b) -> b).orElseThrow();
        assertTrue(sounds.isActive(theme));
        spreader.setAgitated(false);
        mc.tick();
        assertFalse(sounds.isActive(theme));
        // Discarding the Spreader keeps it out of the client level after the test.
        spreader.discard();
    }

    @Test
    void knownSafetyZonesAreOutlined() {
        ServerPlayer player = contaminatedWorld();
        // A zone with centre (10, 60, 10) and radius 8.
        SafetyZones.get(player.serverLevel()).add(new SafetyZone(new BlockPos(10, 60, 10), 8));
        Camera camera = new Camera();
        camera.setup(mc.level, mc.player, false, false, 0);
        // lineBoxes is static, so it is emptied before the two render stages are posted.
        LevelRenderer.lineBoxes.clear();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, new PoseStack(), DeltaTracker.ONE, camera));
        // The zone outline is not drawn at the AFTER_SKY stage.
        assertTrue(LevelRenderer.lineBoxes.isEmpty());
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), DeltaTracker.ONE, camera));
        var cam = camera.getPosition();
        // From block 10 − 8 = 2 to 10 + 8 + 1 = 19: the box covers the edge blocks whole. It is
        // shifted into the camera's frame.
        assertEquals(List.of(new AABB(2, 52, 2, 19, 69, 19).move(-cam.x, -cam.y, -cam.z)), LevelRenderer.lineBoxes);
        // The zone is cleared so it cannot show up in another test.
        ClientSafetyZones.setZones(new ArrayList<>());
    }
}
