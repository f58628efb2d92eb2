/*
 * Drives a world-wide radiation countdown from the overworld's day number. The static stage checks
 * compare the current day (day time divided by 24000) with Config.gracePeriod plus the stage
 * lengths. tick passes that same day to each of thirteen warnings: ten countdown steps on the days
 * before the grace period ends, then stages I, II and III. save writes nothing and load returns a
 * fresh instance, so the warning list is rebuilt from Config values each time the data is created.
 */
package by.calterio.contamination.data.level;

import by.calterio.contamination.Config;
import by.calterio.contamination.data.RadiationWarning;
import by.calterio.contamination.sound.ModSounds;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class CountdownData extends SavedData {
    /**
     * Read from Config once, when the class is initialised, so later Config changes do not move
     * this base threshold.
     */
    public static int radiationDay = Config.gracePeriod;
    private int lastSpreaderSpawn = 0;

    private List<RadiationWarning> warningList = List.of(
            new RadiationWarning(Config.gracePeriod-10, ModSounds.WARN_0.get(), "10.", ChatFormatting.GRAY, true, false),
            new RadiationWarning(Config.gracePeriod-9, ModSounds.WARN_1.get(), "9.", ChatFormatting.GRAY, true, false),
            new RadiationWarning(Config.gracePeriod-8, ModSounds.WARN_2.get(), "8.", ChatFormatting.GRAY, true, false),
            new RadiationWarning(Config.gracePeriod-7, ModSounds.WARN_3.get(), "7.", ChatFormatting.GRAY, true, false),
            new RadiationWarning(Config.gracePeriod-6, ModSounds.WARN_4.get(), "6.", ChatFormatting.GRAY, true, false),
            new RadiationWarning(Config.gracePeriod-5, ModSounds.WARN_5.get(), "5.", ChatFormatting.GRAY, true, false),
            new RadiationWarning(Config.gracePeriod-4, ModSounds.WARN_6.get(), "4.", ChatFormatting.GRAY, true, false),
            new RadiationWarning(Config.gracePeriod-3, ModSounds.WARN_7.get(), "3.", ChatFormatting.GRAY, true, false),
            new RadiationWarning(Config.gracePeriod-2, ModSounds.WARN_8.get(), "2.", ChatFormatting.GRAY, true, false),
            new RadiationWarning(Config.gracePeriod-1, ModSounds.WARN_9.get(), "1.", ChatFormatting.GRAY, true, false),
            new RadiationWarning(Config.gracePeriod+0, ModSounds.WARN_10.get(), "I", ChatFormatting.WHITE, false, true),
            new RadiationWarning(Config.gracePeriod+Config.stageTwo, ModSounds.RAD_II.get(), "II",
                    ChatFormatting.WHITE, false, true),
            new RadiationWarning(Config.gracePeriod+Config.stageTwo+Config.stageThree, ModSounds.RAD_III.get(), "III",
                    ChatFormatting.WHITE, false, true)
    );

    /**
     * Returns false on the client or when the overworld is unavailable. Stages are judged only
     * from the server's overworld clock, whichever level is passed in.
     */
    public static boolean isWorldStageOne(Level level) {
        if (level.isClientSide) return false;
        if (level.getServer() == null || level.getServer().getLevel(Level.OVERWORLD) == null) return false;
        // Integer division gives the day number, so a day time of 50000 is day 2.
        return level.getServer().getLevel(Level.OVERWORLD).getDayTime()/24000 >= radiationDay;
    }

    public static boolean isWorldStageTwo(Level level) {
        if (level.isClientSide) return false;
        if (level.getServer() == null || level.getServer().getLevel(Level.OVERWORLD) == null) return false;
        // radiationDay is fixed at class load, while stageTwo is read from Config on each call.
        return level.getServer().getLevel(Level.OVERWORLD).getDayTime()/24000 >= radiationDay + Config.stageTwo;
    }

    public static boolean isWorldStageThree(Level level) {
        if (level.isClientSide) return false;
        if (level.getServer() == null || level.getServer().getLevel(Level.OVERWORLD) == null) return false;
        return level.getServer().getLevel(Level.OVERWORLD).getDayTime()/24000 >= radiationDay + Config.stageTwo + Config.stageThree;
    }

    private static final SavedData.Factory<CountdownData> FACTORY = new SavedData.Factory<>(
            CountdownData::new,
            CountdownData::load
    );

    public static CountdownData get(MinecraftServer server) {
        // Stored only in the overworld's data storage, so every level shares one instance.
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, "countdown");
    }

    public CompoundTag save(CompoundTag compoundTag, HolderLookup.Provider provider) {
        return compoundTag;
    }

    public static CountdownData load(CompoundTag tag, HolderLookup.Provider provider) {
        return new CountdownData();
    }

    public void tick(MinecraftServer server) {
        ServerLevel level = server.getLevel(Level.OVERWORLD);
        if (level == null) return;

        for (RadiationWarning warning : this.warningList) {
            // Every warning receives the current day on each call. RadiationWarning decides
            // whether to fire.
            warning.attemptSendWarning((int) (server.getLevel(Level.OVERWORLD).getDayTime() / 24000), server);
        }
    }
}
