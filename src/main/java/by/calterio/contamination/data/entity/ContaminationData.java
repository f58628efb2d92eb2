/*
 * Per-player contamination state kept as a NeoForge data attachment: exposure, charge, the
 * entity's contamination level, hit-cooldown timers and a short rolling history of contamination
 * amounts. serializeNBT and deserializeNBT handle only five fields, so the timers, history, spawn
 * flag and transmitter fields fall back to their initial values whenever the data is loaded.
 * Callers add history entries stamped with a player's tickCount and later call
 * updateContaminationHistory with that same player to prune and total them.
 */
package by.calterio.contamination.data.entity;

import it.unimi.dsi.fastutil.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.util.INBTSerializable;

import org.jetbrains.annotations.UnknownNullability;

public class ContaminationData implements INBTSerializable<CompoundTag> {
    private double exposureTime;

    private float charge;
    private float entityContamination;
    /**
     * Cooldown gate for addEntityIrradiation, where positive values block new contamination.
     * Within this class only addEntityIrradiation sets it (to 10); otherwise it changes only
     * through its setter.
     */
    private float contaminationSicknessIframeTime = 0;
    private float contaminationInvulnerabilityTime = 0;
    public boolean arrangerSpawn = false;
    public boolean receivedStartingKit = false;
    public boolean isImmune = false;
    /**
     * Pairs of (tick, amount). The tick must be on the same scale as the player's tickCount that
     * updateContaminationHistory compares against.
     */
    private List<Pair<Integer, Float>> contaminationHistory = new ArrayList<>();

    public boolean bindingTransmitter = false;
    public BlockPos targetTransmitter = BlockPos.ZERO;

    public ContaminationData() {
        this.exposureTime = 0;
        this.charge = 0;
        this.entityContamination = 0;
    }

    public @UnknownNullability CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag nbt = new CompoundTag();
        // The exposureTime field is stored under the key "ExposureLevel", and deserializeNBT reads
        // that same key, so the two must change together.
        nbt.putDouble("ExposureLevel", this.exposureTime);
        nbt.putFloat("Charge", this.charge);
        nbt.putFloat("EntityContamination", this.entityContamination);
        nbt.putBoolean("ReceivedStartingKit", this.receivedStartingKit);
        nbt.putBoolean("IsImmune", this.isImmune);
        return nbt;
    }

    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt) {
        this.exposureTime = nbt.getDouble("ExposureLevel");
        this.charge = nbt.getFloat("Charge");
        this.entityContamination = nbt.getFloat("EntityContamination");
        this.receivedStartingKit = nbt.getBoolean("ReceivedStartingKit");
        this.isImmune = nbt.getBoolean("IsImmune");
    }

    public double getExposureTime() {
        return this.exposureTime;
    }

    public void setExposureTime(double exposureTime) {
        this.exposureTime = exposureTime;
    }

    public float getCharge() {
        return this.charge;
    }

    public void setCharge(float charge) {
        this.charge = charge;
    }

    public float getEntityContamination() {
        return this.entityContamination;
    }

    public void setEntityContamination(float entityContamination) {
        this.entityContamination = entityContamination;
    }

    public void addEntityIrradiation(float val) {
        if (this.contaminationSicknessIframeTime <= 0) {
            // Contamination is clamped at zero, so a negative val can lower it but never below: 3
            // plus -5 gives 0.
            this.entityContamination = Math.max(0, this.entityContamination + val);
            // Any applied change, positive or negative, starts a cooldown of 10, and further calls
            // are ignored until it drops to zero or below.
            this.contaminationSicknessIframeTime = 10;
        }
    }

    public float getContaminationSicknessIframeTime() {
        return contaminationSicknessIframeTime;
    }

    public void setContaminationSicknessIframeTime(float contaminationSicknessIframeTime) {
        this.contaminationSicknessIframeTime = contaminationSicknessIframeTime;
    }

    public float getContaminationInvulnerabilityTime() {
        return contaminationInvulnerabilityTime;
    }

    public void setContaminationInvulnerabilityTime(float contaminationInvulnerabilityTime) {
        this.contaminationInvulnerabilityTime = contaminationInvulnerabilityTime;
    }

    public void addContaminationHistoryEntry(int tick, float amount) {
        this.contaminationHistory.add(Pair.of(tick, amount));
    }

    public float updateContaminationHistory(Player player) {
        float totalAmount = 0f;
        // Drops entries more than 20 ticks old. At tickCount 100, an entry from tick 79 (age 21)
        // is removed, while one from tick 80 (age 20) is kept and summed.
        this.contaminationHistory.removeIf(pair -> player.tickCount - pair.first() > 20);
        for (Pair<Integer, Float> pair : this.contaminationHistory) {
            totalAmount += pair.second();
        }
        return totalAmount;
    }
}
