/*
 * Shows the stored charge of a heavy battery block as text beside the crosshair when the local
 * player looks at one within 5 blocks. The handler receives every GUI layer post event but draws
 * only after the saving-indicator layer. It casts a ray from the eyes, looks up the block entity
 * at the hit block, and formats that entity's charge with Util.formatRE.
 */
package by.calterio.contamination.event.client;

import by.calterio.contamination.Util;
import by.calterio.contamination.block.HeavyBatteryBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = "contamination", value = Dist.CLIENT)
public class HeavyBatteryHud {

    @SubscribeEvent
    public static void renderHudElements(RenderGuiLayerEvent.Post event) {
        Player player = Minecraft.getInstance().player;

        if (Minecraft.getInstance().options.hideGui) {
            return;
        }

        if (player == null) {
            return;
        }

        if (event.getName() != VanillaGuiLayers.SAVING_INDICATOR) {
            return;
        }

        double reachDistance = 5.0;

        int centerX = event.getGuiGraphics().guiWidth() / 2;
        int centerY = event.getGuiGraphics().guiHeight() / 2;

        // OUTLINE tests against each block's outline shape, and Fluid.NONE lets the ray pass
        // through fluids, so a battery under water can still be targeted.
        BlockHitResult hitResult = player.level().clip(new ClipContext(
                player.getEyePosition(1.0F),
                player.getEyePosition(1.0F).add(player.getViewVector(1.0F).scale(reachDistance)),
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player
        ));

        if (hitResult.getType() == HitResult.Type.BLOCK) {
            BlockPos targetPos = hitResult.getBlockPos();
            BlockEntity targetBE = player.level().getBlockEntity(targetPos);

            if (targetBE instanceof HeavyBatteryBlockEntity be) {

                // Colour -1 is 0xFFFFFFFF, opaque white, and the text starts 10 pixels right of
                // the screen centre.
                event.getGuiGraphics().drawString(Minecraft.getInstance().font, Util.formatRE(be.getCharge()), centerX + 10, centerY, -1);
            }
        }


    }
}
