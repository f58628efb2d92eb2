package by.calterio.contamination.client.model;

import by.calterio.contamination.entity.SpreaderBeam;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * The 22-block beam as 22 one-block segments along +X. The renderer applies no pose, so the model
 * turns itself by the beam's synced rotation and thickens over the first 40 ticks (when it does no
 * damage yet) and thins over the last 40.
 */
public class SpreaderBeamModel<T extends SpreaderBeam> extends AdvancedHierarchicalModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation
            .fromNamespaceAndPath("contamination", "spreader_beam"), "main");
    private final ModelPart root;
    private final ModelPart beam;

    public SpreaderBeamModel(ModelPart root) {
        this.root = root;
        this.beam = root.getChild("beam");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        CubeListBuilder segments = CubeListBuilder.create().texOffs(0, 0);
        for (int i = 0; i < 22; i++) {
            segments.addBox(i * 16.0F, -2.0F, -2.0F, 16.0F, 4.0F, 4.0F);
        }
        // Unflipped, so y is up: the beam runs 5 pixels (0.3 blocks) above the entity, as its
        // damage does.
        meshdefinition.getRoot().addOrReplaceChild("beam", segments, PartPose.offset(0.0F, 5.0F, 0.0F));
        return LayerDefinition.create(meshdefinition, 64, 16);
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.beam.yRot = entity.getRot() * Mth.DEG_TO_RAD;
        float thickness = Mth.clamp(Math.min(ageInTicks, entity.getLeftTicks()) / 40f, 0.05f, 1f);
        setScale(this.beam, 1f, thickness, thickness);
    }
}
