// Stand-in for GeckoLib: an animatable block entity.
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends GeoAnimatable {
}
