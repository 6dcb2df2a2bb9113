// Stand-in for Minecraft 1.20.1's PoseStack: one pose, with its position and normal matrices.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class PoseStack {
	private final Pose pose = new Pose(new Matrix4f(), new Matrix3f());

	public void m_252880_(float x, float y, float z) {
		pose.pose.translate(x, y, z);
	}

	public Pose m_85850_() {
		return pose;
	}

	public static final class Pose {
		final Matrix4f pose;
		final Matrix3f normal;

		Pose(Matrix4f pose, Matrix3f normal) {
			this.pose = pose;
			this.normal = normal;
		}

		public Matrix4f m_252922_() {
			return pose;
		}

		public Matrix3f m_252943_() {
			return normal;
		}
	}
}
