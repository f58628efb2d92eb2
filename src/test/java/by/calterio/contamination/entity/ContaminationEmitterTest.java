/*
 * Checks the emitter command end to end through the server's command dispatcher. An emitter is
 * spawned beside a player from start(0) and set to level 400, and one pulse is checked. Its range
 * is then shrunk to 2, after which the player should get nothing. A bad value, a target that is
 * not an emitter, and too low a permission are each refused, and none of them changes the settings
 * made earlier.
 */
package by.calterio.contamination.entity;

import static by.calterio.contamination.entity.ContaminatedMobsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.TestHost;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class ContaminationEmitterTest {
    @Test
    void emitterContaminatesWithinItsRangeAtTheLevelTheCommandSets() {
        ServerPlayer p = start(0);
        ContaminationEmitter emitter = add(p.serverLevel(), ModEntities.CONTAMINATION_EMITTER.get(), 4, 64, 0);
        CommandSourceStack op = p.server.createCommandSourceStack();
        String target = "contamination emitter " + emitter.getUUID();
        // The dispatcher returns 1 when the command runs; every refused case further down expects
        // 0.
        assertEquals(1, p.server.getCommands().performPrefixedCommand(op, target + " level 400"));
        // Five ticks is one pulse period, so 400 / 4 = 100 is the least the player can have taken.
        TestHost.tick(p.server, 5);
        // Each pulse, every 5 ticks, gives a quarter of the level.
        assertTrue(recent(p) >= 100);

        assertEquals(1, p.server.getCommands().performPrefixedCommand(op, target + " range 2"));
        // 25 ticks cover five pulses at range 2, and none of them reaches the player.
        TestHost.tick(p.server, 25);
        assertTrue(recent(p) < 1);

        // The three refusals are a range of 0.5, a level of 0, and the player's own UUID as the
        // target; the failure message checked next comes from the last of them.
        for (String refused : new String[]{target + " range 0.5", target + " level 0", "contamination emitter " + p.getUUID() + " range 8"})
            assertEquals(0, p.server.getCommands().performPrefixedCommand(op, refused));
        assertEquals("This entity is not a Contamination Emitter!", op.failures.get(op.failures.size() - 1).getString());
        // A valid command still fails at permission level 1.
        assertEquals(0, p.server.getCommands().performPrefixedCommand(op.withPermission(1), target + " range 8"));
        // Range 2 and level 400 come from the two accepted commands; none of the refusals altered
        // them.
        assertEquals(2, emitter.getRange());
        assertEquals(400, emitter.getContamination());
    }
}
