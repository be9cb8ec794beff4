package net.evviria.slenderman.haunt;

import java.util.List;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.SlenderManEntity;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.util.SightHelper;
import net.evviria.slenderman.util.SpawnTransactions;
import net.evviria.slenderman.util.TeleportHelper;
import net.evviria.slenderman.util.VisionMath;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Haunt spawns: while a level is haunted, slender periodically appears near a random player,
 * mostly at night, and also when a shrine is awakened.
 */
@Mod.EventBusSubscriber(modid = "dg_slender")
public final class HauntManager {

    private HauntManager() {}

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.level instanceof ServerLevel level)) {
            return;
        }
        // Every 5 seconds, per dimension.
        if (level.m_46467_() % 100 != 17) {
            return;
        }
        if (!SlenderConfig.COMMON.requireShrine.get()) {
            return; // haunt spawns only run with the shrine system
        }
        if (level.m_46791_() == Difficulty.PEACEFUL) {
            return;
        }

        HauntData haunt = HauntData.get(level);
        // A level with no players never spawns, even while haunted.
        if (!haunt.isHaunted() || level.m_6907_().isEmpty()) {
            return; // dormant until a shrine is awakened
        }
        if (!allSlenders(level).isEmpty()) {
            return; // only one at a time
        }
        // Pick a random player who is neither spectating nor in creative.
        List<ServerPlayer> candidates = level.m_6907_().stream()
                .filter(p -> !p.m_5833_() && !p.m_7500_())
                .toList();
        if (candidates.isEmpty()) {
            return;
        }
        // The victim is drawn before the day check, so the random sequence is advanced the same
        // way day or night.
        ServerPlayer victim = candidates.get(level.f_46441_.m_188503_(candidates.size()));

        boolean night = level.m_46462_();
        // nextInt(3) is 0 one time in three, so by day a spawn is tried about every 15 seconds on
        // average.
        if (!night && level.f_46441_.m_188503_(3) != 0) {
            return; // by day only one check in three goes on
        }
        spawnNear(level, victim, 48, 80);
    }

    /**
     * Attempts to manifest slender at a random ring around the victim. Returns the spawned entity,
     * or null if no suitable spot was found or the spawn failed.
     */
    public static SlenderManEntity spawnNear(ServerLevel level, ServerPlayer victim, double minR, double maxR) {
        // Up to 12 random ring points are tried; giving up returns null and the next check tries
        // again.
        for (int attempt = 0; attempt < 12; attempt++) {
            double[] p = VisionMath.ringPoint(
                    victim.m_20185_(), victim.m_20189_(),
                    minR, maxR,
                    level.f_46441_.m_188500_(), level.f_46441_.m_188500_());
            // Null here means the entity type cannot be created, so further attempts are
            // pointless.
            SlenderManEntity slender = ModEntities.SLENDER_MAN.get().m_20615_(level);
            if (slender == null) {
                return null;
            }
            Vec3 spot = TeleportHelper.findSafeSpot(
                    level, slender, p[0], victim.m_20186_(), p[1], 24);
            if (spot == null) {
                continue;
            }
            // Yaw is random in 0-360 degrees; pitch is level.
            slender.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, level.f_46441_.m_188501_() * 360f, 0f);
            // Rejected if any living player within 128 blocks could see the spot, or if the area
            // between that player and the spot is not loaded.
            boolean tooClose = level.m_6907_().stream().anyMatch(pl ->
                    pl.m_6084_()
                            && !pl.m_5833_()
                            && pl.m_20182_().m_82557_(spot) < 128 * 128
                            && (!TeleportHelper.hasLoadedArea(level,
                            new AABB(pl.m_146892_(),
                                    spot.m_82520_(0, slender.m_20206_(), 0)).m_82400_(1))
                            || SightHelper.canSeeAt(pl, spot, slender.m_20206_())));
            if (tooClose) {
                continue;
            }
            slender.setVictim(victim);
            // Returns null if the add is refused, and in that case does not try the other spots.
            return SpawnTransactions.add(level, slender, MobSpawnType.EVENT) ? slender : null;
        }
        return null;
    }

    /** A shrine was just awakened: spawns slender near the nearest player if none exists yet. */
    public static void onShrineAwakened(ServerLevel level, BlockPos shrine) {
        // Only non-spectators within 300 blocks of the shrine count; the cast relies on a server
        // level holding server players.
        ServerPlayer nearest = (ServerPlayer) level.m_5788_(
                shrine.m_123341_(), shrine.m_123342_(), shrine.m_123343_(), 300, p -> !p.m_5833_());
        // The shrine spawn ring, 40-64 blocks, is closer than the periodic 48-80.
        if (nearest != null && allSlenders(level).isEmpty()
                && level.m_46791_() != Difficulty.PEACEFUL) {
            spawnNear(level, nearest, 40, 64);
        }
    }

    public static java.util.List<? extends SlenderManEntity> allSlenders(ServerLevel level) {
        // Counts only living Slender Men, so a dying one does not block a new spawn.
        return level.m_143280_(EntityTypeTest.m_156916_(SlenderManEntity.class),
                SlenderManEntity::m_6084_);
    }

    /**
     * Whether slender may come at all: when the shrine system is in use, that means the level is
     * haunted. Without the system he is always allowed.
     */
    public static boolean slenderMayExist(ServerLevel level) {
        return !SlenderConfig.COMMON.requireShrine.get() || HauntData.get(level).isHaunted();
    }

    /** Grants every criterion of the named mod advancement; unknown ids are ignored. */
    public static void award(ServerPlayer player, String name) {
        // A missing id returns null and nothing is granted.
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(SlenderMod.id(name));
        if (advancement == null) {
            return;
        }
        for (String criterion : advancement.m_138325_().keySet()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }

}
