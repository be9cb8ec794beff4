/*
 * Runs a giant boss built on AbstractJohn, driven by a server-side think method that is called
 * each tick. While a rise from an altar is running, think hands every tick to tickRise and does
 * nothing else. Otherwise it counts down cooldowns and delayed attack timers, fires each attack
 * whose timer reaches zero, and may then choose a new attack. Attacks happen in two steps:
 * chooseAttack sends a client event byte and sets a pending counter, and the damage comes in
 * shockwave, stompWave, screamBlast, ripEarth/releaseBoulder or the melee calls once that counter
 * runs out. Block destruction in crater, crackStep and smashAltar is gated by griefing, and
 * stompWave uses the same two checks inline. Health thresholds, the day/night leave rule and the
 * boss bar also run from think, and the one-shot flags are kept in NBT.
 */
package net.evviria.slenderman.entity.john;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.evviria.slenderman.block.titan.TitanAltarBlock;
import net.evviria.slenderman.block.titan.TitanRitual;
import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.event.JohnEvents;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.item.john.ImmortalBladeItem;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.CombatGuard;
import net.evviria.slenderman.util.SpawnTransactions;
import net.evviria.slenderman.util.TeleportHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.ForgeEventFactory;

import org.jetbrains.annotations.Nullable;

/** The world-shaking stage-3 entity. Heavier, slower, far harder-hitting, with
 *  a roar heard by players far beyond sight of it, and a boss bar. It leaves
 *  once a night it has seen turns to day. */
public class MegaJohnEntity extends AbstractJohn {

    /**
     * Multiplier returned by renderScale below.
     */
    public static final float SCALE = 3.2F;

    /**
     * Health-fraction bar. think refreshes its progress every 20 ticks, the two ServerPlayer
     * overrides near the end add and remove players, and the name overrides keep its title in step
     * with the entity's name.
     */
    private final ServerBossEvent boss = new ServerBossEvent(
            Component.m_237115_("entity.dg_slender.mega_john"),
            BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10);

    /**
     * Counts down one per think. The slam may only be chosen at zero, and the first one is
     * possible after 100 thinks. Choosing it resets this to 140, or 84 when enraged.
     */
    private int slamCd = 100;
    /**
     * Pending timers hold -1 when idle. chooseAttack sets one to a positive value, and think
     * pre-decrements it and fires the effect when it reaches 0. For example, pendingSlam = 19
     * makes shockwave run on the 19th think. The next think then takes it from 0 to -1 without
     * firing again.
     */
    private int pendingSlam = -1;
    private int pendingGrab = -1;
    private int pendingSwipe = -1;
    /**
     * Consecutive thinks the victim was out of line of sight. It resets to 0 whenever he sees
     * them, and above 600 the victim is dropped.
     */
    private int unseenTicks;
    /**
     * Footstep cooldown, reset to 22 after each step sound and shake.
     */
    private int stepCd;
    /**
     * Delay until a scheduled roar, -1 when none is scheduled. arrive sets it to 32, so roar runs
     * on the 32nd think after that.
     */
    private int roarTicks = -1;

    // Wind-up timings (ticks) and ranges of the heavy attacks.
    public static final int STOMP_HIT = 14;
    /**
     * Both wind-up values are thinks between choosing the attack and its effect.
     */
    public static final int SCREAM_HIT = 10;
    /**
     * pendingRip and pendingHurl start on the same think, so the ground is torn up after 10 ticks
     * and the boulder leaves 13 ticks later, at 23.
     */
    public static final int HURL_RIP = 10;
    public static final int HURL_RELEASE = 23;
    /**
     * Half-width of the stomp's hit box and the falloff base for damage, 12 * (1 - dist / 8). A
     * victim 4 blocks from the foot takes 6.
     */
    public static final double STOMP_RADIUS = 7.0;
    /**
     * Range of the scream's victim query and cone. chooseAttack only starts the scream below 80%
     * of it, 22.4 blocks.
     */
    public static final double SCREAM_RADIUS = 28.0;
    /**
     * Range for heartbeats and dread in presence, for the death and stomp shakes, and used as the
     * divisor in the heartbeat volume.
     */
    public static final double PRESENCE_RADIUS = 48.0;
    /**
     * The initial values of these cooldowns delay each attack's first use after spawning. Each
     * counts down one per think.
     */
    private int stompCd = 120;
    private int pendingStomp = -1;
    private int screamCd = 300;
    private int pendingScream = -1;
    private int hurlCd = 160;
    private int pendingHurl = -1;
    private int pendingRip = -1;
    /**
     * Starts at 600 so no ambush happens in the first 30 seconds. ambush resets it to 900, or 500
     * when enraged.
     */
    private int ambushCd = 600;
    /**
     * Breath sound cooldown, re-rolled to 160-219 ticks after each breath.
     */
    private int breathCd = 60;
    /**
     * Gates the per-player part of presence. Setting it to 5 makes that loop run once every 6
     * thinks: one run, then five decrementing returns.
     */
    private int presenceCd;
    /**
     * Lead point computed by ripEarth, used by releaseBoulder only when the victim cannot be seen
     * at release time. It is cleared on release and by cancelPendingAttacks.
     */
    private @Nullable Vec3 hurlAt;
    /**
     * What the thrown boulder and the rip particles look like. groundBlock overwrites it each time
     * a hurl is chosen.
     */
    private BlockState hurlBlock = Blocks.f_50493_.m_49966_();

    /**
     * One-shot threshold flags. They are saved to NBT so the brood and rage cannot trigger again
     * after a reload.
     */
    private boolean brooded, enraged;
    /**
     * sawNight latches once any think runs at night. leaving latches when the first day after that
     * arrives, and is also saved so the exit survives a reload.
     */
    private boolean leaving, sawNight;

    /** Length of the death animation, then the timeline of the rise from the
     *  altar, in ticks. */
    public static final int DEATH_TICKS = 60;
    public static final int RISE_TICKS = 140;
    public static final int SCRAPE_TICK = 18;   // scraping under the altar
    public static final int SMASH_TICK = 50;    // the altar breaks
    public static final int HEAD_TICK = 88;     // the head clears the ground
    /**
     * Three extra crater beats between CLAW_TICK (92) and STILL_TICK (120). The last one, 114,
     * digs radius 5 and the others radius 4.
     */
    private static final int[] HAULS = {102, 106, 114};
    public static final int CLAW_TICK = 92;     // first crater
    public static final int STILL_TICK = 120;   // earth settles
    public static final int ROAR_TICK = 135;    // the roar
    /**
     * -1 when no rise is running, otherwise the next rise tick. While it is >= 0, think calls only
     * tickRise.
     */
    private int riseTicks = -1;
    /**
     * Block the rise faces until HEAD_TICK, smashes at SMASH_TICK and grows cracks from. It is
     * cleared when the rise ends.
     */
    private @Nullable BlockPos riseAltar;
    /**
     * Crack directions from the altar, stored as sin/cos scaled by 1000 and truncated into a
     * BlockPos's x and z, so only their ratio matters.
     */
    private final List<BlockPos> cracks = new ArrayList<>();

    public MegaJohnEntity(EntityType<? extends MegaJohnEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 500;
        m_274367_(3.0F);
        m_21530_();
    }

    /**
     * Monster defaults plus seven overrides. The 0.24 entry is the attribute that the rage
     * modifier in thresholds multiplies by 1.3 (MULTIPLY_TOTAL with 0.3), which gives 0.312.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 600.0)
                .m_22268_(Attributes.f_22279_, 0.24)
                .m_22268_(Attributes.f_22281_, 30.0)
                .m_22268_(Attributes.f_22277_, 200.0)
                .m_22268_(Attributes.f_22284_, 10.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22282_, 2.0);
    }

    @Override
    public float renderScale() {
        return SCALE;
    }

    @Override
    protected void m_6153_() {
        // f_20919_ serves as the death animation's tick counter and is incremented on every call,
        // so the checks below fire on exact tick values.
        f_20919_++;
        if (this.m_9236_() instanceof ServerLevel sl) {
            // Two ground blows during the death: at tick 18 with shake 1.0, and at tick 46 with
            // the stronger shake 2.0, both for players within PRESENCE_RADIUS.
            if (f_20919_ == SCRAPE_TICK || f_20919_ == 46) {
                for (ServerPlayer p : sl.m_45976_(ServerPlayer.class,
                            m_20191_().m_82400_(PRESENCE_RADIUS))) {
                    JohnEvents.shake(p, f_20919_ == 46 ? 2.0F : 1.0F);
                }
                sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                        ModSounds.MEGA_JOHN_SLAM.get(), SoundSource.HOSTILE, 5.0F, 0.6F);
            }
            if (f_20919_ == 1) {
                sl.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                        ModSounds.MEGA_JOHN_DEATH.get(), SoundSource.HOSTILE, 8.0F, 1.0F);
            }
            // From tick 33 on, a particle burst 4 blocks up every third tick.
            if (f_20919_ > 30 && f_20919_ % 3 == 0) {
                sl.m_8767_(ParticleTypes.f_123746_,
                        m_20185_(), m_20186_() + 4.0, m_20189_(), 6, 1.5, 1.5, 1.5, 0.08);
            }
            // At DEATH_TICKS (60) the final burst and event are sent and the entity is removed
            // with KILLED. The m_213877_ test keeps this from repeating on a later call.
            if (f_20919_ >= DEATH_TICKS && !m_213877_()) {
                sl.m_8767_(ParticleTypes.f_235898_,
                        m_20185_(), m_20186_() + 2.0, m_20189_(), 40, 3.0, 1.0, 3.0, 0.05);
                sl.m_7605_(this, (byte) 60);
                m_142687_(RemovalReason.KILLED);
            }
        }
    }

    @Override
    protected double detectRange() {
        return 200.0;
    }

    @Override
    protected float turnRate() {
        return 3.0F;
    }

    @Override
    protected float holdBreakDamage() {
        return 30.0F;
    }

    /**
     * Random value in [0.8, 0.9) on each call.
     */
    @Override
    public float m_6100_() {
        return 0.8F + this.f_19796_.m_188501_() * 0.1F;
    }

