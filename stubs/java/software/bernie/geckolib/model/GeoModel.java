// Stand-in for GeckoLib 4's GeoModel: looks up the baked model and makes it the processor's active model.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationProcessor;

public abstract class GeoModel<T extends GeoAnimatable> {
	private final AnimationProcessor<T> processor = new AnimationProcessor<>();
	private BakedGeoModel currentModel;

	public abstract ResourceLocation getModelResource(T animatable);

	public abstract ResourceLocation getTextureResource(T animatable);

	public BakedGeoModel getBakedModel(ResourceLocation location) {
		BakedGeoModel model = GeckoLibCache.getBakedModels().get(location);
		if (model == null) {
			// This stub throws IllegalArgumentException for a missing model, where GeckoLib throws
			// its own GeckoLibException.
			throw new IllegalArgumentException("Unable to find model " + location);
		}
		if (model != currentModel) {
			processor.setActiveModel(model);
			currentModel = model;
		}
		return currentModel;
	}
}
