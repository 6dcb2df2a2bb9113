/*
 * Draws idle flesh spikes from vertices captured during one GeckoLib pass per block state, and
 * lets GeckoLib draw any spike that is animating, still settling, or whose level is null. render
 * is the entry point: it checks idleness with isIdle, runs a settle timer kept in LAST_ANIMATING,
 * and on the first idle spike of a state calls record. record renders through one Recorder per
 * render type and flattens the result into Recording arrays. The shared recording flag makes any
 * render call made during that pass fall back to GeckoLib, and disabled switches playback off for
 * good after the first runtime failure. clear empties the recordings and timers but leaves
 * disabled as it is.
 */
package com.dorvovo.tfthperformancefix.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.thefleshthathates.block.FleshSpikesBlock;
import net.mcreator.thefleshthathates.block.entity.FleshSpikesTileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.state.BlockState;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.renderer.GeoBlockRenderer;

/**
 * Plays GeckoLib back from a recording while the geometry it draws does not move.
 *
 * <p>Each block state is rendered through GeckoLib once, and idle spikes with that state are drawn
 * again from the recorded vertices.</p>
 */
public final class StaticSpikeRenderer
{
    private static final Logger LOGGER = LogManager.getLogger("TFTH Performance Fix");

    /**
     * Keyed by identity, so two block states share recordings only if they are the same object;
     * each list holds one Recording per render type used while capturing.
     */
    private static final Map<BlockState, List<Recording>> RECORDINGS = new IdentityHashMap<>();

    /**
     * How many ticks a spike has to stay idle after animating before it is drawn from a recording.
     */
    private static final int SETTLE_TICKS = 10;

    /**
     * Maps a spike to the last time value at which it was seen animating; weak keys let an entry
     * go once its spike is otherwise unreferenced, and render removes the entry once the spike has
     * settled.
     */
    private static final Map<FleshSpikesTileEntity, Long> LAST_ANIMATING = new WeakHashMap<>();

    /**
     * True only while record runs GeckoLib, so any render call made in that pass returns false
     * instead of reading a recording that is still being built.
     */
    private static boolean recording;
    /**
     * Set on the first RuntimeException in render and never cleared, not even by clear.
     */
    private static boolean disabled;

    private StaticSpikeRenderer()
    {
    }

    /**
     * Forgets every recording and every settle timer.
     */
    public static void clear()
    {
        RECORDINGS.clear();
        LAST_ANIMATING.clear();
    }

