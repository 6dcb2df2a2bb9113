/*
 * Client-side tests that set a local player among flesh blocks and then check four things: the
 * biome music and fog scans, the replayed drawing of idle spikes, the removal of zero-area faces,
 * and the render type a texture's pixels select. Each instance builds its own level and player,
 * but the resource file map, the GeckoLib baked-model cache and the scan results read back are
 * static, so each test writes the entries it checks before reading them.
 */
package com.dorvovo.tfthperformancefix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.mcreator.thefleshthathates.FEvents.BiomeMusic;
import net.mcreator.thefleshthathates.FleshRenderBiome;
import net.mcreator.thefleshthathates.block.FleshSpikesBlock;
import net.mcreator.thefleshthathates.block.entity.FleshSpikesTileEntity;
import net.mcreator.thefleshthathates.block.model.FleshSpikesModel;
import net.mcreator.thefleshthathates.block.renderer.FleshSpikesTileRenderer;
import net.mcreator.thefleshthathates.client.renderer.FleshCowRenderer;
import net.mcreator.thefleshthathates.init.TheFleshThatHatesModBlocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.model.GeoModel;

class ClientTest {
	/**
	 * Four x, y, z corners of a unit square in the z = 0 plane, so its quad has area.
	 */
	private static final float[] SQUARE = { 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0 };
	/**
	 * Four corners on one line along x, so the quad they make has zero area.
	 */
	private static final float[] LINE = { 0, 0, 0, 1, 0, 0, 2, 0, 0, 3, 0, 0 };
	/**
	 * The texture bytes the client resource manager serves, keyed by location; the texture tests
	 * put files here directly instead of shipping them.
	 */
	private static final Map<ResourceLocation, byte[]> FILES = ((ReloadableResourceManager) Minecraft.m_91087_().m_91098_()).files;

	private final ServerLevel level = new TestWorld().overworld;
	private final LocalPlayer player = new LocalPlayer(level);

	@BeforeEach
	void localPlayerAmongFlesh() {
		// The player is installed as the client's own player, which is what the scans compare
		// against when they skip other players.
		Minecraft.m_91087_().f_91074_ = player;
		player.m_6034_(0.5, 64, 0.5);
		// Chunks -2 to 1 span x and z from -32 to 31, so all three flesh blocks below are loaded
		// and any block the scan skips is skipped for range, not for loading.
		TestWorld.load(level, -2, -2, 1, 1);
		// Nearest to the block (0, 64, 0): dx 2 and dz 1 give a squared distance of 5, the sqrt(5)
		// the music test expects.
		TestWorld.set(level, 2, 64, 1, TestWorld.flesh());
		// Far enough that only one of the two scans may ignore it, yet still counted by the music
		// scan.
		TestWorld.set(level, 10, 70, 0, TestWorld.flesh());
		// Loaded, but outside the music scan's reach, since that scan counts only 2 of the 3
		// blocks.
		TestWorld.set(level, -25, 64, 0, TestWorld.flesh());
	}

	/**
	 * Both handlers under test are driven by END-phase player ticks.
	 */
	private static TickEvent.PlayerTickEvent tick(Player player) {
		return new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
	}

	@Test
	void biomeMusicScansForTheLocalPlayerOnly() {
		// Counts 2 because the block at x = -25 is out of reach while the ones at x = 2 and x = 10
		// are in.
		BiomeMusic.onPlayerTick(tick(player));
		assertEquals(2, BiomeMusic.blocksNearby);
		assertEquals(Math.sqrt(5), BiomeMusic.closestBlock, 1e-9);
		// A tick for a Player that is not the client's player must leave both results exactly as
		// the local scan set them.
		BiomeMusic.onPlayerTick(tick(new Player(level)));
		assertEquals(2, BiomeMusic.blocksNearby);
	}

