// Stand-in for GeckoLib: an ordered list of named animation stages.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<Stage> animationList = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenLoop(String animationName) { return then(animationName, true); }

    private RawAnimation then(String animationName, boolean loop) {
        animationList.add(new Stage(animationName, loop, 0));
        return this;
    }

    public List<Stage> getAnimationStages() { return animationList; }

    @Override
    public boolean equals(Object o) { return o instanceof RawAnimation r && animationList.equals(r.animationList); }

    @Override
    public int hashCode() { return animationList.hashCode(); }

    @Override
    public String toString() { return "RawAnimation" + animationList; }

    public record Stage(String animationName, boolean loop, int additionalTicks) {}
}