    @Override
    protected SoundEvent cryingSound() {
        return ModSounds.MEGA_JOHN_ROAR.get();
    }

    @Override
    protected @Nullable SoundEvent m_7515_() {
        return null;
    }

    @Override
    protected @Nullable SoundEvent m_5592_() {
        return null;
    }

    @Override
    protected float m_6121_() {
        return 6.0F;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    @Override
    public boolean m_6573_(Player p) {
        return false;
    }

    @Override
    protected boolean m_7341_(Entity e) {
        return false;
    }

    private void stride(Vec3 goal, double speed) {
        // Steering straight at the goal with the move control is used while unobstructed. Once
        // f_19862_ is set, navigation is re-planned every 20 ticks instead of every call.
        if (this.f_19862_) {
            // Blocked: fall back to pathfinding, re-planned once a second.
            if (this.f_19797_ % 20 == 0) {
                m_21573_().m_26519_(goal.f_82479_, goal.f_82480_, goal.f_82481_, speed);
            }
        } else {
            m_21566_().m_6849_(goal.f_82479_, goal.f_82480_, goal.f_82481_, speed);
        }
    }

    // ── Rising from the altar ───────────────────────────────────────────

    /** Starts the rise sequence at the altar; the fight begins only once it
     *  has played out. */
    public void riseFromAltar(ServerLevel level, BlockPos altar) {
        // From here the rise is driven by think: riseTicks >= 0 sends every tick to tickRise until
        // RISE_TICKS, and the state stays ROAR the whole time.
        this.riseAltar = altar.m_7949_();
        this.riseTicks = 0;
        setState(State.ROAR);
        level.m_7605_(this, (byte) 90);
        m_20331_(true); // invulnerable while rising
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                ModSounds.MEGA_JOHN_RUMBLE.get(), SoundSource.HOSTILE, 6.0F, 0.45F);
    }

    public boolean isRising() {
        return riseTicks >= 0;
    }

    private List<ServerPlayer> watchers(ServerLevel level, double r) {
        // Players in the bounding box grown by r, keeping only those for which m_5833_ is false.
        return level.m_6443_(ServerPlayer.class, m_20191_().m_82400_(r), p -> !p.m_5833_());
    }

