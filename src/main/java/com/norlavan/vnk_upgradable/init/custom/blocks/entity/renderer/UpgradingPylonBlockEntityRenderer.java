/*
 * Draws coloured beams between pylon blocks, and from pylons to crafting altars, and spins each
 * pylon's stored item above it. Each pylon's m_6922_ call scans 28 positions around it and adds
 * lines to the shared static lines_to_render list, including ones to an altar whose "IsCrafting"
 * flag is set. The static onRenderLevelStage handler then walks that list every frame, queues
 * lines whose ends no longer hold pylons or whose altar stopped crafting, draws every line through
 * render_, and prunes the queued ones afterwards. A nested subscriber empties the list on login,
 * logout and level changes, and decToHex and colorToInt are standalone helpers.
 */
package com.norlavan.vnk_upgradable.init.custom.blocks.entity.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexBuffer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.datafixers.util.Pair;
import com.mojang.math.Axis;
import com.norlavan.vnk_upgradable.init.BlockInit;
import com.norlavan.vnk_upgradable.init.ItemInit;
import com.norlavan.vnk_upgradable.init.custom.blocks.entity.UpgradingPylonBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Loaded only on the client; the event-bus annotation makes the static onRenderLevelStage a Forge
 * listener, while instances are created per renderer context to draw individual pylons.
 */
@OnlyIn(Dist.CLIENT)

@Mod.EventBusSubscriber(modid = "vnk_upgradable", value = Dist.CLIENT)
public class UpgradingPylonBlockEntityRenderer implements BlockEntityRenderer<UpgradingPylonBlockEntity> {
	/**
	 * Each entry is ((start, end), (rgba colour, level)); m_6922_ appends and recolours entries,
	 * onRenderLevelStage reads, recolours and prunes them, and the nested handlers clear the list.
	 */
	static List<Pair<Pair<BlockPos, BlockPos>, Pair<float[], Level>>> lines_to_render = new ArrayList<>();
	private final ItemRenderer itemRenderer;
	/**
	 * Scratch positions shared by every pylon; m_6922_ overwrites them on each call and the
	 * constructor resets them to null.
	 */
	public static BlockPos start;
	public static BlockPos end;
	/**
	 * Constants for decToHex: eight 4-bit digits per int, read through the 0x0F mask.
	 */
	private static final int sizeOfIntInHalfBytes = 8;
	private static final int numberOfBitsInAHalfByte = 4;
	private static final int halfByte = 0x0F;

	/**
	 * Clears all lines on login, logout and whenever any player joins or leaves a client level.
	 * This keeps lines from one world out of the next. Server-side joins and leaves are left
	 * alone: they run on the server thread while the render thread reads the list.
	 */
	@Mod.EventBusSubscriber(modid = "vnk_upgradable", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
	private static class lines_cleaner_using_events {
		@SubscribeEvent(priority = EventPriority.HIGHEST)
		public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
			// Only a LocalPlayer entity triggers the clear, so other players logging in leave the
			// list intact.
			if (event.getEntity() instanceof LocalPlayer) {
				lines_to_render.clear();
			}
		}

		@SubscribeEvent(priority = EventPriority.HIGHEST)
		public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
			if (event.getEntity() instanceof LocalPlayer) {
				lines_to_render.clear();
			}
		}
		@SubscribeEvent
		public static void onPlayerJoinLevel(EntityJoinLevelEvent event) {
			if (event.getEntity() instanceof Player && event.getLevel().m_5776_()) {
				lines_to_render.clear();
			}
		}

