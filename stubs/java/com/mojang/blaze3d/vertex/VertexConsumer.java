// Stand-in for Minecraft 1.20.1's VertexConsumer: the whole-vertex call, and the element calls as no-ops.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
	void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha, float u, float v,
			int overlay, int light, float normalX, float normalY, float normalZ);

	/**
	 * The element calls store nothing here, unlike Minecraft, where implementations must supply
	 * them.
	 */
	default VertexConsumer m_5483_(double x, double y, double z) {
		return this;
	}

	default VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
		return this;
	}

	default VertexConsumer m_7421_(float u, float v) {
		return this;
	}

	default VertexConsumer m_7122_(int u, int v) {
		return this;
	}

	default VertexConsumer m_7120_(int u, int v) {
		return this;
	}

	default VertexConsumer m_5601_(float x, float y, float z) {
		return this;
	}

	default void m_5752_() {
	}

	default void m_7404_(int red, int green, int blue, int alpha) {
	}

	default void m_141991_() {
	}
}
