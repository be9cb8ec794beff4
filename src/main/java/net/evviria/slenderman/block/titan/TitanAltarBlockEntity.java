/*
 * Runs a timed summoning ritual on an altar block. offer() checks a player's totem offering,
 * consumes it and starts a tick counter. serverTick either advances the ritual through ritualTick
 * or, while idle, re-checks the structure to keep the READY block property current. ritualTick
 * breaks each pillar crown at the STRIKES ticks, fires blast at BLAST and calls finish at
 * RITUAL_TICKS; finish summons the mega and otherwise aborts with a refund. The ritual state
 * reaches clients through the RITUAL block-state property and the synced tag, and clientTick
 * rebuilds a local counter from them for visuals.
 */
package net.evviria.slenderman.block.titan;

import java.util.List;
import java.util.UUID;
import java.util.stream.StreamSupport;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.event.JohnEvents;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.haunt.JohnData;
import net.evviria.slenderman.registry.ModBlockEntities;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.SummonPlacement;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

/** The altar's ritual: a synchronized strike sequence over several seconds, then the mega spawns. */
public class TitanAltarBlockEntity extends BlockEntity {

    /**
     * Total ritual length in server ticks; ritualTick calls finish when the counter reaches it.
     */
    public static final int RITUAL_TICKS = 240;
    /**
     * Counter values at which crown i, from TitanRitual.crown(pos, i), is broken; charge particles
     * begin 14 ticks earlier. The first entry is also where the abort check switches from the full
     * structure to pillarsIntact.
     */
    public static final int[] STRIKES = {24, 46, 68, 90};
    /**
     * Base ring radius for the summon; summon tries 12, 13.5, 11 and 15 blocks in that order.
     */
    public static final double RISE_DIST = 12.0;

    /**
     * -1 means idle; otherwise the number of ticks elapsed. It is saved to NBT and read by
     * clientTick through the update tag.
     */
    private int ritual = -1;
    /**
     * Looked up again in finish for the message and the award; it resolves to null if that player
     * is not on the server then.
     */
    private UUID summoner;
    /**
     * True when the totem was not consumed, so abort must not drop one back.
     */
    private boolean creativeOffer;
    /**
     * Counts idle ticks down between structure checks; it is not saved, so after a load the first
     * idle tick checks at once.
     */
    private int checkCooldown;

    // Client-side, driven synchronously from BlockState + ticks.
    public int clientTicks;
    /**
     * Client-side ritual counter, -1 while the RITUAL property is off.
     */
    public int ritualClient = -1;
    /**
     * Visual flash strength; it drops 0.04 per tick, so a flash of 1 fades out in 25 ticks.
     */
    public float flash;

    public static final int DRAIN_END = 90;
    /**
     * Tick of the blast; the heartbeat speeds up until it, filaments stop at it, and aborts before
     * it still refund the totem.
     */
    public static final int BLAST = 140;

