/*
 * Drives the clarinet item's use method directly on real server players and asserts what each song
 * does: effects on nearby players and mobs, Squidward state changes, stack damage, cooldown timing
 * and sounds. Each test places its actor and fixtures at fixed offsets with the player and mob
 * helpers, so every range boundary comes down to one distance. A SongProbe registered on the Forge
 * event bus counts the two clarinet sounds heard at the actor's position. Probe, mobs and players
 * are removed in a finally block before the test is marked as passed.
 */
package net.evviria.slenderman.gametest;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.item.squid.ClarinetItem;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Tests are grouped under the "dg_slender" namespace, and with prefixing off the "empty" template
 * name is used as written.
 */
@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
@SuppressWarnings({"unchecked","rawtypes"})
public final class ClarinetGameTests {
    // Fired on the mod bus, so every @GameTest method of this class joins the run.
    @SubscribeEvent
    public static void register(RegisterGameTestsEvent e) { e.register(ClarinetGameTests.class); }

    @GameTest(template = "empty")
    public static void normalSongHasSphericalRangesAndAtomicCooldown(GameTestHelper h) {
        Item item = (Item) ModItems.CLARINET.get();
        ServerPlayer p = player(h, null, 0, 0), near = player(h, p, 8, 0), corner = player(h, p, 7, 7),
                spectator = player(h, p, 1, 0);
        // The spectator stands only 1 block away, well inside healing range, so leaving it out can
        // only come from its game mode.
        spectator.m_143403_(GameType.SPECTATOR);
        List<Mob> mobs = new ArrayList<>();
        SongProbe probe = new SongProbe(p);
        // Registered before any use so every song is counted, and unregistered in finally so it
        // cannot count sounds from other tests.
        MinecraftForge.EVENT_BUS.register(probe);
        try {
            Zombie z = mob(h,p,EntityType.f_20501_,10,0); mobs.add(z);
            Zombie outside = mob(h,p,EntityType.f_20501_,10.1,0); mobs.add(outside);
            Zombie diagonal = mob(h,p,EntityType.f_20501_,9,9); mobs.add(diagonal);
            SquidwardEntity squid = mob(h,p,ModEntities.SQUIDWARD.get(),12,0); mobs.add(squid);
            SquidwardEntity farSquid = mob(h,p,ModEntities.SQUIDWARD.get(),11,11); mobs.add(farSquid);
            // Taken after all fixtures spawn, because the mob helper loads chunks itself; the
            // check after the loop then only sees chunks the songs themselves touch.
            int loaded = h.m_177100_().m_7726_().m_8482_(); int forced = h.m_177100_().m_8902_().size();
            for (InteractionHand hand : InteractionHand.values()) {
                // Reset at the start of each hand pass so the second pass does not meet the
                // cooldown and damage left by the first.
                p.m_150109_().m_6211_(); p.m_36335_().m_41527_(item); p.m_21219_();
                ItemStack stack = new ItemStack(item); stack.m_41784_().m_128359_("LegacyWood","old-save");
                // Every recipient first carries a 400-tick RED_MIST, so the asserts can show that
                // healed players lose it while the corner player and the spectator keep it.
                p.m_21008_(hand,stack); for (ServerPlayer r : List.of(p,near,corner,spectator)) { r.m_21219_(); r.m_7292_(new MobEffectInstance((MobEffect) ModEffects.RED_MIST.get(),400)); }
                // Probe counts build up across both hands, so each pass compares against this
                // baseline.
                int sounds = probe.normal;
                InteractionResultHolder<ItemStack> r=item.m_7203_(h.m_177100_(),p,hand);
                // The result must hand back the very stack that was used, and that stack must show
                // exactly one point of damage.
                h.m_246336_(r.m_19095_()==stack&&r.m_19089_().m_19077_()&&stack.m_41773_()==1,"Normal song must wear exactly the held instrument once: "+hand);
                h.m_246336_(p.m_21124_(MobEffects.f_19605_).m_19557_()==120&&near.m_21023_(MobEffects.f_19605_)&&!p.m_21023_((MobEffect) ModEffects.RED_MIST.get())&&!near.m_21023_((MobEffect) ModEffects.RED_MIST.get()),"Healing includes self and exact 8-block boundary");
                h.m_246336_(!corner.m_21023_(MobEffects.f_19605_)&&corner.m_21023_((MobEffect) ModEffects.RED_MIST.get())&&!spectator.m_21023_(MobEffects.f_19605_)&&spectator.m_21023_((MobEffect) ModEffects.RED_MIST.get()),"Healing excludes sphere corner and spectators");
                // The slowing must last exactly 100 ticks at amplifier 1.
                h.m_246336_(z.m_21124_(MobEffects.f_19597_).m_19557_()==100&&z.m_21124_(MobEffects.f_19597_).m_19564_()==1&&!outside.m_21023_(MobEffects.f_19597_)&&!diagonal.m_21023_(MobEffects.f_19597_),"Monster slow has an exact 10-block spherical boundary");
                h.m_246336_(squid.state()==SquidwardEntity.State.PLAY&&farSquid.state()==SquidwardEntity.State.NORMAL&&!squid.m_21023_(MobEffects.f_19597_),"Normal song calms Squidward within 12 blocks without generic monster slowing");
                h.m_246336_(probe.normal==sounds+1&&stack.m_41783_().m_128461_("LegacyWood").equals("old-save"),"Song sounds once and preserves legacy NBT");
                // A 17-tick healing effect and the current cooldown reading let the next assert
                // prove that a refused replay changes neither of them.
                p.m_21195_(MobEffects.f_19605_); p.m_7292_(new MobEffectInstance(MobEffects.f_19605_,17)); float cd=p.m_36335_().m_41521_(item,0.0f);
                h.m_246336_(item.m_7203_(h.m_177100_(),p,hand).m_19089_()==InteractionResult.FAIL&&stack.m_41773_()==1&&p.m_21124_(MobEffects.f_19605_).m_19557_()==17&&probe.normal==sounds+1&&p.m_36335_().m_41521_(item,0.0f)==cd,"Replay cannot refresh effects, play audio, wear or reset cooldown");
                // After 79 ticks the use is still refused with damage at 1; the 80th tick frees
                // it, so damage reaches 2 and the sound count reaches baseline plus 2. This pins
                // the normal cooldown at exactly 80 ticks.
                for(int i=0;i<79;i++)p.m_36335_().m_41518_(); h.m_246336_(item.m_7203_(h.m_177100_(),p,hand).m_19089_()==InteractionResult.FAIL&&stack.m_41773_()==1,"Tick 79 must reject"); p.m_36335_().m_41518_(); item.m_7203_(h.m_177100_(),p,hand); h.m_246336_(stack.m_41773_()==2&&probe.normal==sounds+2,"Tick 80 permits exactly one fresh song");
                // In creative mode the song still plays and starts a cooldown, but damage stays at
                // 2.
                p.m_36335_().m_41527_(item); p.m_143403_(GameType.CREATIVE); item.m_7203_(h.m_177100_(),p,hand); h.m_246336_(stack.m_41773_()==2&&p.m_36335_().m_41519_(item),"Creative instrument remains intact with real cooldown");
                // Damage is set to one below the maximum, so this song's single point of wear
                // breaks the stack, and both the stack and the hand must then read as empty.
                p.m_143403_(GameType.SURVIVAL); p.m_36335_().m_41527_(item); stack.m_41721_(stack.m_41776_()-1); item.m_7203_(h.m_177100_(),p,hand); h.m_246336_(stack.m_41619_()&&p.m_21120_(hand).m_41619_(),"Last durability breaks the actual held instrument safely");
            }
            // Checked once after both hand passes, against the counts taken before the loop.
            h.m_246336_(h.m_177100_().m_7726_().m_8482_()==loaded&&h.m_177100_().m_8902_().size()==forced,"Songs must not load or force chunks");
        } finally { MinecraftForge.EVENT_BUS.unregister(probe); mobs.forEach(Entity::m_146870_); List.of(p,near,corner,spectator).forEach(Entity::m_146870_); }
        // Only reached if no assertion threw; cleanup has already run in finally.
        h.m_177412_();
    }

