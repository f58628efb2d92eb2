/*
 * Draws a text HUD in the top-left corner for a player with an anti-radiation item. It shows the
 * incoming contamination level, plus the charges of the suit, the badge and an offhand battery
 * when each is present. The tick handler eases smoothedIncomingContamination toward
 * trueIncomingContamination, which code outside this class sets, and the render handler reads only
 * the smoothed value. getColor maps that value onto a colour ramp for the level line. Each charge
 * line turns red-orange below 10.
 */
package by.calterio.contamination.event.client;

import by.calterio.contamination.Util;
import by.calterio.contamination.data.component.ChargeComponent;
import by.calterio.contamination.data.component.HazmatSuitData;
import by.calterio.contamination.item.ChargeableItem;
import by.calterio.contamination.item.custom.RechargableBatteryItem;

import java.text.DecimalFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "contamination", value = Dist.CLIENT)
public class RenderSuitHud {
    static int screenWidth;
    static int screenHeight;

    public static float trueIncomingContamination = 0.0f;
    public static float smoothedIncomingContamination = 0.0f;

    @SubscribeEvent
    public static void tick(ClientTickEvent.Pre event) {
        // Exponential smoothing closes 35% of the remaining gap on each tick; for example, from 0
        // toward 100 it reads 35 after one tick and 57.75 after two.
        smoothedIncomingContamination += (trueIncomingContamination - smoothedIncomingContamination) * 0.35f;

    }

    @SubscribeEvent
    public static void renderHudElements(RenderGuiLayerEvent.Post event) {
        Player player = Minecraft.getInstance().player;

        // Drawing only after the saving-indicator layer ties the HUD to one point in the layer
        // order, so it draws once per frame rather than once per layer.
        if (event.getName() != VanillaGuiLayers.SAVING_INDICATOR) {
            return;
        }
        if (Minecraft.getInstance().getDebugOverlay().showDebugScreen()) {
            return;
        }

        if (Minecraft.getInstance().options.hideGui) {
            return;
        }

        if (player == null) {
            return;
        }

        if (Util.getTargetAntiradItemIgnoreCharge(player).isEmpty()) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        screenWidth = graphics.guiWidth();
        screenHeight = graphics.guiHeight();

        // The pattern keeps at most two decimals and drops trailing zeros, so 3.14159 prints as
        // 3.14 and 5.0 as 5.
        DecimalFormat decimalFormat = new DecimalFormat("##.##");

        float suitCharge = 0.0f;
        float badgeCharge = 0.0f;

        if (!Util.getAntiradSuit(player).isEmpty()) {
            if (Util.getAntiradSuit(player).getItem() instanceof ChargeableItem chargeableItem) {
                suitCharge = chargeableItem.getCharge(Util.getAntiradSuit(player));
            }
        }
        if (!Util.getBadge(player).isEmpty()) {
            if (Util.getBadge(player).getItem() instanceof ChargeableItem chargeableItem) {
                // A badge whose HazmatSuitData.getOrCreate result is null shows 0 charge.
                badgeCharge = HazmatSuitData.getOrCreate(Util.getBadge(player)) == null ? 0.0f : chargeableItem.getCharge(Util.getBadge(player));
            }
        }

        int color = getColor();
        String levelString = Component.translatable("contamination.hud.level").getString();
        String suitString = Component.translatable("contamination.hud.suit_charge").getString();
        String badgeString = Component.translatable("contamination.hud.badge_charge").getString();
        String batteryString = Component.translatable("contamination.hud.battery_charge").getString();

        // Rows sit at fixed y values of 5, 20, 30 and 40, so a missing suit or badge leaves a gap
        // instead of moving later rows up.
        graphics.drawString(Minecraft.getInstance().font, levelString + decimalFormat.format(smoothedIncomingContamination), 5, 5, color);
        if (!Util.getAntiradSuit(player).isEmpty()) {
            graphics.drawString(Minecraft.getInstance().font, suitString + decimalFormat.format(suitCharge), 5, 20, suitCharge < 10.0f ? Util.rgbaToInt(255, 100, 70, 1) : Util.rgbaToInt(155, 255, 255 , 1));
        }

        if (!Util.getBadge(player).isEmpty()) {
            graphics.drawString(Minecraft.getInstance().font, badgeString + decimalFormat.format(badgeCharge), 5, 30, badgeCharge < 10.0f ? Util.rgbaToInt(255, 100, 70, 1) : Util.rgbaToInt(155, 255, 255 , 1));
        }

        // The battery row appears only for a RechargableBatteryItem in the offhand, and its charge
        // is read through ChargeComponent rather than ChargeableItem.
        if (player.getOffhandItem().getItem() instanceof RechargableBatteryItem) {
            graphics.drawString(Minecraft.getInstance().font, batteryString + decimalFormat.format(ChargeComponent.getCharge(player.getOffhandItem())), 5, 40, ChargeComponent.getCharge(player.getOffhandItem()) < 10.0f ? Util.rgbaToInt(255, 100, 70, 1) : Util.rgbaToInt(155, 255, 255 , 1));
        }

    }

