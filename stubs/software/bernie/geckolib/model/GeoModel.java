// Stand-in for GeckoLib: names an animatable's geometry, texture and animation files and runs its controllers each frame.
package software.bernie.geckolib.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final Map<ResourceLocation, BakedGeoModel> bakedModels = new HashMap<>();
    private BakedGeoModel currentModel = new BakedGeoModel(new ArrayList<>());

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public RenderType getRenderType(T animatable, ResourceLocation texture) { return RenderType.entityCutoutNoCull(texture); }

    // Geometry files are not read here: a baked model starts without bones.
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        currentModel = bakedModels.computeIfAbsent(location, l -> new BakedGeoModel(new ArrayList<>()));
        return currentModel;
    }

    // A bone the last baked model does not have yet is added to it under that name, standing in for the geometry file.
    public Optional<GeoBone> getBone(String name) {
        return Optional.of(currentModel.getBone(name).orElseGet(() -> {
            GeoBone bone = new GeoBone(null, name);
            currentModel.topLevelBones().add(bone);
            return bone;
        }));
    }

    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState, float partialTick) {
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) controller.process(animationState);
        setCustomAnimations(animatable, instanceId, animationState);
    }

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {}
}
