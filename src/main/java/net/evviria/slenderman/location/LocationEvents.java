/*
 * Connects authored sites to players through Forge events. Right-clicking the matching item, or a
 * lectern, queues a research read, and `ResearchReading` completes it at the end of the server
 * tick or the player's tick. Pending reads are dropped on logout or server stop. Once a second,
 * each player's tick finds the nearest site whose archive is not pacified. It sends that site's id
 * and a fade strength to the client, records a first visit and sometimes plays an ambient cue.
 * Wards and offhand charms block new paranoia and nightmare effects and strip ones already active,
 * and a totem saved from a `MegaJohnEntity` sets a flag that the next player tick consumes.
 */
package net.evviria.slenderman.location;

import net.evviria.slenderman.config.SlenderConfig;
import net.evviria.slenderman.entity.john.MegaJohnEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.network.LocationFxPacket;
import net.evviria.slenderman.network.SlenderNetwork;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Event hooks for authored locations: research reading, wards, charms and site atmosphere. */
@Mod.EventBusSubscriber(modid = "dg_slender")
public final class LocationEvents {
    private LocationEvents() {}

    /**
     * Lowest priority with `receiveCanceled` means the read is queued after every other handler,
     * even when one of them cancelled the click.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void readBook(PlayerInteractEvent.RightClickItem e) {
        // Only server-side players holding that exact item get past here, so client copies of the
        // event return at once.
        if (!(e.getEntity() instanceof ServerPlayer player) || !(e.getItemStack().m_150930_(Items.f_42615_)))
            return;
        // The null position sets this held-item read apart from the lectern handler, which passes
        // the block position.
        ResearchReading.queue(player, e, e.getItemStack(), null);
    }

    /** A sneaking use of a site archive still reaches the block, which seals the site. */
    @SubscribeEvent
    public static void sealArchive(PlayerInteractEvent.RightClickBlock e) {
        // `ALLOW` makes the block's own use action run even when the player is sneaking.
        if (e.getEntity().m_6144_() && e.getEntity().m_9236_().m_8055_(e.getPos()).m_60734_() instanceof SiteArchiveBlock)
            e.setUseBlock(Event.Result.ALLOW);
    }

    /**
     * Queues whatever stack the lectern holds, with the lectern's position, at the same lowest
     * priority as the item handler.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void readLectern(PlayerInteractEvent.RightClickBlock e) {
        if (!(e.getEntity() instanceof ServerPlayer player)
                || !(player.m_9236_().m_7702_(e.getPos()) instanceof LecternBlockEntity lectern))
            return;
        // This handler returns early for any block that has no lectern block entity.
        ResearchReading.queue(player, e, lectern.m_59566_(), e.getPos());
    }

    @SubscribeEvent
    public static void finishReads(TickEvent.ServerTickEvent e) {
        // `ServerTickEvent` fires in both phases, and the phase check flushes pending reads once
        // per tick.
        if (e.phase == TickEvent.Phase.END) ResearchReading.finishPending();
    }

    /**
     * Logout drops only that player's pending reads; the no-argument overload clears them all when
     * the server stops.
     */
    @SubscribeEvent public static void clearReads(PlayerEvent.PlayerLoggedOutEvent e) { ResearchReading.clear(e.getEntity().m_20148_()); }
    @SubscribeEvent public static void clearReads(ServerStoppedEvent e) { ResearchReading.clear(); }

    /** Keep research and the squid note on respawn. */
    @SubscribeEvent
    public static void copyResearch(PlayerEvent.Clone e) {
        // The research compound is copied onto the new player, while the squid note is written
        // only when it was true.
        var old = e.getOriginal().getPersistentData();
        if (old.m_128441_("dg_slender_research"))
            e.getEntity().getPersistentData().m_128365_("dg_slender_research", old.m_128469_("dg_slender_research").m_6426_());
        if (old.m_128471_("dg_slender.squid_note"))
            e.getEntity().getPersistentData().m_128379_("dg_slender.squid_note", true);
    }

