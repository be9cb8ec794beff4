/*
 * Runs one classified site's encounter from its block. A server tick, staggered by position, first
 * adds the site to the level's SiteData index (and to the squid lair list for SQUIDWARD). Then,
 * while the site is neither awakened nor pacified and encounters are allowed, it spawns the kind's
 * encounter mob at a spot rotated with the block's facing once a qualifying player comes near.
 * Players act through pacify, which either runs a one-time gem ritual at the MEGA site or seals
 * any other site for three of a held item. The kind, the flags and the spawn offset go into the
 * block's tag; registered and spawning live only in memory.
 */
package net.evviria.slenderman.location;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.HoodieEntity;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.haunt.SquidData;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.util.SummonPlacement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

/** Block entity for a classified site. It remembers whether its encounter has
 * already woken or been sealed, and registers the site with the level's site data. */
public final class SiteArchiveEntity extends BlockEntity {
    /**
     * Stays CAMP until the load method replaces it from the tag.
     */
    private LocationKind kind = LocationKind.CAMP;
    /**
     * registered and spawning are never written to the tag. spawning is set for the whole of a
     * spawn attempt, so tick and pacify both return early while it is true.
     */
    private boolean registered, awakened, pacified, ritualUsed, spawning;
    /**
     * Offset of the encounter spot from the block, before rotation; the default puts it 4 blocks
     * along +z.
     */
    private int spawnX = 0, spawnY = 0, spawnZ = 4;

    public SiteArchiveEntity(BlockPos pos, BlockState state) {
        super(LocationContent.ARCHIVE_ENTITY.get(), pos, state);
    }