    private void tickRise(ServerLevel level) {
        // t is the value before the increment, so the first call sees t = 0, and every check below
        // compares against the timeline constants.
        int t = riseTicks++;
        // Navigation is stopped and horizontal velocity zeroed on every rise tick so he stays over
        // the altar. Vertical velocity is kept so gravity still applies.
        m_21573_().m_26573_();
        m_20334_(0.0, m_20184_().f_82480_, 0.0);
        // Face the altar until we're free enough to watch the players.
        if (riseAltar != null && t < HEAD_TICK) {
            m_21563_().m_24946_(riseAltar.m_123341_() + 0.5, riseAltar.m_123342_() + 1,
                    riseAltar.m_123343_() + 0.5);
        } else {
            LivingEntity v = victim();
            if (v != null) {
                m_21563_().m_24960_(v, 30.0F, 30.0F);
            }
        }
        // Horizontal spread of the dust, scaled to his width.
        double r = m_20205_() * 1.4;
        boolean hauling = t >= CLAW_TICK && t < STILL_TICK;
        // Constant ground particles and sifting dust until the earth settles.
        if (t < STILL_TICK && t % 2 == 0) {
            // Particle count is 4 before the smash, 14 while hauling (92-119) and 8 otherwise. For
            // example, t = 40 gives 4, t = 100 gives 14 and t = 60 gives 8.
            groundParticles(level, t < SMASH_TICK ? 4 : hauling ? 14 : 8);
            if (t % 4 == 0) {
                level.m_8767_(ParticleTypes.f_123755_,
                        m_20185_(), m_20186_() + 0.3, m_20189_(), 4, r, 0.2, r, 0.015);
            }
        }
        // Rumbles at t = 4, 20 and 36. Pitch climbs as 0.4 + t * 0.004 (0.416, 0.48, 0.544) and
        // shake as 0.2 + t * 0.008 (0.232, 0.36, 0.488).
        if (t < SMASH_TICK && t % 16 == 4) {
            level.m_6263_(null, m_20185_(), m_20186_() - 2.0, m_20189_(),
                    ModSounds.MEGA_JOHN_RUMBLE.get(), SoundSource.HOSTILE, 3.0F,
                    0.4F + t * 0.004F);
            for (ServerPlayer p : watchers(level, 40.0)) {
                JohnEvents.shake(p, 0.2F + t * 0.008F);
            }
        }
        if (t == SCRAPE_TICK) {
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    SoundEvents.f_144206_, SoundSource.HOSTILE, 3.0F, 0.5F);
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    ModSounds.MEGA_JOHN_BREATH.get(), SoundSource.HOSTILE, 2.0F, 0.5F);
        }
        // t = 38: the tearing sound before the smash.
        if (t == SCRAPE_TICK + 20) {
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    ModSounds.MEGA_JOHN_RIP.get(), SoundSource.HOSTILE, 4.0F, 0.55F);
        }
        // t = 44: the scream, six ticks before the altar breaks.
        if (t == SCRAPE_TICK + 26) {
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    ModSounds.MEGA_JOHN_SCREAM.get(), SoundSource.HOSTILE, 4.0F, 0.5F);
        }
        // The smash only happens if the altar position is known. After a reload without a stored
        // altar, the smash and the cracks are skipped.
        if (t == SMASH_TICK && riseAltar != null) {
            smashAltar(level, riseAltar);
        }
        // Cracks spread outward from the smashed altar.
        if (t > SMASH_TICK && t <= SMASH_TICK + 24 && riseAltar != null) {
            crackStep(level, t - SMASH_TICK);
        }
        // Scraping sounds at t = 60, 70 and 80, with slightly random pitch.
        if (t > SMASH_TICK && t < HEAD_TICK && t % 10 == 0) {
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    SoundEvents.f_144206_, SoundSource.HOSTILE, 2.0F,
                    0.4F + level.f_46441_.m_188501_() * 0.1F);
        }
        if (t == HEAD_TICK) {
            // The head clears the ground.
            level.m_6263_(null, m_20185_(), m_20186_() + 6.0, m_20189_(),
                    SoundEvents.f_12381_, SoundSource.HOSTILE, 3.0F, 0.35F);
            level.m_6263_(null, m_20185_(), m_20186_() + 6.0, m_20189_(),
                    ModSounds.MEGA_JOHN_BREATH.get(), SoundSource.HOSTILE, 4.0F, 0.7F);
        }
        if (t == CLAW_TICK) {
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    ModSounds.MEGA_JOHN_SLAM.get(), SoundSource.HOSTILE, 4.0F, 0.6F);
            // The first crater (radius 3, 35% fling chance) at CLAW_TICK, with the strongest shake
            // so far for watchers within 48.
            crater(level, 3, 0.35F);
            for (ServerPlayer p : watchers(level, 48.0)) {
                JohnEvents.shake(p, 1.1F);
            }
        }
        // Each haul tears a wider crater; the last one the widest.
        for (int h : HAULS) {
            if (t == h) {
                level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                        ModSounds.MEGA_JOHN_RIP.get(), SoundSource.HOSTILE, 4.0F,
                        0.5F + level.f_46441_.m_188501_() * 0.15F);
                level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                        SoundEvents.f_11993_, SoundSource.HOSTILE, 3.0F, 0.5F);
                // Radius 4 at ticks 102 and 106, and 5 at 114 (HAULS[2]), each with a 25% fling
                // chance.
                crater(level, h == HAULS[2] ? 5 : 4, 0.25F);
                for (ServerPlayer p : watchers(level, 48.0)) {
                    JohnEvents.shake(p, 0.9F);
                }
            }
        }
        if (t == STILL_TICK) {
            level.m_6263_(null, m_20185_(), m_20186_() + 10.0, m_20189_(),
                    ModSounds.MEGA_JOHN_BREATH.get(), SoundSource.HOSTILE, 5.0F, 0.45F);
        }
        if (t == ROAR_TICK) {
            // Invulnerability set by riseFromAltar ends here. m_7378_ restores it for saves made
            // up to this tick.
            m_20331_(false); // vulnerable again
            roar(level);
            for (ServerPlayer p : watchers(level, 48.0)) {
                JohnEvents.shake(p, 2.0F);
            }
        }
        // At 140 the rise ends: the counter goes back to -1, the altar and cracks are cleared, and
        // the normal fight logic takes over on the next think.
        if (t >= RISE_TICKS) {
            riseTicks = -1;
            riseAltar = null;
            cracks.clear();
            setState(State.HUNT);
        }
    }

    // ── Griefing: he breaks what stands between him and the prey ───────

    /** Can the brute break this? Air, block entities, unbreakable blocks and
     *  the Titan altar itself are safe. */
    private boolean breakable(ServerLevel level, BlockPos b) {
        BlockState st = level.m_8055_(b);
        // Rejects air, block entities and blocks whose hardness is negative before any tag test,
        // so these can never match below.
        if (st.m_60795_() || st.m_155947_() || st.m_60800_(level, b) < 0.0F) {
            return false;
        }
        if (st.m_60734_() instanceof TitanAltarBlock) {
            return false;
        }
        // Otherwise a fixed set of tags and blocks is accepted. The last clause accepts any block
        // with an empty collision shape and hardness under 0.6.
        return st.m_204336_(BlockTags.f_144274_)
                || st.m_204336_(BlockTags.f_13029_)
                || st.m_60713_(Blocks.f_49994_)
                || st.m_204336_(BlockTags.f_13035_)
                || st.m_204336_(BlockTags.f_13041_)
                || st.m_204336_(BlockTags.f_144279_)
                || st.m_60713_(Blocks.f_50034_)
                || st.m_60713_(Blocks.f_50359_)
                || st.m_60713_(Blocks.f_50035_)
                || st.m_60713_(Blocks.f_50129_)
                || st.m_60713_(Blocks.f_50135_)
                || st.m_60713_(Blocks.f_50136_)
                // anything without collision that breaks easily is fair game
                || (st.m_60812_(level, b).m_83281_() && st.m_60800_(level, b) < 0.6F);
    }

    /** Griefing needs both the config option and the mob-griefing event. */
    private boolean griefing(ServerLevel level) {
        // Both must allow it. The config is read first, so the Forge event is only posted when the
        // option is on.
        return SlenderConfig.COMMON.megaGriefing.get()
                && ForgeEventFactory.getMobGriefingEvent(level, this);
    }

    /** Throws a block loose as a falling block, away from him; blocks without
     *  collision just break. */
    private void fling(ServerLevel level, BlockPos b, double up, double out) {
        BlockState st = level.m_8055_(b);
        // Blocks without collision cannot fall meaningfully, so they are destroyed without drops
        // instead.
        if (st.m_60812_(level, b).m_83281_()) {
            level.m_46961_(b, false);
            return;
        }
        FallingBlockEntity fb = FallingBlockEntity.m_201971_(level, b, st);
        // Horizontal direction from him to the block's centre, normalized. If he stands on the
        // block (length squared under 1e-4), a random Gaussian direction is used instead.
        Vec3 d = Vec3.m_82512_(b).m_82546_(m_20182_()).m_82542_(1.0, 0.0, 1.0);
        d = d.m_82556_() < 1.0E-4 ? new Vec3(level.f_46441_.m_188583_(), 0.0,
                level.f_46441_.m_188583_()).m_82541_() : d.m_82541_();
        // out scales the outward push and up is the vertical speed, each plus a little Gaussian
        // noise horizontally.
        fb.m_20334_(d.f_82479_ * out + level.f_46441_.m_188583_() * 0.05, up,
                d.f_82481_ * out + level.f_46441_.m_188583_() * 0.05);
        fb.f_31943_ = false;
        fb.f_19864_ = true;
    }

    /** The rise footprint: erase a crater around his feet, deepest at the
     *  core, shallower at the rim; some of what breaks flies free instead. */
    private void crater(ServerLevel level, int radius, float flingChance) {
        // The centre is his block position. The dust shows even when griefing is off, but the
        // method returns before touching blocks.
        BlockPos c = m_20183_();
        level.m_8767_(ParticleTypes.f_123813_,
                m_20185_(), m_20186_() + 0.5, m_20189_(), 3, radius * 0.5, 0.3,
                radius * 0.5, 0.0);
        if (!griefing(level)) {
            return;
        }
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // A cell is used only inside radius + 0.3, and a random 25% of cells are skipped.
                // With radius 4, (4,1) at 4.12 is inside and (4,2) at 4.47 is outside.
                double d = Math.sqrt(dx * dx + dz * dz);
                if (d > radius + 0.3 || level.f_46441_.m_188501_() < 0.25F) {
                    continue;
                }
                // Cells within half the radius go two blocks deep, the rest one. dy runs from 1
                // (just above his feet) down to -depth. For radius 4, (1,1) at d 1.41 clears dy 1
                // to -2, and (3,2) at d 3.61 clears dy 1 to -1.
                int depth = d < radius * 0.5 ? 2 : 1;
                for (int dy = 1; dy >= -depth; dy--) {
                    BlockPos b = c.m_7918_(dx, dy, dz);
                    if (!breakable(level, b)) {
                        continue;
                    }
                    // Only blocks at or below his feet can be flung. The rest break, and those at
                    // or below his feet drop loot 15% of the time.
                    if (dy <= 0 && level.f_46441_.m_188501_() < flingChance) {
                        fling(level, b, 0.45 + level.f_46441_.m_188501_() * 0.35, 0.25);
                    } else {
                        level.m_46961_(b, dy <= 0 && level.f_46441_.m_188501_() < 0.15F);
                    }
                }
            }
        }
    }

    /** One beat of the cracks: on the first beat 3-5 random directions are
     *  picked; every second beat each crack grows one block outward from the
     *  altar, bursting the ground at its head and bouncing players on it. */
    private void crackStep(ServerLevel level, int k) {
        // k runs from 1 to 24. On k = 1, three to five directions are set evenly around a random
        // base angle, each jittered by up to 20 degrees either way.
        BlockPos a = riseAltar;
        if (k == 1) {
            cracks.clear();
            int n = 3 + level.f_46441_.m_188503_(3);
            float base = level.f_46441_.m_188501_() * 360.0F;
            for (int i = 0; i < n; i++) {
                float ang = base + i * 360.0F / n
                        + (level.f_46441_.m_188501_() - 0.5F) * 40.0F;
                cracks.add(new BlockPos(
                        (int) (Math.sin(Math.toRadians(ang)) * 1000.0),
                        0,
                        (int) (Math.cos(Math.toRadians(ang)) * 1000.0)));
            }
        }
        // Odd beats only set up or wait, so growth happens on k = 2, 4, ..., 24, which is step 1
        // to 12.
        if (k % 2 != 0) {
            return;
        }
        int step = k / 2;
        for (BlockPos dir : cracks) {
            // Each crack wobbles by up to 0.25 rad as a sine of the step, phased by its own x so
            // the cracks meander differently. Its head lies step + 1 blocks out, from 2 blocks at
            // step 1 to 13 at step 12.
            double ang = Math.atan2(dir.m_123341_(), dir.m_123343_())
                    + Math.sin(step * 1.7 + dir.m_123341_()) * 0.25;
            int x = a.m_123341_() + (int) Math.round(Math.sin(ang) * (step + 1));
            int z = a.m_123343_() + (int) Math.round(Math.cos(ang) * (step + 1));
            // The highest motion-blocking, non-leaf surface minus one gives the ground block
            // itself, so the crack follows terrain.
            BlockPos top = level.m_5452_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos(x, a.m_123342_(), z)).m_7495_();
            // Cracks skip positions more than 4 blocks above or below the altar's height, which
            // keeps them off cliffs and out of pits.
            if (Math.abs(top.m_123342_() - a.m_123342_()) > 4) {
                continue;
            }
            BlockState st = level.m_8055_(top);
            // Air falls back to a default block for the particle texture.
            level.m_8767_(new BlockParticleOption(
                    ParticleTypes.f_123794_,
                    st.m_60795_() ? Blocks.f_50493_.m_49966_() : st),
                    top.m_123341_() + 0.5, top.m_123342_() + 1.1, top.m_123343_() + 0.5,
                    18, 0.35, 0.2, 0.35, 0.15);
            level.m_8767_(ParticleTypes.f_123755_,
                    top.m_123341_() + 0.5, top.m_123342_() + 1.1, top.m_123343_() + 0.5,
                    2, 0.2, 0.1, 0.2, 0.01);
            // Ground-break sound on steps 3, 6, 9 and 12.
            if (step % 3 == 0) {
                level.m_5594_(null, top, SoundEvents.f_144206_,
                        SoundSource.BLOCKS, 1.6F,
                        0.5F + level.f_46441_.m_188501_() * 0.2F);
            }
            // The crack head bursts: not every time, and sometimes flung.
            if (griefing(level) && breakable(level, top) && level.f_46441_.m_188501_() < 0.6F) {
                if (level.f_46441_.m_188501_() < 0.4F) {
                    fling(level, top, 0.35 + level.f_46441_.m_188501_() * 0.25, 0.05);
                } else {
                    level.m_46961_(top, false);
                }
                // Clear whatever stands on it too.
                if (breakable(level, top.m_7494_())) {
                    level.m_46961_(top.m_7494_(), false);
                }
            }
            // Anyone standing on or near the crack head is bounced 0.35 upward, whether or not
            // griefing is allowed.
            for (ServerPlayer p : level.m_45976_(ServerPlayer.class,
                    new AABB(top).m_82377_(1.5, 2.0, 1.5))) {
                p.m_5997_(0.0, 0.35, 0.0);
                p.f_19864_ = true;
            }
        }
        // A rumble every third beat as the cracks race outward.
        if (step % 3 == 0) {
            for (ServerPlayer p : watchers(level, 40.0)) {
                JohnEvents.shake(p, 0.35F);
            }
        }
    }

    /** The altar breaks: the altar block is destroyed, the dais floor cracks,
     *  the pillar tops fall and the surroundings are torn up. */
    private void smashAltar(ServerLevel level, BlockPos a) {
        BlockState st = level.m_8055_(a);
        // The altar is only removed if it still stands there, so a second smash or a missing altar
        // just plays effects.
        if (st.m_60734_() instanceof TitanAltarBlock) {
            level.m_46796_(2001, a, Block.m_49956_(st));
            level.m_7471_(a, false);
        }
        level.m_8767_(ParticleTypes.f_123812_,
                a.m_123341_() + 0.5, a.m_123342_() + 0.5, a.m_123343_() + 0.5, 1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(new BlockParticleOption(
                ParticleTypes.f_123794_,
                Blocks.f_50453_.m_49966_()),
                a.m_123341_() + 0.5, a.m_123342_() + 0.8, a.m_123343_() + 0.5,
                140, 1.4, 0.6, 1.4, 0.25);
        level.m_8767_(new BlockParticleOption(
                ParticleTypes.f_123794_,
                Blocks.f_50723_.m_49966_()),
                a.m_123341_() + 0.5, a.m_123342_() + 0.3, a.m_123343_() + 0.5,
                80, 1.2, 0.3, 1.2, 0.2);
        level.m_8767_(new BlockParticleOption(
                ParticleTypes.f_123794_,
                Blocks.f_50330_.m_49966_()),
                a.m_123341_() + 0.5, a.m_123342_() + 0.8, a.m_123343_() + 0.5,
                60, 1.0, 0.6, 1.0, 0.2);
        level.m_8767_(ParticleTypes.f_235898_,
                a.m_123341_() + 0.5, a.m_123342_() + 1.0, a.m_123343_() + 0.5,
                40, 0.8, 0.8, 0.8, 0.12);
        level.m_5594_(null, a, ModSounds.MEGA_JOHN_STOMP.get(),
                SoundSource.HOSTILE, 6.0F, 0.55F);
        level.m_5594_(null, a, SoundEvents.f_11913_,
                SoundSource.HOSTILE, 3.0F, 0.5F);
        level.m_5594_(null, a, SoundEvents.f_11708_,
                SoundSource.BLOCKS, 3.0F, 0.5F);
        level.m_5594_(null, a, SoundEvents.f_11668_,
                SoundSource.BLOCKS, 2.0F, 0.3F);
        // The dais floor cracks outward.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos b = a.m_7918_(dx, -1, dz);
                BlockState fs = level.m_8055_(b);
                if (fs.m_60713_(Blocks.f_50723_)) {
                    if ((dx != 0 || dz != 0) && level.f_46441_.m_188501_() >= 0.6F) {
                        continue;
                    }
                    level.m_7731_(b, Blocks.f_50080_.m_49966_(), 3);
                }
            }
        }
        // Bone pillar blocks are only thrown when griefing is allowed;
        // otherwise they just break.
        boolean grief = griefing(level);
        // For each pillar offset, the top block (dy 2) is always handled. dy 1 is handled only
        // when it is the bone block, with 55% chance.
        for (int[] c : TitanRitual.PILLARS) {
            for (int dy = 2; dy >= 1; dy--) {
                BlockPos b = a.m_7918_(c[0], dy, c[1]);
                BlockState bs = level.m_8055_(b);
                if (bs.m_60795_()) {
                    continue;
                }
                boolean bone = bs.m_60713_(Blocks.f_50453_);
                if (dy == 2 || (bone && level.f_46441_.m_188501_() < 0.55F)) {
                    // Bone blocks fly outward along the pillar's offset when griefing. Otherwise
                    // blocks break with drops, except a block entity at dy 1.
                    if (bone && grief) {
                        FallingBlockEntity fb = FallingBlockEntity.m_201971_(level, b, bs);
                        Vec3 out = new Vec3(c[0], 0.0, c[1]).m_82541_();
                        fb.m_20334_(out.f_82479_ * 0.35, 0.4, out.f_82481_ * 0.35);
                        fb.f_19864_ = true;
                    } else if (!bs.m_155947_() || dy == 2) {
                        level.m_46961_(b, true);
                    }
                }
            }
        }
        // The ground around the dais breaks apart, as long as the rule lets
        // him (a shallow rim ring, not the dais itself).
        if (grief) {
            // A ring from dx^2 + dz^2 <= 10 minus the inner 3x3. For example (2,2) at 8 and (3,1)
            // at 10 are in, and (3,2) at 13 is out.
            for (int dx = -3; dx <= 3; dx++) {
                for (int dz = -3; dz <= 3; dz++) {
                    if (dx * dx + dz * dz > 10 || Math.abs(dx) <= 1 && Math.abs(dz) <= 1) {
                        continue;
                    }
                    BlockPos b = a.m_7918_(dx, -1, dz);
                    // The block at altar height is cleared without drops, and 35% of the floor
                    // blocks under it are flung.
                    if (breakable(level, b.m_7494_())) {
                        level.m_46961_(b.m_7494_(), false);
                    }
                    if (breakable(level, b) && level.f_46441_.m_188501_() < 0.35F) {
                        fling(level, b, 0.5 + level.f_46441_.m_188501_() * 0.3, 0.3);
                    }
                }
            }
        }
        // Everyone nearby is shaken by distance; those within 7 blocks are
        // thrown out and up.
        for (ServerPlayer p : level.m_45976_(ServerPlayer.class,
                new AABB(a).m_82400_(56.0))) {
            double d = Math.sqrt(p.m_20238_(a.m_252807_()));
            // Shake is max(0.6, 2.4 - d / 20): 1.9 at 10 blocks, and the floor of 0.6 from 36
            // blocks out.
            JohnEvents.shake(p, (float) Math.max(0.6, 2.4 - d / 20.0));
            if (d < 7.0) {
                // Horizontal push away from the altar centre with strength 1.4 - 0.12d, which is
                // 1.16 at 2 blocks and about 0.56 at 7. The lift is a flat 0.55.
                Vec3 push = p.m_20182_().m_82546_(a.m_252807_()).m_82542_(1.0, 0.0, 1.0)
                        .m_82541_().m_82490_(1.4 - d * 0.12);
                p.m_5997_(push.f_82479_, 0.55, push.f_82481_);
                p.f_19864_ = true;
            }
        }
    }

    /** Full revival context: world-shaking entrance, thunder, then the roar. */
    public void arrive(ServerLevel level) {
        // The entrance runs as EMERGE and afterPhase is set to ROAR. The roar itself follows
        // through roarTicks, 32 thinks later.
        setState(State.EMERGE);
        level.m_7605_(this, (byte) 83);
        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        // The created bolt may be null, in which case only the roar remains.
        if (bolt != null) {
            bolt.m_6027_(m_20185_(), m_20186_(), m_20189_());
            bolt.m_20874_(true);
            level.m_7967_(bolt);
        }
        roarTicks = 32;
        afterPhase = State.ROAR;
    }

    /** Roar: audible to players far beyond line of sight, quieter with
     *  distance; players within 64 blocks are shaken and filled with dread. */
    private void roar(ServerLevel level) {
        setState(State.ROAR);
        level.m_7605_(this, (byte) 85);
        // Every player in the level is checked, not just those nearby. Players beyond 520 blocks
        // get nothing.
        for (ServerPlayer p : level.m_6907_()) {
            double d = p.m_20270_(this);
            if (d < 520) {
                // The sound is sent to each player alone and placed at most 12 blocks from them,
                // in his direction. This keeps it within hearing range while it still comes from
                // the right side.
                Vec3 dir = m_20182_().m_82546_(p.m_20182_()).m_82541_().m_82490_(Math.min(d, 12));
                p.f_8906_.m_9829_(new ClientboundSoundPacket(
                        Holder.m_205709_(ModSounds.MEGA_JOHN_ROAR.get()),
                        SoundSource.HOSTILE, p.m_20185_() + dir.f_82479_, p.m_20186_() + dir.f_82480_,
                        p.m_20189_() + dir.f_82481_, (float) Math.max(0.25, 1.5 - d / 400),
                        0.85F, this.f_19796_.m_188505_()));
                if (d < 64) {
                    addDread(p, 2, 600);
                    JohnEvents.shake(p, 1.0F);
                }
            }
        }
    }

    @Override
    protected void think(ServerLevel level, @Nullable LivingEntity v) {
        // A running rise excludes everything else, including cooldowns and the daylight check.
        if (riseTicks >= 0) {
            tickRise(level);
            return;
        }
        if (slamCd > 0) {
            slamCd--;
        }
        if (stepCd > 0) {
            stepCd--;
        }
        // Timers are processed before any state check, so an attack wound up earlier still lands
        // during ROAR or HOLD.
        if (roarTicks >= 0 && --roarTicks == 0) {
            roar(level);
        }
        if (pendingSlam >= 0 && --pendingSlam == 0) {
            shockwave(level);
        }
        // Swipe and grab check canLandAttack again when they fire, so a victim who moved out of 7
        // blocks during the wind-up is spared.
        if (pendingSwipe >= 0 && --pendingSwipe == 0 && canLandAttack(v, 7.0)) {
            this.m_7327_(v);
        }
        if (pendingGrab >= 0 && --pendingGrab == 0 && canLandAttack(v, 7.0)) {
            startHold(level, v);
        }
        if (stompCd > 0) {
            stompCd--;
        }
        if (screamCd > 0) {
            screamCd--;
        }
        if (hurlCd > 0) {
            hurlCd--;
        }
        if (ambushCd > 0) {
            ambushCd--;
        }
        if (pendingStomp >= 0 && --pendingStomp == 0) {
            stompWave(level);
        }
        if (pendingScream >= 0 && --pendingScream == 0) {
            screamBlast(level);
        }
        if (pendingRip >= 0 && --pendingRip == 0) {
            ripEarth(level);
        }
        if (pendingHurl >= 0 && --pendingHurl == 0) {
            releaseBoulder(level, v);
        }
        crushLeaves(level);
        presence(level);
        thresholds(level);
        // Progress is the health fraction, pushed once a second.
        if (this.f_19797_ % 20 == 0) {
            boss.m_142711_(m_21223_() / m_21233_());
        }
        if (!level.m_46461_()) {
            sawNight = true;
        }
        // Day after a night: he leaves.
        if (!leaving && sawNight && level.m_46461_() && state() != State.HOLD
                && !isPhasing()) {
            leaving = true;
            phaseTo(level, m_20182_(), State.ROAM);
            JohnEvents.megaGone(level);
            return;
        }
        // Once the phase has put him in ROAM, m_146870_ is called and the tick ends.
        if (leaving && state() == State.ROAM) {
            m_146870_();
            return;
        }
        // ROAR keeps him standing until stateTicks passes 60, then the hunt resumes.
        if (state() == State.ROAR) {
            m_21573_().m_26573_();
            if (stateTicks > 60) {
                setState(State.HUNT);
            }
            return;
        }
        if (state() == State.HOLD) {
            tickHold(level, 80, 20, 10.0F, 2.0, 7.5);
            return;
        }
        if (v == null) {
            setState(State.ROAM);
            // With no victim he wanders: every 100 ticks he strides toward a Gaussian offset with
            // a spread of 20 blocks, at speed 0.6.
            if (this.f_19797_ % 100 == 0) {
                stride(m_20182_().m_82520_(this.f_19796_.m_188583_() * 20.0, 0.0,
                        this.f_19796_.m_188583_() * 20.0), 0.6);
            }
            return;
        }
        double d = horizontalDist(v);
        boolean sees = this.m_142582_(v);
        unseenTicks = sees ? 0 : unseenTicks + 1;
        // Out of sight too long: give up on this victim.
        if (unseenTicks > 600) {
            this.victimId = null;
            unseenTicks = 0;
            setState(State.ROAM);
            cry(level, 0);
            return;
        }
        setState(State.HUNT);
        m_21563_().m_24960_(v, 3.0F, 3.0F);
        // He closes in until 5.5 blocks horizontally, then stops navigating and relies on the
        // attacks.
        if (d > 5.5) {
            stride(v.m_20182_(), 1.0);
        } else {
            m_21573_().m_26573_();
        }
        // Footsteps are only counted while moving horizontally. The shake is 0.5 * (1 - dist /
        // 48), about 0.42 at 8 blocks.
        if (stepCd <= 0 && m_20184_().m_165925_() > 0.004) {
            stepCd = 22;
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    ModSounds.MEGA_JOHN_STEP.get(), SoundSource.HOSTILE, 4.0F, 0.9F);
            for (ServerPlayer p : level.m_45976_(ServerPlayer.class,
                    m_20191_().m_82400_(40))) {
                JohnEvents.shake(p, (float) (0.5 * (1.0F - p.m_20270_(this) / 48.0F)));
            }
            groundParticles(level, 3);
        }
        // When cryCd is out, an idle roar has a 1-in-200 chance per think, then a 500-tick
        // cooldown.
        if (cryCd <= 0 && f_19796_.m_188503_(200) == 0) {
            roar(level);
            cryCd = 500;
        }
        // Far away and out of sight: he phases closer.
        if (d > 70.0 && !sees && phaseCd <= 0) {
            Vec3 s = findSpot(level, v, 26.0, 36.0, false);
            if (s != null) {
                phaseTo(level, s, State.HUNT);
                return;
            }
        }
        // Out of sight at range: now and then, an ambush.
        if (d > 30.0 && !sees && f_19796_.m_188503_(40) == 0 && ambush(level, v, d)) {
            return;
        }
        if (attackCd <= 0 && !busy() && CombatGuard.canHit(this, v, 40.0)) {
            chooseAttack(level, v, d, sees);
        }
    }

    private boolean busy() {
        // Uses > 0 rather than >= 0 because a timer sits at 0 for one think after firing. That
        // value already counts as free.
        return pendingSlam > 0 || pendingGrab > 0 || pendingSwipe > 0 || pendingStomp > 0
                || pendingScream > 0 || pendingHurl > 0 || pendingRip > 0;
    }

    /** Priority-ordered selection from the full tree. */
    private void chooseAttack(ServerLevel level, LivingEntity v, double d, boolean sees) {
        // k shortens every reset when enraged. For example, the slam cooldown of 140 becomes 84
        // and attackCd 50 becomes 30.
        float k = enraged ? 0.6F : 1.0F;
        // The victim id is recorded on every call, even when no branch below fires.
        pendingAttackVictim = v.m_20148_();
        boolean close = CombatGuard.canHit(this, v, 10.0);
        // Branches are tried in order: slam, stomp, melee, scream, hurl. Any chance roll that
        // fails falls through to the next branch. Within 6.5 blocks the melee branch always wins,
        // so scream and hurl are never chosen that close.
        if (close && d < 9.0 && slamCd <= 0 && f_19796_.m_188503_(3) == 0) {
            level.m_7605_(this, (byte) 84);
            pendingSlam = 19;
            slamCd = (int) (140 * k);
            attackCd = (int) (50 * k);
        } else if (close && d < 7.5 && stompCd <= 0 && f_19796_.m_188503_(3) == 0) {
            level.m_7605_(this, (byte) 87);
            pendingStomp = STOMP_HIT;
            stompCd = (int) (110 * k);
            attackCd = (int) (40 * k);
        } else if (close && d < 6.5) {
            if (f_19796_.m_188503_(3) == 0) {
                level.m_7605_(this, (byte) 81);
                pendingGrab = 11;
            } else {
                level.m_7605_(this, (byte) 80);
                pendingSwipe = 16;
            }
            attackCd = (int) (50 * k);
        } else if (sees && d < SCREAM_RADIUS * 0.8 && screamCd <= 0
                && f_19796_.m_188503_(enraged ? 3 : 6) == 0) {
            level.m_7605_(this, (byte) 88);
            pendingScream = SCREAM_HIT;
            screamCd = (int) (360 * k);
            attackCd = (int) (45 * k);
            m_21573_().m_26573_();
        } else if (sees && d > 12.0 && d < 46.0 && hurlCd <= 0
                && f_19796_.m_188503_(4) == 0 && m_20096_()) {
            hurlBlock = groundBlock(level);
            level.m_7605_(this, (byte) 89);
            pendingRip = HURL_RIP;
            pendingHurl = HURL_RELEASE;
            hurlCd = (int) (180 * k);
            attackCd = (int) (45 * k);
            m_21573_().m_26573_();
        }
    }

    /** The ground block in front of him, for the thrown boulder. */
    private BlockState groundBlock(ServerLevel level) {
        // The block under the point 3 blocks ahead along his facing.
        BlockPos at = BlockPos
                .m_274446_(m_20182_().m_82549_(Vec3
                        .m_82498_(0.0F, m_146908_()).m_82490_(3.0))).m_7495_();
        BlockState s = level.m_8055_(at);
        // Air, a non-empty fluid, block entities and unbreakable blocks fall back to one fixed
        // block state.
        return s.m_60795_() || !s.m_60819_().m_76178_() || s.m_155947_()
                || s.m_60800_(level, at) < 0.0F
                        ? Blocks.f_50546_.m_49966_()
                        : s;
    }

    /** The stomp wave: ground shreds in expanding rings and grounded victims
     *  are hurt, thrown away from the foot and slowed. */
    private void stompWave(ServerLevel level) {
        // The foot lands 2.5 blocks out at 30 degrees to the right of his facing, not straight
        // ahead.
        Vec3 c = m_20182_().m_82549_(Vec3.m_82498_(0.0F, m_146908_() + 30.0F).m_82490_(2.5));
        level.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_,
                ModSounds.MEGA_JOHN_STOMP.get(), SoundSource.HOSTILE, 5.0F, 0.9F);
        BlockState ground = level.m_8055_(BlockPos.m_274446_(c).m_7495_());
        if (ground.m_60795_()) {
            ground = Blocks.f_50493_.m_49966_();
        }
        // Rings of shredded ground expanding away from the foot.
        for (int ring = 1; ring <= 3; ring++) {
            for (int i = 0; i < ring * 12; i++) {
                double a = Math.PI * 2 * i / (ring * 12);
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground),
                        c.f_82479_ + Math.cos(a) * ring * 2.2,
                        c.f_82480_ + 0.2,
                        c.f_82481_ + Math.sin(a) * ring * 2.2,
                        2, 0.15, 0.1, 0.15, 0.12);
            }
        }
        for (LivingEntity e : level.m_6443_(LivingEntity.class,
                new AABB(c, c).m_82377_(STOMP_RADIUS, 2.5, STOMP_RADIUS),
                e2 -> validVictim(e2) && e2.m_20096_())) {
            // Only grounded victims are hit. Distance is floored at 1, so the most damage is 10.5.
            // The box reaches corners about 9.9 away, where damage turns negative and the hit is
            // skipped.
            double dist = Math.max(1.0, e.m_20182_().m_82554_(c));
            float dmg = (float) (12.0 * (1.0 - dist / (STOMP_RADIUS + 1)));
            if (dmg > 0.0F && e.m_6469_(m_269291_().m_269333_(this), dmg)) {
                Vec3 push = e.m_20182_().m_82546_(c).m_82542_(1.0, 0.0, 1.0);
                // Push strength is 0.9 * (1 - dist / 9), about 0.5 at 4 blocks, and the lift is
                // 0.75. A victim exactly on the foot gets lift only.
                push = push.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : push.m_82541_()
                        .m_82490_(0.9 * (1.0 - dist / (STOMP_RADIUS + 2)));
                e.m_20334_(push.f_82479_, 0.75, push.f_82481_);
                e.f_19864_ = true;
                // The effect is applied only when the damage was accepted.
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
            }
        }
        if (SlenderConfig.COMMON.megaGriefing.get()
                && ForgeEventFactory.getMobGriefingEvent(level, this)) {
            // Blocks within 4-3-4 of the foot that match the three tags are destroyed without
            // drops. The stream is capped at 800 positions.
            BlockPos.m_121921_(new AABB(c, c).m_82377_(4, 3, 4))
                    .limit(800).forEach(p -> {
                        BlockState s = level.m_8055_(p);
                        if (s.m_204336_(BlockTags.f_13035_)
                                || s.m_204336_(Tags.Blocks.GLASS)
                                || s.m_204336_(Tags.Blocks.GLASS_PANES)) {
                            level.m_46953_(p.m_7949_(), false, this);
                        }
                    });
        }
        for (ServerPlayer p : level.m_45976_(ServerPlayer.class,
                m_20191_().m_82400_(PRESENCE_RADIUS))) {
            // Shake fades as 1.6 * (1 - d / 56), 0.8 at 28 blocks.
            JohnEvents.shake(p, (float) (1.6 * (1.0F - p.m_20270_(this) / (PRESENCE_RADIUS + 8))));
        }
    }

    /** The scream: a cone of sound that cripples everything in front of him
     *  with lingering effects; it only hurts up close. */
    private void screamBlast(ServerLevel level) {
        level.m_6263_(null, m_20185_(), m_20186_() + 12.0, m_20189_(),
                ModSounds.MEGA_JOHN_SCREAM.get(), SoundSource.HOSTILE, 8.0F, 0.95F);
        // The particles leave the head, not his feet.
        Vec3 face = new Vec3(m_20185_(), m_20186_() + m_20206_() * 0.75, m_20189_());
        Vec3 look = Vec3.m_82498_(0.0F, m_146908_());
        level.m_8767_(ParticleTypes.f_235902_,
                face.f_82479_ + look.f_82479_ * 3.0, face.f_82480_,
                face.f_82481_ + look.f_82481_ * 3.0, 1, 0.0, 0.0, 0.0, 0.0);
        // Victims come from his bounding box grown by the radius. The horizontal distance check
        // below trims the box's corners.
        for (LivingEntity e : level.m_6443_(LivingEntity.class,
                m_20191_().m_82400_(SCREAM_RADIUS), this::validVictim)) {
            Vec3 to = e.m_20182_().m_82546_(m_20182_()).m_82542_(1.0, 0.0, 1.0);
            double dist = to.m_82553_();
            if (dist > SCREAM_RADIUS) {
                continue;
            }
            // Within 4 blocks everyone is hit. Further out, the direction must have a dot product
            // of at least 0.2 with his facing, a half-angle of about 78 degrees.
            if (dist > 4.0 && to.m_82541_().m_82526_(look) < 0.2) {
                continue; // out of the cone
            }
            // k goes from 1 at his feet to 0 at 28 blocks, and effects last 60 + 100k ticks. At 7
            // blocks, k = 0.75, the effects last 135 ticks, the first effect gets amplifier 3, and
            // the hit does 3.0 damage since k > 0.6.
            float k = (float) (1.0 - dist / SCREAM_RADIUS);
            int t = (int) (60 + 100 * k);
            e.m_147207_(new MobEffectInstance(MobEffects.f_19597_, t, k > 0.5F ? 3 : 1), this);
            e.m_147207_(new MobEffectInstance(MobEffects.f_19604_, t + 40, 0), this);
            e.m_147207_(new MobEffectInstance(MobEffects.f_216964_, t, 0), this);
            e.m_147207_(new MobEffectInstance(MobEffects.f_19613_, t, 0), this);
            // Raised shields are knocked down.
            if (e.m_21254_() && e instanceof Player pl) {
                pl.m_36384_(true);
            }
            if (k > 0.6F) {
                e.m_6469_(m_269291_().m_269285_(this), 4.0F * k);
            }
            if (e instanceof Player pl) {
                addDread(pl, 1, 400);
            }
            if (e instanceof ServerPlayer sp) {
                JohnEvents.shake(sp, 0.8F + k);
            }
        }
    }

    /** First half of the hurl: tear up the ground and mark where the victim
     *  is heading. */
    private void ripEarth(ServerLevel level) {
        // Rip point: 3 blocks ahead along his facing, 0.3 up.
        Vec3 c = m_20182_().m_82549_(
                Vec3.m_82498_(0.0F, m_146908_()).m_82490_(3.0)).m_82520_(0.0, 0.3, 0.0);
        level.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_,
                ModSounds.MEGA_JOHN_RIP.get(), SoundSource.HOSTILE, 4.0F, 0.9F);
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, hurlBlock),
                c.f_82479_, c.f_82480_, c.f_82481_, 60, 1.2, 0.4, 1.2, 0.2);
        LivingEntity v = victim();
        if (v != null) {
            // Lead target: the victim's position plus their horizontal velocity times 16.
            hurlAt = v.m_20182_().m_82549_(v.m_20184_().m_82542_(1.0, 0.0, 1.0).m_82490_(16.0));
        }
    }

    private void releaseBoulder(ServerLevel level, @Nullable LivingEntity v) {
        // A visible victim is re-aimed with a fresh lead of 14 velocity units. Otherwise the point
        // from ripEarth is used, and with neither the throw is dropped.
        Vec3 target = v != null && m_142582_(v)
                ? v.m_20182_().m_82549_(v.m_20184_().m_82542_(1.0, 0.0, 1.0).m_82490_(14.0))
                : hurlAt;
        hurlAt = null;
        if (target == null) {
            return;
        }
        MegaBoulderEntity b = new MegaBoulderEntity(level, this, hurlBlock);
        // Launch point: 2.5 blocks ahead at 95% of his height.
        Vec3 hand = m_20182_().m_82549_(Vec3.m_82498_(0.0F, m_146908_()).m_82490_(2.5))
                .m_82520_(0.0, m_20206_() * 0.95, 0.0);
        b.m_7678_(hand.f_82479_, hand.f_82480_, hand.f_82481_, m_146908_(), 0.0F);
        // Flight time is 0.9 ticks per block, clamped to 14-40. A 30-block throw takes 27 ticks,
        // 10 blocks gives 14 and 50 gives 40.
        int ticks = (int) Mth.m_14008_(target.m_82554_(hand) * 0.9, 14.0, 40.0);
        b.aimAt(target, ticks);
        level.m_7967_(b);
        level.m_6263_(null, hand.f_82479_, hand.f_82480_, hand.f_82481_,
                ModSounds.MEGA_JOHN_HURL.get(), SoundSource.HOSTILE, 4.0F, 0.8F);
    }

    /** Idle presence: breaths that carry, and an accelerating heartbeat for
     *  every player he can reach - the dread is the weapon between blows. */
    private void presence(ServerLevel level) {
        // The breath runs on every think, apart from the 6-tick gate below.
        if (breathCd > 0) {
            breathCd--;
        } else {
            level.m_6263_(null, m_20185_(), m_20186_() + 10.0, m_20189_(),
                    ModSounds.MEGA_JOHN_BREATH.get(), SoundSource.HOSTILE, 3.0F,
                    0.9F + f_19796_.m_188501_() * 0.1F);
            breathCd = 160 + f_19796_.m_188503_(60);
        }
        if (presenceCd > 0) {
            presenceCd--;
            return;
        }
        presenceCd = 5;
        // The loop runs once every 6 thinks for validVictim players within PRESENCE_RADIUS of the
        // box, rechecked by true distance.
        for (ServerPlayer p : level.m_6443_(ServerPlayer.class,
                m_20191_().m_82400_(PRESENCE_RADIUS), this::validVictim)) {
            double d = p.m_20270_(this);
            if (d > PRESENCE_RADIUS) {
                continue;
            }
            // The beat period is 6 + 0.55d ticks, clamped to 6-32: 11 at 10 blocks, 32 at 48.
            // Adding the player's id offsets each player's beat.
            int period = (int) Mth.m_14008_(
                    6.0 + d * 0.55, 6.0, 32.0);
            if ((f_19797_ + p.m_19879_()) % period < 5) {
                p.m_6330_(ModSounds.MEGA_JOHN_HEARTBEAT.get(), SoundSource.HOSTILE,
                        (float) (0.4 + 0.8 * (1.0 - d / PRESENCE_RADIUS)), 1.0F);
            }
            // Players close to him are periodically afflicted.
            if (d < 24 && f_19797_ % 120 < 6) {
                p.m_147207_(new MobEffectInstance(MobEffects.f_216964_, 50, 0, false, false), this);
            }
            // Dread builds up for everyone in range.
            if (f_19797_ % 200 < 6) {
                addDread(p, 1, 400);
            }
        }
    }

    /** Half health: two sons spawn at his flanks and join his team. Quarter
     *  health: rage - faster movement and shorter cooldowns. */
    private void thresholds(ServerLevel level) {
        float hp = m_21223_() / m_21233_();
        // The brood triggers at 50% health or lower. HOLD or an active phase puts it off, but the
        // flag is set before spawning, so a failed spawn is not retried.
        if (!brooded && hp <= 0.5F && state() != State.HOLD && !isPhasing()) {
            brooded = true;
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    ModSounds.MEGA_JOHN_BROOD.get(), SoundSource.HOSTILE, 5.0F, 0.9F);
            level.m_7605_(this, (byte) 81);
            Vec3 maw = m_20182_().m_82549_(Vec3
                    .m_82498_(0.0F, m_146908_()).m_82490_(3.0))
                    .m_82520_(0.0, m_20206_() * 0.55, 0.0);
            level.m_8767_(new BlockParticleOption(
                    ParticleTypes.f_123794_,
                    Blocks.f_50330_.m_49966_()),
                    maw.f_82479_, maw.f_82480_, maw.f_82481_, 60, 0.8, 0.8, 0.8, 0.2);
            for (int i = 0; i < 2; i++) {
                JohnEntity j = ModEntities.JOHN.get()
                        .m_20615_(level);
                if (j == null) {
                    continue;
                }
                // The sons are placed 4 blocks out at 35 degrees to each side of his facing. A son
                // with no safe spot within 6 of that point is skipped.
                Vec3 at = m_20182_().m_82549_(Vec3.m_82498_(0.0F,
                        m_146908_() + (i == 0 ? -35 : 35)).m_82490_(4.0));
                Vec3 safe = TeleportHelper.findSafeSpot(level, j,
                        at.f_82479_, m_20186_(), at.f_82481_, 6);
                if (safe != null) {
                    j.m_7678_(safe.f_82479_, safe.f_82480_, safe.f_82481_, m_146908_(), 0.0F);
                    j.m_20256_(Vec3.m_82498_(0.0F, m_146908_()).m_82490_(0.4)
                            .m_82520_(0.0, 0.3, 0.0));
                    // A son joins his team only if SpawnTransactions.add succeeds and his team is
                    // a PlayerTeam.
                    if (SpawnTransactions.add(level, j, MobSpawnType.MOB_SUMMONED)
                            && m_5647_() instanceof PlayerTeam pt) {
                        level.m_6188_().m_6546_(j.m_20149_(), pt);
                    }
                }
            }
            for (ServerPlayer p : level.m_45976_(ServerPlayer.class,
                    m_20191_().m_82400_(64))) {
                p.m_5661_(Component.m_237115_("message.dg_slender.mega_brood")
                        .m_130940_(ChatFormatting.DARK_RED), true);
            }
        }
        if (!enraged && hp <= 0.25F) {
            enraged = true;
            // The rage modifier is added only when no modifier with RAGE_ID is present, so the
            // same id is never added twice.
            AttributeInstance sp = m_21051_(Attributes.f_22279_);
            if (sp != null && sp.m_22111_(RAGE_ID) == null) {
                sp.m_22125_(new AttributeModifier(
                        RAGE_ID, "mega rage", 0.3,
                        AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
            level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    ModSounds.MEGA_JOHN_RAGE.get(), SoundSource.HOSTILE, 8.0F, 0.9F);
            level.m_7605_(this, (byte) 85);
            // The scream becomes available within 60 ticks of enraging.
            screamCd = Math.min(screamCd, 60);
            for (ServerPlayer p : level.m_45976_(ServerPlayer.class,
                    m_20191_().m_82400_(96))) {
                JohnEvents.shake(p, 1.5F);
                p.m_5661_(Component.m_237115_("message.dg_slender.mega_rage")
                        .m_130940_(ChatFormatting.DARK_RED), true);
            }
        }
    }

    private static final UUID RAGE_ID =
            UUID.fromString("6e0c3a5a-49b0-4c5f-9a1e-1b6e3c1f4900");

    public boolean enraged() {
        return enraged;
    }

    /** Client-side mirror of the quarter-health rage threshold, from synced
     *  health. */
    public boolean isEnragedClient() {
        // Reads health, not the server-side enraged flag, so it drops back to false if health
        // climbs above 25% again.
        return m_21223_() <= m_21233_() * 0.25F;
    }

    public boolean brooded() {
        return brooded;
    }

    // ── Ambush ──────────────────────────────────────────────────────────

    /** Phase to a spot near a distant victim, warning them with a rumble and
     *  a message. */
    private boolean ambush(ServerLevel level, LivingEntity v, double d) {
        // Needs the ambush and phase cooldowns clear and the victim at least 24 blocks away.
        if (ambushCd > 0 || phaseCd > 0 || d < 24) {
            return false;
        }
        Vec3 s = findSpot(level, v, 12.0, 18.0, true);
        if (s == null) {
            return false;
        }
        // The cooldown is set before phasing, so a successful ambush cannot repeat for 900 ticks,
        // or 500 enraged.
        ambushCd = enraged ? 500 : 900;
        // Only player victims get the rumble, message and shake.
        if (v instanceof ServerPlayer sp) {
            sp.m_6330_(ModSounds.MEGA_JOHN_RUMBLE.get(), SoundSource.HOSTILE, 1.4F, 0.9F);
            sp.m_5661_(Component.m_237115_("message.dg_slender.mega_ambush")
                    .m_130940_(ChatFormatting.DARK_RED), true);
            JohnEvents.shake(sp, 0.6F);
        }
        phaseTo(level, s, State.HUNT);
        return true;
    }

    @Override
    protected void cancelPendingAttacks() {
        // All timers go to -1, so nothing wound up earlier fires. hurlAt is cleared so no stale
        // target remains.
        pendingRip = pendingHurl = pendingScream = pendingStomp = pendingSwipe =
                pendingGrab = pendingSlam = -1;
        hurlAt = null;
    }

    private double horizontalDist(Entity e) {
        double dx = e.m_20185_() - m_20185_();
        double dz = e.m_20189_() - m_20189_();
        return Math.sqrt(dx * dx + dz * dz);
    }

    /** Expanding ring of ground shredded at the blow: out, up and back. */
    private void shockwave(ServerLevel level) {
        // The blow lands 4 blocks ahead. The rings have 10, 20, 30 and 40 points at radii 2, 4, 6
        // and 8.
        Vec3 c = m_20182_().m_82549_(Vec3.m_82498_(0.0F, m_146908_()).m_82490_(4.0));
        level.m_6263_(null, c.f_82479_, c.f_82480_, c.f_82481_,
                ModSounds.MEGA_JOHN_SLAM.get(), SoundSource.HOSTILE, 5.0F, 1.0F);
        BlockState ground = level.m_8055_(BlockPos.m_274446_(c).m_7495_());
        for (int ring = 1; ring <= 4; ring++) {
            int n = ring * 10;
            for (int i = 0; i < n; i++) {
                double a = Math.PI * 2 * i / n;
                level.m_8767_(new BlockParticleOption(
                        ParticleTypes.f_123794_,
                        ground.m_60795_() ? Blocks.f_50493_.m_49966_() : ground),
                        c.f_82479_ + Math.cos(a) * ring * 2.0, c.f_82480_ + 0.2,
                        c.f_82481_ + Math.sin(a) * ring * 2.0, 3, 0.2, 0.2, 0.2, 0.15);
            }
        }
        level.m_8767_(ParticleTypes.f_123813_,
                c.f_82479_, c.f_82480_ + 0.5, c.f_82481_, 3, 1.5, 0.2, 1.5, 0.0);
        // Victims must also pass CombatGuard.canHit within 13 blocks.
        for (LivingEntity e : level.m_6443_(LivingEntity.class,
                new AABB(c, c).m_82377_(8, 3, 8),
                e2 -> validVictim(e2) && CombatGuard.canHit(this, e2, 13.0))) {
            double dist = Math.max(1.0, e.m_20182_().m_82554_(c));
            // Damage is 18 * (1 - dist / 9), with distance floored at 1, so at most 16. It is 12
            // at 3 blocks and nothing from 9 out.
            float dmg = (float) (18.0 * (1.0 - dist / 9.0));
            if (dmg > 0.0F && e.m_6469_(m_269291_().m_269333_(this), dmg)) {
                // Push strength is 1.6 * (1 - dist / 10), 1.12 at 3 blocks, and the lift is 0.9.
                Vec3 push = e.m_20182_().m_82546_(c).m_82542_(1.0, 0.0, 1.0).m_82541_()
                        .m_82490_(1.6 * (1.0 - dist / 10.0));
                e.m_20334_(push.f_82479_, 0.9, push.f_82481_);
                e.f_19864_ = true;
            }
        }
        for (ServerPlayer p : level.m_45976_(ServerPlayer.class,
                m_20191_().m_82400_(48))) {
            JohnEvents.shake(p, 1.4F);
        }
    }

    /** Every five ticks, crushes foliage inside his hitbox. Respects the
     *  world's mob-griefing rule. */
    private void crushLeaves(ServerLevel level) {
        // Only the mob-griefing event is checked here, not the config option that griefing also
        // requires.
        if (this.f_19797_ % 5 != 0 || !ForgeEventFactory
                .getMobGriefingEvent(level, this)) {
            return;
        }
        // His box widened 0.3 horizontally. At most 4000 positions, and those failing m_46805_ are
        // skipped.
        AABB box = m_20191_().m_82377_(0.3, 0.0, 0.3);
        BlockPos.m_121921_(box).limit(4000).forEach(p -> {
            if (!level.m_46805_(p)) {
                return;
            }
            BlockState s = level.m_8055_(p);
            if (s.m_204336_(BlockTags.f_13035_)
                    || s.m_204336_(BlockTags.f_13041_)
                    || s.m_204336_(BlockTags.f_278394_)) {
                level.m_46953_(p, false, this);
            }
        });
    }

    // ── Identity ────────────────────────────────────────────────────────

    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        // Halves most damage; the Immortal Blade deals double.
        boolean blade = src.m_7639_() instanceof LivingEntity le
                && ImmortalBladeItem.isBlade(le.m_21205_());
        // The blade check wins over the tag: a blade hit is doubled even if tagged. Other tagged
        // sources pass unchanged, and everything else is halved, so 20 becomes 10, or 40 with the
        // blade.
        if (!blade && !src.m_269533_(DamageTypeTags.f_268738_)) {
            amount *= 0.5F;
        } else if (blade) {
            amount *= 2.0F;
        }
        return super.m_6469_(src, amount);
    }

    @Override
    protected void onHurtBy(DamageSource src, float amount) {
        super.onHurtBy(src, amount);
        // Any living attacker pulls him out of ROAM into HUNT.
        if (state() == State.ROAM && src.m_7639_() instanceof LivingEntity) {
            setState(State.HUNT);
        }
    }

    @Override
    protected void m_7472_(DamageSource src, int looting, boolean hit) {
        super.m_7472_(src, looting, hit);
        ServerLevel level = (ServerLevel) this.m_9236_();
        // One to three of the first item. Gems are 3 + nextInt(4 + looting): 3-6 with no looting,
        // 3-9 with looting 3.
        m_19983_(new ItemStack(Items.f_42415_, 1 + f_19796_.m_188503_(3)));
        m_19983_(new ItemStack(ModItems.IMMORTALITY_GEM.get(),
                3 + f_19796_.m_188503_(4 + looting)));
        m_19983_(new ItemStack(ModItems.UNBREAKABLE_ROD.get()));
        // A book enchanted at level 30.
        ItemStack book = new ItemStack(Items.f_42517_);
        m_19983_(EnchantmentHelper
                .m_220292_(f_19796_, book, 30, true));
        // Rare: the Immortal Blade.
        if (f_19796_.m_188501_() < 0.2F + 0.05F * looting) {
            m_19983_(ImmortalBladeItem.enchanted(new ItemStack(
                    ModItems.IMMORTAL_BLADE.get())));
        }
        if (src.m_7639_() instanceof ServerPlayer sp) {
            HauntManager.award(sp, "john_mega_kill");
        }
        // The same exit notice is sent as when he leaves at day.
        JohnEvents.megaGone(level);
    }

    // ── Boss bar plumbing ───────────────────────────────────────────────

    @Override
    public void m_6457_(ServerPlayer p) {
        super.m_6457_(p);
        // Players start seeing the boss bar together with the entity and lose it in the override
        // below.
        boss.m_6543_(p);
    }

    @Override
    public void m_6452_(ServerPlayer p) {
        super.m_6452_(p);
        boss.m_6539_(p);
    }

    @Override
    public void m_6593_(@Nullable Component c) {
        super.m_6593_(c);
        // Renaming also retitles the boss bar.
        boss.m_6456_(m_5446_());
    }

    @Override
    protected void clientTargets(State s, float moving, float[] t) {
        // Sets animation layer targets for the client: walking scales with movement in HUNT and
        // ROAM.
        if (s == State.HUNT || s == State.ROAM) {
            t[Layer.WALK.ordinal()] = moving;
        }
        if (s == State.HUNT) {
            t[Layer.MAW.ordinal()] = 0.7F; // always half-open while hunting
        }
        if (s == State.HOLD) {
            t[Layer.DEVOUR.ordinal()] = 1.0F;
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Leaving", leaving);
        tag.m_128379_("SawNight", sawNight);
        tag.m_128379_("Brooded", brooded);
        tag.m_128379_("Enraged", enraged);
        // riseTicks is always written, even as -1. riseAltar is written only when known, as a
        // packed long.
        tag.m_128405_("RiseTicks", riseTicks);
        if (riseAltar != null) {
            tag.m_128356_("RiseAltar", riseAltar.m_121878_());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        leaving = tag.m_128471_("Leaving");
        sawNight = tag.m_128471_("SawNight");
        brooded = tag.m_128471_("Brooded");
        enraged = tag.m_128471_("Enraged");
        // A missing RiseTicks key reads as -1, so a save without it loads as not rising.
        riseTicks = tag.m_128441_("RiseTicks") ? tag.m_128451_("RiseTicks") : -1;
        riseAltar = tag.m_128441_("RiseAltar") ? BlockPos.m_122022_(tag.m_128454_("RiseAltar")) : null;
        // A save made before or at ROAR_TICK restores invulnerability, since that flag is only
        // cleared at the roar.
        if (riseTicks >= 0 && riseTicks <= ROAR_TICK) {
            m_20331_(true);
        }
        // When m_8077_ holds, the boss bar takes the loaded name.
        if (m_8077_()) {
            boss.m_6456_(m_5446_());
        }
    }
}