	/**
	 * Reads a private static field of FleshRenderBiome; the null receiver works only because the
	 * field is static.
	 */
	private static Object fog(String field) throws ReflectiveOperationException {
		Field value = FleshRenderBiome.class.getDeclaredField(field);
		value.setAccessible(true);
		return value.get(null);
	}

	@Test
	void fleshFogComesFromOneScanForTheLocalPlayerOnly() throws ReflectiveOperationException {
		// A tick for another player comes first and must not set the fog state, so the later true
		// can only come from the local player's tick.
		FleshRenderBiome.onPlayerTick(tick(new Player(level)));
		assertEquals(false, fog("isNearFleshBlocks"));
		FleshRenderBiome.onPlayerTick(tick(player));
		assertEquals(true, fog("isNearFleshBlocks"));
		// The fog scan counts all three placed blocks, giving the expected 3 / 30 density.
		assertEquals(3 / 30F, fog("fleshBlockDensity"));
		assertEquals(5D, fog("nearestFleshBlockDistance"));
	}

	/** A bone with a quad for each four corners. */
	private static GeoBone bone(float[] corners) {
		// Only the first twelve floats are read: corner i takes x, y and z from indices i * 3, i *
		// 3 + 1 and i * 3 + 2.
		GeoVertex[] vertices = new GeoVertex[4];
		for (int i = 0; i < 4; i++) {
			vertices[i] = new GeoVertex(new Vector3f(corners[i * 3], corners[i * 3 + 1], corners[i * 3 + 2]), 0, 0);
		}
		GeoBone bone = new GeoBone();
		// A single cube with a single quad facing +z, so the drawn vertices map one-to-one onto
		// the four corners.
		bone.getCubes().add(new GeoCube(new GeoQuad[] { new GeoQuad(vertices, new Vector3f(0, 0, 1)) }));
		return bone;
	}

	/** Draws the spike at the time, with the overlay, moved by dz, and gives back each vertex: x, y, z and overlay. */
	private List<List<Float>> draw(FleshSpikesTileEntity spike, long time, int overlay, float dz) {
		// Time is set on the level before drawing because the renderer's choice between drawing
		// live and replaying depends on the game time.
		level.gameTime = time;
		PoseStack pose = new PoseStack();
		// The move is applied to the pose before the call, so it shows in the output only if the
		// renderer uses the pose it is handed.
		pose.m_252880_(0, 0, dz);
		List<List<Float>> drawn = new ArrayList<>();
		new FleshSpikesTileRenderer().m_6922_(spike, 0, pose,
				type -> (x, y, z, r, g, b, a, u, v, o, l, nx, ny, nz) -> drawn.add(List.of(x, y, z, (float) o)), 0, overlay);
		return drawn;
	}

	@Test
	void idleSpikesAreDrawnFromARecordingAtTheirPose() {
		// Registered under the model path the spike renderer loads, so it draws the one square.
		GeckoLibCache.getBakedModels().put(new ResourceLocation("thefleshthathates", "geo/flesh_spikes.geo.json"),
				new BakedGeoModel(List.of(bone(SQUARE))));
		BlockState idle = TheFleshThatHatesModBlocks.FLESH_SPIKES.get().m_49966_();
		FleshSpikesTileEntity spike = new FleshSpikesTileEntity(new BlockPos(1, 2, 3), idle.m_61124_(FleshSpikesBlock.ANIMATION, 1));
		spike.m_142339_(level);
		// GeckoLib draws with the overlay it is given; a replay keeps the one it recorded.
		assertEquals(List.of(0F, 0F, 0F, 1F), draw(spike, 100, 1, 0).get(0));
		spike.m_155250_(idle);
		// At times 105 and 110 the drawn overlay follows the overlay passed in.
		assertEquals(List.of(0F, 0F, 0F, 2F), draw(spike, 105, 2, 0).get(0));
		assertEquals(List.of(0F, 0F, 0F, 3F), draw(spike, 110, 3, 0).get(0));
		// At 111 the overlay recorded at 110 (3) comes back instead of the 4 passed in, while all
		// four corners still move by dz = 5 on z, so the pose applies on replay.
		assertEquals(List.of(List.of(0F, 0F, 5F, 3F), List.of(1F, 0F, 5F, 3F), List.of(1F, 1F, 5F, 3F), List.of(0F, 1F, 5F, 3F)),
				draw(spike, 111, 4, 5));
	}

