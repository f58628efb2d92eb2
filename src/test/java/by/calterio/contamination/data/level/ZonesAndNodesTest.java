/*
 * Checks safety zones and contamination nodes, which are per-level data fetched with get(level)
 * and changed by server ticks. Safety zones are spheres that are copied to ClientSafetyZones and
 * are dropped once no particle suppressor stands at their centre. Contamination nodes are
 * horizontal discs that grow on a tick interval and are removed on the update after they are
 * marked. Both kinds ignore an add at a position that already holds one.
 */
package by.calterio.contamination.data.level;

import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.Config;
import by.calterio.contamination.TestHost;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class ZonesAndNodesTest {
    @Test
    void safetyZonesAreSpheresSyncedToClientsAndDroppedWithoutSuppressor() {
        ServerPlayer player = TestHost.start();
        SafetyZones zones = SafetyZones.get(player.serverLevel());
        BlockPos center = new BlockPos(0, 64, 0);
        // The second zone has the same centre, so it is ignored: one zone is left and it keeps
        // radius 5.
        zones.add(new SafetyZone(center, 5));
        zones.add(new SafetyZone(center, 50));
        assertEquals(1, zones.getZones().size());
        assertEquals(5, zones.getZone(center).getRadius());

        // Trace: (3, 4, 0) lies exactly 5 away, on the edge, so it is safe. (3, 4, 1) lies √26 ≈
        // 5.1 away and is not. (0, −6, 0) shows that height counts, since the zone is a sphere.
        assertTrue(zones.isSafe(center.offset(3, 4, 0)));
        assertFalse(zones.isSafe(center.offset(3, 4, 1)));
        assertFalse(zones.isSafe(center.offset(0, -6, 0)));
        // The client copy already holds the zone without a tick, and the edge point (0, 0, −5)
        // counts as safe there too.
        assertTrue(ClientSafetyZones.isSafe(center.offset(0, 0, -5)));
        // Zones belong to a single level, so the nether's zone data does not include this zone.
        assertFalse(SafetyZones.get(player.getServer().getLevel(Level.NETHER)).isSafe(center));

        // No particle suppressor stands at the centre, so the next server tick drops the zone.
        TestHost.tick(player.getServer(), 1);
        assertFalse(zones.isSafe(center));
        // ClientSafetyZones is static, so it is cleared here to stop this zone from leaking into
        // other tests.
        ClientSafetyZones.setZones(List.of());
    }

    @Test
    void nodesContaminateAColumnAndGrowWithServerTicks() {
        ServerPlayer player = TestHost.start();
        ServerLevel level = player.serverLevel();
        ContaminationNodes nodes = ContaminationNodes.get(level);
        // With no nodes the distance is Double.MAX_VALUE.
        assertEquals(Double.MAX_VALUE, nodes.distToNearestNode(BlockPos.ZERO));

        int spreadTicks = Config.nodeSpreadTicks;
        // nodeSpreadTicks is a static config value, so the old value is restored in finally even
        // when an assertion fails.
        Config.nodeSpreadTicks = 20;
        try {
            TestHost.tick(player.getServer(), 5);
            BlockPos a = new BlockPos(1000, 64, 1000), b = new BlockPos(1000, 64, 1100);
            ContaminationNode nodeA = new ContaminationNode(a, 10);
            nodes.add(nodeA, player.getServer());
            nodes.add(new ContaminationNode(b, 3), player.getServer());
            // A node at a position that is already taken is ignored, so nodeA keeps radius 10 and
            // there are still two nodes.
            nodes.add(new ContaminationNode(a, 40), player.getServer());
            assertEquals(2, nodes.getZones().size());

            // Horizontal only, edge included.
            assertTrue(nodes.isContaminated(new BlockPos(1006, -30, 1008)));
            assertFalse(nodes.isContaminated(new BlockPos(1006, 64, 1009)));
            // Distance from the nearest node's edge, never below zero.
            assertEquals(20, nodes.distToNearestNode(new BlockPos(1000, 64, 1030)), 1e-9);
            assertEquals(7, nodes.distToNearestNode(new BlockPos(1000, 64, 1090)), 1e-9);
            assertEquals(0, nodes.distToNearestNode(new BlockPos(1000, 70, 1000)), 1e-9);
            // At z = 1060, a's edge is 50 away and b's is 37, so b is the nearest.
            assertEquals(b, nodes.getNearestNodePos(new BlockPos(1000, 64, 1060), false));

            // One growth per nodeSpreadTicks, driven by the player's ticks.
            TestHost.tick(player.getServer(), 40);
            assertEquals(12, nodeA.getRadius());
            assertEquals(5, nodes.getZone(b).getRadius());

            // Marked nodes stay until the next update removes them.
            nodes.markForRemoval(nodes.getZone(b).getUuid());
            assertTrue(nodes.zoneExistsAt(b));
            TestHost.tick(player.getServer(), 10);
            assertFalse(nodes.zoneExistsAt(b));
            assertTrue(nodes.zoneExistsAt(a));
        } finally {
            Config.nodeSpreadTicks = spreadTicks;
        }
    }
}
