/*
 * Runs the awakening rituals and the behaviour of the beings they summon. begin checks the player
 * and the place, takes one catalyst and puts a Ritual into the shared RITUALS map. serverTick then
 * advances each ritual one tick at a time, rechecks it, plays the cue method for its kind and, at
 * RITUAL_TICKS, calls summon and records the per-kind cooldown in AwakenData. summon places the
 * mob and marks it with persistent-data tags. The later handlers (join, livingTick, drops, death
 * and hurt) all recognise awakened mobs through awakened(), which reads the TAG key, and Smile
 * clones are also recognised by ILLUSION. death and resolveSquid both hand out items through
 * relics; resolveSquid gives the peaceful Squid set.
 */
package net.evviria.slenderman.lore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.event.JohnEvents;
import net.evviria.slenderman.haunt.HauntManager;
import net.evviria.slenderman.network.HauntFxPacket;
import net.evviria.slenderman.network.SlenderNetwork;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.SpawnTransactions;
import net.evviria.slenderman.util.TeleportHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Awakening rituals. A player holds a 240-tick ritual at a fitting place, with
 * sounds and effects around them, after which the awakened being is summoned
 * nearby. Awakened mobs are stronger, harass their target and drop relics;
 * a squid resolved through grace drops the peaceful set instead.
 */
@Mod.EventBusSubscriber(modid = "dg_slender")
public final class Awakening {
    /**
     * Holds only static handlers and state, so no instance is ever created.
     */
    private Awakening() {}

    /**
     * Persistent-data key that holds the kind's constant name. awakened() reads it back through
     * LoreKind.valueOf, so the text must match an enum constant name exactly.
     */
    public static final String TAG = "dg_awakened";
    /**
     * Key whose presence marks a Smile clone. Its int value is the tick count after which
     * livingTick removes the clone.
     */
    public static final String ILLUSION = "dg_illusion";
    /**
     * Holds the summoning player's UUID. Only markAwakened writes it, so clones never carry it.
     */
    public static final String OWNER = "dg_awaken_by";
    /**
     * Ritual length in ticks. Because the counter starts at 0, the summon happens on the pass
     * where t equals this value, which is the 241st processed tick.
     */
    public static final int RITUAL_TICKS = 240;
    /** Tick at which the cues stop — the being materializes 40 ticks later. */
    public static final int CLIMAX = 200;

    /**
     * Fixed modifier UUIDs let markAwakened see that a bonus is already applied and skip it, so
     * marking the same mob twice does not stack health or damage.
     */
    private static final UUID HEALTH_ID = UUID.fromString("5e1b9a4c-7d2e-4a51-9f0b-3c8d2a6e4f17");
    private static final UUID DAMAGE_ID = UUID.fromString("8a3f6c21-4b9d-4e7a-a1c5-2d9e7b4f6a03");

    /**
     * One ritual in progress. tick is a one-element array so the counter can advance in place
     * while the record's fields stay final. refund is the single item given back when the ritual
     * breaks before the climax or the summon fails.
     */
    private record Ritual(UUID player, LoreKind kind, BlockPos origin,
                          ItemStack refund, int[] tick) {}
    /**
     * Rituals keyed by player UUID, so there is at most one per player. The map is held only in
     * memory and is touched only from begin and serverTick.
     */
    private static final Map<UUID, Ritual> RITUALS = new HashMap<>();

    // ----- starting -----

