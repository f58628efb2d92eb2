/*
 * Keeps a per-level list of spherical safety zones, stored as level saved data under
 * "safety_zones" and created or loaded the first time get is called for a level. add, removeZone
 * and update change the list, mark the data dirty and send a full copy of the zones to all players
 * when the list actually changed. isSafe tells whether a block position lies inside any zone,
 * while update drops zones whose centre block is no longer a PARTICLE_SUPPRESSOR. Zones are keyed
 * by their centre position, and add refuses a second zone at a position already taken.
 */
package by.calterio.contamination.data.level;

import by.calterio.contamination.Contamination;
import by.calterio.contamination.block.ModBlocks;
import by.calterio.contamination.network.to_client.SyncSafetyZones;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.network.PacketDistributor;

public class SafetyZones extends SavedData {

    /**
     * Kept in insertion order; outside code gets copies from getZones, so the list itself changes
     * only through these methods, which call setDirty.
     */
    private List<SafetyZone> SAFETY_ZONES = new ArrayList<>();

    /**
     * A fresh level gets an empty instance from the constructor; a level with stored data gets one
     * built by load.
     */
    private static final Factory<SafetyZones> FACTORY = new Factory<>(SafetyZones::new, SafetyZones::load);

    public static SafetyZones get(ServerLevel level) {
        // Returns the same instance for every later call on this level, so all callers share one
        // list.
        return level.getDataStorage().computeIfAbsent(FACTORY, "safety_zones");
    }

    public CompoundTag save(CompoundTag compoundTag, HolderLookup.Provider provider) {
        ListTag zonesList = new ListTag();
        for(SafetyZone zone : SAFETY_ZONES) {
            zonesList.add(zone.saveToNBT());
        }

        // Written under the same key that load reads back.
        compoundTag.put("SafetyZones", zonesList);
        return compoundTag;
    }

    public static SafetyZones load(CompoundTag tag, HolderLookup.Provider provider) {
        SafetyZones data = new SafetyZones();
        // A stored list of any other element type loads as empty.
        ListTag safetyZones = tag.getList("SafetyZones", Tag.TAG_COMPOUND);
        for (Tag element : safetyZones) {
            // The cast holds because the list was requested with the compound element type.
            CompoundTag zoneTag = (CompoundTag) element;
            SafetyZone safetyZone = SafetyZone.loadFromNBT(zoneTag);

            data.SAFETY_ZONES.add(safetyZone);
        }
        return data;
    }

    public List<SafetyZone> getZones(){
        // A copy, so the caller can iterate it or put it in a packet while zones are added or
        // removed.
        return new ArrayList<>(SAFETY_ZONES);
    }

    /**
     * Changes the shared zone object in place and marks it for saving; this method sends no sync
     * packet.
     */
    public void setRadius(SafetyZone zone, int radius){
        zone.setRadius(radius);
        setDirty();
    }

    /**
     * Returns the first zone centred exactly at pos, or null; add keeps at most one per position.
     */
    public SafetyZone getZone(BlockPos pos){
        for(SafetyZone zone : SAFETY_ZONES){
            if(zone.getPos().equals(pos)){
                return zone;
            }
        }

        return null;
    }

    public void add(SafetyZone zone){
        // A duplicate is only logged: the list, the dirty flag and clients are left untouched.
        if(zoneExistsAt(zone.getPos())){
            Contamination.LOGGER.warn("Refusing safety zone creation at {} as it already exists", zone.getPos().toString());
            return;
        }

        SAFETY_ZONES.add(zone);
        setDirty();

        PacketDistributor.sendToAllPlayers(new SyncSafetyZones(getZones()));
    }

    public void removeZone(BlockPos pos){
        // Clients are re-synced only when something was removed, but the data is marked dirty
        // either way.
        if (SAFETY_ZONES.removeIf((zone) -> zone.getPos().equals(pos))) {
            PacketDistributor.sendToAllPlayers(new SyncSafetyZones(getZones()));
        }
        setDirty();
    }

    /**
     * Returns true at the first zone that contains pos; with no zones it returns false.
     */
    public boolean isSafe(BlockPos pos){
        for(SafetyZone zone : SAFETY_ZONES){
            int dx = pos.getX() - zone.getPos().getX();
            int dy = pos.getY() - zone.getPos().getY();
            int dz = pos.getZ() - zone.getPos().getZ();

            // The sphere includes its edge. For example, an offset of (3, 4, 0) gives 25, which is
            // safe for radius 5 because 25 <= 5 * 5.
            // In long, as a square past about 46000 blocks overflows an int.
            long distSq = ((long) dx * dx) + ((long) dy * dy) + ((long) dz * dz);
            if(distSq <= zone.getRadius() * zone.getRadius()){
                return true;
            }
        }

        return false;
    }

    public boolean zoneExistsAt(BlockPos pos){
        for(SafetyZone zone : SAFETY_ZONES){
            if(zone.getPos().equals(pos)){
                return true;
            }
        }

        return false;
    }

    public void update(Level level){
        // Positions are copied first because removeIf changes SAFETY_ZONES, and removing from it
        // while iterating it would throw ConcurrentModificationException.
        List<BlockPos> list = new ArrayList<>();
        for(SafetyZone zone : SAFETY_ZONES){
            list.add(zone.getPos());
        }

        boolean removed = false;
        for(BlockPos pos : list){
            // For each remembered position, removes the zone there only if its block check fails;
            // |= keeps the flag true once any removal happened.
            removed |= SAFETY_ZONES.removeIf((z) -> z.getPos().equals(pos) && !isZoneValid(pos, level));
        }

        if (removed) {
            PacketDistributor.sendToAllPlayers(new SyncSafetyZones(getZones()));
        }
    }

    /**
     * Valid only while the block at the centre is a PARTICLE_SUPPRESSOR; a failed check also marks
     * the data dirty, which is how removals made by update get saved.
     */
    private boolean isZoneValid(BlockPos pos, Level level){
        if(level.getBlockState(pos).is(ModBlocks.PARTICLE_SUPPRESSOR)){
            return true;
        }

        setDirty();
        return false;
    }
}