    /** Untamed Smile Dogs take extra fire damage. */
    @SubscribeEvent
    public static void fireWeakness(LivingHurtEvent e) {
        // Only untamed dogs hit by the tagged damage are scaled, for example 8 becomes 14.
        if (e.getEntity() instanceof SmileDogEntity dog && !dog.isTame()
                && e.getSource().m_269533_(DamageTypeTags.f_268745_)) e.setAmount(e.getAmount() * 1.75f);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void effects(MobEffectEvent.Applicable e) {
        // An earlier `DENY` is kept, and dead players or players failing the second state check
        // are left alone.
        if (e.getResult() == Event.Result.DENY || !(e.getEntity() instanceof Player player) || !player.m_6084_()
                || player.m_5833_()) return;
        ItemStack off = player.m_21206_();
        MobEffect effect = e.getEffectInstance().m_19544_();
        // Ward coverage is checked first and denies for free, so a held charm loses no durability
        // while a ward already covers the player.
        if ((effect == ModEffects.PARANOIA.get() && WardCoverage.mind(player))
                || (effect == ModEffects.NIGHTMARE.get() && WardCoverage.dream(player))) {
            e.setResult(Event.Result.DENY);
            return;
        }
        // A charm protects only from the offhand and only against its own effect.
        boolean protect = (off.m_150930_(LocationContent.MIND_AMULET.get()) && effect == ModEffects.PARANOIA.get())
                || (off.m_150930_(LocationContent.NIGHTMARE_CHARM.get()) && effect == ModEffects.NIGHTMARE.get());
        if (!protect) return;
        e.setResult(Event.Result.DENY);
        // Each blocked application costs the charm one durability, and the callback is for the off
        // hand when it breaks.
        if (!player.m_9236_().f_46443_) off.m_41622_(1, player, p -> p.m_21190_(InteractionHand.OFF_HAND));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void resurrection(LivingUseTotemEvent e) {
        // Lowest priority plus this check means only totem uses that will actually happen are
        // handled.
        if (e.isCanceled()) return;
        if (e.getEntity() instanceof ServerPlayer player && e.getSource().m_7639_() instanceof MegaJohnEntity) {
            player.getPersistentData().m_128379_("dg_slender_mega_ward_pending", true);   // Applied on the player's next tick.
            // Each `MegaJohnEntity` within the player's bounding box grown by 20 gets a 200-tick
            // effect at amplifier 2.
            for (MegaJohnEntity mega : player.m_9236_().m_45976_(MegaJohnEntity.class, player.m_20191_().m_82400_(20)))
                mega.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 2));
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !(e.player instanceof ServerPlayer p)) return;
        ResearchReading.finish(p);
        // The flag is removed before the effect is granted, so a totem gives one 200-tick effect
        // at amplifier 3.
        if (p.getPersistentData().m_128471_("dg_slender_mega_ward_pending")) {
            p.getPersistentData().m_128473_("dg_slender_mega_ward_pending");
            p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 3));
        }
        WardCoverage.tick(p);
        // Wards update every tick; the site scan below runs on every 20th tick only.
        if (p.f_19797_ % 20 != 0) return;
        ServerLevel level = p.m_284548_();
        // `best` holds a squared distance, compared against squared radii.
        SiteData.Site nearest = null; double best = Double.MAX_VALUE;
        for (var site : SiteData.get(level).within(p.m_20183_(), 32)) {
            double s = site.pos().m_123331_(p.m_20183_());
            // For example a JOHN site (radius 28, so 784) at 30 blocks (900) is skipped, as is
            // anything farther than the current best.
            if (s > best || s > (double) site.kind().radius * site.kind().radius) continue;
            if (!level.m_46805_(site.pos())) continue;
            if (!(level.m_7702_(site.pos()) instanceof SiteArchiveEntity archive) || archive.pacified()) continue;
            best = s; nearest = site;
        }
        // An id of -1 tells the client no site is near.
        int id = nearest == null ? -1 : nearest.kind().ordinal();
        // Strength fades linearly: a SLENDER site (radius 30) at 12 blocks gives 1 - 12/30 = 0.6.
        float strength = nearest == null ? 0 : (float) Math.max(0, 1 - Math.sqrt(best) / nearest.kind().radius);
        int light = level.m_45517_(LightLayer.BLOCK, p.m_20183_());
        // In block light of 11 or more a SQUIDWARD site is muted, for example 0.6 becomes 0.108.
        if (id == LocationKind.SQUIDWARD.ordinal()) strength *= light >= 11 ? 0.18f : 1f;
        // With atmosphere off the packet is still sent, with the site id but zero strength.
        if (!SlenderConfig.COMMON.locationAtmosphere.get()) strength = 0;
        SlenderNetwork.toPlayer(p, new LocationFxPacket(id, strength));
        if (nearest != null) {
            // Tags such as "visit_john_farm" make the discovery award fire once per structure
            // name, so kinds sharing a dossier still count separately.
            String tag = "visit_" + nearest.kind().structure;
            var visits = p.getPersistentData().m_128469_("dg_slender_research");
            if (!visits.m_128471_(tag)) {
                visits.m_128379_(tag, true); p.getPersistentData().m_128365_("dg_slender_research", visits); FieldResearch.award(p, "location_discovered");
            }
            // Every 240 ticks, a multiple of 20 and so reachable past the gate above, a cue plays
            // when strength exceeds 0.25.
            if (p.f_19797_ % 240 == 0 && strength > 0.25f && !p.m_5833_() && SlenderConfig.COMMON.locationAtmosphere.get()) {
                // CAMP, CROSSROADS, WAYSTATION and BUNKER fall through to the default sound.
                SoundEvent sound = switch (nearest.kind()) {
                    case JOHN, MEGA -> ModSounds.JOHN_SOB.get();
                    case SQUIDWARD -> ModSounds.SQUID_CLARINET_SOUR.get();
                    case SMILE -> ModSounds.SMILE_WHINE.get();
                    case RAKE, DOVER, FOREST_RAKE -> ModSounds.RAKE_WHISPER.get();
                    case JEFF -> ModSounds.JEFF_KNIFE_SCRAPE.get();
                    case SLENDER, MASKY -> ModSounds.SLENDER_STATIC.get();
                    default -> SoundEvents.f_11784_;
                };
                // Ambient cue played a few blocks behind the player.
                var behind = p.m_20182_().m_82546_(p.m_20154_().m_82542_(3.0, 0.0, 3.0));
                // The packet goes only to this player, at volume 0.28 and pitch 0.8, with a seed
                // from the level's random source.
                p.f_8906_.m_9829_(new ClientboundSoundPacket(Holder.m_205709_(sound), SoundSource.AMBIENT,
                        behind.f_82479_, p.m_20186_(), behind.f_82481_, 0.28f, 0.8f, level.f_46441_.m_188505_()));
            }
        }
        // The remaining removals run once a second and strip effects that began before the charm
        // or ward was in place.
        if (p.m_5833_()) return;
        var off = p.m_21206_();
        if (off.m_150930_(LocationContent.MIND_AMULET.get())) p.m_21195_(ModEffects.PARANOIA.get());
        if (off.m_150930_(LocationContent.NIGHTMARE_CHARM.get())) p.m_21195_(ModEffects.NIGHTMARE.get());

        // RED_MIST is removed only at block light 12 or more, one level stricter than the muting
        // threshold of 11.
        if (light >= 12 && id == LocationKind.SQUIDWARD.ordinal()) p.m_21195_(ModEffects.RED_MIST.get());
        if (WardCoverage.mind(p)) p.m_21195_(ModEffects.PARANOIA.get());
        if (WardCoverage.dream(p)) p.m_21195_(ModEffects.NIGHTMARE.get());
    }
}
