/*
 * Checks that loading the common config from a run directory fills Config's static caches and
 * lookup methods. Each test gets its own temporary directory, and after each test a reload from an
 * empty directory restores every default, so values do not carry over. One test checks the
 * defaults. The other writes contamination-common.toml with overrides and bad values, then a file
 * that does not parse.
 */
package by.calterio.contamination;

import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.util.PermutatorEffect;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    /**
     * JUnit supplies a fresh empty directory for each test.
     */
    @TempDir
    Path runDir;

    @AfterEach
    void restoreDefaults(@TempDir Path empty) {
        // An empty directory has no config file, so this reload brings every value back to its
        // default.
        TestHost.loader().loadConfigs(empty);
    }

    private void load(String toml) throws IOException {
        Files.createDirectories(runDir.resolve("config"));
        // The file goes where loadConfigs looks for it: config/contamination-common.toml under the
        // run directory.
        Files.writeString(runDir.resolve("config/contamination-common.toml"), toml);
        TestHost.loader().loadConfigs(runDir);
    }

    @Test
    void defaultsReachTheCaches() {
        // runDir is still empty here, so this load gives exactly the defaults.
        TestHost.loader().loadConfigs(runDir);
        assertEquals(200, Config.nodeSpreadTicks);
        assertEquals(1f, Config.getContaminationForDimension("minecraft:the_end"));
        // The nether lookup succeeds with an upper-case id, so dimension matching ignores case,
        // and an unknown dimension gives 0.
        assertEquals(0.66f, Config.getContaminationForDimension("MINECRAFT:THE_NETHER"));
        assertEquals(0f, Config.getContaminationForDimension("minecraft:moon"));
        assertEquals(2, Config.getItemEnergyValue(Items.REDSTONE));
        assertEquals(0, Config.getItemEnergyValue(Items.COAL));
        assertEquals(new PermutatorEffect(2, 0.5, 24000), Config.getPermutatorEffect(Items.LAVA_BUCKET));
        // An item with no permutator entry yields PermutatorEffect.ZERO rather than null.
        assertEquals(PermutatorEffect.ZERO, Config.getPermutatorEffect(Items.BUCKET));
        assertTrue(Config.unaffectedEntitiesByCont.contains(EntityType.ENDER_DRAGON));
        assertTrue(Config.dnaEntityTypes.contains(EntityType.PIG));
        assertTrue(Config.dissolvedBlocks.contains("minecraft:oak_log"));
        assertEquals(0.62, Config.fogRed);
        assertTrue(Config.grantKitStart);
    }

    @Test
    void fileValuesReplaceDefaultsAndBadValuesFallBack() throws IOException {
        // blaze_rod has three fields where coal has four, so it is malformed. no_such_item names
        // no registered item. fog_red_channel, node_fill_speed and decay_speed are out of range,
        // and grace_period has the wrong type.
        load("""
                node_spread_ticks = 5
                stage_two_delay = 3
                grant_kit_start = false
                dimension_overrides = ["minecraft:overworld=0.9"]
                energy_values = ["minecraft:coal=7"]
                permutator_effects = ["minecraft:coal=3=0.25=600", "minecraft:blaze_rod=1=2", "minecraft:no_such_item=1=1=1"]
                unaffected_entities = ["minecraft:pig"]
                dna_sample_entities = ["minecraft:ender_dragon", "minecraft:ender_dragon"]
                fog_red_channel = 2.5
                node_fill_speed = 0
                grace_period = "soon"
                decay_speed = 2
                """);
        assertEquals(5, Config.nodeSpreadTicks);
        assertEquals(3, Config.stageTwo);
        assertFalse(Config.grantKitStart);
        assertEquals(0.9f, Config.getContaminationForDimension("minecraft:overworld"));
        // The end drops to 0 because the override list replaces the default entries instead of
        // adding to them.
        assertEquals(0f, Config.getContaminationForDimension("minecraft:the_end"));
        assertEquals(7, Config.getItemEnergyValue(Items.COAL));
        // Redstone falls to 0 because the energy list from the file replaces the default list.
        assertEquals(0, Config.getItemEnergyValue(Items.REDSTONE));
        // The map is rebuilt: malformed and unknown entries are skipped, removed defaults are gone.
        assertEquals(new PermutatorEffect(3, 0.25, 600), Config.getPermutatorEffect(Items.COAL));
        assertEquals(PermutatorEffect.ZERO, Config.getPermutatorEffect(Items.BLAZE_ROD));
        assertEquals(PermutatorEffect.ZERO, Config.getPermutatorEffect(Items.LAVA_BUCKET));
        // Only the coal entry survives, which proves the rebuilt map dropped both bad entries and
        // the default lava bucket.
        assertEquals(1, Config.permutatorEffectsMap.size());
        assertEquals(Set.of(EntityType.PIG), Config.unaffectedEntitiesByCont);
        // The duplicated ender dragon entry collapses to a single set element.
        assertEquals(Set.of(EntityType.ENDER_DRAGON), Config.dnaEntityTypes);
        // Out of range or of the wrong type: the default stays.
        assertEquals(0.62, Config.fogRed);
        // A value of 0 is rejected, so the default of 100 stays.
        assertEquals(100, Config.NODE_FILL_SPEED.get());
        // The string "soon" has the wrong type, so gracePeriod keeps its default of 0.
        assertEquals(0, Config.gracePeriod);
        // A decay_speed of 2 is out of range, so the default of 1.0 stays.
        assertEquals(1.0, Config.decaySpeed);

        // A file that does not parse loads every default.
        load("node_spread_ticks = = 5\nstage_two_delay = 3\n");
        // The valid stage_two_delay line in the same file is discarded too, so stageTwo goes back
        // to 25.
        assertEquals(200, Config.nodeSpreadTicks);
        assertEquals(25, Config.stageTwo);
        assertEquals(2, Config.getItemEnergyValue(Items.REDSTONE));
    }
}