    public static boolean begin(ServerPlayer player, LoreKind kind, ItemStack catalyst) {
        ServerLevel level = player.m_284548_();
        // The checks run in a fixed order and the first failure picks the fragment: busy,
        // peaceful, overworld, then night. Only after those pass are the cooldown and the place
        // checked.
        String why = null;
        if (RITUALS.containsKey(player.m_20148_())) why = "busy";
        else if (level.m_46791_() == Difficulty.PEACEFUL) why = "peaceful";
        else if (level.m_46472_() != Level.f_46428_) why = "overworld";
        else if (level.m_46461_()) why = "night";
        else {
            // The day number is the m_46468_ value divided by 24000, the same division serverTick
            // uses when it records the cooldown.
            long d = AwakenData.get(level).daysLeft(kind, level.m_46468_() / 24000L,
                SlenderConfig.COMMON.awakenCooldownDays.get());
            // The cooldown gets its own message with the day count as its argument, and the method
            // returns before the catalyst is touched.
            if (d > 0) {
                player.m_5661_(Component.m_237110_("message.dg_slender.awaken.cooldown", new Object[]{d})
                    .m_130940_(ChatFormatting.DARK_RED), true);
                return false;
            }
            why = placeProblem(level, player, kind);
        }
        if (why != null) {
            // Builds the key from the fragment. "night" gives message.dg_slender.awaken.night,
            // while "place" also appends the kind's gui name, which gives a separate hint per
            // kind.
            player.m_5661_(Component.m_237115_("message.dg_slender.awaken." + why
                + (why.equals("place") ? "." + kind.gui : ""))
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), true);
            return false;
        }
        // The refund is derived before the catalyst shrinks, so it still holds an item even when
        // the catalyst stack drops to zero.
        ItemStack refund = catalyst.m_255036_(1);
        // The held stack loses one item unless the player's f_35937_ ability flag is set. The
        // refund is stored in either case.
        if (!player.m_150110_().f_35937_) catalyst.m_41774_(1);
        // The origin is the player's block position at this moment. serverTick measures drift
        // against it, and the Jeff and Squid cues centre on it.
        RITUALS.put(player.m_20148_(), new Ritual(player.m_20148_(), kind,
            player.m_20183_(), refund, new int[]{0}));
        player.m_5661_(Component.m_237115_("message.dg_slender.awaken.start." + kind.gui)
            .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), false);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12404_,
            SoundSource.HOSTILE, 1.5F, 0.5F);
        return true;
    }

    /** Null when the place is fit, else a translation fragment naming why not. */
    private static String placeProblem(ServerLevel level, ServerPlayer player, LoreKind kind) {
        BlockPos o = player.m_20183_();
        // Each case scans a box around the player's block. Any kind not listed falls to default
        // and is always refused with "place".
        return switch (kind) {
            // Jeff needs a BedBlock anywhere in the 7x3x7 box from (-3,-1,-3) to (3,1,3), and a
            // BLOCK light value of 7 or less at the player's block.
            case JEFF -> {
                boolean bed = BlockPos.m_121990_(o.m_7918_(-3, -1, -3), o.m_7918_(3, 1, 3))
                    .anyMatch(p -> level.m_8055_(p).m_60734_() instanceof BedBlock);
                boolean dark = level.m_45517_(LightLayer.BLOCK, o) <= 7;
                yield bed && dark ? null : "place";
            }
            // Rake needs at least six positions tagged f_13106_ in a 13x7x13 box that reaches five
            // blocks up, and a BLOCK light value of 5 or less. count() walks the whole box of 1183
            // positions.
            case RAKE -> {
                long logs = BlockPos.m_121990_(o.m_7918_(-6, -1, -6), o.m_7918_(6, 5, 6))
                    .filter(p -> level.m_8055_(p).m_204336_(BlockTags.f_13106_)).count();
                boolean dark = level.m_45517_(LightLayer.BLOCK, o) <= 5;
                yield logs >= 6 && dark ? null : "place";
            }
            // Smile only needs the m_21023_ check on NIGHTMARE to pass. The hurt handler applies
            // that same effect when an awakened Smile Dog lands a hit.
            case SMILE -> player.m_21023_(ModEffects.NIGHTMARE.get()) ? null : "place";
            // Squid needs water in a 9x4x9 box, a block tagged f_13029_ in the 5x3x5 box at and
            // below the feet, and the stack from m_21206_ must be the clarinet.
            case SQUID -> {
                boolean water = BlockPos.m_121990_(o.m_7918_(-4, -2, -4), o.m_7918_(4, 1, 4))
                    .anyMatch(p -> level.m_6425_(p).m_205070_(FluidTags.f_13131_));
                boolean beach = BlockPos.m_121990_(o.m_7918_(-2, -2, -2), o.m_7918_(2, 0, 2))
                    .anyMatch(p -> level.m_8055_(p).m_204336_(BlockTags.f_13029_));
                yield water && beach && player.m_21206_().m_150930_(ModItems.CLARINET.get())
                    ? null : "place";
            }
            default -> "place";
        };
    }

    // ----- tick -----

    @SubscribeEvent
    public static void serverTick(TickEvent.ServerTickEvent e) {
        // Only the END phase does any work, and an empty map skips the server lookup.
        if (e.phase != TickEvent.Phase.END || RITUALS.isEmpty()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // An explicit iterator lets finished or broken rituals be removed while the map's values
        // are being walked.
        Iterator<Ritual> it = RITUALS.values().iterator();
        while (it.hasNext()) {
            Ritual r = it.next();
            // The player is looked up by UUID on every tick, so a player who has left shows up as
            // null and breaks the ritual.
            ServerPlayer player = server.m_6846_().m_11259_(r.player);
            // The ritual breaks on a null player, a false m_6084_, a level key other than
            // Level.f_46428_, or an m_123331_ value from the origin above 64.0.
            boolean broken = player == null || !player.m_6084_()
                || player.m_9236_().m_46472_() != Level.f_46428_
                || player.m_20183_().m_123331_(r.origin) > 64.0;
            // The place is re-checked every two seconds until the climax.
            if (!broken && r.tick[0] % 40 == 0 && r.tick[0] < CLIMAX
                    && placeProblem(player.m_284548_(), player, r.kind) != null) broken = true;

            // The place recheck fires at t = 0, 40, 80, 120 and 160. Changing the surroundings can
            // therefore break the ritual up to tick 160, but not during the last 80 ticks.
            if (broken) {
                // The catalyst is refunded only if the climax was not reached.
                if (player != null && r.tick[0] < CLIMAX) {
                    // Each attempt uses a fresh copy of the refund. When m_36054_ returns false,
                    // the copy goes to m_36176_ instead. With a null player nothing is given back.
                    if (!player.m_150109_().m_36054_(r.refund.m_41777_())) player.m_36176_(r.refund.m_41777_(), false);
                    player.m_5661_(Component.m_237115_("message.dg_slender.awaken.broken")
                        .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC), true);
                }
                // A ritual that breaks at or after the climax is simply dropped: no refund, no
                // summon and no cooldown.
                it.remove();
                continue;
            }

            // The post-increment means t is the value from before this tick. The first pass sees t
            // = 0, and the cue methods see each value from 0 to 240 exactly once.
            int t = r.tick[0]++;
            ServerLevel level = player.m_284548_();
            // The cues still run on the final pass (t = 240), just before the summon below.
            switch (r.kind) {
                case JEFF -> jeffRitual(level, player, r, t);
                case RAKE -> rakeRitual(level, player, r, t);
                case SMILE -> smileRitual(level, player, r, t);
                case SQUID -> squidRitual(level, player, r, t);
            }
            // Every kind receives a 40-tick MobEffects.f_216964_ instance at t = 4, with both
            // boolean flags false.
            if (t == 4) player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false));

            // The ritual is removed before summon runs, so a failed summon cannot repeat on the
            // next tick.
            if (t >= RITUAL_TICKS) {
                it.remove();
                Mob being = summon(level, player, r.kind);
                // A null being means no safe spot was found or the spawn was refused. The catalyst
                // comes back and no cooldown is recorded.
                if (being == null) {
                    if (!player.m_150109_().m_36054_(r.refund.m_41777_())) player.m_36176_(r.refund.m_41777_(), false);
                    player.m_5661_(Component.m_237115_("command.dg_slender.summon_failed")
                        .m_130940_(ChatFormatting.DARK_RED), true);
                    continue;
                }
                // Only a successful summon starts the kind's cooldown, stamped with the current
                // day number.
                AwakenData.get(level).used(r.kind, level.m_46468_() / 24000L);
                HauntManager.award(player, "awaken_" + r.kind.gui);
            }
        }
    }

    // ----- ritual cues -----

    private static void around(ServerLevel level, ServerPlayer player, SoundEvent event,
                               double angle, double dist, float vol, float pitch) {
        // Places the sound on a circle of radius dist around the player, one block above their y:
        // x = px - sin(angle)*dist and z = pz + cos(angle)*dist. For example, angle 0 with dist 6
        // gives (px, pz + 6), and angle π/2 gives (px - 6, pz). Summon spots and teleports use the
        // same formula.
        double x = player.m_20185_() - Math.sin(angle) * dist;
        double z = player.m_20189_() + Math.cos(angle) * dist;
        level.m_6263_(null, x, player.m_20186_() + 1.0, z, event, SoundSource.HOSTILE, vol, pitch);
    }

    private static void staticPulse(ServerPlayer player, float intensity) {
        // Sends a HauntFxPacket with mode byte 0 to this player only. The cue methods send 0.0 at
        // the climax.
        SlenderNetwork.toPlayer(player, new HauntFxPacket(intensity, (byte) 0));
    }

    /**
     * Dark red dust colour shared by the Jeff, Smile and Squid cues and by the trails of awakened
     * Smile and Squid beings.
     */
    private static final Vector3f RED = new Vector3f(0.75F, 0.05F, 0.06F);

    private static void jeffRitual(ServerLevel level, ServerPlayer player, Ritual r, int t) {
        // Every two seconds the first matching block near the ritual site smokes and may break.
        if (t % 40 == 0 && t < CLIMAX) {
            // Scans the 21x8x21 box around the origin, not around the player, at t = 0, 40, …,
            // 160. findFirst takes the first match in the box's iteration order, so as long as the
            // blocks are unchanged the same block is picked each time.
            BlockPos.m_121990_(r.origin.m_7918_(-10, -3, -10), r.origin.m_7918_(10, 4, 10))
                .filter(p -> {
                    BlockState s = level.m_8055_(p);
                    return s.m_60713_(Blocks.f_50081_) || s.m_60713_(Blocks.f_50082_)
                        || s.m_60713_(Blocks.f_50681_) || s.m_204336_(BlockTags.f_144265_)
                        || s.m_60713_(Blocks.f_50174_) || s.m_60713_(Blocks.f_50123_);
                })
                .findFirst().ifPresent(p -> {
                    BlockPos b = p.m_7949_();
                    level.m_8767_(ParticleTypes.f_123762_,
                        b.m_123341_() + 0.5, b.m_123342_() + 0.6, b.m_123343_() + 0.5, 12, 0.1, 0.1, 0.1, 0.01);
                    level.m_5594_(null, b, SoundEvents.f_144098_,
                        SoundSource.BLOCKS, 1.5F, 0.6F);
                    // The block is passed to m_46961_ only when game rule f_46132_ is on. The
                    // smoke and the sound play either way.
                    if (level.m_46469_().m_46207_(GameRules.f_46132_))
                        level.m_46961_(b, true);
                });
        }
        // Fires at t = 10, 40, 70, …, 190. The pitch 0.5 + (t % 90)/180 climbs within each 90-tick
        // stretch: t = 10 gives about 0.56 and t = 70 about 0.89, then t = 100 drops back to about
        // 0.56.
        if (t % 30 == 10 && t < CLIMAX)
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12211_.m_203334_(),
                SoundSource.HOSTILE, 0.6F, 0.5F + (t % 90) / 180.0F);
        // Each giggle comes from a random bearing and closes in. The distance 6 - t/40 gives 4.75
        // at t = 50, 3.25 at t = 110, 2.25 at t = 150 and 1.625 at t = 175.
        if (t == 50 || t == 110 || t == 150 || t == 175) {
            around(level, player, ModSounds.JEFF_GIGGLE.get(), level.f_46441_.m_188500_() * Math.PI * 2,
                6 - t / 40.0, 1.2F, 1.0F);
        }
        if (t == 90 || t == 160) {
            // Converts the yaw from degrees to radians (0.017453292 is π/180) and turns it by π
            // before passing it to around(), the same offset summon uses.
            double ahead = player.m_146908_() * 0.017453292F + Math.PI;
            around(level, player, ModSounds.JEFF_STEP.get(), ahead, 4.0, 1.0F, 0.9F);
        }
        // Pulses every 20 ticks with intensity 0.10 + t/240 * 0.5, giving 0.10 at t = 0, 0.35 at t
        // = 120 and 0.60 at t = 240.
        if (t % 20 == 0) staticPulse(player, 0.10F + t / (float) RITUAL_TICKS * 0.5F);
        // From t = 66 on, red dust appears every sixth tick, spread 2.5 blocks around the origin
        // just above its floor.
        if (t > 60 && t % 6 == 0)
            level.m_8767_(new DustParticleOptions(RED, 1.2F), r.origin.m_123341_() + 0.5,
                r.origin.m_123342_() + 0.2, r.origin.m_123343_() + 0.5, 3, 2.5, 0.1, 2.5, 0.0);
        // At the climax, the regular pulse for t = 200 (about 0.52) is sent first and this zero
        // pulse follows it in the same tick.
        if (t == CLIMAX) {
            player.m_5661_(Component.m_237115_("message.dg_slender.go_to_sleep")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), true);
            level.m_5594_(null, player.m_20183_(), ModSounds.JEFF_GO_TO_SLEEP.get(),
                SoundSource.HOSTILE, 1.5F, 0.9F);
            staticPulse(player, 0.0F);
        }
    }

    private static void rakeRitual(ServerLevel level, ServerPlayer player, Ritual r, int t) {
        // Runs at t = 0, 14, …, 196. The angle grows by 0.11 rad per tick, which is 1.54 rad per
        // cue, while the radius falls from 14 at t = 0 to 4.2 at t = 196.
        if (t < CLIMAX && t % 14 == 0) {
            // Sounds circle the player, drawing closer as the ritual goes on.
            double ang = t * 0.11;
            double dist = 14 - t * 0.05;
            // Cues on multiples of 28 play scratching and the others play breathing, so the two
            // alternate. The pitch varies randomly between 0.8 and 1.0.
            around(level, player, t % 28 == 0 ? ModSounds.RAKE_SCRATCH_WOOD.get()
                : ModSounds.RAKE_BREATH.get(), ang, dist, 1.4F, 0.8F + level.f_46441_.m_188501_() * 0.2F);
            // Recomputes the point that around() used, so the particles sit at the sound's x and z
            // but two blocks above the player's y.
            double x = player.m_20185_() - Math.sin(ang) * dist;
            double z = player.m_20189_() + Math.cos(ang) * dist;
            level.m_8767_(ParticleTypes.f_123783_, x, player.m_20186_() + 2.0, z, 20, 0.6, 1.5, 0.6, 0.02);
        }
        // Paranoia for 400 ticks at amplifier 0, starting at t = 80, so it outlasts the ritual.
        if (t == 80) player.m_7292_(new MobEffectInstance(ModEffects.PARANOIA.get(), 400, 0));
        if (t == 120) {
            double behind = player.m_146908_() * 0.017453292F + Math.PI;
            around(level, player, ModSounds.RAKE_HISS.get(), behind, 5.0, 1.6F, 0.8F);
        }
        // From t = 124, every fourth tick, particles of Blocks.f_50050_ appear six blocks above
        // the player with a three-block horizontal spread.
        if (t > 120 && t % 4 == 0)
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_,
                Blocks.f_50050_.m_49966_()), player.m_20185_(), player.m_20186_() + 6.0,
                player.m_20189_(), 6, 3.0, 0.5, 3.0, 0.0);
        // Both the heartbeat and the climax scream play eight blocks above the player.
        if (t == 170)
            level.m_6263_(null, player.m_20185_(), player.m_20186_() + 8.0, player.m_20189_(),
                ModSounds.RAKE_HEARTBEAT.get(), SoundSource.HOSTILE, 1.5F, 0.8F);
        if (t == CLIMAX) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_() + 8.0, player.m_20189_(),
                ModSounds.RAKE_SCREAM.get(), SoundSource.HOSTILE, 2.5F, 0.8F);
            // At the climax, JohnEvents.shake is called on the ritual player with strength 0.6.
            JohnEvents.shake(player, 0.6F);
        }
    }

    private static void smileRitual(ServerLevel level, ServerPlayer player, Ritual r, int t) {
        // At t = 30, 100 and 160, a mode-1 HauntFxPacket with intensity 0.6 goes to the player
        // together with the SMILE_JPG sound.
        if (t == 30 || t == 100 || t == 160) {
            SlenderNetwork.toPlayer(player, new HauntFxPacket(0.6F, (byte) 1));
            level.m_5594_(null, player.m_20183_(), ModSounds.SMILE_JPG.get(),
                SoundSource.HOSTILE, 1.0F, 0.8F);
        }
        // Every 25 ticks before the climax, a sound plays five blocks away at a random bearing:
        // whispers on multiples of 50 and teeth otherwise, so t = 0 whispers, t = 25 grinds and t
        // = 50 whispers.
        if (t % 25 == 0 && t < CLIMAX)
            around(level, player, t % 50 == 0 ? ModSounds.SMILE_WHISPER.get()
                : ModSounds.SMILE_TEETH.get(),
                level.f_46441_.m_188500_() * Math.PI * 2, 5.0, 1.2F, 1.0F);
        if (t == 60) {
            // Nearby wolves whine and run away from the player.
            for (Wolf w : level.m_45976_(Wolf.class, player.m_20191_().m_82400_(32))) {
                // Only wolves inside the player's box widened by 32 are affected.
                w.m_5496_(SoundEvents.f_12620_, 2.0F, 0.8F);
                // The offset from the player to the wolf goes through m_82541_ and is scaled by
                // 1.2. Its x and z parts, times 16, are added to the wolf's position to get a path
                // target at the wolf's own height, followed at speed 1.6.
                var flee = w.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(1.2);
                w.m_21573_().m_26519_(w.m_20185_() + flee.f_82479_ * 16, w.m_20186_(),
                    w.m_20189_() + flee.f_82481_ * 16, 1.6);
            }
        }
        // A louder, lower whine also plays at the player, so it is heard even when no wolf is
        // nearby.
        if (t == 60)
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12620_,
                SoundSource.HOSTILE, 2.5F, 0.6F);
        // Particles appear every fifth tick for the whole ritual, including the ticks after the
        // climax.
        if (t % 5 == 0)
            level.m_8767_(ParticleTypes.f_123790_, player.m_20185_(), player.m_20186_() + 1.0,
                player.m_20189_(), 6, 3.0, 1.5, 3.0, 0.01);
        // Red dust appears at the player's feet every eighth tick from t = 88.
        if (t > 80 && t % 8 == 0)
            level.m_8767_(new DustParticleOptions(RED, 1.0F), player.m_20185_(), player.m_20186_() + 0.1,
                player.m_20189_(), 4, 3.0, 0.0, 3.0, 0.0);
        // Intensity 0.15 + t/240 * 0.4 rises from 0.15 at t = 0 to 0.55 at t = 240. The climax's
        // zero pulse follows that tick's pulse of about 0.48.
        if (t % 20 == 0) staticPulse(player, 0.15F + t / (float) RITUAL_TICKS * 0.4F);
        if (t == CLIMAX) {
            level.m_5594_(null, player.m_20183_(), ModSounds.SMILE_SCREECH.get(),
                SoundSource.HOSTILE, 2.0F, 0.9F);
            staticPulse(player, 0.0F);
        }
    }

    /**
     * Notes play at t = 0, 24, …, 192 with pitch 1 - t/600: 1.0 at the start, 0.8 at t = 120 and
     * 0.68 at t = 192.
     */
    private static void squidRitual(ServerLevel level, ServerPlayer player, Ritual r, int t) {
        // Sour clarinet notes, pitched lower as the ritual goes on.
        if (t % 24 == 0 && t < CLIMAX)
            level.m_5594_(null, player.m_20183_(), ModSounds.SQUID_CLARINET_SOUR.get(),
                SoundSource.HOSTILE, 1.0F, 1.0F - t / 600.0F);
        if (t > 40 && t % 3 == 0) { // blood bubbling up from the shallows
            // Picks a random water block near the origin by skipping 0 to 7 matches. If fewer
            // matches remain, or there are none, the origin itself is used. The vertical spread
            // 0.3 + t/200 grows from 0.51 at t = 42 to 1.5 at t = 240.
            BlockPos water = BlockPos.m_121990_(
                    r.origin.m_7918_(-5, -2, -5), r.origin.m_7918_(5, 1, 5))
                .filter(p -> level.m_6425_(p).m_205070_(FluidTags.f_13131_))
                .skip(level.f_46441_.m_188503_(8)).findFirst().map(BlockPos::m_7949_).orElse(r.origin);
            level.m_8767_(new DustParticleOptions(RED, 2.0F), water.m_123341_() + 0.5,
                water.m_123342_() + 1.1, water.m_123343_() + 0.5, 4, 1.2, 0.3 + t / 200.0, 1.2, 0.0);
        }
        // The third call, at t = 175, uses the SQUID_DOIT_MANY sound. All three come from four
        // blocks away at a random bearing.
        if (t == 70 || t == 130 || t == 175) {
            around(level, player, t == 175 ? ModSounds.SQUID_DOIT_MANY.get()
                : ModSounds.SQUID_DOIT.get(), level.f_46441_.m_188500_() * Math.PI * 2,
                4.0, 1.3F, 0.95F);
        }
        // RED_MIST for 300 ticks from t = 120, so it lasts past the summon at t = 240.
        if (t == 120) player.m_7292_(new MobEffectInstance(ModEffects.RED_MIST.get(), 300, 0));
        if (t == CLIMAX) {
            level.m_5594_(null, player.m_20183_(), ModSounds.SQUID_SCREAM.get(),
                SoundSource.HOSTILE, 2.0F, 0.8F);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11880_,
                SoundSource.HOSTILE, 0.8F, 0.6F);
        }
    }

    // ----- the arrival -----

    @Nullable
    private static Mob summon(ServerLevel level, ServerPlayer player, LoreKind kind) {
        // Any kind outside the four cases yields null, as does a null from m_20615_. serverTick
        // then refunds the catalyst.
        Mob m = switch (kind) {
            case JEFF -> ModEntities.JEFF.get().m_20615_(level);
            case RAKE -> ModEntities.RAKE.get().m_20615_(level);
            case SMILE -> ModEntities.SMILE_DOG.get().m_20615_(level);
            case SQUID -> ModEntities.SQUIDWARD.get().m_20615_(level);
            default -> null;
        };
        if (m == null) return null;

        // Jeff and the Rake appear behind the player; the others at a random bearing.
        Vec3 spot = null;
        // The yaw in radians plus π, the same offset used in the ritual cues.
        double behind = player.m_146908_() * 0.017453292F + Math.PI;
        // Up to 16 tries, each one widening the search. The loop stops at the first non-null safe
        // spot.
        for (int k = 0; k < 16 && spot == null; k++) {
            double a, dist;
            if (kind == LoreKind.JEFF || kind == LoreKind.RAKE) {
                // For Jeff and the Rake, the bearing spreads around the back by up to ±(0.3 +
                // 0.1k) radians. The distance grows per try: Jeff from 2.5 at k = 0 to 7.0 at k =
                // 15, the Rake from 4.0 to 10.0.
                a = behind + (level.f_46441_.m_188500_() - 0.5) * (0.6 + k * 0.2);
                dist = switch (kind) {
                    case JEFF -> 2.5 + k * 0.3;
                    case RAKE -> 4.0 + k * 0.4;
                    default -> 6.0 + k * 0.4; // unreachable
                };
            } else {
                // Smile and Squid take any bearing. Smile starts 10 blocks out and reaches 17.5,
                // while Squid goes from 6.0 to 12.0.
                a = level.f_46441_.m_188500_() * Math.PI * 2;
                dist = kind == LoreKind.SMILE ? 10.0 + k * 0.5 : 6.0 + k * 0.4;
            }
            double x = player.m_20185_() - Math.sin(a) * dist;
            double z = player.m_20189_() + Math.cos(a) * dist;
            if (kind == LoreKind.SQUID) {
                // Squid also looks for water within eight blocks whose block above passes
                // m_60795_, skipping a random 0 to 11 matches. If one is found, its centre
                // replaces the circle point; otherwise the circle point stands. This rescans the
                // 17x5x17 box on every try.
                BlockPos w = BlockPos.m_121990_(
                        player.m_20183_().m_7918_(-8, -3, -8), player.m_20183_().m_7918_(8, 1, 8))
                    .filter(p -> level.m_6425_(p).m_205070_(FluidTags.f_13131_)
                        && level.m_8055_(p.m_7494_()).m_60795_())
                    .skip(level.f_46441_.m_188503_(12)).findFirst().map(BlockPos::m_7949_).orElse(null);
                if (w != null) {
                    x = w.m_123341_() + 0.5;
                    z = w.m_123343_() + 0.5;
                }
            }
            // For the Rake the search starts three blocks above the player's height. Every kind
            // passes 6 as the last argument of findSafeSpot.
            spot = TeleportHelper.findSafeSpot(level, m, x,
                kind == LoreKind.RAKE ? player.m_20186_() + 3 : player.m_20186_(), z, 6);
        }
        if (spot == null) return null;

        // The yaw atan2(-(px - sx), pz - sz), in degrees, turns the being toward the player under
        // the same sin/cos convention as around(). For example, a player five blocks toward +z
        // gives atan2(0, 5) = 0.
        m.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, (float) Math.toDegrees(Math.atan2(
            -(player.m_20185_() - spot.f_82479_), player.m_20189_() - spot.f_82481_)), 0F);
        // Marking happens before the spawn, so the tag and the bonuses are already present when
        // join and livingTick first see the mob.
        markAwakened(m, kind, player);
        // If SpawnTransactions.add refuses, null goes back and serverTick refunds without
        // recording a cooldown.
        if (!SpawnTransactions.add(level, m, MobSpawnType.EVENT)) return null;
        m.m_6710_(player);
        // The kind-specific calls run only after the mob is in the level.
        switch (kind) {
            case RAKE -> { if (m instanceof RakeEntity r) r.awaken(player); }
            case SMILE -> { if (m instanceof SmileDogEntity d) d.forceSmile(); }
            case SQUID -> { if (m instanceof SquidwardEntity s) s.forceMist(); }
            default -> {}
        }
        level.m_8767_(ParticleTypes.f_123755_, m.m_20185_(), m.m_20186_() + 1, m.m_20189_(), 40, 0.5, 1.0, 0.5, 0.02);
        // Every player in the being's box widened by 48 gets the arrival message, not only the
        // summoner.
        for (ServerPlayer near : level.m_45976_(ServerPlayer.class, m.m_20191_().m_82400_(48)))
            near.m_5661_(Component.m_237115_("message.dg_slender.awaken.arrived." + kind.gui)
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), false);
        return m;
    }

    private static void markAwakened(Mob m, LoreKind kind, Player by) {
        CompoundTag tag = m.getPersistentData();
        tag.m_128359_(TAG, kind.name());
        tag.m_128362_(OWNER, by.m_20148_());
        // Awakened beings never despawn and get extra health and attack damage.
        m.m_21530_();
        // Flat health bonus added per kind: 70 for Jeff, 80 for the Rake, 60 for Smile and 80 for
        // any other kind.
        double hp = switch (kind) { case JEFF -> 70; case RAKE -> 80; case SMILE -> 60; default -> 80; };
        AttributeInstance health = m.m_21051_(Attributes.f_22276_);
        if (health != null && health.m_22111_(HEALTH_ID) == null)
            health.m_22125_(new AttributeModifier(HEALTH_ID, "awakened", hp,
                AttributeModifier.Operation.ADDITION));
        // MULTIPLY_BASE with 0.35 adds 35% of the base attack damage, so a base of 6 becomes 8.1.
        AttributeInstance dmg = m.m_21051_(Attributes.f_22281_);
        if (dmg != null && dmg.m_22111_(DAMAGE_ID) == null)
            dmg.m_22125_(new AttributeModifier(DAMAGE_ID, "awakened", 0.35,
                AttributeModifier.Operation.MULTIPLY_BASE));
        // Runs after both modifiers, so the value read from m_21233_ already reflects them.
        m.m_21153_(m.m_21233_());
    }

    // ----- being awakened -----

    @Nullable
    public static LoreKind awakened(Entity entity) {
        // A missing tag gives null. A tag whose text is not a LoreKind constant name also gives
        // null, because valueOf throws and the exception is swallowed.
        if (!entity.getPersistentData().m_128441_(TAG)) return null;
        try { return LoreKind.valueOf(entity.getPersistentData().m_128461_(TAG)); }
        catch (IllegalArgumentException ignored) { return null; }
    }

    /**
     * Checks presence only. livingTick reads the stored deadline.
     */
    public static boolean illusion(Entity entity) {
        return entity.getPersistentData().m_128441_(ILLUSION);
    }

    @SubscribeEvent
    public static void join(EntityJoinLevelEvent e) {
        // Only Mobs where f_46443_ is false are handled.
        if (e.getLevel().f_46443_ || !(e.getEntity() instanceof Mob mob)) return;
        if (awakened(mob) == null) return;
        // Awakened beings drop a leftover awakened-name nametag.
        if (mob.m_7770_() != null && mob.m_7770_().m_214077_()
                instanceof TranslatableContents tc
                && tc.m_237508_().startsWith("entity.dg_slender.awakened.")) {
            mob.m_6593_(null);
            mob.m_20340_(false);
        }
    }

    @SubscribeEvent
    public static void livingTick(LivingEvent.LivingTickEvent e) {
        LivingEntity living = e.getEntity();
        // Runs for every living entity's tick. Non-Mobs and entities without the tag return
        // immediately.
        if (living.m_9236_().f_46443_ || !(living instanceof Mob mob)) return;
        LoreKind kind = awakened(mob);
        if (kind == null) return;
        ServerLevel level = (ServerLevel) mob.m_9236_();
        CompoundTag data = mob.getPersistentData();

        if (illusion(mob)) {
            // An illusion lives until its tick count passes the stored value (160 for Smile
            // clones), then puffs and is removed. Because it returns here, it never runs the kind
            // behaviour below, so clones never split again.
            if (mob.f_19797_ > data.m_128451_(ILLUSION)) {
                level.m_8767_(ParticleTypes.f_123790_, mob.m_20185_(), mob.m_20186_() + 0.6,
                    mob.m_20189_(), 20, 0.3, 0.4, 0.3, 0.02);
                mob.m_146870_();
            }
            return;
        }

        LivingEntity target = mob.m_5448_();
        int t = mob.f_19797_;
        // The tick count restarts when the mob is reloaded, so stamps from an earlier load are
        // reset to 0.
        for (String k : new String[]{"dg_blink", "dg_terror", "dg_split", "dg_step"})
            if (data.m_128451_(k) > t) data.m_128405_(k, 0);
        // Each kind's timed action passes the same kind of gate: a check every 20 ticks, a gap
        // since its stamp, a distance window and, for some kinds, a random roll.
        switch (kind) {
            case JEFF -> { // he wavers; he blinks where nobody is looking
                if (t % 4 == 0)
                    level.m_8767_(ParticleTypes.f_123762_, mob.m_20185_(), mob.m_20186_() + 1.6,
                        mob.m_20189_(), 1, 0.15, 0.1, 0.15, 0.005);
                // Jeff blinks when the target is a player 4 to 28 blocks away who is not looking
                // at him, more than 140 ticks have passed since the last blink, and a 1-in-3 roll
                // succeeds. With a stamp of 0, the first blink cannot come before tick 160.
                if (target instanceof ServerPlayer p && t % 20 == 0
                        && t - data.m_128451_("dg_blink") > 140
                        && mob.m_20270_(p) > 4 && mob.m_20270_(p) < 28 && !lookingAt(p, mob)
                        && level.f_46441_.m_188503_(3) == 0) {
                    // The spot lies 2.2 blocks out along the player's yaw turned by π, using the
                    // formula from around().
                    double a = p.m_146908_() * 0.017453292F + Math.PI;
                    Vec3 spot = TeleportHelper.findSafeSpot(level, mob,
                        p.m_20185_() - Math.sin(a) * 2.2, p.m_20186_(), p.m_20189_() + Math.cos(a) * 2.2, 3);
                    if (spot != null) {
                        level.m_8767_(ParticleTypes.f_123755_, mob.m_20185_(), mob.m_20186_() + 1,
                            mob.m_20189_(), 20, 0.3, 0.8, 0.3, 0.01);
                        mob.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
                        mob.m_7618_(EntityAnchorArgument.Anchor.EYES, p.m_146892_());
                        p.m_6330_(ModSounds.JEFF_GIGGLE.get(), SoundSource.HOSTILE, 1.2F, 1.1F);
                        // The stamp is written only when a spot was found, so a failed search is
                        // retried at the next 20-tick check.
                        data.m_128405_("dg_blink", t);
                    }
                }
            }
            case RAKE -> {
                // Any disorientation on the Rake is cleared on every tick.
                if (mob instanceof RakeEntity r && r.isDisoriented()) r.clearDisorient();
                if (t % 3 == 0)
                    level.m_8767_(ParticleTypes.f_123783_, mob.m_20185_(), mob.m_20186_() + 1, mob.m_20189_(),
                        2, 0.3, 0.6, 0.3, 0.0);
                // A terror jump needs more than 180 ticks since the last one, a player target
                // within 24 blocks and a 1-in-2 roll. The first can come at tick 200.
                if (target instanceof ServerPlayer p && t % 20 == 0
                        && t - data.m_128451_("dg_terror") > 180
                        && mob.m_20270_(p) < 24 && level.f_46441_.m_188503_(2) == 0) {
                    // Reappears a few blocks from the target and lunges at it.
                    double a = level.f_46441_.m_188500_() * Math.PI * 2;
                    Vec3 spot = TeleportHelper.findSafeSpot(level, mob,
                        p.m_20185_() - Math.sin(a) * 7, p.m_20186_(), p.m_20189_() + Math.cos(a) * 7, 3);
                    if (spot != null) {
                        level.m_8767_(ParticleTypes.f_123765_, mob.m_20185_(), mob.m_20186_() + 1,
                            mob.m_20189_(), 30, 0.4, 0.6, 0.4, 0.05);
                        level.m_5594_(null, mob.m_20183_(), ModSounds.RAKE_PORTAL.get(),
                            SoundSource.HOSTILE, 1.0F, 0.7F);
                        mob.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
                        // The offset toward the player goes through m_82541_. Its horizontal
                        // parts, times 1.1, and 0.45 upward become the new velocity, and f_19864_
                        // is set right after.
                        Vec3 v = p.m_20182_().m_82546_(mob.m_20182_()).m_82541_();
                        mob.m_20334_(v.f_82479_ * 1.1, 0.45, v.f_82481_ * 1.1);
                        mob.f_19864_ = true;
                        level.m_5594_(null, mob.m_20183_(), ModSounds.RAKE_SCREAM.get(),
                            SoundSource.HOSTILE, 1.2F, 1.1F);
                        data.m_128405_("dg_terror", t);
                    }
                }
            }
            case SMILE -> {
                if (mob instanceof SmileDogEntity d) {
                    // The smile is reapplied every 40 ticks whenever it has been lost.
                    if (t % 40 == 0 && !d.isSmile()) d.forceSmile();
                }
                if (t % 4 == 0)
                    level.m_8767_(new DustParticleOptions(RED, 0.8F), mob.m_20185_(),
                        mob.m_20186_() + 0.5, mob.m_20189_(), 1, 0.3, 0.2, 0.3, 0.0);
                // A split needs any target, not only a player, within 20 blocks and more than 240
                // ticks since the last split. The stamp is written before the clones are made, so
                // failed clone spawns still use up the gap.
                if (target != null && t % 20 == 0 && t - data.m_128451_("dg_split") > 240
                        && mob.m_20270_(target) < 20) {
                    data.m_128405_("dg_split", t);
                    level.m_5594_(null, mob.m_20183_(), ModSounds.SMILE_SCREECH_SHORT.get(),
                        SoundSource.HOSTILE, 1.4F, 1.2F);
                    for (int i = 0; i < 2; i++) {
                        // At most two clones. A failed creation or spot search is skipped without
                        // a retry.
                        SmileDogEntity clone = ModEntities.SMILE_DOG.get().m_20615_(level);
                        if (clone == null) continue;
                        double a = level.f_46441_.m_188500_() * Math.PI * 2;
                        // Each clone appears three blocks from the original at a random bearing,
                        // searched with a last argument of 2.
                        Vec3 spot = TeleportHelper.findSafeSpot(level, clone,
                            mob.m_20185_() + Math.cos(a) * 3, mob.m_20186_(), mob.m_20189_() + Math.sin(a) * 3, 2);
                        if (spot == null) continue;
                        clone.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, mob.m_146908_(), 0F);
                        // Only TAG and ILLUSION are set, not markAwakened, so clones get no bonus
                        // and no owner. awakened() still reports SMILE for them, so the hurt
                        // handler treats their hits like the original's.
                        clone.getPersistentData().m_128359_(TAG, kind.name());
                        // Illusions vanish once their tick count passes this value.
                        clone.getPersistentData().m_128405_(ILLUSION, 160);
                        // A base max health of 1 and a current health of 1.
                        AttributeInstance hp = clone.m_21051_(Attributes.f_22276_);
                        if (hp != null) hp.m_22100_(1.0);
                        clone.m_21153_(1.0F);
                        // Smile and target are set only if the level accepts the clone. The clone
                        // goes through m_7967_ directly, not through SpawnTransactions.
                        if (level.m_7967_(clone)) {
                            clone.forceSmile();
                            clone.m_6710_(target);
                            level.m_8767_(ParticleTypes.f_123790_, spot.f_82479_, spot.f_82480_ + 0.5,
                                spot.f_82481_, 15, 0.3, 0.3, 0.3, 0.02);
                        }
                    }
                }
            }
            case SQUID -> {
                // The dg_grace flag is read only while the Squid is not in mist. When it is set,
                // the Squid resolves peacefully and this tick ends.
                if (mob instanceof SquidwardEntity s && !s.isMist()) {
                    if (data.m_128471_("dg_grace")) {
                        resolveSquid(level, mob);
                        return;
                    }
                    // Without grace, mist is forced back on every 20 ticks.
                    if (t % 20 == 0) s.forceMist();
                }
                if (t % 3 == 0)
                    level.m_8767_(new DustParticleOptions(RED, 2.2F), mob.m_20185_(), mob.m_20186_() + 0.3,
                        mob.m_20189_(), 6, 5.0, 0.4, 5.0, 0.0);
                // Every 40 ticks, each player in the box widened by 10, except those for whom
                // m_5833_ or m_7500_ is true, gets RED_MIST for 120 ticks, so staying near keeps
                // it applied.
                if (t % 40 == 0)
                    for (ServerPlayer p : level.m_6443_(ServerPlayer.class,
                            mob.m_20191_().m_82400_(10), x -> !x.m_5833_() && !x.m_7500_()))
                        p.m_7292_(new MobEffectInstance(ModEffects.RED_MIST.get(), 120, 0));
                // The Squid steps to the player's side: the yaw in radians plus or minus π/2, six
                // blocks out. It needs a target 6 to 30 blocks away and more than 200 ticks since
                // the last step.
                if (target instanceof ServerPlayer p && t % 20 == 0
                        && t - data.m_128451_("dg_step") > 200
                        && mob.m_20270_(p) > 6 && mob.m_20270_(p) < 30) {
                    double a = p.m_146908_() * 0.017453292F + Math.PI / 2
                        * (level.f_46441_.m_188499_() ? 1 : -1);
                    Vec3 spot = TeleportHelper.findSafeSpot(level, mob,
                        p.m_20185_() - Math.sin(a) * 6, p.m_20186_(), p.m_20189_() + Math.cos(a) * 6, 3);
                    if (spot != null) {
                        level.m_8767_(new DustParticleOptions(RED, 2.5F), mob.m_20185_(),
                            mob.m_20186_() + 1, mob.m_20189_(), 40, 0.5, 1.0, 0.5, 0.0);
                        level.m_5594_(null, mob.m_20183_(), ModSounds.SQUID_TELEPORT.get(),
                            SoundSource.HOSTILE, 1.2F, 0.8F);
                        mob.m_6021_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
                        level.m_8767_(new DustParticleOptions(RED, 2.5F), spot.f_82479_, spot.f_82480_ + 1,
                            spot.f_82481_, 40, 0.5, 1.0, 0.5, 0.0);
                        data.m_128405_("dg_step", t);
                    }
                }
            }
        }
    }

    private static boolean lookingAt(Player p, Entity e) {
        // The direction from the player's eyes to the entity's eyes goes through m_82541_.
        Vec3 to = e.m_146892_().m_82546_(p.m_146892_()).m_82541_();
        // True only when the m_82526_ value between m_20252_ and that direction exceeds 0.6 and
        // m_142582_ also holds.
        return p.m_20252_(1.0F).m_82526_(to) > 0.6 && p.m_142582_(e);
    }

    private static void resolveSquid(ServerLevel level, Mob mob) {
        // Drops the peaceful set through relics(…, true) and ends with m_146870_, not through the
        // death handler.
        level.m_8767_(ParticleTypes.f_123750_, mob.m_20185_(), mob.m_20186_() + 2, mob.m_20189_(), 6, 0.4, 0.3, 0.4, 0.0);
        level.m_5594_(null, mob.m_20183_(), ModSounds.CLARINET_GRACE.get(),
            SoundSource.NEUTRAL, 1.0F, 1.0F);
        // Every player in the box widened by 24 gets the saved message and award, not only the
        // owner.
        for (ServerPlayer p : level.m_45976_(ServerPlayer.class, mob.m_20191_().m_82400_(24))) {
            p.m_5661_(Component.m_237115_("message.dg_slender.awaken.squid_saved")
                .m_130944_(ChatFormatting.AQUA, ChatFormatting.ITALIC), false);
            HauntManager.award(p, "awaken_squid_saved");
        }
        // relics runs before m_146870_ because it reads the kind from the mob's TAG.
        relics(level, mob, true);
        mob.m_146870_();
    }

    // ----- dying -----

    @SubscribeEvent
    public static void drops(LivingDropsEvent e) {
        LivingEntity entity = e.getEntity();
        // Real awakened beings keep their normal drops alongside the relics from death. Only
        // illusions have their drops cancelled.
        if (awakened(entity) == null) return;
        if (illusion(entity)) e.setCanceled(true); // a copy drops nothing
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        LivingEntity entity = e.getEntity();
        LoreKind kind = awakened(entity);
        // Illusions and untagged entities are skipped, so relics, awards and experience come only
        // from real beings.
        if (kind == null || illusion(entity)) return;
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        relics(level, entity, false);
        // Every player in the body's box widened by 48 gets the slain award and message.
        for (ServerPlayer p : level.m_45976_(ServerPlayer.class, entity.m_20191_().m_82400_(48))) {
            HauntManager.award(p, "awaken_" + kind.gui + "_slain");
            p.m_5661_(Component.m_237115_("message.dg_slender.awaken.slain." + kind.gui)
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.ITALIC), false);
        }
        // Releases 250 experience at the body through ExperienceOrb.m_147082_.
        ExperienceOrb.m_147082_(level, entity.m_20182_(), 250);
    }

    private static void relics(ServerLevel level, LivingEntity mob, boolean peaceful) {
        // The kind is read back from the tag, so callers must pass a tagged entity. The peaceful
        // flag only changes the Squid set.
        LoreKind kind = awakened(mob);
        List<ItemStack> out = new ArrayList<>();
        // Kinds without a case add nothing, so no items drop.
        switch (kind) {
            case JEFF -> {
                out.add(new ItemStack(ModItems.JEFF_KNIFE.get()));
                out.add(new ItemStack(ModItems.BLOODY_RAG.get(), 2));
                out.add(new ItemStack(ModItems.MUSIC_DISC_JEFF.get()));
            }
            case RAKE -> {
                out.add(new ItemStack(ModItems.RAKE_CLAW.get(), 4));
                out.add(new ItemStack(ModItems.RAKE_BONES.get(), 6));
                out.add(new ItemStack(ModItems.NIGHTCRAWLER_TOTEM.get()));
            }
            case SMILE -> {
                out.add(new ItemStack(ModItems.SMILE_FANG.get(), 4));
                out.add(new ItemStack(ModItems.SMILE_BONE.get(), 2));
                out.add(new ItemStack(ModItems.MUSIC_DISC_SMILE.get()));
            }
            case SQUID -> {
                if (peaceful) {
                    out.add(new ItemStack(ModItems.CLARINET.get()));
                    out.add(new ItemStack(ModItems.MUSIC_DISC_SQUID.get()));
                    out.add(new ItemStack(Items.f_42528_, 3));
                } else {
                    out.add(new ItemStack(ModItems.BLOOD_TEARS.get(), 4));
                    out.add(new ItemStack(ModItems.RED_MIST_EYES.get(), 2));
                    out.add(new ItemStack(ModItems.SHOTGUN_SHELL.get(), 12));
                }
            }
        }
        // Each stack spawns half a block above the entity's position, and m_32060_ is called on
        // each item before it is added.
        for (ItemStack s : out) {
            ItemEntity item = new ItemEntity(level, mob.m_20185_(), mob.m_20186_() + 0.5, mob.m_20189_(), s);
            item.m_32060_();
            level.m_7967_(item);
        }
    }

    // ----- on-hit effects of awakened beings -----

    @SubscribeEvent
    public static void hurt(LivingHurtEvent e) {
        // Applies only when the source's m_7639_ entity is a tagged Mob and the victim is a
        // Player. Clones count, since they carry TAG.
        if (!(e.getSource().m_7639_() instanceof Mob mob)
            || !(e.getEntity() instanceof Player player)) return;
        LoreKind kind = awakened(mob);
        if (kind == null) return;
        switch (kind) {
            // Each Jeff hit applies INSOMNIA for 2400 ticks at amplifier 0.
            case JEFF -> player.m_7292_(new MobEffectInstance(ModEffects.INSOMNIA.get(), 2400, 0));
            case RAKE -> {
                player.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), 100, 0));
                player.m_7292_(new MobEffectInstance(ModEffects.PARANOIA.get(), 300, 0));
            }
            case SMILE -> { // each hit raises the nightmare level, up to 3
                // The amplifier is 0 when there is no current effect, otherwise the current
                // amplifier plus one, capped at 3: 0 becomes 1, 2 becomes 3, and 3 stays 3. Each
                // hit gives 1800 ticks. This is the same effect the Smile ritual's place check
                // requires.
                var cur = player.m_21124_(ModEffects.NIGHTMARE.get());
                player.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 1800,
                    cur == null ? 0 : Math.min(3, cur.m_19564_() + 1)));
            }
            default -> {}
        }
    }

    // ----- per-kind cooldown -----

    public static final class AwakenData extends SavedData {
        /**
         * The last-used day per kind, indexed by ordinal but saved under each constant's name.
         * Reordering constants keeps saved days matched, while a renamed constant loses its entry.
         */
        private final long[] last = new long[LoreKind.values().length];

        public AwakenData() {
            // The sentinel is Long.MIN_VALUE / 2 rather than MIN_VALUE, so adding a cooldown in
            // daysLeft cannot overflow. The sum stays hugely negative and clamps to 0.
            Arrays.fill(last, Long.MIN_VALUE / 2);
        }

        public static AwakenData get(ServerLevel level) {
            // Fetched through the server's m_129783_ level, not the level passed in, so every
            // caller shares one record stored under dg_slender_awakenings.
            return level.m_7654_().m_129783_().m_8895_().m_164861_(
                AwakenData::load, AwakenData::new, "dg_slender_awakenings");
        }

        public long daysLeft(LoreKind kind, long day, int cooldown) {
            // Days left is last + cooldown - today, floored at 0. For a kind used on day 10 with a
            // 3-day cooldown, day 12 gives 1, and day 13 gives 0, so the ritual may start.
            return Math.max(0, last[kind.ordinal()] + cooldown - day);
        }

        public void used(LoreKind kind, long day) {
            last[kind.ordinal()] = day;
            // Called after every write to last.
            m_77762_();
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            // Writes a long for every kind, including kinds still at the sentinel.
            for (LoreKind kind : LoreKind.values())
                tag.m_128356_(kind.name(), last[kind.ordinal()]);
            return tag;
        }

        private static AwakenData load(CompoundTag tag) {
            AwakenData data = new AwakenData();
            for (LoreKind kind : LoreKind.values())
                if (tag.m_128441_(kind.name())) data.last[kind.ordinal()] = tag.m_128454_(kind.name());
            return data;
        }
    }
}
