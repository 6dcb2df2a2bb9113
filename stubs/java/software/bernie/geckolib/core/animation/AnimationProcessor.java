// Stand-in for GeckoLib 4's AnimationProcessor: the model it animates.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreBakedGeoModel;

public class AnimationProcessor<T extends GeoAnimatable> {
	private CoreBakedGeoModel model;

	public void setActiveModel(CoreBakedGeoModel model) {
		this.model = model;
	}

	public record QueuedAnimation(String animation) {
	}
}
