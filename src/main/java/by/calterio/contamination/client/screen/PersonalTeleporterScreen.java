/*
 * Client screen listing the teleporter points held in ClientData, with a teleport and a remove
 * button for each point. An add form sends the player's position and a chosen name to the server.
 * The screen closes itself whenever the main-hand item is not a PersonalTeleporterItem, checked in
 * init, on every tick and when rebuilding. reloadRenderables rebuilds the widgets at init and
 * whenever a tick finds ClientData.shouldReloadTeleporter set. tick then toggles visibility
 * through updateRenderables, so the add form and the point list are never shown together.
 */
package by.calterio.contamination.client.screen;

import by.calterio.contamination.ClientData;
import by.calterio.contamination.item.custom.PersonalTeleporterItem;
import by.calterio.contamination.network.to_server.RequestAddTeleporterPoint;
import by.calterio.contamination.network.to_server.RequestRemoveTeleporterPoint;
import by.calterio.contamination.network.to_server.RequestTeleporterTeleport;
import by.calterio.contamination.util.RenderUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class PersonalTeleporterScreen extends Screen {
    private List<TPBox> tpBoxes = new ArrayList<>();
    /**
     * True while the naming form is open. The add button sets it; cancel or a successful confirm
     * clears it.
     */
    public boolean addingEntry = false;
    private EditBox namingBox;
    private Button confirmAddingButton;
    private Button cancelAddingButton;
    private Button addButton;

    /**
     * Reset at the start of computeTpBoxes and increased by 40 for each row wrap.
     */
    private int totalHeight = 0;
    private int lastSize = 0;

    public PersonalTeleporterScreen(Component title) {
        super(title);
    }

    @Override
    protected void init() {
        super.init();

        if (!(minecraft.player.getMainHandItem().getItem() instanceof PersonalTeleporterItem)) {
            minecraft.setScreen(null);
            return;
        }
        reloadRenderables();
    }

    @Override
    public void onClose() {
        super.onClose();
        // Empties the shared point list so the next opening does not start from this one.
        ClientData.teleporterEntries = new ArrayList<>();
    }

    public void reloadRenderables() {
        // Removes every widget, including the go and remove buttons from the previous build,
        // before recreating the form and the list.
        clearWidgets();

        namingBox = new EditBox(font, width / 2 - 100, height / 2 - 30, 200, 25, Component.literal("Name"));
        confirmAddingButton = Button.builder(
                Component.translatable("contamination.screen.teleporter.widget.confirm"),
                b -> {
                    // An empty or already used name does nothing; updateRenderables also keeps
                    // this button inactive in that case.
                    if (!isValidName(namingBox.getValue())) {
                        return;
                    }

                    // The form closes at once, but the list is not updated here; the new entry
                    // appears only when a later rebuild reads it from ClientData.
                    addingEntry = false;
                    PacketDistributor.sendToServer(new RequestAddTeleporterPoint(minecraft.player.getOnPos(), namingBox.getValue()));
                }
        ).size(90, 20).pos(width / 2 - 100, height / 2).build();
        cancelAddingButton = Button.builder(Component.translatable("contamination.screen.teleporter.widget.cancel"), b -> addingEntry = false).size(90, 20).pos(width / 2 + 10, height / 2).build();

        addButton = Button.builder(Component.literal("+"), b -> addingEntry = true).size(100, 20).pos(width / 2 - 50, height - 50).build();

        namingBox.setHint(Component.translatable("contamination.screen.teleporter.widget.name").withStyle(ChatFormatting.DARK_GRAY));
        namingBox.active = true;
        namingBox.visible = false;

        // The form starts hidden; from the first tick on, updateRenderables controls visibility.
        confirmAddingButton.active = false;
        confirmAddingButton.visible = false;

        cancelAddingButton.active = false;
        cancelAddingButton.visible = false;

        addRenderableWidget(confirmAddingButton);
        addRenderableWidget(cancelAddingButton);
        addRenderableWidget(namingBox);
        addRenderableWidget(addButton);

        computeTpBoxes();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        for (var tpBox : tpBoxes) {
            // While the form is open no frames are drawn; the break leaves at the first box.
            if (addingEntry) {
                break;
            }

            RenderUtil.renderFrame(guiGraphics, tpBox.originX, tpBox.originY, 200, 40, 2, -1);
            guiGraphics.drawString(font, tpBox.name, tpBox.originX + 3, tpBox.originY + 4, -1);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void tick() {
        super.tick();


        if (!(minecraft.player.getMainHandItem().getItem() instanceof PersonalTeleporterItem)) {
            minecraft.setScreen(null);
            return;
        }


        // The rebuild runs before updateRenderables so the fresh widgets get the correct
        // visibility in the same tick.
        if (ClientData.shouldReloadTeleporter) {
            reloadRenderables();
            ClientData.shouldReloadTeleporter = false;
        }

        //hide all delete buttons if adding entry is on
        updateRenderables();
        lastSize = ClientData.teleporterEntries.size();
    }

    /**
     * updates buttons like add, confirm, etc. visibility and availability
     */
    private void updateRenderables() {
        for (var renderable : renderables) {
            if (renderable instanceof AbstractWidget widget) {
                // First hides or shows every widget, including the go and remove buttons, then the
                // lines below override the form widgets and the add button.
                widget.visible = !addingEntry;
                widget.active = !addingEntry;
            }
        }

        confirmAddingButton.active = addingEntry && isValidName(namingBox.getValue());
        namingBox.active = addingEntry;
        cancelAddingButton.active = addingEntry;

        // The add button is disabled once the list reaches the held item's maxEntries.
        addButton.active = !isFull() && !addingEntry;

        confirmAddingButton.visible = addingEntry;
        namingBox.visible = addingEntry;
        cancelAddingButton.visible = addingEntry;
    }

    private void computeTpBoxes() {
        // Boxes are 200 by 40 and laid out in a grid starting 200 pixels left of and 120 above
        // center.
        int startingX = width / 2 - 200;
        int startingY = height / 2 - 120;
        totalHeight = 0;

        var currentX = startingX;
        var currentY = startingY;

        var newBoxes = new ArrayList<TPBox>();

        if (!(minecraft.player.getMainHandItem().getItem() instanceof PersonalTeleporterItem)) {
            minecraft.setScreen(null);
            return;
        }

        // Read once per rebuild and captured by each go button's lambda, so it reflects the charge
        // at build time, not at click time.
        float currentCharge =
                minecraft.player.getMainHandItem().getItem() instanceof PersonalTeleporterItem item ?
                        item.getCharge(minecraft.player.getMainHandItem()) : 0;

        // Prints at most three fractional digits; a cost of 2.5 prints as 2.5.
        var format = new DecimalFormat("##.###");

        for (var entry : ClientData.teleporterEntries) {
            // While adding, boxes and buttons are skipped but the position still advances.
            if (!addingEntry) {
                newBoxes.add(new TPBox(currentX, currentY, entry.name));

                var cost = PersonalTeleporterItem.getCost(entry, minecraft.player, entry.pos);
                var goButton = Button.builder(Component.translatable("contamination.screen.teleporter.widget.teleport_button"), b -> {
                    PacketDistributor.sendToServer(new RequestTeleporterTeleport(entry.name));
                    // The request is always sent; the screen closes only if the charge seen at
                    // build time covers the cost.
                    if (currentCharge >= cost) {
                        minecraft.setScreen(null);
                    }
                }).size(130, 20).pos(currentX + 2, currentY + 16).build();
                var removeButton = Button.builder(Component.translatable("contamination.screen.teleporter.widget.remove_button"), b -> {
                    PacketDistributor.sendToServer(new RequestRemoveTeleporterPoint(entry.name));
                }).size(60, 20).pos(currentX + 138, currentY + 16).build();
                // Red marks a cost above the current charge; otherwise green.
                var color = currentCharge < cost ? ChatFormatting.RED : ChatFormatting.GREEN;
                var tooltipString = Component.translatable("contamination.screen.teleporter.widget.tooltip.charge_cost").getString();
                goButton.setTooltip(Tooltip.create(Component.literal(tooltipString + format.format((cost))).withStyle(color)));

                addRenderableWidget(goButton);
                addRenderableWidget(removeButton);
            }

            currentX += 200;

            // Wraps after two boxes. With width 400 the row starts at x 0 and the second box goes
            // to 200. Advancing to 400 exceeds 300, so the third box starts a new row 40 lower.
            if (currentX > width / 2 + 100) {
                currentX = width / 2 - 200;
                totalHeight += 40;
                currentY += 40;
            }
        }

        tpBoxes = newBoxes;
    }

    private boolean isFull() {
        if (minecraft.player.getMainHandItem().getItem() instanceof PersonalTeleporterItem item) {
            var maxEntries = item.maxEntries();
            if (ClientData.teleporterEntries.size() >= maxEntries) {
                return true;
            }
        }
        return false;
    }

    private boolean isValidName(String name) {
        // The comparison is exact and case-sensitive, so names differing only by case are
        // accepted.
        for (var entry : ClientData.teleporterEntries) {
            if (entry.name.equals(name)) {
                return false;
            }
        }

        return !name.isEmpty();
    }

    private class TPBox {
        protected int originX, originY;
        protected String name;

        private TPBox(int x, int y, String name) {
            originX = x;
            originY = y;
            this.name = name;
        }
    }
}