    @GameTest(template = "empty")
    public static void secretSongEngravesOnlyOnAcceptedServerUse(GameTestHelper h) {
        Item item = (Item) ModItems.CLARINET.get(); ServerPlayer p = player(h,null,0,0); List<Mob> mobs=new ArrayList<>(); SongProbe probe=new SongProbe(p); MinecraftForge.EVENT_BUS.register(probe);
        try {
            // At exactly 16 blocks this squid sits on the grace boundary, and forceMist gives it a
            // form for the song to reverse.
            SquidwardEntity edge=mob(h,p,ModEntities.SQUIDWARD.get(),16,0); mobs.add(edge); edge.forceMist();
            SquidwardEntity outside=mob(h,p,ModEntities.SQUIDWARD.get(),16.1,0); mobs.add(outside); outside.forceMist();
            // At 15,15 it is about 21.21 blocks away, so a square range would catch it but a
            // 16-block sphere does not.
            SquidwardEntity corner=mob(h,p,ModEntities.SQUIDWARD.get(),15,15); mobs.add(corner); corner.forceMist();
            SquidwardEntity transforming=mob(h,p,ModEntities.SQUIDWARD.get(),0,8); mobs.add(transforming); transforming.startTransform(null);
            // Health 0 makes this squid dead while still inside range; the later assert expects it
            // to stay in MIST.
            SquidwardEntity dead=mob(h,p,ModEntities.SQUIDWARD.get(),0,4); mobs.add(dead); dead.forceMist(); dead.m_21153_(0);
            ItemStack s=new ItemStack(item); s.m_41784_().m_128359_("LegacyWood","old-save"); p.m_21008_(InteractionHand.OFF_HAND,s); p.m_20260_(true); p.getPersistentData().m_128379_("dg_slender.squid_note",true); p.m_36335_().m_41524_(item,80);
            h.m_246336_(item.m_7203_(h.m_177100_(),p,InteractionHand.OFF_HAND).m_19089_()==InteractionResult.FAIL&&!ClarinetItem.hasGrace(s),"Cooldown must refuse before engraving"); p.m_36335_().m_41527_(item);
            p.m_143403_(GameType.SPECTATOR); h.m_246336_(item.m_7203_(h.m_177100_(),p,InteractionHand.OFF_HAND).m_19089_()==InteractionResult.FAIL&&!ClarinetItem.hasGrace(s)&&probe.grace==0,"Spectator cannot engrave or perform"); p.m_143403_(GameType.SURVIVAL);
            // Health is restored right after so the remaining uses act as a living player.
            p.m_21153_(0); h.m_246336_(item.m_7203_(h.m_177100_(),p,InteractionHand.OFF_HAND).m_19089_()==InteractionResult.FAIL&&!ClarinetItem.hasGrace(s),"Dead actor cannot perform"); p.m_21153_(p.m_21233_());
            // The use is called with the nether level object, which differs from the test's
            // level.
            h.m_246336_(item.m_7203_(h.m_177100_().m_7654_().m_129880_(Level.f_46429_),p,InteractionHand.OFF_HAND).m_19089_()==InteractionResult.FAIL&&!ClarinetItem.hasGrace(s),"Foreign dimension refuses before engraving");
            // The clarinet is in the off hand, so this main-hand use must neither sound nor start
            // a cooldown.
            item.m_7203_(h.m_177100_(),p,InteractionHand.MAIN_HAND); h.m_246336_(probe.grace==0&&!p.m_36335_().m_41519_(item),"Empty hand cannot play a phantom song");
            // The first accepted use: it engraves the stack, keeps the legacy tag, adds one point
            // of damage and sounds once.
            item.m_7203_(h.m_177100_(),p,InteractionHand.OFF_HAND); h.m_246336_(ClarinetItem.hasGrace(s)&&s.m_41783_().m_128461_("LegacyWood").equals("old-save")&&s.m_41773_()==1&&probe.grace==1,"Read note unlocks one authoritative engraved song, preserving old NBT");
            h.m_246336_(edge.state()==SquidwardEntity.State.REVERT&&transforming.state()==SquidwardEntity.State.REVERT&&outside.state()==SquidwardEntity.State.MIST&&corner.state()==SquidwardEntity.State.MIST&&dead.state()==SquidwardEntity.State.MIST,"Grace reverses living Mist/Transform forms only within its 16-block sphere");
            // Rejected through tick 1199 and allowed at tick 1200, so the secret cooldown is 1200
            // ticks; the second song brings grace to 2 and damage to 2.
            for(int i=0;i<1199;i++)p.m_36335_().m_41518_(); h.m_246336_(item.m_7203_(h.m_177100_(),p,InteractionHand.OFF_HAND).m_19089_()==InteractionResult.FAIL&&probe.grace==1&&s.m_41773_()==1,"Secret cooldown rejects through tick 1199"); p.m_36335_().m_41518_(); item.m_7203_(h.m_177100_(),p,InteractionHand.OFF_HAND); h.m_246336_(probe.grace==2&&s.m_41773_()==2,"Tick 1200 permits one fresh secret song");
            // In creative mode the third song still sounds, but damage stays at 2.
            p.m_36335_().m_41527_(item); p.m_143403_(GameType.CREATIVE); item.m_7203_(h.m_177100_(),p,InteractionHand.OFF_HAND); h.m_246336_(probe.grace==3&&s.m_41773_()==2,"Creative secret song preserves durability");
        } finally { MinecraftForge.EVENT_BUS.unregister(probe); mobs.forEach(Entity::m_146870_); p.m_146870_(); }
        h.m_177412_();
    }