    /**
     * @return false to have GeckoLib draw it normally
     */
    public static boolean render(GeoBlockRenderer<FleshSpikesTileEntity> renderer,
                                 FleshSpikesTileEntity spike, float partialTick, PoseStack poseStack,
                                 MultiBufferSource bufferSource, int packedLight, int packedOverlay)
    {
        // Either flag sends the spike straight to GeckoLib before any of its state is read.
        if (recording || disabled)
        {
            return false;
        }

        List<Recording> recordings;

        try
        {
            if (spike.m_58904_() == null)
            {
                return false;
            }

            long time = spike.m_58904_().m_46467_();

            if (!isIdle(renderer, spike))
            {
                // Each animating frame refreshes the stamp, so the settle period counts from the
                // last frame on which the spike animated.
                LAST_ANIMATING.put(spike, time);
                return false;
            }

            Long lastAnimating = LAST_ANIMATING.get(spike);

            // A spike with no stamp was never seen animating, or has already settled, and is drawn
            // from a recording at once.
            if (lastAnimating != null)
            {
                // Example: a spike seen animating at time 100 and idle at 105 gives 5 < 10 and
                // stays with GeckoLib; at 110 the difference is 10, so its entry is removed and it
                // is drawn from a recording.
                if (time - lastAnimating < SETTLE_TICKS)
                {
                    return false;
                }
                LAST_ANIMATING.remove(spike);
            }

            recordings = RECORDINGS.get(spike.m_58900_());

            // The first idle spike of a state records it with its own partialTick, light and
            // overlay; later spikes with the same state reuse that capture.
            if (recordings == null)
            {
                recordings = record(renderer, spike, partialTick, packedLight, packedOverlay);
                RECORDINGS.put(spike.m_58900_(), recordings);
            }
        }
        catch (RuntimeException e)
        {
            // Only the checks and the recording are guarded; the playback below runs outside the
            // try.
            disabled = true;
            LOGGER.error("Drawing idle flesh spikes from a recording failed, so GeckoLib draws them all from now on.", e);
            return false;
        }

        // The recording was taken with a fresh PoseStack, so its vertices are in local space and
        // are moved here by the current pose: positions by the 4x4 matrix with w = 1 so
        // translation applies, normals by the 3x3 matrix, which has none.
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f position = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();

        // Reused for every vertex instead of allocating new ones per vertex.
        Vector4f pos = new Vector4f();
        Vector3f norm = new Vector3f();

        for (Recording rec : recordings)
        {
            // Each render type's vertices go to the buffer the source returns for that type, in
            // the order the types were first requested while recording.
            VertexConsumer buffer = bufferSource.m_6299_(rec.renderType);
            float[] v = rec.vertices;
            int[] overlays = rec.overlays;

            int i = 0;
            int n = 0;

            // Each vertex takes Recording.FLOATS entries in v and one in overlays; for example,
            // the second vertex starts at i = 12 and n = 1.
            while (i < v.length)
            {
                position.transform(pos.set(v[i], v[i + 1], v[i + 2], 1F));
                normal.transform(norm.set(v[i + 9], v[i + 10], v[i + 11]));

                // Colour, texture coordinates and overlay come from the recording; only the light
                // comes from this call, and packedOverlay is not used.
                buffer.m_5954_(pos.x(), pos.y(), pos.z(),
                               v[i + 3], v[i + 4], v[i + 5], v[i + 6],
                               v[i + 7], v[i + 8],
                               overlays[n],
                               packedLight,
                               norm.x(), norm.y(), norm.z());

                i += Recording.FLOATS;
                n++;
            }
        }

        return true;
    }