    public LocationKind kind() { return kind; }
    public boolean pacified() { return pacified; }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The kind is stored by ordinal, so reordering LocationKind's constants changes what
        // existing saves load as.
        tag.m_128405_("Site", kind.ordinal()); tag.m_128379_("Awakened", awakened);
        tag.m_128379_("Pacified", pacified); tag.m_128379_("RitualUsed", ritualUsed);
        tag.m_128405_("SpawnX", spawnX); tag.m_128405_("SpawnY", spawnY); tag.m_128405_("SpawnZ", spawnZ);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        kind = LocationKind.byId(tag.m_128451_("Site"));
        awakened = tag.m_128471_("Awakened"); pacified = tag.m_128471_("Pacified");
        ritualUsed = tag.m_128471_("RitualUsed");
        spawnX = tag.m_128451_("SpawnX"); spawnY = tag.m_128451_("SpawnY"); spawnZ = tag.m_128451_("SpawnZ");
        // Cleared so the next tick after loading adds the site to SiteData again.
        registered = false;
    }

    /** Encounter spot in front of the archive, rotated with its facing. */
    public BlockPos encounterPos() {
        // Example with the default offset (0,0,4): EAST gives x = -4, z = 0; SOUTH gives (0,-4);
        // WEST gives (4,0); any other facing keeps (0,4). spawnY is added unrotated.
        Direction facing = m_58900_().m_61143_(SiteArchiveBlock.FACING);
        int x = spawnX, z = spawnZ;
        if (facing == Direction.EAST) { x = -spawnZ; z = spawnX; }
        else if (facing == Direction.SOUTH) { x = -spawnX; z = -spawnZ; }
        else if (facing == Direction.WEST) { x = spawnZ; z = -spawnX; }
        return f_58858_.m_7918_(x, spawnY, z);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SiteArchiveEntity archive) {
        // Runs every 40 ticks, staggered by position.
        if (!(level instanceof ServerLevel server) || Math.floorMod(level.m_46467_() + pos.m_121878_(), 40L) != 0L) return;
        // Registration runs before the awakened and pacified checks, so woken and sealed sites are
        // still indexed after every load.
        if (!archive.registered) {
            SiteData.get(server).add(archive.kind, pos);
            if (archive.kind == LocationKind.SQUIDWARD) SquidData.get(server).addLair(pos);
            archive.registered = true;
        }
        if (archive.spawning || archive.awakened || archive.pacified || !encountersAllowed(server)) return;

        // The test is squared distance against 18 squared, so players within 18 blocks count,
        // except those failing either of the two excluded player checks.
        boolean near = server.m_6907_().stream().anyMatch(player -> !player.m_7500_() && !player.m_5833_() &&
            player.m_20238_(Vec3.m_82512_(pos)) < 18.0D * 18.0D);
        // Kinds without an encounter type only register and never spawn anything.
        if (!near || archive.kind.encounter() == null) return;
        BlockPos spot = archive.encounterPos();
        EntityType<? extends Mob> type = archive.kind.encounter();
        // The probe is positioned before any check so the resident scan and the safety test judge
        // the real spot. It faces yaw 180.
        Mob probe = type.m_20615_(server);
        if (probe == null) return;
        probe.m_7678_(spot.m_123341_()+0.5D, spot.m_123342_(), spot.m_123343_()+0.5D, 180.0F, 0.0F);
        // A matching mob already near the site counts as the encounter having woken.
        if (!server.m_6443_(Mob.class, new AABB(pos).m_82400_(24.0D),
                resident -> resident.m_6084_() && resident.m_6095_() == type).isEmpty()) {
            // The resident search covers 24 blocks around the archive, not the encounter spot; a
            // live mob of the same type is enough to set the flag with no spawn.
            archive.awakened = true;
            archive.m_6596_();
            return;
        }
        if (!SummonPlacement.isSafe(server, probe)) return;
        // Set before the spawn event and cleared in finally, so every early return or exception
        // still releases the guard.
        archive.spawning = true;
        try {
            ForgeEventFactory.onFinalizeSpawn(probe, server, server.m_6436_(spot),
                MobSpawnType.STRUCTURE, null, null);
            probe.m_21530_();
            // Event handlers run during finalization, so every condition is checked again. Any
            // failure here returns before the probe is in the level, so nothing needs discarding.
            if (probe.isSpawnCancelled() || archive.m_58901_() || archive.pacified ||
                !encountersAllowed(server) || !SummonPlacement.isSafe(server, probe) || !server.m_7967_(probe)) return;
            // Joining the level may have changed things; recheck before committing.
            if (!SummonPlacement.isSafe(server, probe) || archive.m_58901_() || archive.pacified
                || !encountersAllowed(server)) {
                // The probe is already in the level at this point, so a failed recheck must remove
                // it.
                probe.m_146870_(); return;
            }
            archive.awakened = true; archive.m_6596_();
            // MASKY sites add a watcher only after their main encounter has been committed.
            if (archive.kind == LocationKind.MASKY) archive.spawnWatcher(server, spot);
        } finally {
            archive.spawning = false;
        }
    }

    /**
     * Tries up to 12 points on a ring 14 to 20 blocks from the spot. For example theta 0 and dist
     * 14 gives x + 14, z + 0. Y comes from the MOTION_BLOCKING_NO_LEAVES heightmap of that column.
     * The first safe point ends the search; unsafe hoodies are discarded and the loop moves on.
     * After 12 misses it gives up silently.
     */
    private void spawnWatcher(ServerLevel server, BlockPos center) {
        RandomSource random = server.m_213780_();
        for (int attempt = 0; attempt < 12; attempt++) {
            double theta = random.m_188500_() * Math.PI * 2.0D, dist = 14.0D + random.m_188500_() * 6.0D;
            int x = center.m_123341_() + (int)Math.round(Math.cos(theta) * dist);
            int z = center.m_123343_() + (int)Math.round(Math.sin(theta) * dist);
            // The column is checked at the spot's own height before an entity is created, and
            // points that fail are skipped.
            if (!server.m_46749_(new BlockPos(x, center.m_123342_(), z))) continue;
            int y = server.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            HoodieEntity hoodie = ModEntities.HOODIE.get().m_20615_(server);
            if (hoodie == null) return;
            hoodie.m_7678_(x+0.5D, y, z+0.5D, random.m_188501_() * 360.0F, 0.0F);
            if (SummonPlacement.isSafe(server, hoodie)) {
                ForgeEventFactory.onFinalizeSpawn(hoodie, server, server.m_6436_(hoodie.m_20183_()),
                    MobSpawnType.STRUCTURE, null, null);
                hoodie.m_21530_();
                // The method returns after the first safe point even when the spawn event cancels
                // the hoodie, so no further point is tried.
                if (!hoodie.isSpawnCancelled()) server.m_7967_(hoodie);
                return;
            } else hoodie.m_146870_();
        }
    }

    /**
     * Has two paths. The MEGA site with the gem in hand summons MegaJohn once. Every other case is
     * the three-item seal, which needs the kind's dossier research.
     */
    public void pacify(ServerPlayer player) {
        if (!(f_58857_ instanceof ServerLevel server) || spawning || !validActor(player, server)) return;
        ItemStack held = player.m_21205_();
        // Only this kind and this held item enter the ritual; a MEGA site with anything else held
        // falls through to the seal path.
        if (kind == LocationKind.MEGA && held.m_150930_(ModItems.IMMORTALITY_GEM.get())) {
            if (!ritualConditions(player, server)) {
                player.m_5661_(Component.m_237115_("message.dg_slender.crater_conditions"), false);
                return;
            }
            if (!encountersAllowed(server)) return;
            BlockPos spot = encounterPos(); MegaJohnEntity john = ModEntities.MEGA_JOHN.get().m_20615_(server);
            if (john == null) return;
            john.m_7678_(spot.m_123341_()+0.5D, spot.m_123342_(), spot.m_123343_()+0.5D, 0.0F, 0.0F);
            if (!SummonPlacement.isSafe(server, john)) return;
            spawning = true;
            try {
                ForgeEventFactory.onFinalizeSpawn(john, server, server.m_6436_(spot),
                    MobSpawnType.EVENT, null, null);
                // The checks are repeated after the spawn event, because handlers may change the
                // world. The held stack must still be the same object and not empty, so swapping
                // or using it up mid-event aborts before john joins.
                if (john.isSpawnCancelled() || !validActor(player, server) || !ritualConditions(player, server) ||
                    !encountersAllowed(server) || player.m_21205_() != held || held.m_41619_() ||
                    !SummonPlacement.isSafe(server, john) || !server.m_7967_(john)) return;
                // Joining the level can change things too; a failed recheck removes john, who is
                // already in the level.
                if (!validActor(player, server) || !ritualConditions(player, server) || !encountersAllowed(server) ||
                    player.m_21205_() != held || held.m_41619_() || !SummonPlacement.isSafe(server, john)) {
                    john.m_146870_();
                    return;
                }
                // ritualUsed is saved, and ritualConditions rejects it, so the ritual succeeds at
                // most once per site.
                ritualUsed = true; m_6596_();
                // One gem is consumed only when player.m_7500_() is false.
                if (!player.m_7500_()) held.m_41774_(1);
                john.arrive(server);
            } finally {
                spawning = false;
            }
            return;
        }
        if (!FieldResearch.has(player, kind.dossier)) {
            player.m_5661_(Component.m_237115_("message.dg_slender.archive_read_first"), true);
            return;
        }
        if (pacified) {
            player.m_5661_(Component.m_237115_("message.dg_slender.site_already_safe"), true);
            return;
        }
        // Fewer than 3 of the Items.f_151049_ item shows the cost message and consumes nothing.
        if (!held.m_150930_(Items.f_151049_) || held.m_41613_() < 3) {
            player.m_5661_(Component.m_237115_("message.dg_slender.archive_seal_cost"), true);
            return;
        }
        if (!player.m_7500_()) held.m_41774_(3);
        // Once pacified, tick no longer spawns here and this path only reports that the site is
        // already safe.
        pacified = true; m_6596_();
        player.m_5661_(Component.m_237115_("message.dg_slender.site_pacified"), false);
        FieldResearch.award(player, "site_pacified");
    }

    /**
     * Requires this block entity to still be the live one at its position, the player to be in the
     * same level and passing its state checks, and to be within 6 blocks (squared-distance test).
     */
    private boolean validActor(ServerPlayer player, ServerLevel server) {
        return !m_58901_() && server.m_7702_(f_58858_) == this &&
            player.m_9236_() == server && player.m_6084_() && !player.m_5833_() &&
            player.m_20238_(Vec3.m_82512_(f_58858_)) <= 6.0D * 6.0D;
    }
    private boolean ritualConditions(ServerPlayer player, ServerLevel server) {
        // Besides the site state and both research entries, the level must pass m_46462_() and
        // m_46941_() must return 0.
        return kind == LocationKind.MEGA && !ritualUsed && !pacified && FieldResearch.has(player, "mega") &&
            FieldResearch.has(player, "john") && server.m_46462_() && server.m_46941_() == 0;
    }
    private static boolean encountersAllowed(ServerLevel server) {
        // All three must hold: the config switch, a difficulty other than PEACEFUL, and the
        // GameRules.f_46134_ rule.
        return SlenderConfig.COMMON.locationEncounters.get() && server.m_46791_() != Difficulty.PEACEFUL &&
            server.m_46469_().m_46207_(GameRules.f_46134_);
    }
}