    private static ServerPlayer player(GameTestHelper h, ServerPlayer origin, double dx, double dz) {
        // A real ServerPlayer borrows the connection of a throwaway FakePlayer so it can join the level
        GameProfile g=new GameProfile(UUID.randomUUID(),"song-test"); FakePlayer pre=new FakePlayer(h.m_177100_(),g); ServerPlayer p=new ServerPlayer(h.m_177100_().m_7654_(),h.m_177100_(),g); p.f_8906_=pre.f_8906_; p.f_8906_.f_9743_=p; p.m_8960_().m_135979_(p); pre.m_146870_();
        // With no origin the player stands at the centre of relative block (2,0,2) plus the
        // offset; otherwise the offset is added to the origin's x and z. Every player uses the
        // same height value, so offsets are purely horizontal.
        BlockPos b=h.m_177449_(new BlockPos(2,0,2)); p.m_7678_((origin==null?b.m_123341_()+.5:origin.m_20185_())+dx,h.m_177100_().m_151558_()-20,(origin==null?b.m_123343_()+.5:origin.m_20189_())+dz,0,0); p.m_143403_(GameType.SURVIVAL); h.m_177100_().m_8834_(p); return p;
    }
    // Loads the chunk under the target spot first; >>4 turns a block coordinate into a chunk
    // coordinate, for example floor(37.5)=37 gives chunk 2. The mob takes the player's height, and
    // the spawn is asserted so a missing fixture fails the test instead of passing silently.
    private static <T extends Mob> T mob(GameTestHelper h, ServerPlayer p, EntityType<T> type, double dx, double dz) {
        h.m_177100_().m_6325_(Mth.m_14107_(p.m_20185_()+dx)>>4,Mth.m_14107_(p.m_20189_()+dz)>>4); T m=type.m_20615_(h.m_177100_()); m.m_7678_(p.m_20185_()+dx,p.m_20186_(),p.m_20189_()+dz,0,0); m.m_21557_(true); m.m_20242_(true); h.m_246336_(h.m_177100_().m_7967_(m),"Song fixture must spawn"); return m;
    }
    // Counts a sound only when it plays in the actor's level within 0.1 blocks of the actor
    // (squared distance at most 0.01), and skips events with no sound. Its counters are read
    // directly by the tests.
    public static final class SongProbe { private final ServerPlayer player; int normal,grace; public SongProbe(ServerPlayer p){player=p;} @SubscribeEvent public void sound(PlayLevelSoundEvent.AtPosition e){ if(e.getLevel()!=player.m_9236_()||e.getSound()==null||e.getPosition().m_82557_(player.m_20182_())>.01)return; if(e.getSound().m_203334_()==ModSounds.SQUID_CLARINET.get())normal++; if(e.getSound().m_203334_()==ModSounds.CLARINET_GRACE.get())grace++; }}
    // Only static members are used, so no instance is ever created.
    private ClarinetGameTests(){}
}
