// Stand-in for GeckoLib: creates an animatable's instance cache.
package software.bernie.geckolib.util;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.InstancedAnimatableInstanceCache;

public final class GeckoLibUtil {
    /**
     * This stub always builds an instanced cache, whereas GeckoLib gives a singleton cache to
     * animatables that are neither entities nor block entities.
     */
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) { return new InstancedAnimatableInstanceCache(animatable); }
}