	private static GeoQuad[] bakeWith(GeoModel<FleshSpikesTileEntity> geoModel, ResourceLocation id) {
		// The square parent keeps its quad in both models, so the null check below isolates the
		// zero-area child.
		GeoBone top = bone(SQUARE);
		top.getChildBones().add(bone(LINE));
		GeckoLibCache.getBakedModels().put(id, new BakedGeoModel(List.of(top)));
		GeoBone baked = geoModel.getBakedModel(id).topLevelBones().get(0);
		// The parent's quad survives baking, so only degenerate faces are dropped, not whole
		// bones.
		assertNotNull(baked.getCubes().get(0).quads()[0]);
		return baked.getChildBones().get(0).getCubes().get(0).quads();
	}

	@Test
	void zeroAreaFacesLeaveTfthModelsOnly() {
		ResourceLocation id = new ResourceLocation("thefleshthathates", "geo/test.geo.json");
		// Both calls bake the same bones under the same id, so the model class alone decides
		// whether the zero-area quad becomes null.
		assertNull(bakeWith(new FleshSpikesModel(), id)[0]);
		assertNotNull(bakeWith(new GeoModel<>() {
			@Override
			public ResourceLocation getModelResource(FleshSpikesTileEntity animatable) {
				return id;
			}

			@Override
			public ResourceLocation getTextureResource(FleshSpikesTileEntity animatable) {
				return id;
			}
		}, id)[0]);
	}

	/** A 2 × 1 texture: a clear pixel and one of the alpha. */
	private static byte[] png(int alpha) throws IOException {
		BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		// The alpha goes in the top byte of the ARGB value; pixel (0, 0) is never set, so even
		// png(255) has one clear pixel.
		image.setRGB(1, 0, alpha << 24 | 0x802020);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	@Test
	void opaqueTexturesGetACutoutRenderType() throws IOException {
		ResourceLocation opaque = new ResourceLocation("thefleshthathates", "textures/opaque.png");
		ResourceLocation partly = new ResourceLocation("thefleshthathates", "textures/partly.png");
		ResourceLocation missing = new ResourceLocation("thefleshthathates", "textures/missing.png");
		ResourceLocation broken = new ResourceLocation("thefleshthathates", "textures/broken.png");
		FILES.put(opaque, png(255));
		FILES.put(partly, png(128));
		FILES.put(broken, new byte[] { 1, 2, 3 });
		// A texture whose pixels are all either clear or fully opaque gets m_110458_.
		assertEquals(RenderType.m_110458_(opaque), new FleshCowRenderer().getRenderType(null, opaque));
		for (ResourceLocation texture : List.of(partly, missing, broken)) {
			// A partly transparent pixel, an absent file or bytes ImageIO cannot read all fall
			// back to m_110473_.
			assertEquals(RenderType.m_110473_(texture), new FleshCowRenderer().getRenderType(null, texture));
		}
	}

	@Test
	void textureDecisionsAreForgottenOnAResourceReload() throws IOException {
		ResourceLocation texture = new ResourceLocation("thefleshthathates", "textures/reloaded.png");
		FILES.put(texture, png(255));
		// The first lookup sees the fully opaque file.
		assertEquals(RenderType.m_110458_(texture), new FleshCowRenderer().getRenderType(null, texture));
		FILES.put(texture, png(128));
		// The bytes are swapped before the client's m_91391_ runs, so the next call must answer
		// from the new file, not from the earlier decision.
		Minecraft.m_91087_().m_91391_();
		assertEquals(RenderType.m_110473_(texture), new FleshCowRenderer().getRenderType(null, texture));
	}
}
