// Stand-in for GeckoLib 4's GeoQuad.
package software.bernie.geckolib.cache.object;

import org.joml.Vector3f;

/**
 * GeckoLib's GeoQuad also carries a facing Direction; this record has none.
 */
public record GeoQuad(GeoVertex[] vertices, Vector3f normal) {
}
