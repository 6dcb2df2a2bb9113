// Stand-in for GeckoLib 4's BakedGeoModel.
package software.bernie.geckolib.cache.object;

import java.util.List;

import software.bernie.geckolib.core.animatable.model.CoreBakedGeoModel;

/**
 * Lacks GeckoLib's model properties component.
 */
public record BakedGeoModel(List<GeoBone> topLevelBones) implements CoreBakedGeoModel {
}
