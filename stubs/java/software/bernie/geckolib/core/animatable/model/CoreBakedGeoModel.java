// Stand-in for GeckoLib 4's CoreBakedGeoModel: only a type here.
package software.bernie.geckolib.core.animatable.model;

public interface CoreBakedGeoModel {
}
