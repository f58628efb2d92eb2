/*
 * Tints and darkens the client's sky colour, sky darkening and cloud colour by
 * ContaminationClient.irradiationStage. Each hook scales the vanilla result after it is computed.
 * Stages 1 to 3 apply growing factors. Other stages keep factor 1.
 */
package by.calterio.contamination.mixin;

import by.calterio.contamination.ContaminationClient;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClientLevel.class)
public class RadiationSkyDarken {
    @Inject(method = "getSkyColor", at = @At("RETURN"), cancellable = true)
    private void skyColorGet(Vec3 pPos, float pPartialTicks, CallbackInfoReturnable<Vec3> cir) {
        // Below stage 1 the sky is untouched. A stage above 3 keeps factor 1 but still gets the
        // tint.
        if (ContaminationClient.irradiationStage < 1) return;
        Vec3 base = cir.getReturnValue();
        float factor = 1.0F;
        if (ContaminationClient.irradiationStage == 1) factor = 0.5F;
        if (ContaminationClient.irradiationStage == 2) factor = 0.2F;
        if (ContaminationClient.irradiationStage == 3) factor = 0.07F;
        // Besides the factor, red is cut to 76% and blue to 92%. At stage 1 a white sky (1, 1, 1)
        // becomes (0.38, 0.5, 0.46).
        Vec3 newColor = new Vec3(base.x*0.76*factor, base.y*1.0*factor, base.z*0.92*factor);
        cir.setReturnValue(newColor);
    }

    @Inject(method = "getSkyDarken", at = @At("RETURN"), cancellable = true)
    private void irradiatedDimming(float pPartialTick, CallbackInfoReturnable<Float> cir) {
        float factor = 1.0F;
        if (ContaminationClient.irradiationStage == 1) factor = 0.6F;
        if (ContaminationClient.irradiationStage == 2) factor = 0.4F;
        if (ContaminationClient.irradiationStage == 3) factor = 0.2F;
        // The float is scaled directly. At stage 3 a value of 1.0 falls to 0.2.
        cir.setReturnValue(cir.getReturnValue()*factor);
    }

    @Inject(method = "getCloudColor", at = @At("RETURN"), cancellable = true)
    private void irradiatedClouds(float pPartialTicks, CallbackInfoReturnable<Vec3> cir) {
        float factor = 1.0F;
        if (ContaminationClient.irradiationStage == 1) factor = 0.6F;
        if (ContaminationClient.irradiationStage == 2) factor = 0.3F;
        if (ContaminationClient.irradiationStage == 3) factor = 0.15F;
        Vec3 base = cir.getReturnValue();
        // Clouds scale evenly on all three channels with no tint. At stage 2, grey (0.8, 0.8, 0.8)
        // becomes (0.24, 0.24, 0.24).
        cir.setReturnValue(base.multiply(factor, factor, factor));
    }
}
