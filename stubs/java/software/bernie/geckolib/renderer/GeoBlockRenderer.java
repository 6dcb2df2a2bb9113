// Stand-in for GeckoLib 4's GeoBlockRenderer: draws the block entity's baked model, quad by quad, into the buffer
// of its render type, placed by the pose.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.joml.Vector3f;
import org.joml.Vector4f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable> implements BlockEntityRenderer<T> {
	protected final GeoModel<T> model;

	public GeoBlockRenderer(GeoModel<T> model) {
		this.model = model;
	}

	public long getInstanceId(T animatable) {
		return animatable.m_58899_().hashCode();
	}

	public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110458_(texture);
	}

	/**
	 * Unlike GeckoLib, which animates the model, centres it in the block and turns it to the
	 * block's facing, this stub runs no animation and uses the pose as given.
	 */
	@Override
	public void m_6922_(T animatable, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		RenderType type = getRenderType(animatable, model.getTextureResource(animatable), bufferSource, partialTick);
		VertexConsumer buffer = bufferSource.m_6299_(type);
		for (GeoBone bone : model.getBakedModel(model.getModelResource(animatable)).topLevelBones()) {
			renderRecursively(poseStack.m_85850_(), bone, buffer, packedLight, packedOverlay);
		}
	}

	/**
	 * Unlike GeckoLib, this stub ignores each bone's pivot, rotation, scale and hidden flag.
	 */
	private void renderRecursively(PoseStack.Pose pose, GeoBone bone, VertexConsumer buffer, int light, int overlay) {
		for (GeoCube cube : bone.getCubes()) {
			for (GeoQuad quad : cube.quads()) {
				if (quad == null) {
					continue;
				}
				Vector3f normal = pose.m_252943_().transform(new Vector3f(quad.normal()));
				for (GeoVertex vertex : quad.vertices()) {
					Vector4f pos = pose.m_252922_().transform(new Vector4f(vertex.position(), 1));
					buffer.m_5954_(pos.x(), pos.y(), pos.z(), 1, 1, 1, 1, vertex.texU(), vertex.texV(), overlay, light,
							normal.x(), normal.y(), normal.z());
				}
			}
		}
		for (GeoBone child : bone.getChildBones()) {
			renderRecursively(pose, child, buffer, light, overlay);
		}
	}
}