		@SubscribeEvent
		public static void onPlayerLeaveLevel(EntityLeaveLevelEvent event) {
			if (event.getEntity() instanceof Player && event.getLevel().m_5776_()) {
				lines_to_render.clear();
			}
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		// The event fires once per render stage in a frame, so without this filter every line
		// would be drawn several times per frame.
		if (!event.getStage().equals(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS)) {
			return;
		}
		// Removals are collected and applied after the loop because removing from lines_to_render
		// while iterating it would throw ConcurrentModificationException; the set calls below only
		// replace elements, so they do not break the iteration.
		List<Pair<Pair<BlockPos, BlockPos>, Pair<float[], Level>>> to_remove = new ArrayList<>();

		for (Pair<Pair<BlockPos, BlockPos>, Pair<float[], Level>> line : lines_to_render) {
			// Lines stored with a level whose m_46472_ differs from that of the level reached
			// through Minecraft.m_91087_().f_91074_ are neither drawn nor pruned here, so they
			// survive until they are checked in their own level or the list is cleared.
			if (!Minecraft.m_91087_().f_91074_.m_9236_().m_46472_()
					.equals(line.getSecond().getSecond().m_46472_())) {
				continue;
			}
			// A line is queued once if its start no longer reads as a pylon, or else if its end no
			// longer does; the else-if avoids adding the same entry twice.
			if (!line.getSecond().getSecond().m_8055_(line.getFirst().getFirst()).m_60734_()
					.equals(BlockInit.UPGRADING_PYLON_BLOCK.get())) {
				to_remove.add(line);
			} else if (!line.getSecond().getSecond().m_8055_(line.getFirst().getSecond()).m_60734_()
					.equals(BlockInit.UPGRADING_PYLON_BLOCK.get())) {
				to_remove.add(line);
			}
			// When the block under the end position is an altar whose serialized NBT has
			// "IsCrafting" false, the beam to it is queued, and lines around that altar's pylons
			// are reset to white below.
			if (line.getSecond().getSecond().m_8055_(line.getFirst().getSecond().m_7495_()).
					m_60734_().equals(BlockInit.UPGRADING_ALTAR_BLOCK.get()) && !line.getSecond().
					getSecond().m_7702_(line.getFirst().getSecond().m_7495_()).serializeNBT().m_128471_("IsCrafting")) {
				to_remove.add(line);
				BlockEntity blockEntity =  line.getSecond().getSecond().m_7702_(line.getFirst().getSecond().m_7495_());
				// The same 28 positions that m_6922_ scans, built here around the altar's own
				// position with an anonymous-subclass initializer.
				List<BlockPos> area = new ArrayList<>() {{
					add(blockEntity.m_58899_().m_122019_().m_122024_());
					add(blockEntity.m_58899_().m_122019_());
					add(blockEntity.m_58899_().m_122019_().m_122029_());
					add(blockEntity.m_58899_().m_122024_());
					add(blockEntity.m_58899_().m_122029_());
					add(blockEntity.m_58899_().m_122012_().m_122024_());
					add(blockEntity.m_58899_().m_122012_());
					add(blockEntity.m_58899_().m_122012_().m_122029_());
					add(blockEntity.m_58899_().m_122019_().m_122019_().m_122024_().m_122024_());
					add(blockEntity.m_58899_().m_122019_().m_122019_().m_122024_());
					add(blockEntity.m_58899_().m_122019_().m_122019_());
					add(blockEntity.m_58899_().m_122019_().m_122019_().m_122029_());
					add(blockEntity.m_58899_().m_122019_().m_122019_().m_122029_().m_122029_());
					add(blockEntity.m_58899_().m_122019_().m_122024_().m_122024_());
					add(blockEntity.m_58899_().m_122019_().m_122029_().m_122029_());
					add(blockEntity.m_58899_().m_122024_().m_122024_());
					add(blockEntity.m_58899_().m_122029_().m_122029_());
					add(blockEntity.m_58899_().m_122012_().m_122024_().m_122024_());
					add(blockEntity.m_58899_().m_122012_().m_122029_().m_122029_());
					add(blockEntity.m_58899_().m_122012_().m_122012_().m_122024_().m_122024_());
					add(blockEntity.m_58899_().m_122012_().m_122012_().m_122024_());
					add(blockEntity.m_58899_().m_122012_().m_122012_());
					add(blockEntity.m_58899_().m_122012_().m_122012_().m_122029_());
					add(blockEntity.m_58899_().m_122012_().m_122012_().m_122029_().m_122029_());
					add(blockEntity.m_58899_().m_122012_().m_122012_().m_122012_());
					add(blockEntity.m_58899_().m_122019_().m_122019_().m_122019_());
					add(blockEntity.m_58899_().m_122024_().m_122024_().m_122024_());
					add(blockEntity.m_58899_().m_122029_().m_122029_().m_122029_());
				}
			};
				for (BlockPos pylon_block_pos : area) {
					if (Objects.requireNonNull(line.getSecond().getSecond().
							m_7702_(line.getFirst().getSecond().m_7495_()).m_58904_()).m_8055_(pylon_block_pos).m_60734_()
							.equals(BlockInit.UPGRADING_PYLON_BLOCK.get())

					) {
						// Walks a snapshot array while writing replacements into the live list by
						// set at indexOf, so the list never changes size during the scan.
						Object[] lines_array = lines_to_render.toArray();
						for (Object o : lines_array) {
							Pair<Pair<BlockPos, BlockPos>, Pair<float[], Level>> pair = (Pair<Pair<BlockPos, BlockPos>, Pair<float[], Level>>) o;
							// lines leading to an altar keep their colour
							if (pair.getSecond().getSecond().m_8055_(pair.getFirst().getSecond().m_7495_()).m_60734_().equals(BlockInit.UPGRADING_ALTAR_BLOCK.get())) continue;
							if (
									pair.getFirst().getFirst().equals(pylon_block_pos) &&
											!pair.getFirst().getSecond().equals(pylon_block_pos) ||
											!pair.getFirst().getFirst().equals(pylon_block_pos) &&
											pair.getFirst().getSecond().equals(pylon_block_pos)
							) {
								// White at full alpha; render_ leaves values of 1 unscaled, so
								// this draws as plain white.
								float[] color = new float[] {1, 1, 1, 1};
								Pair<Pair<BlockPos,BlockPos>,Pair<float[],Level>> new_pair = new Pair(new Pair(pair.getFirst().getFirst(), pair.getFirst().getSecond()), new Pair(color,pair.getSecond().getSecond()));
								if (!lines_to_render.get(lines_to_render.indexOf(pair)).equals(new_pair)) {
									lines_to_render.set(lines_to_render.indexOf(pair), new_pair);
								}
							}
						}
					}
				}
			}
			// Drawn even if queued in to_remove above, so a stale line still shows for this one
			// frame.
			BlockPos startPos = line.getFirst().getFirst();
			BlockPos endPos = line.getFirst().getSecond();
			float[] color = line.getSecond().getFirst();
			float red = color[0];
			float green = color[1];
			float blue = color[2];
			float alpha = color[3];
			render_(event, startPos, endPos, red, green, blue, alpha);
		}
		// List.remove drops the first equal entry for each queued line.
		for (Pair<Pair<BlockPos, BlockPos>, Pair<float[], Level>> line : to_remove) {
			lines_to_render.remove(line);
		}
	}

