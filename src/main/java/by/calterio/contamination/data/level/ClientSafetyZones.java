/*
 * Holds the client's copy of safety zones in a static list that setZones replaces wholesale and
 * isSafe checks against. getZones hands out a copy, while setZones keeps the caller's list itself.
 */
package by.calterio.contamination.data.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class ClientSafetyZones {
    private static List<SafetyZone> zones = new ArrayList<>();

    public static List<SafetyZone> getZones() {
        return new ArrayList<>(zones);
    }

    public static void setZones(List<SafetyZone> zones) {
        ClientSafetyZones.zones = zones;
    }

    public static boolean isSafe(BlockPos pos) {
        for (SafetyZone zone : zones) {
            int dx = pos.getX() - zone.getPos().getX();
            int dy = pos.getY() - zone.getPos().getY();
            int dz = pos.getZ() - zone.getPos().getZ();
            // Full 3D check, inclusive at the edge: a zone at (0,0,0) with radius 5 covers
            // (3,0,4), since 9+16 equals 25.
            int distSq = dx * dx + dy * dy + dz * dz;
            if (distSq <= zone.getRadius() * zone.getRadius()) {
                return true;
            }
        }
        return false;
    }
}
