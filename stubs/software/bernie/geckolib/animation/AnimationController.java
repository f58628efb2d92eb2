// Stand-in for GeckoLib: picks an animatable's current animation by running its handler each time the animatable is rendered.
package software.bernie.geckolib.animation;

import javax.annotation.Nullable;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    protected final T animatable;
    protected final String name;
    protected final int transitionLength;
    protected final AnimationStateHandler<T> stateHandler;
    @Nullable protected RawAnimation currentRawAnimation;
    protected State animationState = State.STOPPED;

    public AnimationController(T animatable, AnimationStateHandler<T> handler) { this(animatable, "base_controller", 0, handler); }

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = handler;
    }

    public String getName() { return name; }

    @Nullable
    public RawAnimation getCurrentRawAnimation() { return currentRawAnimation; }

    public void setAnimation(@Nullable RawAnimation animation) {
        if (animation == null || animation.getAnimationStages().isEmpty()) {
            stop();
            return;
        }
        if (!animation.equals(currentRawAnimation)) {
            currentRawAnimation = animation;
            // With transitionLength 0 this goes straight to RUNNING, and any transition ends after
            // one processed frame; GeckoLib always enters TRANSITIONING here and blends for
            // transitionLength ticks.
            animationState = transitionLength > 0 ? State.TRANSITIONING : State.RUNNING;
        }
    }

    public void stop() { animationState = State.STOPPED; }

    // One frame: ask the handler what to play; a transition finishes after it has been shown once.
    public void process(AnimationState<T> state) {
        State before = animationState;
        if (stateHandler.handle(state.withController(this)) == PlayState.STOP) {
            stop();
            return;
        }
        if (before == State.TRANSITIONING && animationState == State.TRANSITIONING) animationState = State.RUNNING;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    public enum State { RUNNING, TRANSITIONING, STOPPED }
}
