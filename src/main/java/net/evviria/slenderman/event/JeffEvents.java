/*
 * Drives the Jeff mob's game-bus events. When sl.m_46461_() is false on a server level, a bed
 * attempt is refused if the player has INSOMNIA, or otherwise when a 1-in-6 style roll returns 0;
 * only in that second case, and outside CaseEvents grace, summonNear tries to place a JeffEntity
 * near the player. Players also get a periodic chance of a Jeff ambient sound, entities with
 * BLEEDING heal at half rate, and a Jeff killed by a player may drop an item and plays a giggle.
 */
package net.evviria.slenderman.event;

import net.evviria.slenderman.entity.JeffEntity;
import net.evviria.slenderman.progress.CaseEvents;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.SpawnTransactions;
import net.evviria.slenderman.util.TeleportHelper;
import net.evviria.slenderman.util.VisionMath;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dg_slender")
public final class JeffEvents {

    private JeffEvents() {
    }

    @SubscribeEvent
    public static void sleep(PlayerSleepInBedEvent e) {
        Player p = e.getEntity();
        if (!(p.m_9236_() instanceof ServerLevel sl) || sl.m_46461_()) return;
        boolean insomnia = p.m_21023_(ModEffects.INSOMNIA.get());
        if (!insomnia && sl.f_46441_.m_188503_(6) != 0) return;
        e.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
        p.m_5661_(Component.m_237115_(
                insomnia ? "message.dg_slender.cant_sleep" : "message.dg_slender.go_to_sleep"), true);
        // Jeff is summoned only on the non-insomnia refusal and only while CaseEvents.inGrace(sl)
        // is false; 8 and 14 are passed to ringPoint as the ring's bounds.
        if (!insomnia && !CaseEvents.inGrace(sl)) summonNear(sl, (ServerPlayer) p, 8, 14);
    }

    /**
     * Makes up to twelve attempts, each taking a ring point around the victim from two random
     * doubles, creating a fresh Jeff, and asking findSafeSpot for a spot at that point and the
     * victim's m_20186_ height with 6 as its last argument. A null spot moves on to the next
     * attempt, while a null entity or a failed SpawnTransactions.add ends the search with null.
     * After twelve misses the result is null.
     */
    public static JeffEntity summonNear(ServerLevel level, ServerPlayer victim, double min, double max) {
        for (int i = 0; i < 12; i++) {
            double[] pt = VisionMath.ringPoint(victim.m_20185_(), victim.m_20189_(), min, max,
                    level.f_46441_.m_188500_(), level.f_46441_.m_188500_());
            JeffEntity j = ModEntities.JEFF.get().m_20615_(level);
            if (j == null) return null;
            var spot = TeleportHelper.findSafeSpot(level, j,
                    pt[0], victim.m_20186_(), pt[1], 6);
            if (spot == null) continue;
            // Yaw is a random fraction times 360 and pitch is 0, set before the entity is added to
            // the level.
            j.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_,
                    level.f_46441_.m_188501_() * 360F, 0);
            if (!SpawnTransactions.add(level, j, MobSpawnType.EVENT))
                return null;
            // The sound plays for the victim only after the add succeeds, just before the new Jeff
            // is returned.
            victim.m_6330_(ModSounds.JEFF_GO_TO_SLEEP.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
            return j;
        }
        return null;
    }

    @SubscribeEvent
    public static void heal(LivingHealEvent e) {
        // Any heal on an entity with BLEEDING is halved, so 4.0 becomes 2.0.
        if (e.getEntity().m_21023_(ModEffects.BLEEDING.get()))
            e.setAmount(e.getAmount() * 0.5F);
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        // Runs only in the END phase, for server players, and only when f_19797_ % 400 is 0, which
        // limits the entity search below to one tick in 400 per player.
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)
                || p.f_19797_ % 400 != 0) return;
        ServerLevel l = p.m_284548_();
        if (l.m_46461_()) return;
        // The box is grown by 40 with m_82400_ before the search, and the sound needs both a Jeff
        // inside it and m_188503_(2) returning 0.
        boolean near = !l.m_45976_(JeffEntity.class, p.m_20191_().m_82400_(40)).isEmpty();
        if (near && l.f_46441_.m_188503_(2) == 0)
            p.m_6330_(ModSounds.JEFF_AMBIENT.get(), SoundSource.AMBIENT, 0.6F, 1.0F);
    }

    @SubscribeEvent
    public static void drops(LivingDropsEvent e) {
        if (!(e.getEntity() instanceof JeffEntity j)) return;
        // Deaths whose m_7639_() is not a Player neither add loot nor play the giggle.
        if (!(e.getSource().m_7639_() instanceof Player)) return;
        // The extra item is added when m_188503_(4) is 0, with m_188499_() choosing NEWSPAPER over
        // FAMILY_PHOTO, and it spawns at the Jeff's position.
        if (j.m_217043_().m_188503_(4) == 0)
            e.getDrops().add(new ItemEntity(j.m_9236_(),
                    j.m_20185_(), j.m_20186_(), j.m_20189_(), new ItemStack(
                    j.m_217043_().m_188499_()
                            ? ModItems.NEWSPAPER.get()
                            : ModItems.FAMILY_PHOTO.get())));
        e.getEntity().m_9236_().m_6263_(null, j.m_20185_(), j.m_20186_(), j.m_20189_(),
                ModSounds.JEFF_GIGGLE.get(), SoundSource.HOSTILE, 0.5F, 0.6F);
    }
}
