/*
 * Removes quads without area from baked GeckoLib models by setting their entries in each cube's
 * quad array to null, walking from the top-level bones down through every child bone. A weak,
 * synchronized set records which models have been handled, so each is walked once.
 */
package com.dorvovo.tfthperformancefix.client;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;

/**
 * Deletes the quads of a baked model that have no area.
 */
public final class ZeroAreaFaces
{
    private static final Set<BakedGeoModel> DONE = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));

    private ZeroAreaFaces()
    {
    }

    /**
     * Each model is processed only once.
     */
    public static void removeFrom(BakedGeoModel model)
    {
        // add returns false for a model already in the set, so a repeat call does nothing.
        if (DONE.add(model))
        {
            for (GeoBone bone : model.topLevelBones())
            {
                removeFrom(bone);
            }
        }
    }

    private static void removeFrom(GeoBone bone)
    {
        for (GeoCube cube : bone.getCubes())
        {
            GeoQuad[] quads = cube.quads();

            if (quads == null)
            {
                continue;
            }

            for (int i = 0; i < quads.length; i++)
            {
                // Entries that are already null are skipped.
                if (quads[i] != null && hasNoArea(quads[i]))
                {
                    quads[i] = null;
                }
            }
        }

        for (GeoBone child : bone.getChildBones())
        {
            removeFrom(child);
        }
    }

    private static boolean hasNoArea(GeoQuad quad)
    {
        // Only four-vertex quads are tested; a quad with any other vertex count is kept.
        if (quad.vertices().length != 4)
        {
            return false;
        }

        Vector3f a = quad.vertices()[0].position();
        Vector3f b = quad.vertices()[1].position();
        Vector3f c = quad.vertices()[2].position();
        Vector3f d = quad.vertices()[3].position();

        // The cross product of the two diagonals is twice the quad's area, so it is zero only for
        // a quad without area.
        Vector3f diagonal1 = new Vector3f(c).sub(a);
        Vector3f diagonal2 = new Vector3f(d).sub(b);

        // Example: corners (0,0,0), (1,0,0), (2,0,0), (3,0,0) give diagonals (2,0,0) and (2,0,0),
        // whose cross product is zero, so the quad is removed; the test is exact, so a tiny
        // nonzero area keeps the quad.
        return diagonal1.cross(diagonal2).lengthSquared() == 0F;
    }
}
