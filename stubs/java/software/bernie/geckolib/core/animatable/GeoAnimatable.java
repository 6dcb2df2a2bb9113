// Stand-in for GeckoLib 4's GeoAnimatable.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;

public interface GeoAnimatable {
	AnimatableInstanceCache getAnimatableInstanceCache();
}
