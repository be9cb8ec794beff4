/*
 * Implements one configurable decorative block type; each instance takes its behaviour from a
 * relic id string that is looked up in RelicCatalog sets and maps. The constructor builds four
 * rotated outline shapes from the catalog box, and the FACING and LIT state properties drive shape
 * choice, lamp toggling and traps. Right-clicks lead to sounds, grey chat lore lines, light
 * toggling, trap re-arming and a four-note clarinet puzzle whose progress is kept in the player's
 * persistent data. Lit blocks spring traps on entities inside them, a scheduled tick re-arms the
 * tin can alarm, and client animation ticks emit ambient particles and sounds.
 */
package net.evviria.slenderman.location;

import net.evviria.slenderman.entity.john.AbstractJohn;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

/** The generic '{@link RelicCatalog relic}' block: one instance per relic id. The id determines the shape, default light, right-click behaviour and ambient particles. */
public final class ExpansionBlock extends Block {
	/**
	 * Horizontal facing only. Its two-dimensional index (0 to 3) selects the entry in shapes.
	 */
	public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
	/**
	 * LIT has two jobs. For lamps it means burning, and for bear_trap and tin_can_alarm it means
	 * armed. The entity handler ignores unlit blocks entirely.
	 */
	public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
	/**
	 * Dark red dust used for drips, seams and the bear trap's spray.
	 */
	private static final DustParticleOptions BLOOD = new DustParticleOptions(new Vector3f(0.45F, 0.03F, 0.07F), 0.8F);
	/**
	 * Brighter red dust used for the red bulb glow and the smile eyes.
	 */
	private static final DustParticleOptions RED_GLOW = new DustParticleOptions(new Vector3f(0.9F, 0.12F, 0.1F), 0.6F);

	public final String relic;
	/**
	 * Taken from catalog membership once, at construction. cube forces a full-block shape, wall
	 * changes placement, and wall or flat removes collision.
	 */
	private final boolean cube, wall, flat;
	/**
	 * Indexed by Direction's two-dimensional data value, so all four horizontal facings have a
	 * slot.
	 */
	private final VoxelShape[] shapes = new VoxelShape[4];

	public ExpansionBlock(final String id, final BlockBehaviour.Properties props) {
		super(props);
		this.relic = id;
		// These three flags are fixed per instance. Changing the catalog after blocks are
		// constructed has no effect on them.
		this.cube = RelicCatalog.CUBES.contains(id);
		this.wall = RelicCatalog.WALLS.contains(id);
		this.flat = RelicCatalog.FLATS.contains(id);
		// one shape per horizontal direction, rotated from the NORTH-facing box
		final double[] s = RelicCatalog.SHAPES.getOrDefault(id, new double[]{1, 1, 14, 15, 15, 16});
		for (final Direction dir : Direction.Plane.HORIZONTAL)
			this.shapes[dir.m_122416_()] = rotate(s, dir);
		// The default state faces NORTH. It starts lit only when defaultLit says so, which makes
		// traps armed as soon as they are placed.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(LIT, defaultLit(id)));
	}

	/**
	 * True for ids with a light entry in the catalog, and also for the two traps. For the traps,
	 * LIT means armed rather than glowing.
	 */
	public static boolean defaultLit(final String id) {
		return RelicCatalog.LIGHT.containsKey(id) || id.equals("bear_trap") || id.equals("tin_can_alarm");
	}

	/**
	 * Treats the catalog box as the NORTH shape and mirrors or swaps axes for the other
	 * directions. Example with the default box, x 1..15 and z 14..16: SOUTH gives z 0..2, WEST
	 * gives x 14..16 with z 1..15, and EAST gives x 0..2. The box always sits on the side opposite
	 * its facing.
	 */
	private static VoxelShape rotate(final double[] s, final Direction dir) {
		// The top is capped at 16 so that a tall catalog entry cannot give a shape that reaches
		// above the block cell.
		final double nx1 = s[0], ny1 = s[1], nz1 = s[2], nx2 = s[3], ny2 = Math.min(16, s[4]), nz2 = s[5];
		return switch (dir) {
			case SOUTH -> Block.m_49796_(16 - nx2, ny1, 16 - nz2, 16 - nx1, ny2, 16 - nz1);
			case WEST -> Block.m_49796_(nz1, ny1, 16 - nx2, nz2, ny2, 16 - nx1);
			case EAST -> Block.m_49796_(16 - nz2, ny1, nx1, 16 - nz1, ny2, nx2);
			default -> Block.m_49796_(nx1, ny1, nz1, nx2, ny2, nz2);
		};
	}