    public TitanAltarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TITAN_ALTAR.get(), pos, state);
    }

    public boolean ritualRunning() {
        return ritual >= 0;
    }

    public int ritualTicks() {
        return ritual;
    }

    /** Offers the totem to the ritual; true when the offering was accepted. */
    public boolean offer(ServerPlayer p, ItemStack stack) {
        // These cases refuse with no message. The messaged denials that follow run in a fixed
        // order, and the player sees only the first one that fails.
        if (!(this.f_58857_ instanceof ServerLevel sl) || ritual >= 0
                || !stack.m_150930_(ModItems.CURSED_TOTEM.get()) || p.m_5833_()) {
            return false;
        }
        if (sl.m_46791_() == Difficulty.PEACEFUL) {
            return deny(p, "message.dg_slender.altar_peaceful");
        }
        // check returns message keys for the missing parts of the structure; only the first is
        // shown.
        List<String> miss = TitanRitual.check(sl, this.f_58858_);
        if (!miss.isEmpty()) {
            return deny(p, miss.get(0));
        }
        // The sky test is made two blocks above the altar, not at the altar itself.
        if (sl.m_46461_() || !sl.m_45527_(this.f_58858_.m_6630_(2))) {
            return deny(p, "message.dg_slender.totem_needs_night");
        }
        if (megaAlive(sl)) {
            return deny(p, "message.dg_slender.totem_already");
        }
        // Game time divided by 24000 gives a day index, e.g. 50000 becomes day 2. A positive
        // result is the number of days left and is shown in the message.
        long left = JohnData.get(sl).altarDaysLeft(sl.m_46468_() / 24000L,
                SlenderConfig.COMMON.altarCooldownDays.get());
        if (left > 0) {
            p.m_5661_(Component.m_237110_(
                    "message.dg_slender.altar_cooldown", new Object[]{left}).m_130940_(ChatFormatting.DARK_RED), true);
            return false;
        }

        // The flag is recorded before the stack is touched; creative players keep their totem, and
        // abort later skips the refund for them.
        this.creativeOffer = p.m_150110_().f_35937_;
        if (!this.creativeOffer) stack.m_41774_(1);
        this.summoner = p.m_20148_();
        // Setting the counter to 0 marks the ritual as running; setRitualState turns on RITUAL so
        // clients start their visuals.
        this.ritual = 0;
        setRitualState(true);

        sl.m_5594_(null, this.f_58858_, ModSounds.CURSED_TOTEM.get(), SoundSource.HOSTILE, 1.6F, 0.7F);
        sl.m_5594_(null, this.f_58858_, SoundEvents.f_12376_, SoundSource.BLOCKS, 1.4F, 0.5F);
        sl.m_8767_(ParticleTypes.f_123746_, this.f_58858_.m_123341_() + 0.5, this.f_58858_.m_123342_() + 1.2,
                this.f_58858_.m_123343_() + 0.5, 40, 0.4, 0.4, 0.4, 0.04);
        for (ServerPlayer o : sl.m_6907_()) {
            // Squared distance is compared with 96*96 = 9216, which means players within 96
            // blocks.
            if (o.m_20238_(this.f_58858_.m_252807_()) < 96 * 96) {
                o.m_5661_(Component.m_237115_("message.dg_slender.altar_ritual")
                        .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), false);
            }
        }
        HauntManager.award(p, "john_titan_altar");
        // Marks the block entity changed so the counter and summoner are persisted.
        m_6596_();
        return true;
    }

    /**
     * Sends the key as a red message and returns false, so offer can return the call directly.
     */
    private static boolean deny(ServerPlayer p, String key) {
        p.m_5661_(Component.m_237115_(key).m_130940_(ChatFormatting.DARK_RED), true);
        return false;
    }

    /**
     * Walks the level's entity iterable looking for a MegaJohnEntity that passes both liveness
     * checks; its cost grows with the number of entities.
     */
    static boolean megaAlive(ServerLevel sl) {
        return StreamSupport.stream(sl.m_8583_().spliterator(), false)
                .anyMatch(x -> x instanceof MegaJohnEntity && x.m_6084_() && !x.m_213877_());
    }

    /**
     * A running ritual only advances here; the READY check below runs only while idle.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, TitanAltarBlockEntity be) {
        ServerLevel sl = (ServerLevel) level;
        if (be.ritual >= 0) {
            be.ritualTick(sl, pos);
            return;
        }
        // With the pre-decrement and a reset to 20, the structure is checked once every 20 idle
        // ticks.
        if (--be.checkCooldown > 0) return;
        be.checkCooldown = 20;
        boolean ready = TitanRitual.complete(level, pos);
        // The block is rewritten only when READY actually changes, and the sound plays only on the
        // change to ready.
        if (ready != state.m_61143_(TitanAltarBlock.READY)) {
            level.m_7731_(pos, state.m_61124_(TitanAltarBlock.READY, ready), 3);
            if (ready) {
                sl.m_5594_(null, pos, SoundEvents.f_12404_, SoundSource.BLOCKS, 1.2F, 0.5F);
            }
        }
    }

    /**
     * The abort checks read the counter before it is incremented; every effect below reads the new
     * value, so the first effect tick sees 1 and 240 is reached exactly once.
     */
    public void ritualTick(ServerLevel sl, BlockPos pos) {
        // Before the first strike the full structure is checked every 10 ticks (0, 10, 20). After
        // the crowns start breaking, complete would fail, which is why the later check is
        // narrower.
        if (ritual % 10 == 0 && ritual < STRIKES[0] && (!TitanRitual.complete(sl, pos)
                || sl.m_46791_() == Difficulty.PEACEFUL)) {
            abort(true);
            return;
        }
        // Once the strikes begin, only the block below and the pillar bases are checked.
        if (ritual % 10 == 0 && ritual >= STRIKES[0]
                && (!pillarsIntact(sl, pos) || sl.m_46791_() == Difficulty.PEACEFUL)) {
            // With STRIKES[0] at 24, these checks fall on 30, 40, and so on up to 230.
            abort(ritual < BLAST);   // before the blast it still walks away with the totem; after, spent
            return;
        }
        ritual++;

        double cx = pos.m_123341_() + 0.5, cy = pos.m_123342_(), cz = pos.m_123343_() + 0.5;
        // Progress from 0 to 1, e.g. 0.5 at tick 120; it scales heartbeat volume and particle
        // height.
        float p = ritual / (float) RITUAL_TICKS;

        // Heartbeat: slow at first, a frantic rising drum before the blast.
        int beatEvery = ritual < BLAST ? Math.max(5, (int) (26 - 21 * ritual / (float) BLAST)) : 14;
        if (ritual % beatEvery == 0) {
            sl.m_5594_(null, pos, ModSounds.MEGA_JOHN_HEARTBEAT.get(), SoundSource.HOSTILE,
                    0.8F + 1.4F * p, 0.75F + 0.35F * Math.min(1f, ritual / (float) BLAST));
            sl.m_8767_(ParticleTypes.f_123798_, cx, cy + 1.6 + p, cz, 2, 0.2, 0.2, 0.2, 0.05);
        }

        // Pillar strikes: soul charge → black-hole siphon up the crowns → the crown detonates.
        for (int i = 0; i < STRIKES.length; i++) {
            BlockPos c = TitanRitual.crown(pos, i);
            // Ticks since the charge window opened; for STRIKES[0] = 24 the window covers ticks 10
            // to 23, with particles on the even dt values 0, 2, ... 12.
            int dt = ritual - (STRIKES[i] - 14);
            if (dt >= 0 && dt < 14 && dt % 2 == 0) {
                sl.m_8767_(ParticleTypes.f_123746_, c.m_123341_() + 0.5, c.m_123342_() + 0.4, c.m_123343_() + 0.5,
                        3, 0.25, 0.25, 0.25, 0.02);
            }
            // The crown is removed only if it is still a crown block, with break effects for its
            // state; the particles and sounds fire either way.
            if (ritual == STRIKES[i]) {
                BlockState st = sl.m_8055_(c);
                if (TitanRitual.isCrown(st)) {
                    sl.m_46796_(2001, c, Block.m_49956_(st));
                    sl.m_7471_(c, false);
                }
                sl.m_8767_(ParticleTypes.f_235898_, c.m_123341_() + 0.5, c.m_123342_() + 0.5, c.m_123343_() + 0.5,
                        30, 0.3, 0.3, 0.3, 0.08);
                sl.m_8767_(ParticleTypes.f_123745_, c.m_123341_() + 0.5, c.m_123342_() + 0.5, c.m_123343_() + 0.5,
                        40, 0.25, 0.6, 0.25, 0.06);
                sl.m_5594_(null, c, SoundEvents.f_12404_, SoundSource.HOSTILE, 3.0F, 0.5F);
                sl.m_5594_(null, c, SoundEvents.f_215772_, SoundSource.HOSTILE, 1.5F, 0.6F + 0.15F * i);
                // The drain message goes out only on the first strike, to players within 64
                // blocks.
                if (i == 0) {
                    for (ServerPlayer o : sl.m_6907_()) {
                        if (o.m_20238_(pos.m_252807_()) < 64 * 64) {
                            o.m_5661_(Component.m_237115_("message.dg_slender.altar_drain")
                                    .m_130944_(ChatFormatting.DARK_AQUA, ChatFormatting.ITALIC), true);
                        }
                    }
                }
            }
            // Filaments bending up the pillar face toward the altar.
            if (ritual > STRIKES[i] && ritual < BLAST && ritual % 2 == 0) {
                double hy = cy + 1.6 + 0.6 * p;
                for (int k = 0; k < 7; k++) {
                    // Path position in [0, 1) that moves 0.07 per tick, e.g. tick 30 with k = 0
                    // gives 2.1 % 1 = 0.1. Because sin(PI*t) is zero at both ends, the spiral
                    // radius and the 0.8 lift vanish at the crown and the altar.
                    double t = ((ritual * 0.07) + k / 7.0) % 1.0;
                    // The i*PI/2 term turns each crown's spiral a quarter turn from the previous
                    // one.
                    double ang = t * Math.PI * 3 + i * Math.PI / 2;
                    double rad = 0.35 * Math.sin(Math.PI * t);
                    double x = Mth.m_14139_(t, c.m_123341_() + 0.5, cx) + Math.cos(ang) * rad;
                    double z = Mth.m_14139_(t, c.m_123343_() + 0.5, cz) + Math.sin(ang) * rad;
                    double y = Mth.m_14139_(t, c.m_123342_() + 0.5, hy) + Math.sin(Math.PI * t) * 0.8;
                    sl.m_8767_(k % 3 == 0 ? ParticleTypes.f_123746_ : ParticleTypes.f_123745_,
                            x, y, z, 1, 0, 0, 0, 0);
                }
            }
        }

        // Tick 90 is also the last entry of STRIKES; players within 48 blocks get a 45-tick
        // effect.
        if (ritual == 90) {
            sl.m_5594_(null, pos, ModSounds.MEGA_JOHN_RUMBLE.get(), SoundSource.HOSTILE, 4.0F, 0.5F);
            for (ServerPlayer o : near(sl, pos, 48)) {
                o.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 45, 0, false, false));
            }
        }

        // Spine builds: dust, growth, shudders.
        if (ritual > 90 && ritual < BLAST) {
            // Ramps from 0 to 1 between ticks 90 and 140, e.g. 0.5 at 115; this gives a shake of
            // 0.4 and narrows the dust spread to 1.3.
            float k = (ritual - 90) / (float) (BLAST - 90);
            if (ritual % 5 == 0) {
                for (ServerPlayer o : near(sl, pos, 40)) JohnEvents.shake(o, 0.15F + 0.5F * k);
            }
            if (ritual % 3 == 0) {
                sl.m_8767_(ParticleTypes.f_123789_, cx, cy + 1.6, cz, 8, 1.8 - k, 1.2, 1.8 - k, 0.02);
            }
            if (ritual % 2 == 0) {
                sl.m_8767_(ParticleTypes.f_235898_, cx, cy + 1.8, cz, 2, 0.15, 0.15, 0.15, 0.01);
            }
            // A warning sound plays at tick 120, twenty ticks before the blast.
            if (ritual == BLAST - 20) {
                sl.m_5594_(null, pos, SoundEvents.f_215772_, SoundSource.HOSTILE, 3.0F, 0.5F);
            }
        }

        if (ritual == BLAST) blast(sl, pos);

        // Aftershocks walk outward, then tail off into silence.
        if (ritual > BLAST) {
            // Aftershocks fall at 149, 167, 185, 203, 221 and 239, and the pitch rises by 0.05
            // each time, from 0.45 to 0.70 at tick 239.
            if ((ritual - BLAST) % 18 == 9) {
                sl.m_5594_(null, pos, ModSounds.MEGA_JOHN_RUMBLE.get(), SoundSource.HOSTILE,
                        5.0F, 0.45F + 0.05F * ((ritual - BLAST) / 18));
                for (ServerPlayer o : near(sl, pos, 56)) JohnEvents.shake(o, 0.9F);
            }
            if (ritual % 3 == 0) {
                sl.m_8767_(ParticleTypes.f_123755_, cx, cy + 0.3, cz, 8, 2.4, 0.1, 2.4, 0.02);
            }
        }

        // Short of the end, the entity is marked changed every 20 ticks, so a saved counter lags
        // by at most 19 ticks.
        if (ritual >= RITUAL_TICKS) {
            finish(sl, pos);
        } else if (ritual % 20 == 0) {
            m_6596_();
        }
    }

    /**
     * The AABB of the block grown by r in every direction, so this is a cube rather than a sphere;
     * entities for which m_5833_ is true are left out.
     */
    private static List<ServerPlayer> near(ServerLevel sl, BlockPos pos, double r) {
        return sl.m_6443_(ServerPlayer.class, new AABB(pos).m_82400_(r), x -> !x.m_5833_());
    }

    /**
     * Checks the block under the altar and two stacked blocks at each PILLARS offset; the crowns
     * are not checked because the strikes break them.
     */
    private static boolean pillarsIntact(ServerLevel sl, BlockPos a) {
        if (!sl.m_8055_(a.m_7495_()).m_60713_(Blocks.f_50723_)) return false;
        for (int[] c : TitanRitual.PILLARS) {
            BlockPos p = a.m_7918_(c[0], 0, c[1]);
            if (!sl.m_8055_(p).m_60713_(Blocks.f_50453_)
                    || !sl.m_8055_(p.m_7494_()).m_60713_(Blocks.f_50453_)) return false;
        }
        return true;
    }

    /** The blast: particles, sounds, a lightning bolt, knockback and light block breaking. */
    private void blast(ServerLevel sl, BlockPos pos) {
        // Centre of the altar block; the blast effects and the distances below are measured from
        // here.
        Vec3 c = pos.m_252807_();
        sl.m_8767_(ParticleTypes.f_235902_, c.f_82479_, c.f_82480_ + 1, c.f_82481_, 1, 0, 0, 0, 0);
        sl.m_8767_(ParticleTypes.f_123812_, c.f_82479_, c.f_82480_ + 1, c.f_82481_, 1, 0, 0, 0, 0);
        sl.m_8767_(ParticleTypes.f_235898_, c.f_82479_, c.f_82480_ + 1.5, c.f_82481_, 160, 2.5, 1.5, 2.5, 0.25);
        sl.m_8767_(ParticleTypes.f_123765_, c.f_82479_, c.f_82480_ + 1.0, c.f_82481_, 200, 4.0, 1.2, 4.0, 0.15);
        sl.m_5594_(null, pos, SoundEvents.f_215771_, SoundSource.HOSTILE, 5.0F, 0.5F);
        sl.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.HOSTILE, 4.0F, 0.4F);
        sl.m_5594_(null, pos, ModSounds.MEGA_JOHN_SCREAM.get(), SoundSource.HOSTILE, 6.0F, 0.4F);

        // A visual-only lightning bolt on the altar.
        LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
        // The bolt is placed and added only if create returned an entity.
        if (bolt != null) {
            bolt.m_6027_(c.f_82479_, pos.m_123342_() + 1, c.f_82481_);
            bolt.m_20874_(true);
            sl.m_7967_(bolt);
        }

        // Shockwave: knockback scaled by distance, plus an effect and a shake for players.
        for (LivingEntity e : sl.m_6443_(LivingEntity.class, new AABB(pos).m_82400_(12),
                x -> !(x instanceof MegaJohnEntity) && !x.m_5833_())) {
            double d = Math.max(0.5, e.m_20182_().m_82554_(c));
            Vec3 push = e.m_20182_().m_82546_(c).m_82542_(1, 0, 1).m_82541_().m_82490_(Math.max(0.4, 2.6 - d * 0.2));
            e.m_5997_(push.f_82479_, 0.5 + Math.max(0, 0.5 - d * 0.04), push.f_82481_);
            e.f_19864_ = true;
            if (e instanceof ServerPlayer sp) {
                // Players also get a 40-tick effect at amplifier 1 and a shake of max(0.8, 2.6 -
                // 0.08d), e.g. 2.2 at d = 5.
                sp.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));
                JohnEvents.shake(sp, (float) Math.max(0.8, 2.6 - d * 0.08));
            }
        }
        // Players out to 64 blocks get a 1.2 shake, and those inside 12 blocks get it on top of
        // the one above.
        for (ServerPlayer o : near(sl, pos, 64)) JohnEvents.shake(o, 1.2F);

        // Scorched earth: the cheapest possible grief (gamerule respected).
        if (sl.m_46469_().m_46207_(GameRules.f_46132_)) {
            // Covers a 7 x 5 x 7 box from one block below the altar to three above. It breaks only
            // non-air blocks with hardness in [0, 0.6) that pass the shape test, and never the
            // altar; negative hardness is excluded by the >= 0 test.
            for (BlockPos b : BlockPos.m_121940_(pos.m_7918_(-3, -1, -3), pos.m_7918_(3, 3, 3))) {
                BlockState st = sl.m_8055_(b);
                if (!st.m_60795_() && st.m_60800_(sl, b) >= 0 && st.m_60800_(sl, b) < 0.6F
                        && st.m_60812_(sl, b).m_83281_() && !(st.m_60734_() instanceof TitanAltarBlock)) {
                    sl.m_46961_(b, true);
                }
            }
        }

        for (ServerPlayer o : sl.m_6907_()) {
            if (o.m_20238_(c) < 96 * 96) {
                o.m_5661_(Component.m_237115_("message.dg_slender.altar_rupture")
                        .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), false);
            }
        }
    }

    private void finish(ServerLevel sl, BlockPos pos) {
        // The summoner may be offline, in which case by stays null and only that player's message
        // and award are skipped.
        ServerPlayer by = summoner == null ? null : sl.m_7654_().m_6846_().m_11259_(summoner);
        // An existing mega makes m null without attempting a summon, so that case also ends in a
        // refunding abort.
        MegaJohnEntity m = megaAlive(sl) ? null : summon(sl, pos);
        if (m == null) {
            if (by != null) by.m_5661_(Component.m_237115_("command.dg_slender.summon_failed")
                    .m_130940_(ChatFormatting.DARK_RED), true);
            abort(true);
            return;
        }
        for (ServerPlayer o : sl.m_6907_()) {
            // The rise message goes to players within 256 blocks of the summoned mega, not of the
            // altar.
            if (o.m_20270_(m) < 256.0F) {
                o.m_5661_(Component.m_237115_("message.dg_slender.mega_rises")
                        .m_130940_(ChatFormatting.DARK_RED), false);
            }
        }
        if (by != null) HauntManager.award(by, "john_cursed_totem");
        // Stores the day index that altarDaysLeft measures the cooldown from in offer.
        JohnData.get(sl).altarUsed(sl.m_46468_() / 24000L);
        // The ritual is reset directly rather than through abort, so there is no refund and no
        // fizzle effect.
        this.ritual = -1;
        this.summoner = null;
        setRitualState(false);
        m_6596_();
    }

    /** Places the mega at a safe spot on a ring around the altar and starts its rise. */
    private MegaJohnEntity summon(ServerLevel sl, BlockPos pos) {
        // Tries 4 radii, 12 angles 30 degrees apart from a random start, and 7 height offsets, up
        // to 336 spots; the first safe one wins. Each spot is at x = centre - sin(a)*dist, z =
        // centre + cos(a)*dist, floored and then centred on its block.
        MegaJohnEntity m = ModEntities.MEGA_JOHN.get().m_20615_(sl);
        if (m == null) return null;
        float start = sl.f_46441_.m_188501_() * 360;
        boolean placed = false;
        dist:
        for (double dist : new double[]{ RISE_DIST, RISE_DIST + 1.5, RISE_DIST - 1, RISE_DIST + 3 }) {
            for (int i = 0; i < 12; i++) {
                double a = Math.toRadians(start + i * 30);
                int x = Mth.m_14107_(pos.m_123341_() + 0.5 - Math.sin(a) * dist);
                int z = Mth.m_14107_(pos.m_123343_() + 0.5 + Math.cos(a) * dist);
                for (int dy : new int[]{0, 1, -1, 2, -2, 3, -3}) {
                    // The yaw points the mega back at the altar; at a = 0 the spot is dist blocks
                    // toward +z and the yaw comes out at ±180.
                    float yaw = (float) Math.toDegrees(Math.atan2(-(pos.m_123341_() + 0.5 - (x + 0.5)),
                            pos.m_123343_() + 0.5 - (z + 0.5)));
                    m.m_7678_(x + 0.5, pos.m_123342_() + dy, z + 0.5, yaw, 0);
                    if (SummonPlacement.isSafe(sl, m)) {
                        placed = true;
                        break dist;
                    }
                }
            }
        }
        if (!placed) return null;
        // Runs the finalize-spawn event with the difficulty at the chosen spot. A cancelled spawn,
        // an unsafe spot after the event, or a failed add all return null.
        ForgeEventFactory.onFinalizeSpawn(m, sl, sl.m_6436_(m.m_20183_()),
                MobSpawnType.MOB_SUMMONED, null, null);
        if (m.isSpawnCancelled() || !SummonPlacement.isSafe(sl, m) || !sl.m_7967_(m)) return null;
        // Safety is checked again after the add; if it fails, the entity just added is discarded.
        if (!SummonPlacement.isSafe(sl, m)) {
            m.m_146870_();
            return null;
        }
        m.riseFromAltar(sl, pos);
        return m;
    }

    /** Stops the ritual; with a refund the totem drops back above the altar unless it was a creative offering. */
    public void abort(boolean refund) {
        // Returns at once when idle or off the server, so a second call has no effect.
        if (ritual < 0 || !(this.f_58857_ instanceof ServerLevel sl)) return;
        ritual = -1;
        if (refund && !creativeOffer) {
            // The refund is a new single totem dropped 1.2 blocks above the altar, not the
            // consumed stack.
            Containers.m_18992_(sl, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 1.2,
                    f_58858_.m_123343_() + 0.5, new ItemStack(ModItems.CURSED_TOTEM.get()));
        }
        summoner = null;
        sl.m_5594_(null, this.f_58858_, SoundEvents.f_12377_.m_203334_(), SoundSource.BLOCKS, 1.2F, 0.6F);
        sl.m_8767_(ParticleTypes.f_123755_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 1,
                f_58858_.m_123343_() + 0.5, 30, 0.4, 0.4, 0.4, 0.02);
        // RITUAL is cleared only if the block here is still the altar's block type.
        if (sl.m_8055_(this.f_58858_).m_60713_(this.m_58900_().m_60734_())) {
            setRitualState(false);
        }
        m_6596_();
    }

    /**
     * Writes RITUAL only if the current state has it, then on the server sends a block update from
     * the old state to the new one.
     */
    private void setRitualState(boolean on) {
        BlockState s = this.f_58857_.m_8055_(this.f_58858_);
        if (s.m_61138_(TitanAltarBlock.RITUAL)) {
            this.f_58857_.m_7731_(this.f_58858_, s.m_61124_(TitanAltarBlock.RITUAL, on), 3);
        }
        if (this.f_58857_ instanceof ServerLevel sl) {
            sl.m_7260_(this.f_58858_, s, this.f_58857_.m_8055_(this.f_58858_), 3);
        }
    }

    // ---- client ----

    public static void clientTick(Level level, BlockPos pos, BlockState state, TitanAltarBlockEntity be) {
        // clientTicks counts every client tick, ritual or not.
        be.clientTicks++;
        boolean on = state.m_61143_(TitanAltarBlock.RITUAL);
        // When RITUAL turns on, the counter is seeded from the synced ritual value, so a player
        // who loads in mid-ritual starts near the server's count. It then advances locally, capped
        // at RITUAL_TICKS, and RITUAL turning off resets it and flashes.
        if (on && be.ritualClient < 0) be.ritualClient = Math.max(0, be.ritual);
        else if (on) be.ritualClient = Math.min(RITUAL_TICKS, be.ritualClient + 1);
        else if (be.ritualClient >= 0) {
            be.ritualClient = -1;
            be.flash = 1;
        }
        // Strikes set the flash to 0.8 (20 ticks to fade) and the blast sets it to 1, mirroring
        // the server's tick schedule.
        for (int s : STRIKES) if (be.ritualClient == s) be.flash = 0.8F;
        if (be.ritualClient == BLAST) be.flash = 1;
        if (be.flash > 0) be.flash = Math.max(0, be.flash - 0.04F);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // Summoner is written only when present; load turns a missing key back into null.
        super.m_183515_(tag);
        tag.m_128405_("Ritual", ritual);
        tag.m_128379_("CreativeOffer", creativeOffer);
        if (summoner != null) tag.m_128362_("Summoner", summoner);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing Ritual key loads as -1, idle; CreativeOffer defaults to false when absent.
        ritual = tag.m_128441_("Ritual") ? tag.m_128451_("Ritual") : -1;
        creativeOffer = tag.m_128471_("CreativeOffer");
        summoner = tag.m_128403_("Summoner") ? tag.m_128342_("Summoner") : null;
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag is built from m_187482_, which is how the client receives the ritual
        // value that clientTick seeds from.
        return m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet is created from this block entity and carries the update tag above to
        // clients.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
