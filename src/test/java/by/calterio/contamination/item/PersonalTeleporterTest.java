/*
 * Drives the personal teleporter through its client screen, inside the same host that runs the
 * server. open puts the stack in both the server player's and the client player's main hand, uses
 * it through ItemsTest.use and requires a PersonalTeleporterScreen to be open. button finds
 * widgets by their shown text, and click presses one and ticks the client so the action takes
 * effect. Results are read from TeleporterEntriesComponent on the server stack, ClientData, the
 * player's position and level, the item's charge and the sounds played.
 */
package by.calterio.contamination.item;

import static by.calterio.contamination.item.HazmatSuitTest.charge;
import static by.calterio.contamination.item.HazmatSuitTest.charged;
import static by.calterio.contamination.item.HazmatSuitTest.tr;
import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.ClientData;
import by.calterio.contamination.TestHost;
import by.calterio.contamination.client.screen.PersonalTeleporterScreen;
import by.calterio.contamination.data.component.TeleporterEntriesComponent;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** Personal teleporters: using one opens its screen, whose widgets add, remove and teleport to points. */
class PersonalTeleporterTest {
    /**
     * Translation keys; tr turns each one into the label text that button matches against.
     */
    static final String CONFIRM = "contamination.screen.teleporter.widget.confirm";
    static final String TELEPORT = "contamination.screen.teleporter.widget.teleport_button";
    static final String REMOVE = "contamination.screen.teleporter.widget.remove_button";

    /** The held teleporter, on the server and in the client's copy of the inventory; the item is used and its screen returned. */
    static PersonalTeleporterScreen open(ServerPlayer player, ItemStack teleporter) {
        player.setItemSlot(EquipmentSlot.MAINHAND, teleporter);
        // The client holds a copy, so the two sides keep separate stacks of the same item.
        Minecraft.getInstance().player.setItemSlot(EquipmentSlot.MAINHAND, teleporter.copy());
        ItemsTest.use(player, InteractionHand.MAIN_HAND);
        // Fails unless the use opened the teleporter screen, and returns that screen cast to its
        // type.
        return assertInstanceOf(PersonalTeleporterScreen.class, Minecraft.getInstance().screen);
    }

    /**
     * Matches Buttons by exact label text in renderables order; index picks the nth match, and
     * orElseThrow fails when there are fewer.
     */
    static Button button(Screen screen, String label, int index) {
        return screen.renderables.stream().filter(r -> r instanceof Button b && b.getMessage().getString().equals(label))
                .map(r -> (Button) r).skip(index).findFirst().orElseThrow();
    }

    static void click(Screen screen, AbstractWidget widget) {
        // Presses with the left button one pixel inside the widget's top-left corner, then ticks
        // the client so the press takes effect before the test reads state.
        screen.mouseClicked(widget.getX() + 1, widget.getY() + 1, 0);
        Minecraft.getInstance().tick();
    }

    /** Presses "+", types the name and presses confirm; returns whether confirm was enabled. */
    static boolean addPoint(Screen screen, String name) {
        click(screen, button(screen, "+", 0));
        // The first EditBox on the screen takes the name, and a tick follows so confirm's enabled
        // state can follow the new text.
        screen.renderables.stream().filter(r -> r instanceof EditBox).map(r -> (EditBox) r).findFirst().orElseThrow().setValue(name);
        Minecraft.getInstance().tick();
        Button confirm = button(screen, tr(CONFIRM), 0);
        click(screen, confirm);
        // Read after the click; false means the name was refused, and the tests then press cancel.
        return confirm.active;
    }

    /**
     * Point names in stored order.
     */
    static List<String> names(ItemStack teleporter) {
        return TeleporterEntriesComponent.getOrCreate(teleporter).entries().stream().map(e -> e.name).toList();
    }

