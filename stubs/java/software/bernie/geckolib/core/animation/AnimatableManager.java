// Stand-in for GeckoLib 4's AnimatableManager: an instance's animation controllers.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
	private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

	public Map<String, AnimationController<T>> getAnimationControllers() {
		return controllers;
	}
}