	@Override
	protected void m_7926_(final StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FACING, LIT);
	}

	@Override
	public BlockState m_5573_(final BlockPlaceContext ctx) {
		// wall-mounted ones hang horizontally against the clicked block; the rest face you
		final Direction dir = this.wall && ctx.m_43719_().m_122434_().m_122479_() ? ctx.m_43719_() : ctx.m_8125_().m_122424_();
		return this.m_49966_().m_61124_(FACING, dir);
	}

	@Override
	public BlockState m_6843_(final BlockState state, final Rotation rotation) {
		// Only FACING changes under rotation. LIT is left untouched.
		return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(final BlockState state, final Mirror mirror) {
		// Mirroring is turned into the equivalent rotation of the current facing and then passed
		// through the rotate override above.
		return this.m_6843_(state, mirror.m_54846_(state.m_61143_(FACING)));
	}

	@Override
	public VoxelShape m_5940_(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext ctx) {
		// Cube relics ignore facing and use a full block. All others take the precomputed shape
		// for their facing.
		return this.cube ? Shapes.m_83144_() : this.shapes[state.m_61143_(FACING).m_122416_()];
	}

	@Override
	public VoxelShape m_5939_(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext ctx) {
		// Wall, flat and false_wall relics can be walked through but still show their outline. The
		// false_wall case applies even when that id is also a cube.
		if (this.relic.equals("false_wall") || this.wall || this.flat) return Shapes.m_83040_();
		return switch (this.relic) {
			case "meat_hook", "smile_frame", "bear_trap", "red_bulb", "tin_can_alarm" -> Shapes.m_83040_(); // no collision
			default -> this.m_5940_(state, level, pos, ctx);
		};
	}

	@Override
	public boolean m_7357_(final BlockState state, final BlockGetter level, final BlockPos pos, final PathComputationType type) {
		// Mobs may path through every non-cube relic and through false_wall, which matches the
		// empty collision shapes above.
		return !this.cube || this.relic.equals("false_wall");
	}

	@Override
	public float m_7749_(final BlockState state, final BlockGetter level, final BlockPos pos) {
		// 0.2 is the usual shading for solid full blocks. Non-cube props use 1.0 so they are not
		// darkened.
		return this.cube ? 0.2F : 1.0F;
	}

	@Override
	public boolean m_7420_(final BlockState state, final BlockGetter level, final BlockPos pos) {
		// Non-cube relics let skylight pass, so small props do not cast dark columns beneath them.
		return !this.cube;
	}

	@Override
	public InteractionResult m_6227_(final BlockState state, final Level level, final BlockPos pos, final Player player, final InteractionHand hand, final BlockHitResult hit) {
		// Dossiers are handled before the interactivity check, so they work even when they are not
		// in LORE. The book key is the id with its suffix removed: "x_dossier" gives "x".
		if (this.relic.endsWith("_dossier")) {
			if (player instanceof ServerPlayer sp) FieldResearch.giveBook(sp, this.relic.substring(0, this.relic.length() - "_dossier".length()));
			return InteractionResult.m_19078_(level.f_46443_);
		}
		// Relics that are neither in LORE nor in the fixed list return PASS, so the click falls
		// through to item use.
		if (!this.interactive()) return InteractionResult.PASS;
		// The client only reports success. Everything after this runs on the server, and that is
		// why the ServerLevel cast and the ServerPlayer cast in the clarinet case hold.
		if (level.f_46443_) return InteractionResult.SUCCESS;
		final ServerLevel server = (ServerLevel) level;
		switch (this.relic) {
			case "bear_trap" -> { // re-arm the jaws
				// Re-arming happens only on a sprung trap. Clicking an armed trap does nothing but
				// still consumes the click.
				if (!state.m_61143_(LIT)) {
					level.m_7731_(pos, state.m_61124_(LIT, true), 3);
					level.m_5594_(null, pos, SoundEvents.f_12012_, SoundSource.BLOCKS, 0.8F, 0.6F);
					lore(player, "bear_trap", 0L);
				}
			}
			case "smile_block", "spread_word_scrawl", "smile_frame" -> {
				level.m_5594_(null, pos, ModSounds.SMILE_WHISPER.get(), SoundSource.BLOCKS, 0.5F, 0.8F);
				lore(player, this.relic, pos.m_121878_());
				// the charm in the off hand takes the hit instead of you
				if (player.m_21206_().m_150930_(LocationContent.NIGHTMARE_CHARM.get())) {
					player.m_21206_().m_41622_(1, player, it -> it.m_21190_(InteractionHand.OFF_HAND));
				} else {
					player.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 60));
				}
			}
			case "candelabra", "oil_lamp", "red_bulb", "old_tv", "brazier", "bell_jar" -> { // click - snuff out / light again
				// Toggles LIT. The sound is chosen from the old state: a block that was lit plays
				// the first sound as it goes out, and an unlit one plays the second as it lights.
				level.m_7731_(pos, state.m_61122_(LIT), 3);
				level.m_5594_(null, pos, state.m_61143_(LIT) ? SoundEvents.f_144098_ : SoundEvents.f_11942_, SoundSource.BLOCKS, 0.6F, 1.0F);
				if (this.relic.equals("old_tv"))
					level.m_5594_(null, pos, ModSounds.SLENDER_STATIC.get(), SoundSource.BLOCKS, 0.35F, 1.3F);
			}
			case "clarinet_block" -> this.playColumn(server, pos, state, (ServerPlayer) player); // melody + research
			case "do_it_scrawl", "squidward_face_block" -> {
				level.m_5594_(null, pos, ModSounds.SQUID_DOIT.get(), SoundSource.BLOCKS, 0.45F, 0.85F);
				lore(player, this.relic, pos.m_121878_());
			}
			case "vanity_mirror" -> {
				level.m_5594_(null, pos, ModSounds.SQUID_WHISPER_NAME.get(), SoundSource.BLOCKS, 0.45F, 0.7F);
				player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 50, 0, false, false));
				lore(player, "vanity_mirror", pos.m_121878_());
			}
			case "crib" -> {
				level.m_5594_(null, pos, ModSounds.BABY_JOHN_CRY.get(), SoundSource.BLOCKS, 0.35F, 1.1F);
				lore(player, "crib", pos.m_121878_());
			}
			case "old_radio" -> {
				level.m_5594_(null, pos, ModSounds.SQUID_STATIC.get(), SoundSource.BLOCKS, 0.45F, 0.8F);
				lore(player, "old_radio", pos.m_121878_());
			}
			case "grandfather_clock" -> {
				level.m_5594_(null, pos, SoundEvents.f_11699_, SoundSource.BLOCKS, 0.35F, 0.5F);
				lore(player, "grandfather_clock", pos.m_121878_());
			}
			case "clarinet_case", "music_stand", "melody_sheet" -> {
				level.m_5594_(null, pos, ModSounds.SQUID_CLARINET_SOUR.get(), SoundSource.BLOCKS, 0.35F, 0.9F);
				lore(player, this.relic, pos.m_121878_());
			}
			case "whisper_bricks", "embedded_claws" -> {
				level.m_5594_(null, pos, ModSounds.RAKE_WHISPER.get(), SoundSource.BLOCKS, 0.35F, 0.8F);
				lore(player, this.relic, pos.m_121878_());
			}
			// A zero seed always selects the unsuffixed lore key, so these relics have a single
			// line no matter where they stand.
			case "mind_ward", "dream_catcher" -> lore(player, this.relic, 0L);
			case "tin_can_alarm" -> lore(player, "tin_can_alarm", 0L);
			// Any LORE relic without its own case gets a lore variant chosen from its position, so
			// the same block always shows the same line.
			default -> lore(player, this.relic, pos.m_121878_());
		}
		return InteractionResult.CONSUME;
	}

	/**
	 * Decides whether a right-click is handled at all. LORE membership is checked first, and the
	 * switch adds the toggles, traps and puzzle blocks that may have no lore.
	 */
	private boolean interactive() {
		return RelicCatalog.LORE.contains(this.relic) || switch (this.relic) {
			case "candelabra", "oil_lamp", "red_bulb", "bear_trap", "old_tv", "brazier", "tin_can_alarm", "bell_jar", "clarinet_block", "smile_block", "spread_word_scrawl", "smile_frame", "do_it_scrawl", "squidward_face_block", "dream_catcher", "mind_ward" -> true;
			default -> false;
		};
	}

	/**
	 * Builds the translation key "relic.dg_slender.<id>". A non-zero seed adds a ".0", ".1" or
	 * ".2" suffix taken from floorMod(seed ^ (seed >>> 21), 3). For example, seed 5 gives 5 ^ 0 =
	 * 5 and 5 mod 3 = 2, so the suffix is ".2". floorMod keeps the result non-negative when the
	 * packed position is negative. The line is sent as an overlay-free grey italic chat message.
	 */
	private static void lore(final Player player, final String id, final long seed) {
		final int v = (int) Math.floorMod(seed ^ (seed >>> 21), 3L);
		player.m_5661_(Component.m_237115_("relic.dg_slender." + id + (seed == 0 ? "" : "." + v)).m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), false);
	}

	/**
	 * Pitches for notes 0 to 3, indexed by the value derived from facing.
	 */
	private static final float[] PITCH = {0.63F, 0.75F, 0.84F, 1.0F};

	/** Plays the note for the block's facing; the four notes in order (north, east, south, west) calm nearby Squidwards and clear the red mist. */
	private void playColumn(final ServerLevel level, final BlockPos pos, final BlockState state, final ServerPlayer player) {
		// NORTH is 0, EAST 1, SOUTH 2 and WEST 3. The default branch covers WEST because FACING
		// only holds horizontal values.
		final int note = switch (state.m_61143_(FACING)) {
			case NORTH -> 0;
			case EAST -> 1;
			case SOUTH -> 2;
			default -> 3;
		};
		level.m_5594_(null, pos, ModSounds.SQUID_CLARINET.get(), SoundSource.BLOCKS, 0.7F, PITCH[note]);
		// The last argument, note / 4, is the particle speed value, so each note gives a slightly
		// different note-particle colour.
		level.m_8767_(ParticleTypes.f_123758_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.2, pos.m_123343_() + 0.5, 3, 0.3D, 0.1D, 0.3D, note / 4D);
		final CompoundTag data = player.getPersistentData();
		final long now = level.m_46467_();
		// A gap of more than 200 ticks (10 s) since the last note starts a fresh sequence. For a
		// player who has never played, the missing timestamp reads as 0, so the stored string is
		// ignored.
		String seq = now - data.m_128454_("dg_slender.melody_at") > 200 ? "" : data.m_128461_("dg_slender.melody");
		// Only the last four notes are kept. For example, "301" plus 2 gives "3012", and then
		// adding 3 gives "30123", which is trimmed to "0123" and completes the tune.
		if ((seq += note).length() > 4) seq = seq.substring(seq.length() - 4);
		data.m_128359_("dg_slender.melody", seq);
		data.m_128356_("dg_slender.melody_at", now);
		if (!seq.equals("0123")) return;
		// The buffer is cleared even when the cooldown blocks the reward, so the full tune must be
		// played again.
		data.m_128359_("dg_slender.melody", "");
		// A missing cooldown reads as 0, so the first completion is never blocked. A successful
		// completion sets a 600-tick (30 s) cooldown.
		if (now < data.m_128454_("dg_slender.melody_cd")) { // still on cooldown
			lore(player, "melody_rest", 0L);
			return;
		}
		data.m_128356_("dg_slender.melody_cd", now + 600);
		int calmed = 0;
		// Only Squidwards within 24 blocks that are in the MIST or TRANSFORM state are reverted.
		// The count decides which lore line is shown.
		for (final SquidwardEntity sq : level.m_45976_(SquidwardEntity.class, new AABB(pos).m_82400_(24D))) {
			if (sq.state() == SquidwardEntity.State.MIST || sq.state() == SquidwardEntity.State.TRANSFORM) {
				sq.startRevert();
				calmed++;
			}
		}
		// Red mist is cleared within a smaller 16-block box, and it is cleared whether or not any
		// Squidward was calmed.
		for (final ServerPlayer near : level.m_45976_(ServerPlayer.class, new AABB(pos).m_82400_(16D)))
			near.m_21195_(ModEffects.RED_MIST.get());
		level.m_5594_(null, pos, ModSounds.SQUID_SOB.get(), SoundSource.BLOCKS, 0.8F, 1.0F);
		level.m_8767_(ParticleTypes.f_123810_, pos.m_123341_() + 0.5, pos.m_123342_() + 1.5, pos.m_123343_() + 0.5, 24, 1.5D, 1.0D, 1.5D, 0.02D);
		lore(player, calmed > 0 ? "melody_calm" : "melody_done", 0L);
		// Research is awarded on every completion that passes the cooldown, including ones where
		// nothing was calmed.
		FieldResearch.award(player, "squid_melody");
	}

	@Override
	public void m_7892_(final BlockState state, final Level level, final BlockPos pos, final Entity entity) {
		// Server only, living entities only, and only while LIT. A sprung trap or a spent alarm
		// therefore cannot fire again until it is re-lit.
		if (level.f_46443_ || !(entity instanceof final LivingEntity living) || !state.m_61143_(LIT)) return;
		if (this.relic.equals("bear_trap")) { // the jaws snap shut
			if (living instanceof final Player p && (p.m_6144_() || p.m_7500_() || p.m_5833_())) return; // sneaking, creative and spectator players are spared
			// The mod's monsters take double damage (8 versus 4) and are slowed for twice as long
			// (120 versus 60 ticks). The slowness amplifier 4 means level V.
			final boolean mob = living instanceof AbstractJohn || living instanceof RakeEntity || living instanceof SmileDogEntity || living instanceof SquidwardEntity;
			living.m_6469_(level.m_269111_().m_269264_(), mob ? 8F : 4F);
			living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, mob ? 120 : 60, 4)); // pinned; monsters longer
			if (living instanceof RakeEntity rake) rake.disorient(120);
			// Springing the trap clears LIT. It stays sprung until a player right-clicks it, which
			// is the only place it is re-armed.
			level.m_7731_(pos, state.m_61124_(LIT, false), 3);
			level.m_5594_(null, pos, SoundEvents.f_12011_, SoundSource.BLOCKS, 1.2F, 0.5F);
			((ServerLevel) level).m_8767_(BLOOD, pos.m_123341_() + 0.5, pos.m_123342_() + 0.3, pos.m_123343_() + 0.5, 10, 0.3D, 0.1D, 0.3D, 0D);
		} else if (this.relic.equals("tin_can_alarm")) { // trip alarm: clatter, affect non-players and disorient nearby rakes
			// Unlike the bear trap, creative players do set off the alarm. Only sneaking and
			// spectating players pass without setting it off.
			if (living instanceof Player p && (p.m_6144_() || p.m_5833_())) return;
			level.m_7731_(pos, state.m_61124_(LIT, false), 3); // spent until re-armed
			level.m_186460_(pos, this, 100); // the scheduled tick re-arms it after 5 s
			level.m_5594_(null, pos, SoundEvents.f_11743_, SoundSource.BLOCKS, 1.4F, 1.6F);
			level.m_5594_(null, pos, SoundEvents.f_11668_, SoundSource.BLOCKS, 0.25F, 2.0F);
			// The 200-tick effect is applied only to the non-player entity that tripped the alarm.
			// Rakes within 12 blocks are disoriented whatever tripped it.
			if (!(living instanceof Player)) living.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 200));
			for (final RakeEntity rake : level.m_45976_(RakeEntity.class, new AABB(pos).m_82400_(12D)))
				rake.disorient(120);
			((ServerLevel) level).m_8767_(ParticleTypes.f_123758_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.8, pos.m_123343_() + 0.5, 6, 0.5D, 0.2D, 0.5D, 0.5D);
		} else if (this.relic.equals("brazier") && !(living instanceof Player)) {
			// Only a lit brazier reaches this point, because of the LIT check at the top. It sets
			// non-player entities on fire for 3 seconds and disorients rakes for 80 ticks.
			living.m_20254_(3);
			if (living instanceof RakeEntity rake) rake.disorient(80);
		}
	}

	@Override
	public void m_213897_(final BlockState state, final ServerLevel level, final BlockPos pos, final RandomSource random) {
		// The LIT check keeps a tick that arrives on an already armed alarm from writing the block
		// again.
		if (this.relic.equals("tin_can_alarm") && !state.m_61143_(LIT)) // re-arms the alarm
			level.m_7731_(pos, state.m_61124_(LIT, true), 3);
	}

	@Override
	public void m_214162_(final BlockState state, final Level level, final BlockPos pos, final RandomSource random) {
		// Runs for display ticks on the client, so the particles and sounds below are local to the
		// viewer. Each relic uses a one-in-N roll to thin them out.
		final double x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
		switch (this.relic) {
			case "bleeding_stone", "bloodied_stone" -> {
				// Drips fall only into air under the block. Bleeding stone rolls 1 in 3 and
				// bloodied stone 1 in 9, and drips land within the middle 0.7 of the underside.
				if (random.m_188503_(this.relic.equals("bleeding_stone") ? 3 : 9) == 0 && level.m_8055_(pos.m_7495_()).m_60795_())
					level.m_7106_(BLOOD, x + 0.15 + random.m_188500_() * 0.7D, y - 0.05D, z + 0.15 + random.m_188500_() * 0.7D, 0D, -0.05D, 0D);
				// Side seams appear only on bleeding stone, and only on a randomly picked
				// horizontal face with air beside it.
				if (this.relic.equals("bleeding_stone") && random.m_188503_(5) == 0) { // seams bleeding down the side
					final Direction out = Direction.Plane.HORIZONTAL.m_235690_(random);
					// Places the drop 0.02 outside the chosen face. The axis with zero step is
					// spread across the face. For example, EAST gives x + 1.02 and z + 0.5 ± 0.5.
					if (level.m_8055_(pos.m_121945_(out)).m_60795_())
						level.m_7106_(BLOOD, x + 0.5 + out.m_122429_() * 0.52 + (out.m_122429_() == 0 ? random.m_188500_() - 0.5 : 0), y + random.m_188500_(), z + 0.5 + out.m_122431_() * 0.52 + (out.m_122431_() == 0 ? random.m_188500_() - 0.5 : 0), 0D, -0.02D, 0D);
				}
			}
			case "blood_pool", "bloody_handprints", "blood_scrawl" -> {
				if (random.m_188503_(14) == 0) level.m_7106_(BLOOD, x + random.m_188500_(), y + 0.1D, z + random.m_188500_(), 0D, 0D, 0D);
			}
			case "candelabra" -> {
				if (!state.m_61143_(LIT)) return;
				// Three candles sit at sideways offsets of -0.28, 0 and 0.28 relative to the
				// facing. The centre flame is at height 0.95, the left at 0.88 and the right at
				// 0.80.
				if (random.m_188503_(3) == 0) for (final double side : new double[]{-0.28, 0, 0.28}) { // one flame per candle
					final Vec3 o = offset(state, side, 0D);
					level.m_7106_(ParticleTypes.f_175834_, x + 0.5 + o.f_82479_, y + (side == 0 ? 0.95D : side < 0 ? 0.88D : 0.80D), z + 0.5 + o.f_82481_, 0D, 0D, 0D);
				}
				if (random.m_188503_(12) == 0) level.m_7106_(ParticleTypes.f_123762_, x + 0.5, y + 1.05D, z + 0.5, 0D, 0.02D, 0D);
			}
			case "oil_lamp" -> {
				if (!state.m_61143_(LIT) || random.m_188503_(6) != 0) return;
				level.m_7106_(ParticleTypes.f_175834_, x + 0.5, y + 0.45D, z + 0.5, 0D, 0D, 0D);
			}
			case "brazier" -> {
				if (!state.m_61143_(LIT)) return;
				if (random.m_188503_(2) == 0) level.m_7106_(ParticleTypes.f_123744_, x + 0.3 + random.m_188500_() * 0.4D, y + 0.75D, z + 0.3 + random.m_188500_() * 0.4D, 0D, 0.02D, 0D);
				if (random.m_188503_(4) == 0) level.m_7106_(ParticleTypes.f_123777_, x + 0.5, y + 1.0D, z + 0.5, 0D, 0.04D, 0D);
				if (random.m_188503_(20) == 0) level.m_7785_(x + 0.5, y + 0.5, z + 0.5, SoundEvents.f_11784_, SoundSource.BLOCKS, 0.6F, 1F, false);
			}
			case "old_tv" -> { // occasional static
				if (!state.m_61143_(LIT)) return;
				if (random.m_188503_(40) == 0) level.m_7785_(x + 0.5, y + 0.5, z + 0.5, ModSounds.SLENDER_STATIC.get(), SoundSource.BLOCKS, 0.12F, 1.4F, false);
			}
			case "red_bulb" -> {
				if (!state.m_61143_(LIT)) return;
				if (random.m_188503_(5) == 0) level.m_7106_(RED_GLOW, x + 0.5, y + 0.3D, z + 0.5, 0D, -0.01D, 0D);
			}
			case "smile_block", "smile_frame" -> { // glowing eyes
				if (random.m_188503_(16) == 0) {
					// Picks one of two eye positions 0.20 to either side, pushed 0.52 forward so
					// the glow sits just in front of the faced surface.
					final Vec3 o = offset(state, random.m_188499_() ? -0.20 : 0.20, 0.52);
					level.m_7106_(RED_GLOW, x + 0.5 + o.f_82479_, y + 0.5D, z + 0.5 + o.f_82481_, 0D, 0D, 0D);
				}
				if (random.m_188503_(120) == 0) level.m_7785_(x + 0.5, y + 0.5, z + 0.5, ModSounds.SMILE_WHISPER.get(), SoundSource.AMBIENT, 0.1F, 1F, false);
			}
			case "squidward_face_block" -> { // bleeding eyes
				if (random.m_188503_(10) != 0) return;
				// Uses the same placement as the smile eyes, but with eyes 0.19 apart and a
				// downward drift, so the blood runs from them.
				final Vec3 o = offset(state, random.m_188499_() ? -0.19 : 0.19, 0.52);
				level.m_7106_(BLOOD, x + 0.5 + o.f_82479_, y + 0.45D, z + 0.5 + o.f_82481_, 0D, -0.03D, 0D);
				if (random.m_188503_(30) == 0) level.m_7785_(x + 0.5, y + 0.5, z + 0.5, ModSounds.SQUID_WHISPER_MIST.get(), SoundSource.AMBIENT, 0.1F, 0.8F, false);
			}
			case "infected_dirt" -> {
				if (random.m_188503_(25) == 0) level.m_7106_(ParticleTypes.f_123757_, x + random.m_188500_(), y + 1.05D, z + random.m_188500_(), 0D, 0D, 0D);
			}
			case "embedded_bones", "clawed_stone" -> {
				if (random.m_188503_(220) != 0) return;
				level.m_7785_(x + 0.5, y + 0.5, z + 0.5, ModSounds.RAKE_WHISPER.get(), SoundSource.AMBIENT, 0.1F, 0.75F, false);
			}
			case "embedded_claws", "whisper_bricks" -> {
				if (random.m_188503_(this.relic.equals("whisper_bricks") ? 90 : 220) != 0) return;
				level.m_7785_(x + 0.5, y + 0.5, z + 0.5, ModSounds.RAKE_WHISPER.get(), SoundSource.AMBIENT, 0.1F, 0.75F, false);
			}
			case "do_it_scrawl" -> {
				if (random.m_188503_(160) != 0) return;
				level.m_7785_(x + 0.5, y + 0.5, z + 0.5, ModSounds.SQUID_DOIT.get(), SoundSource.AMBIENT, 0.08F, 0.7F, false);
			}
			case "crib" -> {
				if (random.m_188503_(400) != 0) return;
				level.m_7785_(x + 0.5, y + 0.5, z + 0.5, ModSounds.BABY_JOHN_CRY.get(), SoundSource.AMBIENT, 0.08F, 1.2F, false);
			}
			case "grandfather_clock" -> {
				if (random.m_188503_(30) != 0) return;
				level.m_7785_(x + 0.5, y + 0.5, z + 0.5, SoundEvents.f_12631_, SoundSource.BLOCKS, 0.12F, 0.5F, false);
			}
			case "old_radio" -> {
				if (random.m_188503_(90) != 0) return;
				level.m_7785_(x + 0.5, y + 0.5, z + 0.5, ModSounds.SQUID_STATIC.get(), SoundSource.BLOCKS, 0.06F, 0.9F, false);
			}
			case "dream_catcher", "mind_ward" -> {
				if (random.m_188503_(12) == 0) level.m_7106_(ParticleTypes.f_123809_, x + 0.5, y + 0.6D, z + 0.5, random.m_188583_() * 0.1D, 0.1D, random.m_188583_() * 0.1D);
			}
			case "bell_jar" -> {
				if (!state.m_61143_(LIT) || random.m_188503_(10) != 0) return;
				level.m_7106_(ParticleTypes.f_123772_, x + 0.5, y + 0.5, z + 0.5, 0D, 0.02D, 0D);
			}
			default -> {
			}
		}
	}

	/** Local offset (sideways, forward) → world offset, for particles on a faced surface. */
	private static Vec3 offset(final BlockState state, final double side, final double along) {
		return switch (state.m_61143_(FACING)) {
			case NORTH -> new Vec3(side, 0D, -along);
			case EAST -> new Vec3(along, 0D, side);
			case SOUTH -> new Vec3(-side, 0D, along);
			default -> new Vec3(-along, 0D, -side);
		};
	}
}