    @Test
    void useOpensScreenWherePointsAreAddedRemovedAndTeleportedTo() {
        ServerPlayer player = TestHost.start();
        ItemStack teleporter = charged(ModItems.PERSONAL_TELEPORTER_T07.get(), 250);
        PersonalTeleporterScreen screen = open(player, teleporter);

        assertTrue(addPoint(screen, "home"));
        assertEquals(List.of("home"), names(teleporter));
        assertEquals(BlockPos.ZERO, TeleporterEntriesComponent.get(teleporter, "home").pos);
        assertEquals("minecraft:overworld", TeleporterEntriesComponent.get(teleporter, "home").dimension);
        // After a refused add the test presses cancel before the next try.
        assertFalse(addPoint(screen, "home"), "names are unique");
        click(screen, button(screen, tr("contamination.screen.teleporter.widget.cancel"), 0));
        assertFalse(addPoint(screen, ""), "a name is required");
        click(screen, button(screen, tr("contamination.screen.teleporter.widget.cancel"), 0));
        assertTrue(addPoint(screen, "b"));
        assertTrue(addPoint(screen, "c"));
        assertEquals(List.of("home", "b", "c"), names(teleporter));
        // The client-side list holds the same three entries.
        assertEquals(3, ClientData.teleporterEntries.size());
        assertFalse(button(screen, "+", 0).active, "T07 holds three points");

        // Index 1 is the second remove button, which removes "b" and leaves two teleport buttons.
        click(screen, button(screen, tr(REMOVE), 1));
        assertEquals(List.of("home", "c"), names(teleporter));
        assertEquals(2, screen.renderables.stream().filter(r -> r instanceof Button b && b.getMessage().getString().equals(tr(TELEPORT))).count());

        // Moves the player 1000 blocks along x in the same dimension before teleporting to "home".
        player.teleportTo(player.serverLevel(), 1000.5, 1, 0.5, 0, 0);
        click(screen, button(screen, tr(TELEPORT), 0));
        assertEquals(0.5, player.getX(), 1e-6);
        assertEquals(1, player.getY(), 1e-6);
        // 1000 blocks at 0.01 each cost 10, so the charge goes from 250 to 240.
        assertEquals(240, charge(teleporter), 1e-3); // 0.01 a block
        assertEquals(4, teleporter.getDamageValue(), "the bar shows the drained charge");
        // A successful teleport closes the screen.
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void anotherDimensionCostsMoreAndTooLittleChargeFailsWithASound() {
        ServerPlayer player = TestHost.start();
        ServerLevel overworld = player.serverLevel(), nether = player.getServer().getLevel(Level.NETHER);
        ItemStack teleporter = charged(ModItems.PERSONAL_TELEPORTER_T17.get(), 100);
        // The point is added while the player stands in the Nether, so it records the Nether's
        // dimension id.
        player.teleportTo(nether, 0.5, 1, 0.5, 0, 0);
        addPoint(open(player, teleporter), "gate");
        assertEquals("minecraft:the_nether", TeleporterEntriesComponent.get(teleporter, "gate").dimension);

        player.teleportTo(overworld, 0.5, 1, 0.5, 0, 0);
        // The old screen is closed so open gets a new one.
        Minecraft.getInstance().setScreen(null);
        PersonalTeleporterScreen screen = open(player, teleporter);
        List<?> played = Minecraft.getInstance().getSoundManager().played;
        // The played list is cleared so only sounds from the next click count.
        played.clear();
        // With 100 charge the trip to the other dimension fails: the player stays, no charge is
        // taken and a bass drum note plays.
        click(screen, button(screen, tr(TELEPORT), 0));
        assertSame(overworld, player.level());
        assertEquals(100, charge(teleporter), 1e-6);
        assertTrue(Minecraft.getInstance().getSoundManager().played.stream()
                .anyMatch(s -> s.getLocation().equals(SoundEvents.NOTE_BLOCK_BASEDRUM.value().getLocation())));

        ((ChargeableItem) teleporter.getItem()).setCharge(teleporter, 130);
        // At 130 the trip succeeds, and 130 minus 125 leaves 5.
        click(screen, button(screen, tr(TELEPORT), 0));
        assertSame(nether, player.level());
        assertEquals(5, charge(teleporter), 1e-3); // 125 across dimensions, however near
    }
}