    /**
     * A piecewise linear ramp over four bands with bounds at 16, 125, 250 and 500. Each band
     * starts at the colour the previous one ended on, so the colour does not jump at a bound.
     * Channels are truncated to int after Mth.lerp. For example, 8 gives factor 0.5 and (205, 242,
     * 141), where blue 141.5 is truncated.
     */
    private static int getColor() {
        final int R = 0xFF;
        final int Y = 0xE5;
        final int GR = 0x1C;
        final int CY = 0x67;
        final int BT = 0x0F;
        final int BL = 0x20;
        final int IN = 0x07;
        final int IR = 0x58;
        final int V = 0xFA;
        // Internal threshold levels.
        final float THRESHOLD_1 = 16.0f;
        final float THRESHOLD_2 = 125.0f;
        final float THRESHOLD_3 = 250.0f;
        final float THRESHOLD_4 = 500.0f;

        if (smoothedIncomingContamination <= THRESHOLD_1) {
            // Interpolate from cyan (155, 255, 255) to yellow (255, 229, 28).
            float factor = smoothedIncomingContamination / THRESHOLD_1;
            int r = (int) Mth.lerp(factor, 155, R);
            int g = (int) Mth.lerp(factor, 255, Y);
            int b = (int) Mth.lerp(factor, 255, GR);
            return Util.rgbaToInt(r, g, b, 1);
        } else if (smoothedIncomingContamination > THRESHOLD_1 && smoothedIncomingContamination <= THRESHOLD_2) {
            // Interpolate from yellow (255, 229, 28) to orange (255, 103, 15).
            float factor = (smoothedIncomingContamination - THRESHOLD_1) / (THRESHOLD_2 - THRESHOLD_1);
            // Red stays at 255 across this band; only green and blue fall.
            int r = (int) Mth.lerp(factor, R, R);
            int g = (int) Mth.lerp(factor, Y, CY);
            int b = (int) Mth.lerp(factor, GR, BT);
            return Util.rgbaToInt(r, g, b, 1);
        } else if (smoothedIncomingContamination > THRESHOLD_2 && smoothedIncomingContamination <= THRESHOLD_3) {
            // Interpolate from orange (255, 103, 15) to red (255, 32, 7).
            float factor = (smoothedIncomingContamination - THRESHOLD_2) / (THRESHOLD_3 - THRESHOLD_2);
            int r = (int) Mth.lerp(factor, R, R);
            int g = (int) Mth.lerp(factor, CY, BL);
            int b = (int) Mth.lerp(factor, BT, IN);
            return Util.rgbaToInt(r, g, b, 1);
        } else if (smoothedIncomingContamination > THRESHOLD_3 && smoothedIncomingContamination <= THRESHOLD_4) {
            // Interpolate from red (255, 32, 7) to purple (88, 7, 250).
            float factor = (smoothedIncomingContamination - THRESHOLD_3) / (THRESHOLD_4 - THRESHOLD_3);
            // Only this last band moves red, from 255 down to 88, while blue climbs from 7 to 250.
            int r = (int) Mth.lerp(factor, R, IR);
            int g = (int) Mth.lerp(factor, BL, IN);
            int b = (int) Mth.lerp(factor, IN, V);
            return Util.rgbaToInt(r, g, b, 1);
        } else {
            // Above the last threshold, stay at the final purple color.
            return Util.rgbaToInt(IR, IN, V, 1);
        }
    }
}
