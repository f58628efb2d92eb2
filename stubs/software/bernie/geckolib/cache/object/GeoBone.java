// Stand-in for GeckoLib: one named bone of a baked model, with its animated rotation, position, scale and visibility.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;

public class GeoBone {
    @Nullable private final GeoBone parent;
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private float rotY;

    public GeoBone(@Nullable GeoBone parent, String name) { this.parent = parent; this.name = name; }

    public String getName() { return name; }

    public List<GeoBone> getChildBones() { return children; }

    public void setRotY(float v) { rotY = v; }
}
