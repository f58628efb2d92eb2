/*
 * Keeps five looping radiation sounds and one boss theme going for the local player on each client
 * tick. Each sound object sits in a static field and is rebuilt when shouldRestartSound finds it
 * null or stopped, or finds that the LocalPlayer instance differs from lastPlayer. lastPlayer is
 * updated only after all checks, so every check in a tick compares against the previous tick's
 * player. The radiation loops start playing as soon as they are rebuilt. The boss theme plays only
 * while an agitated Spreader is near.
 */
package by.calterio.contamination.event.client;

import by.calterio.contamination.entity.Spreader;
import by.calterio.contamination.sound.BossThemeHandler;
import by.calterio.contamination.sound.ModSounds;
import by.calterio.contamination.sound.RadiationSfxLoop;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "contamination", value = Dist.CLIENT)
public class ContaminationLoopHandler {
    private static RadiationSfxLoop lvl1Loop;
    private static RadiationSfxLoop lvl2Loop;
    private static RadiationSfxLoop lvl3Loop;
    private static RadiationSfxLoop lvl4Loop;
    private static RadiationSfxLoop lvl5Loop;
    private static BossThemeHandler primeSpreaderTheme;

    private static LocalPlayer lastPlayer = null;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        ClientLevel level = mc.level;

        if (player == null || level == null) {
            return; // Ensure the player is valid
        }

        // The four floats rise from level to level, and each level's first pair lies at or below
        // the previous level's last pair; for example, level 2 has 8 and 16 against level 1's 16
        // and 32.
        if (shouldRestartSound(lvl1Loop)) {
            lvl1Loop = new RadiationSfxLoop(player, ModSounds.RAD_LVL1.get(), 0.0f, 0.1f,  16.0f, 32.0f);
            Minecraft.getInstance().getSoundManager().play(lvl1Loop);
        }
        if (shouldRestartSound(lvl2Loop)) {
            lvl2Loop = new RadiationSfxLoop(player, ModSounds.RAD_LVL2.get(), 8.0f, 16.0f, 72.0f, 100.0f );
            Minecraft.getInstance().getSoundManager().play(lvl2Loop);
        }
        if (shouldRestartSound(lvl3Loop)) {
            lvl3Loop = new RadiationSfxLoop(player, ModSounds.RAD_LVL3.get(), 40.0f, 72.0f, 200.0f, 250.0f );
            Minecraft.getInstance().getSoundManager().play(lvl3Loop);
        }
        if (shouldRestartSound(lvl4Loop)) {
            lvl4Loop = new RadiationSfxLoop(player, ModSounds.RAD_LVL4.get(), 160.0f, 200.0f, 400.0f, 500.0f);
            Minecraft.getInstance().getSoundManager().play(lvl4Loop);
        }
        if (shouldRestartSound(lvl5Loop)) {
            // Level 5 ends at Float.MAX_VALUE, so no finite float lies above its last value.
            lvl5Loop = new RadiationSfxLoop(player, ModSounds.RAD_LVL5.get(), 340.0f, 400.0f, 100_000_000.0f, Float.MAX_VALUE);
            Minecraft.getInstance().getSoundManager().play(lvl5Loop);
        }

        if (shouldRestartSound(primeSpreaderTheme)) {
            // The theme is only constructed here; it is handed to the sound manager below, and
            // only while a boss is agitated.
            primeSpreaderTheme = new BossThemeHandler(player, ModSounds.PRIME_SPREADER_BOSS_THEME.get());
        }

        lastPlayer = player;

        // Boss nearby?
        Spreader spreader = player.level().getNearestEntity(Spreader.class, TargetingConditions.forNonCombat(), player, player.getX(), player.getY(), player.getZ(), player.getBoundingBox().inflate(64.0D));
        if (spreader != null && spreader.isAgitated()) {
            mc.getMusicManager().stopPlaying();
            // stopMusic runs on every tick while the boss is agitated, which keeps the music
            // manager's counter at 100 so no contamination song can start.
            ContaminationMusicManager.stopMusic();
            // isActive keeps the same instance from being queued again on every tick while it is
            // already playing.
            if (!mc.getSoundManager().isActive(primeSpreaderTheme)) {
                mc.getSoundManager().play(primeSpreaderTheme);
            }
        } else {
            mc.getSoundManager().stop(primeSpreaderTheme);
        }
    }

    private static boolean shouldRestartSound(RadiationSfxLoop loop) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;

        if (loop == null) {
            return true; // Null
        }
        if (loop.isStopped()) {
            return true; // Sound has stopped
        }

        // Dimension change?
        if (player != lastPlayer) {
            return true;
        }

        return false; // No need for restart
    }

    /**
     * Same restart rules as the RadiationSfxLoop overload, applied to the boss theme.
     */
    private static boolean shouldRestartSound(BossThemeHandler loop) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;

        if (loop == null) {
            return true; // Null
        }
        if (loop.isStopped()) {
            return true; // Sound has stopped
        }

        // Dimension change?
        if (player != lastPlayer) {
            return true;
        }

        return false; // No need for restart
    }
}