    /**
     * A spike is idle when its block state shows no animation and none of its controllers is
     * playing one.
     */
    private static boolean isIdle(GeoBlockRenderer<FleshSpikesTileEntity> renderer,
                                  FleshSpikesTileEntity spike)
    {
        BlockState state = spike.m_58900_();

        // A state without the ANIMATION property counts as animating, as does any nonzero value of
        // it.
        if (!state.m_61138_(FleshSpikesBlock.ANIMATION)
            || state.m_61143_(FleshSpikesBlock.ANIMATION) != 0)
        {
            return false;
        }

        AnimatableInstanceCache cache = spike.getAnimatableInstanceCache();
        AnimatableManager<?> manager = cache.getManagerForId(renderer.getInstanceId(spike));

        // Any controller with a current animation that is not STOPPED makes the spike not idle; a
        // manager with no controllers passes.
        for (AnimationController<?> controller : manager.getAnimationControllers().values())
        {
            if (controller.getCurrentAnimation() != null
                && controller.getAnimationState() != AnimationController.State.STOPPED)
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Renders the spike once through GeckoLib, keeping every vertex under the render type that
     * drew it.
     */
    private static List<Recording> record(GeoBlockRenderer<FleshSpikesTileEntity> renderer,
                                          FleshSpikesTileEntity spike, float partialTick, int packedLight, int packedOverlay)
    {
        // LinkedHashMap keeps render types in first-request order, which is the order playback
        // later writes them in.
        Map<RenderType, Recorder> recorders = new LinkedHashMap<>();

        // Each render type gets one Recorder, which is reused if GeckoLib asks for the same type
        // again.
        MultiBufferSource source = type -> recorders.computeIfAbsent(type, t -> new Recorder());

        recording = true;

        // The finally clears the flag even if GeckoLib throws, so a failed recording does not
        // leave every later render returning false.
        try
        {
            renderer.m_6922_(spike, partialTick, new PoseStack(), source, packedLight, packedOverlay);
        }
        finally
        {
            recording = false;
        }

        List<Recording> result = new ArrayList<>();

        recorders.forEach((type, recorder) -> result.add(recorder.finish(type)));

        return result;
    }

    /**
     * vertices holds FLOATS values per vertex (x, y, z, red, green, blue, alpha, u, v, normal x,
     * y, z) and overlays holds one packed overlay per vertex, so vertices.length equals
     * overlays.length times FLOATS.
     */
    private record Recording(RenderType renderType, float[] vertices, int[] overlays)
    {
        static final int FLOATS = 12;
    }

    /**
     * Captures every vertex GeckoLib writes so it can be written again later, at any position.
     */
    private static final class Recorder implements VertexConsumer
    {
        /**
         * Vertices arrive by two paths: one m_5954_ call carrying every value, or chained calls
         * that fill current and end with m_5752_; each path adds one entry to both lists, keeping
         * them the same length.
         */
        private final List<float[]> vertices = new ArrayList<>();
        private final List<Integer> overlays = new ArrayList<>();

        private float[] current = new float[Recording.FLOATS];
        private int currentOverlay;

        private boolean defaultColor;
        private final float[] defaultRgba = new float[4];

        @Override
        public void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha,
                            float u, float v, int overlay, int light, float normalX, float normalY, float normalZ)
        {
            // Light is not stored; playback uses the light it is given.
            vertices.add(new float[]{x, y, z, red, green, blue, alpha, u, v, normalX, normalY, normalZ});
            overlays.add(overlay);
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z)
        {
            // Positions are narrowed from double to float.
            current[0] = (float) x;
            current[1] = (float) y;
            current[2] = (float) z;
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha)
        {
            // Colour channels are scaled from 0 to 255 into 0 to 1, so 255 becomes 1.0 and 51
            // becomes 0.2.
            current[3] = red / 255F;
            current[4] = green / 255F;
            current[5] = blue / 255F;
            current[6] = alpha / 255F;
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v)
        {
            current[7] = u;
            current[8] = v;
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v)
        {
            // Packs u into the low 16 bits and v above them; u = 3 and v = 10 give 3 + 10 × 65536
            // = 655363.
            currentOverlay = (u & 0xFFFF) | (v << 16);
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v)
        {
            // Returns this unchanged so the chain continues; the values are not kept.
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z)
        {
            current[9] = x;
            current[10] = y;
            current[11] = z;
            return this;
        }

        @Override
        public void m_5752_()
        {
            // A default colour, while set, replaces the vertex's own colour.
            if (defaultColor)
            {
                System.arraycopy(defaultRgba, 0, current, 3, 4);
            }

            // current is stored as it is and then replaced by a new array, so later writes cannot
            // change a stored vertex; currentOverlay is not reset and carries into the next vertex
            // unless set again.
            vertices.add(current);
            overlays.add(currentOverlay);
            current = new float[Recording.FLOATS];
        }

        @Override
        public void m_7404_(int red, int green, int blue, int alpha)
        {
            // The default colour affects only vertices finished through m_5752_; vertices given
            // whole to m_5954_ keep their own colour.
            defaultColor = true;
            defaultRgba[0] = red / 255F;
            defaultRgba[1] = green / 255F;
            defaultRgba[2] = blue / 255F;
            defaultRgba[3] = alpha / 255F;
        }

        @Override
        public void m_141991_()
        {
            defaultColor = false;
        }

        Recording finish(RenderType renderType)
        {
            // Copies each stored vertex into one flat array; with three vertices, flat has 36
            // floats and overlayArray has 3 entries.
            float[] flat = new float[vertices.size() * Recording.FLOATS];
            int[] overlayArray = new int[overlays.size()];

            for (int i = 0; i < vertices.size(); i++)
            {
                System.arraycopy(vertices.get(i), 0, flat, i * Recording.FLOATS, Recording.FLOATS);
                overlayArray[i] = overlays.get(i);
            }

            return new Recording(renderType, flat, overlayArray);
        }
    }
}
