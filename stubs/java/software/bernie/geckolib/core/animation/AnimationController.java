// Stand-in for GeckoLib 4's AnimationController: the animation it plays and its state.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
	protected AnimationProcessor.QueuedAnimation currentAnimation;
	protected State animationState = State.STOPPED;

	public AnimationProcessor.QueuedAnimation getCurrentAnimation() {
		return currentAnimation;
	}

	public State getAnimationState() {
		return animationState;
	}

	public enum State {
		RUNNING, TRANSITIONING, PAUSED, STOPPED
	}
}