	public UpgradingPylonBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
		itemRenderer = context.m_234447_();
		start = null;
		end  = null;

	}

	/**
	 * Indexed by the low four bits of the value, 0 to 15, giving uppercase digits.
	 */
	private static final char[] hexDigits = {
			'0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};

	/**
	 * Always returns exactly eight digits, zero-padded, for example 255 gives "000000FF"; negative
	 * values come out as two's complement, so -1 gives "FFFFFFFF".
	 */
	public static String decToHex(int dec) {
		StringBuilder hexBuilder = new StringBuilder(sizeOfIntInHalfBytes);
		hexBuilder.setLength(sizeOfIntInHalfBytes);
		// Fills from the rightmost character, shifting four bits out of dec after each digit.
		for (int i = sizeOfIntInHalfBytes - 1; i >= 0; --i) {
			int j = dec & halfByte;
			hexBuilder.setCharAt(i, hexDigits[j]);
			dec >>= numberOfBitsInAHalfByte;
		}
		return hexBuilder.toString();
	}

	/**
	 * With each component in 0-255 the result is 0xRRGGBB; for example (255, 128, 0) gives
	 * 0xFF8000, which is 16744448.
	 */
	public static int colorToInt(int r, int g, int b) {
		int result = 0;
		result+=r;
		result<<=8;
		result+=g;
		result<<=8;
		result+=b;
		return result;
	}
	/**
	 * Builds and closes its own VertexBuffer on each call, so nothing is kept between lines or
	 * frames; callers pass colour either as 0-1 floats or as 0-255 values.
	 */
	public static void render_(
			RenderLevelStageEvent event, BlockPos start_pos, BlockPos end_pos, float r, float g, float b, float a
	) {
		VertexFormat.Mode mode = VertexFormat.Mode.DEBUG_LINES;
		VertexFormat vertexFormat = DefaultVertexFormat.f_85815_;
		ShaderInstance shader = GameRenderer.m_172811_();
		VertexBuffer.Usage usage = VertexBuffer.Usage.STATIC;
		// components above 1 are treated as 0-255 values
		if ((r > 1) | (g > 1) | (b > 1) | (a > 1)) {
			r/=255;
			g/=255;
			b/=255;
			a/=255;
		}
		// Vertices below are written in absolute world coordinates, and this view vector is
		// subtracted from the pose before drawing.
		Vec3 view = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
		Tesselator tesselator = Tesselator.m_85913_();
		BufferBuilder buffer = tesselator.m_85915_();
		// Depth test and blending are switched on for the draw and switched off again at the end
		// of the method.
		RenderSystem.lineWidth(5.0F);
		RenderSystem.enableDepthTest();
		RenderSystem.enableBlend();
		VertexBuffer vertexBuffer = new VertexBuffer(usage);
		buffer.m_166779_(mode, vertexFormat);
		double offset = 0.0005;
		// DEBUG_LINES pairs consecutive vertices, so each start/end pair must stay adjacent. Each
		// pass adds seven segments: the centre one plus copies shifted by plus and minus offset on
		// each coordinate. offset takes 0.003, 0.0055, 0.008 and 0.0105, which thickens the beam to 28
		// segments per line.
		for (int i = 0; i < 4; i++) {
			offset+=0.0025;
			// Endpoints come from m_252807_ on each position, so with offset 0.003 the second pair
			// of this pass sits 0.003 further along the first coordinate at both ends.
			buffer.m_5483_(start_pos.m_252807_().m_7096_(), start_pos.m_252807_().m_7098_(), start_pos.m_252807_().m_7094_()).m_85950_(r, g, b, a).m_5752_();
			buffer.m_5483_(end_pos.m_252807_().m_7096_(), end_pos.m_252807_().m_7098_(), end_pos.m_252807_().m_7094_()).m_85950_(r, g, b, a).m_5752_();
			buffer.m_5483_(start_pos.m_252807_().m_7096_()+offset, start_pos.m_252807_().m_7098_(), start_pos.m_252807_().m_7094_()).m_85950_(r, g, b, a).m_5752_();
			buffer.m_5483_(end_pos.m_252807_().m_7096_()+offset, end_pos.m_252807_().m_7098_(), end_pos.m_252807_().m_7094_()).m_85950_(r, g, b, a).m_5752_();
			buffer.m_5483_(start_pos.m_252807_().m_7096_()-offset, start_pos.m_252807_().m_7098_(), start_pos.m_252807_().m_7094_()).m_85950_(r, g, b, a).m_5752_();
			buffer.m_5483_(end_pos.m_252807_().m_7096_()-offset, end_pos.m_252807_().m_7098_(), end_pos.m_252807_().m_7094_()).m_85950_(r, g, b, a).m_5752_();
			buffer.m_5483_(start_pos.m_252807_().m_7096_(), start_pos.m_252807_().m_7098_(), start_pos.m_252807_().m_7094_()+offset).m_85950_(r, g, b, a).m_5752_();
			buffer.m_5483_(end_pos.m_252807_().m_7096_(), end_pos.m_252807_().m_7098_(), end_pos.m_252807_().m_7094_()+offset).m_85950_(r, g, b, a).m_5752_();
			buffer.m_5483_(start_pos.m_252807_().m_7096_(), start_pos.m_252807_().m_7098_(), start_pos.m_252807_().m_7094_()-offset).m_85950_(r, g, b, a).m_5752_();
			buffer.m_5483_(end_pos.m_252807_().m_7096_(), end_pos.m_252807_().m_7098_(), end_pos.m_252807_().m_7094_()-offset).m_85950_(r, g, b, a).m_5752_();
			buffer.m_5483_(start_pos.m_252807_().m_7096_(), start_pos.m_252807_().m_7098_()+offset, start_pos.m_252807_().m_7094_()).m_85950_(r, g, b, a).m_5752_();
			buffer.m_5483_(end_pos.m_252807_().m_7096_(), end_pos.m_252807_().m_7098_()+offset, end_pos.m_252807_().m_7094_()).m_85950_(r, g, b, a).m_5752_();
			buffer.m_5483_(start_pos.m_252807_().m_7096_(), start_pos.m_252807_().m_7098_()-offset, start_pos.m_252807_().m_7094_()).m_85950_(r, g, b, a).m_5752_();
			buffer.m_5483_(end_pos.m_252807_().m_7096_(), end_pos.m_252807_().m_7098_()-offset, end_pos.m_252807_().m_7094_()).m_85950_(r, g, b, a).m_5752_();
		}
		// The built buffer is uploaded to the VertexBuffer, and m_253207_ then draws it with the
		// shifted pose, the event's projection matrix and the shader chosen above.
		vertexBuffer.m_85921_();
		vertexBuffer.m_231221_(buffer.m_231175_());
		PoseStack matrix = event.getPoseStack();
		matrix.m_85836_();
		// Negating view makes the absolute coordinates line up with the matrices the event
		// supplies.
		matrix.m_85837_(-view.f_82479_, -view.f_82480_, -view.f_82481_);
		vertexBuffer.m_253207_(matrix.m_85850_().m_252922_(), event.getProjectionMatrix(), shader);
		matrix.m_85849_();
		// Cleanup mirrors the setup: the buffer is released, the shader finished, the VertexBuffer
		// closed and the render state restored.
		VertexBuffer.m_85931_();
		buffer.m_85729_();
		matrix.m_85851_();
		shader.m_173362_();
		vertexBuffer.close();
		RenderSystem.disableDepthTest();
		RenderSystem.disableBlend();
	}

	/**
	 * Runs for each pylon being rendered: it registers lines to neighbouring pylons and crafting
	 * altars, then draws particles and the spinning stored item.
	 */
	@Override
	public void m_6922_(UpgradingPylonBlockEntity blockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int combinedLight, int combinedOverlay) {
		ItemStack stack = blockEntity.getStoredItem();
		// The static start is overwritten for each pylon, so every line added below begins at this
		// pylon.
		start = blockEntity.m_58899_();
		// 28 fixed offsets around the pylon, mirrored by the list in onRenderLevelStage.
		List<BlockPos> area = new ArrayList<>() {{
			add(blockEntity.m_58899_().m_122019_().m_122024_());
			add(blockEntity.m_58899_().m_122019_());
			add(blockEntity.m_58899_().m_122019_().m_122029_());
			add(blockEntity.m_58899_().m_122024_());
			add(blockEntity.m_58899_().m_122029_());
			add(blockEntity.m_58899_().m_122012_().m_122024_());
			add(blockEntity.m_58899_().m_122012_());
			add(blockEntity.m_58899_().m_122012_().m_122029_());
			add(blockEntity.m_58899_().m_122019_().m_122019_().m_122024_().m_122024_());
			add(blockEntity.m_58899_().m_122019_().m_122019_().m_122024_());
			add(blockEntity.m_58899_().m_122019_().m_122019_());
			add(blockEntity.m_58899_().m_122019_().m_122019_().m_122029_());
			add(blockEntity.m_58899_().m_122019_().m_122019_().m_122029_().m_122029_());
			add(blockEntity.m_58899_().m_122019_().m_122024_().m_122024_());
			add(blockEntity.m_58899_().m_122019_().m_122029_().m_122029_());
			add(blockEntity.m_58899_().m_122024_().m_122024_());
			add(blockEntity.m_58899_().m_122029_().m_122029_());
			add(blockEntity.m_58899_().m_122012_().m_122024_().m_122024_());
			add(blockEntity.m_58899_().m_122012_().m_122029_().m_122029_());
			add(blockEntity.m_58899_().m_122012_().m_122012_().m_122024_().m_122024_());
			add(blockEntity.m_58899_().m_122012_().m_122012_().m_122024_());
			add(blockEntity.m_58899_().m_122012_().m_122012_());
			add(blockEntity.m_58899_().m_122012_().m_122012_().m_122029_());
			add(blockEntity.m_58899_().m_122012_().m_122012_().m_122029_().m_122029_());
			add(blockEntity.m_58899_().m_122012_().m_122012_().m_122012_());
			add(blockEntity.m_58899_().m_122019_().m_122019_().m_122019_());
			add(blockEntity.m_58899_().m_122024_().m_122024_().m_122024_());
			add(blockEntity.m_58899_().m_122029_().m_122029_().m_122029_());
		}
	};
		// The colour is not reset inside the loop, so once an altar is seen, pylon lines added
		// later in the same scan take that altar's colour instead of white.
		float[] color = new float[]{1, 1, 1, 1};
		// Existing lines are compared by positions and level only, because the colour is a float
		// array and arrays compare by identity, so a full-entry comparison would never find a
		// match.
		List<Pair<Pair<BlockPos,BlockPos>,Level>> start_to_end_array = new ArrayList<>();
		for (int i = 0; i < lines_to_render.size(); i++) {
			start_to_end_array.add(
					new Pair<>(lines_to_render.get(i).getFirst(),lines_to_render.get(i).getSecond().getSecond())
			);
		}
		blockEntity.syncClient();
		for (BlockPos pylon_block_pos : area) {
			if (
					Objects.requireNonNull(blockEntity.m_58904_()).m_8055_(pylon_block_pos).m_60734_()
							.equals(BlockInit.UPGRADING_PYLON_BLOCK.get())
			) {
				// Adds a line to each neighbouring pylon unless one with the same start, end and
				// level is already stored.
				end = pylon_block_pos;
				if (!start_to_end_array.contains(
						new Pair<>(new Pair<>(start, end), blockEntity.m_58904_())
				) && end != null && start != null) {
					lines_to_render.add(
							new Pair<>(
									new Pair<>(start, end),
									new Pair<>(color, blockEntity.m_58904_())
							)
					);
				}
			} else if (
					blockEntity.m_58904_().m_8055_(pylon_block_pos).m_60734_()
							.equals(BlockInit.UPGRADING_ALTAR_BLOCK.get()) &&
							blockEntity.m_58904_().m_7702_(pylon_block_pos).serializeNBT().m_128471_("IsCrafting")
			) {
				// The beam to an altar ends at m_7494_ of the altar position rather than at the
				// altar itself.
				end = pylon_block_pos.m_7494_();
				// "line_color" must hold at least four ints; they are copied as 0-255 values,
				// which render_ later scales down.
				int[] line_color = blockEntity.m_58904_().m_7702_(pylon_block_pos).serializeNBT().m_128465_("line_color");
				color = new float[]{line_color[0], line_color[1], line_color[2], line_color[3]};
					if (!start_to_end_array.contains(
							new Pair<>(new Pair<>(start, end), blockEntity.m_58904_())
					) && end != null && start != null) {
						lines_to_render.add(
								new Pair<>(
										new Pair<>(start, end),
										new Pair<>(color, blockEntity.m_58904_())
								)
						);
					}
					// Recolours every stored line with exactly one end at any pylon around this
					// one to the altar's colour.
					for (BlockPos pylonBlockPos : area) {
					if (
							Objects.requireNonNull(blockEntity.m_58904_()).m_8055_(pylonBlockPos).m_60734_()
									.equals(BlockInit.UPGRADING_PYLON_BLOCK.get())
					) {
						Object[] lines_array = lines_to_render.toArray();
						for (Object o : lines_array) {
							Pair<Pair<BlockPos, BlockPos>, Pair<float[], Level>> pair =
									(Pair<Pair<BlockPos, BlockPos>, Pair<float[], Level>>) o;
							if (
									pair.getFirst().getFirst().equals(pylonBlockPos) &&
											!pair.getFirst().getSecond().equals(pylonBlockPos) || !pair.getFirst().getFirst().equals(pylonBlockPos) &&
											pair.getFirst().getSecond().equals(pylonBlockPos)
							) {
								Pair<Pair<BlockPos, BlockPos>, Pair<float[], Level>> new_pair = new Pair<>(new Pair<>(pair.getFirst().getFirst(), pair.getFirst().getSecond()), new Pair<>(color, pair.getSecond().getSecond()));
								lines_to_render.set(lines_to_render.indexOf(pair), new_pair);
							}
						}
					}
				}
			}
		}
		int x = blockEntity.m_58899_().m_123341_();
		int y = blockEntity.m_58899_().m_123342_();
		int z = blockEntity.m_58899_().m_123343_();
		// Six particles placed around the block's centre, each with a tiny upward velocity of
		// 0.0001; on a ServerLevel, m_8767_ is also called with a count of 5.
		if (stack.m_41720_().equals(ItemInit.WORLD_ESSENCE.get())) {
			blockEntity.m_58904_().m_7106_(ParticleTypes.f_123745_, x + 0.5, y + 0.4, z + 0.5, 0, 0.0001, 0);
			blockEntity.m_58904_().m_7106_(ParticleTypes.f_123745_, x + 0.5, y + 0.8, z + 0.5, 0, 0.0001, 0);
			blockEntity.m_58904_().m_7106_(ParticleTypes.f_123745_, x + 0.7, y + 0.5, z + 0.5, 0, 0.0001, 0);
			blockEntity.m_58904_().m_7106_(ParticleTypes.f_123745_, x + 0.4, y + 0.5, z + 0.5, 0, 0.0001, 0);
			blockEntity.m_58904_().m_7106_(ParticleTypes.f_123745_, x + 0.5, y + 0.5, z + 0.7, 0, 0.0001, 0);
			blockEntity.m_58904_().m_7106_(ParticleTypes.f_123745_, x + 0.5, y + 0.5, z + 0.4, 0, 0.0001, 0);
			if (blockEntity.m_58904_() instanceof ServerLevel serverLevel)
				serverLevel.m_8767_(ParticleTypes.f_123745_, x, y, z, 5, 0, 0, 0, 1);
		}
		if (!stack.m_41619_()) {
			poseStack.m_85836_();
			poseStack.m_85837_(0.5D, 0.4D, 0.5D);
			// One full turn every 5200 ms; at 2600 ms into a cycle, time is 0.5, giving a
			// 180-degree rotation.
			float time = (System.currentTimeMillis() % 5200) / 5200f;
			poseStack.m_252781_(Axis.f_252436_.m_252977_(time * 360f));
			// A scale of 1 leaves the item at its normal size.
			poseStack.m_85841_(1.0f, 1.0f, 1.0f);
			Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.GROUND, combinedLight, combinedOverlay, poseStack, buffer, blockEntity.m_58904_(), 0);
			poseStack.m_85849_();
		}
	}
}
