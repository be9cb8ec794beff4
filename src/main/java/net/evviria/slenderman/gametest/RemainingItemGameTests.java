/*
 * Game tests that drive two summoning totem items end to end on a live server level. Each test
 * opens an Arena, which is a saved block volume with a floor near the top of build height, and
 * creates a server player in it. It then calls the item's use and finish hooks directly and checks
 * durability, cooldown, advancement, sounds and the entities owned by that player. SpawnProbe and
 * NightcrawlerDeny listen on the Forge event bus only around single uses, to watch or veto spawn,
 * join and effect events. Difficulty, world border and blocks are put back in finally blocks, so a
 * failed assertion still leaves the level as it was found.
 */
package net.evviria.slenderman.gametest;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.item.smile.NightmareTotemItem;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.evviria.slenderman.registry.ModSounds;
import net.evviria.slenderman.util.SummonPlacement;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * With template prefixing turned off, each test's "empty" template is looked up by that name
 * alone, without the class name in front of it. Subscribing on the mod bus lets register below add
 * these tests when the registration event fires.
 */
@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class RemainingItemGameTests {
    @SubscribeEvent public static void register(RegisterGameTestsEvent event){event.register(RemainingItemGameTests.class);}
    /**
     * Runs one totem use for every SpawnDecision, each with a fresh arena, player, stack and
     * probe, and checks either a full commit or no spending at all. It then summons once from the
     * offhand in survival and in creative, with damage preset to 2, to check that only survival
     * breaks the stack. Difficulty is forced to NORMAL because the totem refuses Peaceful, and the
     * old value is restored in the outer finally.
     */
    @GameTest(template="empty",timeoutTicks=100)
    public static void nightmareTotemCommitsOnlyAcceptedAllies(GameTestHelper h){ServerLevel l=h.m_177100_();var old=l.m_46791_();try(var arena=new Arena(h)){l.m_7654_().m_129827_(Difficulty.NORMAL,true);
        // The probe is registered before the use so it sees the FinalizeSpawn and join events
        // fired during that use. It is unregistered in the finally below so it can't count events
        // from later iterations.
        for(var d:SpawnDecision.values()){arena.clear();var p=arena.player();var s=new ItemStack(ModItems.NIGHTMARE_TOTEM.get());p.m_21008_(InteractionHand.MAIN_HAND,s);var probe=new SpawnProbe(p,s,d);MinecraftForge.EVENT_BUS.register(probe);
            // CANCEL_INITIALIZATION counts as accepted: cancelling FinalizeSpawn must still end
            // with one inserted dog. DENY_SPAWN, DENY_JOIN and both obstruction decisions are
            // expected to end with nothing spent.
            try{boolean accepted=d==SpawnDecision.ACCEPT||d==SpawnDecision.CANCEL_INITIALIZATION;finish(h,p,s,InteractionHand.MAIN_HAND);var dogs=dogs(l,p);
                h.m_246336_(probe.finalizes==1&&probe.configuredBeforeFinalize,"The real Forge factory must see the owner, allied form and full lifespan: "+d);
                // unpaidUntilJoin latches false if, at any probe callback, damage, cooldown, the
                // advancement or a counted sound had already happened.
                h.m_246336_(probe.unpaidUntilJoin,"Durability/cooldown/advancement/sounds committed before insertion: "+d);
                // The dog found by owner must be the same instance that the level's UUID lookup
                // returns, which proves it is really registered and not just created.
                if(accepted){h.m_246336_(dogs.size()==1&&l.m_8791_(dogs.get(0).m_20148_())==dogs.get(0),"Exactly one accepted ally must be registered in the level: "+d);SmileDogEntity dog=dogs.get(0);h.m_246336_(dog.isTame()&&dog.isSmile()&&p.m_20148_().equals(dog.ownerId()),"The inserted dog must be the player's allied Smile form");
                    // Lifespan is read back from the saved tag; 1200 ticks is 60 seconds at 20
                    // ticks per second.
                    var tag=new CompoundTag();dog.m_7380_(tag);h.m_246336_(tag.m_128451_("Lifespan")==1200,"The accepted ally must retain its 60-second lifetime");
                    // Damage goes from 0 to 1 for one accepted use, and the probe must have
                    // counted exactly the two totem and screech sounds and one join.
                    h.m_246336_(s.m_41773_()==1&&p.m_36335_().m_41519_(s.m_41720_())&&awarded(p)&&probe.sounds==2&&probe.joins==1,"One insertion must commit exactly one wear, cooldown, achievement and two sounds: "+d+" damage="+s.m_41773_()+" cooldown="+p.m_36335_().m_41519_(s.m_41720_())+" awarded="+awarded(p)+" sounds="+probe.sounds+" joins="+probe.joins);
                    // The finish hook is called again without a new use while the cooldown is
                    // running. Because dogs skips removed entities, a second spawn would raise the
                    // count above one.
                    item().m_5922_(s,l,p);h.m_246336_(dogs(l,p).size()==1&&s.m_41773_()==1&&probe.sounds==2,"Replaying the finish hook during cooldown must not spawn or charge again");
                }else{assertUnspent(h,p,s,d.toString());h.m_246336_(probe.sounds==0,"Rejected spawn must not play success sounds: "+d);h.m_246336_(probe.joins==(d==SpawnDecision.DENY_JOIN||d==SpawnDecision.OBSTRUCT_AFTER_JOIN?1:0),"Unsafe or spawn-cancelled mobs must be rejected before insertion");}
            }finally{MinecraftForge.EVENT_BUS.unregister(probe);discardDogs(l,p);p.m_146870_();}}
        // Damage is preset to 2, so this is the stack's third accepted use. Survival must empty
        // the stack, while creative must leave damage at 2.
        for(var mode:List.of(net.minecraft.world.level.GameType.SURVIVAL,net.minecraft.world.level.GameType.CREATIVE)){arena.clear();var p=arena.player();try{p.m_143403_(mode);var s=new ItemStack(ModItems.NIGHTMARE_TOTEM.get());s.m_41721_(2);p.m_21008_(InteractionHand.OFF_HAND,s);finish(h,p,s,InteractionHand.OFF_HAND);
            h.m_246336_(dogs(l,p).size()==1&&p.m_36335_().m_41519_(item()),"Both survival and creative offhand use must summon one ally and start cooldown");
            // Success is reported only after the outer finally has restored the difficulty.
            h.m_246336_(mode==net.minecraft.world.level.GameType.CREATIVE?!s.m_41619_()&&s.m_41773_()==2:s.m_41619_(),"Only survival's third accepted use must break the totem");}finally{discardDogs(l,p);p.m_146870_();}}}finally{l.m_7654_().m_129827_(old,true);}h.m_177412_();}
    /**
     * Covers refusals: Peaceful before and during charging, spectator mode, an existing cooldown,
     * hazardous blocks and a summon area in unloaded chunks. It also calls SummonPlacement.isSafe
     * directly on a probe dog for footprint, wall, fluid, border, build height and chunk-halo
     * cases. The world border size is saved first and restored in two finally blocks.
     */
    @GameTest(template="empty",timeoutTicks=100)
    public static void nightmareTotemRejectsUnsafeOrForbiddenUse(GameTestHelper h){ServerLevel l=h.m_177100_();var old=l.m_46791_();var border=l.m_6857_();var oldBorder=border.m_61970_();try(var arena=new Arena(h)){l.m_7654_().m_129827_(Difficulty.NORMAL,true);var p=arena.player();try{var s=new ItemStack(ModItems.NIGHTMARE_TOTEM.get());p.m_21008_(InteractionHand.MAIN_HAND,s);l.m_7654_().m_129827_(Difficulty.PEACEFUL,true);assertForbidden(h,p,s,"Peaceful before charging");
            // Here the use is allowed under NORMAL and difficulty is switched to Peaceful before
            // the finish hook runs, so the finish step itself must re-check difficulty and spend
            // nothing.
            l.m_7654_().m_129827_(Difficulty.NORMAL,true);h.m_246336_(item().m_7203_(l,p,InteractionHand.MAIN_HAND).m_19089_().m_19077_(),"A permitted use must start charging");l.m_7654_().m_129827_(Difficulty.PEACEFUL,true);item().m_5922_(s,l,p);assertUnspent(h,p,s,"Peaceful while charging");p.m_5810_();l.m_7654_().m_129827_(Difficulty.NORMAL,true);
            // With an active cooldown, assertForbidden expects the cooldown to still be present
            // afterwards. Comparing the cooldown fraction read before and after shows the rejected
            // use did not restart it. The cooldown is then removed so the next cases start clean.
            p.m_143403_(net.minecraft.world.level.GameType.SPECTATOR);assertForbidden(h,p,s,"spectator");p.m_143403_(net.minecraft.world.level.GameType.SURVIVAL);p.m_36335_().m_41524_(item(),200);float cd=p.m_36335_().m_41521_(item(),0);assertForbidden(h,p,s,"existing cooldown");h.m_246336_(p.m_36335_().m_41521_(item(),0)==cd,"A rejected use must leave the existing cooldown unchanged");p.m_36335_().m_41527_(item());
            // Two of the states are written into the floor row, replacing the support. All other
            // states fill the 11×5×11 space where the mob would stand. Every case must finish
            // without spending anything.
            for(BlockState hazard:List.of(Blocks.f_50016_.m_49966_(),Blocks.f_49990_.m_49966_(),Blocks.f_49991_.m_49966_(),Blocks.f_50450_.m_49966_(),Blocks.f_50128_.m_49966_(),Blocks.f_152499_.m_49966_(),Blocks.f_50083_.m_49966_(),Blocks.f_50069_.m_49966_())){arena.clear();if(hazard.m_60713_(Blocks.f_50016_)||hazard.m_60713_(Blocks.f_50450_))arena.floor(hazard);else arena.body(hazard);finish(h,p,s,InteractionHand.MAIN_HAND);assertUnspent(h,p,s,"no placement on/in "+hazard);p.m_5810_();}
            // The dog is placed 0.95 blocks into the center block on x, so its hitbox reaches past
            // the block's east edge into the next column. The following checks then change only
            // that outer column.
            arena.clear();var dog=ModEntities.SMILE_DOG.get().m_20615_(l);h.m_246336_(dog!=null,"Unable to create placement probe");try{dog.bindTotem(p,1200);dog.m_7678_(arena.center.m_123341_()+0.95,arena.center.m_123342_(),arena.center.m_123343_()+0.5,0,0);h.m_246336_(SummonPlacement.isSafe(l,dog),"Dry, supported full hitbox must be accepted");
                // 1.0E-7 is subtracted before flooring, so a box that ends exactly on a block edge
                // is not counted in the next block. The outer column is then changed one way at a
                // time and restored after each: support removed, a block at body height, and fluid
                // underneath. Each of these must make placement unsafe.
                var box=dog.m_20191_();var outside=new BlockPos(Mth.m_14107_(box.f_82291_-1.0E-7),arena.center.m_123342_()-1,Mth.m_14107_(dog.m_20189_()));h.m_246336_(outside.m_123341_()!=dog.m_20183_().m_123341_(),"Fixture must remove support outside the mob's center block");l.m_7731_(outside,Blocks.f_50016_.m_49966_(),2);h.m_246336_(!SummonPlacement.isSafe(l,dog),"Support must cover the entire footprint");l.m_7731_(outside,Blocks.f_50069_.m_49966_(),2);var ceiling=outside.m_7494_();l.m_7731_(ceiling,Blocks.f_50069_.m_49966_(),2);h.m_246336_(!SummonPlacement.isSafe(l,dog),"A wall clipping the outer hitbox must reject placement");l.m_7731_(ceiling,Blocks.f_50016_.m_49966_(),2);l.m_7731_(outside,Blocks.f_49990_.m_49966_(),2);h.m_246336_(!SummonPlacement.isSafe(l,dog),"Fluid under an outer foot must reject placement");l.m_7731_(outside,Blocks.f_50069_.m_49966_(),2);
                // A border of size 1 centered 0.3 west of the dog has its east edge at dog x +
                // 0.2. The assertion confirms the box's max x lies past that edge while the box
                // still touches the border.
                border.m_61949_(dog.m_20185_()-0.3,dog.m_20189_());border.m_61917_(1);h.m_246336_(border.m_61935_(box)&&box.f_82291_>border.m_61957_(),"Border fixture must intersect while part of the hitbox is outside");h.m_246336_(!SummonPlacement.isSafe(l,dog),"The whole hitbox must remain inside the border");border.m_61931_(oldBorder);
                // Standing 0.1 below max build height pushes the hitbox above it. Standing exactly
                // at min build height puts the support row below the world.
                dog.m_7678_(dog.m_20185_(),l.m_151558_()-0.1,dog.m_20189_(),0,0);h.m_246336_(!SummonPlacement.isSafe(l,dog),"A hitbox above build height must be rejected");dog.m_7678_(dog.m_20185_(),l.m_141937_(),dog.m_20189_(),0,0);h.m_246336_(!SummonPlacement.isSafe(l,dog),"A missing support below build height must be rejected");
                assertLoadedCollisionHalo(h,dog,arena.center.m_123342_());
            }finally{dog.m_146870_();border.m_61931_(oldBorder);}
            // x and z of 10,000,000.5 lie in chunk 625000, since 10,000,000 >> 4 = 625,000. The
            // loaded and forced chunk counts are taken before the use and must be unchanged after
            // the failed summon.
            arena.clear();p.m_7678_(10000000.5,arena.center.m_123342_(),10000000.5,0,0);int chunks=l.m_7726_().m_8482_();int forced=l.m_8902_().size();int ux=625000,uz=625000;h.m_246336_(l.m_7726_().m_7131_(ux,uz)==null,"No-load fixture must start in an absent chunk");finish(h,p,s,InteractionHand.MAIN_HAND);assertUnspent(h,p,s,"unloaded search area");h.m_246336_(l.m_7726_().m_7131_(ux,uz)==null&&l.m_7726_().m_8482_()==chunks&&l.m_8902_().size()==forced,"Failed summon must neither load nor force any chunk");
        }finally{dogs(l,p).forEach(e->e.m_146870_());p.m_146870_();}}finally{border.m_61931_(oldBorder);l.m_7654_().m_129827_(old,true);}h.m_177412_();}
    /**
     * Searches the chunks within 32 of the test origin's chunk for a loaded chunk whose eastern
     * neighbour is absent. It builds a support block in that chunk's easternmost column (local x
     * 15) and clears the three blocks above, saving the old states first. The neighbour is checked
     * again after the block writes; if it is now loaded, the loop continues, but the finally still
     * restores the blocks first. The first placement keeps the whole box inside the chunk, so only
     * the collision halo reaches the unloaded chunk. The method returns after the first usable
     * candidate and fails if there is none.
     */
    private static void assertLoadedCollisionHalo(GameTestHelper h,SmileDogEntity dog,int y){ServerLevel level=h.m_177100_();var origin=h.m_177449_(BlockPos.f_121853_);int ox=origin.m_123341_()>>4,oz=origin.m_123343_()>>4;for(int cx=ox-32;cx<=ox+32;cx++)for(int cz=oz-32;cz<=oz+32;cz++)if(level.m_7726_().m_7131_(cx,cz)!=null&&level.m_7726_().m_7131_(cx+1,cz)==null){var ground=new BlockPos(cx*16+15,y-1,cz*16+8);var old=new java.util.LinkedHashMap<BlockPos,BlockState>();for(int dy=0;dy<=3;dy++){var pos=ground.m_6630_(dy);old.put(pos,level.m_8055_(pos));level.m_7731_(pos,dy==0?Blocks.f_50069_.m_49966_():Blocks.f_50016_.m_49966_(),18);}try{if(level.m_7726_().m_7131_(cx+1,cz)!=null)continue;dog.m_7678_(ground.m_123341_()+0.5,y,ground.m_123343_()+0.5,0,0);h.m_246336_(Mth.m_14107_(dog.m_20191_().f_82291_)>>4==cx,"The full mob body must still lie inside the loaded chunk");int chunks=level.m_7726_().m_8482_();h.m_246336_(!SummonPlacement.isSafe(level,dog),"An unloaded collision halo must reject placement: loaded="+cx+','+cz+" absentNeighbour="+(level.m_7726_().m_7131_(cx+1,cz)==null)+" box="+dog.m_20191_()+" chunks="+chunks);
                // Shift the hitbox so it partly crosses into the unloaded neighbouring chunk.
                dog.m_7678_(ground.m_123341_()+0.9,y,ground.m_123343_()+0.5,0,0);h.m_246336_(Mth.m_14107_(dog.m_20191_().f_82291_)>>4==cx+1,"The second fixture must cross into the missing adjacent chunk");h.m_246336_(!SummonPlacement.isSafe(level,dog),"A partly unloaded hitbox must reject placement");h.m_246336_(level.m_7726_().m_7131_(cx+1,cz)==null&&level.m_7726_().m_8482_()==chunks,"Hitbox and halo checks must not cause chunk loads");
            }finally{old.forEach((pos,state)->level.m_7731_(pos,state,18));}return;}h.m_177284_("Unable to find a loaded chunk with an unloaded eastern neighbour for the halo test");}
    /**
     * finish asserts that the use starts charging, then calls the finish hook at once instead of
     * waiting out the use duration.
     */
    private static NightmareTotemItem item(){return (NightmareTotemItem)ModItems.NIGHTMARE_TOTEM.get();}private static void finish(GameTestHelper h,ServerPlayer p,ItemStack s,InteractionHand hand){h.m_246336_(item().m_7203_(p.m_9236_(),p,hand).m_19089_().m_19077_(),"Permitted use did not start charging");item().m_5922_(s,p.m_9236_(),p);}
    /**
     * The finish hook is still called after the FAIL result, to show that forcing completion also
     * spends nothing. A cooldown is expected only when the reason is exactly "existing cooldown".
     */
    private static void assertForbidden(GameTestHelper h,ServerPlayer p,ItemStack s,String reason){h.m_246336_(item().m_7203_(p.m_9236_(),p,InteractionHand.MAIN_HAND).m_19089_()==InteractionResult.FAIL,"Forbidden use must fail before charging: "+reason);item().m_5922_(s,p.m_9236_(),p);assertUnspent(h,p,s,reason,reason.equals("existing cooldown"));}
    /**
     * An unspent use means the stack is not empty, damage is 0, the player owns no live dog and
     * has no advancement, and the cooldown matches the given flag.
     */
    private static void assertUnspent(GameTestHelper h,ServerPlayer p,ItemStack s,String reason){assertUnspent(h,p,s,reason,false);}private static void assertUnspent(GameTestHelper h,ServerPlayer p,ItemStack s,String reason,boolean cooldown){h.m_246336_(!s.m_41619_()&&s.m_41773_()==0&&dogs(h.m_177100_(),p).isEmpty()&&!awarded(p),"Rejected use must not create an ally, spend durability or grant an advancement: "+reason);h.m_246336_(p.m_36335_().m_41519_(item())==cooldown,"Rejected use must not commit a cooldown: "+reason);}
    /**
     * awarded is false when no advancement is registered under the "smile_totem" id. dogs scans
     * every entity in the level and keeps only dogs owned by the player that are not removed, so
     * discarded dogs don't count.
     */
    private static boolean awarded(ServerPlayer p){var adv=p.f_8924_.m_129889_().m_136041_(SlenderMod.id("smile_totem"));return adv!=null&&p.m_8960_().m_135996_(adv).m_8193_();}private static List<SmileDogEntity> dogs(ServerLevel l,ServerPlayer p){List<SmileDogEntity> out=new ArrayList<>();for(Entity e:l.m_8583_())if(e instanceof SmileDogEntity d&&p.m_20148_().equals(d.ownerId())&&!d.m_213877_())out.add(d);return out;}private static void discardDogs(ServerLevel l,ServerPlayer p){dogs(l,p).forEach(Entity::m_146870_);}
    /**
     * Tells the probe how to react: do nothing, cancel the join, cancel the spawn, cancel
     * FinalizeSpawn, or place a block in the dog's position after finalizing or after joining.
     */
    private enum SpawnDecision{ACCEPT,DENY_JOIN,DENY_SPAWN,CANCEL_INITIALIZATION,OBSTRUCT_AFTER_FINALIZE,OBSTRUCT_AFTER_JOIN}
    /**
     * Listens only for dogs owned by its player and counts finalize, join and sound events.
     * observeBeforeCommit uses &=, so one observation of damage, cooldown, advancement or a
     * counted sound keeps unpaidUntilJoin false.
     */
    public static final class SpawnProbe{private final ServerPlayer player;private final ItemStack stack;private final SpawnDecision decision;private int finalizes,joins,sounds;private boolean configuredBeforeFinalize;private boolean unpaidUntilJoin=true;private SpawnProbe(ServerPlayer p,ItemStack s,SpawnDecision d){player=p;stack=s;decision=d;}private boolean owns(SmileDogEntity dog){return player.m_20148_().equals(dog.ownerId());}private void observeBeforeCommit(){unpaidUntilJoin&=stack.m_41773_()==0&&!player.m_36335_().m_41519_(RemainingItemGameTests.item())&&!RemainingItemGameTests.awarded(player)&&sounds==0;}
        /**
         * Running at LOWEST priority with receiveCanceled lets it see the state after other
         * listeners and still record events they cancelled. The configuration is checked before
         * the decision is applied. OBSTRUCT_AFTER_FINALIZE places a block in the dog's position so
         * the item has to detect the change after finalizing.
         */
        @SubscribeEvent(priority=EventPriority.LOWEST,receiveCanceled=true)public void finalizeSpawn(MobSpawnEvent.FinalizeSpawn e){if(!(e.getEntity() instanceof SmileDogEntity dog)||!owns(dog))return;finalizes++;observeBeforeCommit();CompoundTag tag=new CompoundTag();dog.m_7380_(tag);configuredBeforeFinalize=dog.isTame()&&dog.isSmile()&&tag.m_128451_("Lifespan")==1200&&e.getSpawnType()==net.minecraft.world.entity.MobSpawnType.MOB_SUMMONED;if(decision==SpawnDecision.DENY_SPAWN)e.setSpawnCancelled(true);if(decision==SpawnDecision.CANCEL_INITIALIZATION)e.setCanceled(true);if(decision==SpawnDecision.OBSTRUCT_AFTER_FINALIZE)player.m_284548_().m_7731_(dog.m_20183_(),Blocks.f_50069_.m_49966_(),2);}
        /**
         * Join cancels or obstructs in the same way as finalize. The sound listener counts only
         * the two totem sounds, and only when they play in the player's level.
         */
        @SubscribeEvent(priority=EventPriority.LOWEST,receiveCanceled=true)public void join(EntityJoinLevelEvent e){if(!(e.getEntity() instanceof SmileDogEntity dog)||!owns(dog))return;joins++;observeBeforeCommit();if(decision==SpawnDecision.DENY_JOIN)e.setCanceled(true);if(decision==SpawnDecision.OBSTRUCT_AFTER_JOIN)player.m_284548_().m_7731_(dog.m_20183_(),Blocks.f_50069_.m_49966_(),2);}@SubscribeEvent public void sound(PlayLevelSoundEvent.AtPosition e){if(e.getLevel()!=player.m_9236_()||e.getSound()==null)return;if(e.getSound().m_203334_()==ModSounds.SMILE_TOTEM.get()||e.getSound().m_203334_()==ModSounds.SMILE_SCREECH.get())sounds++;}}
    /**
     * The center uses the test's (2,0,2) x and z but sits 16 blocks below max build height. Since
     * + binds tighter than >>, (x-6)>>4 to (x+6)>>4 loads every chunk within 6 blocks; for x=100
     * that is chunks 5 to 6. The 11×9×11 states are saved with copied positions, because the
     * iteration reuses one mutable position.
     */
    private static final class Arena implements AutoCloseable{private final ServerLevel l;private final BlockPos center;private final Map<BlockPos,BlockState> old=new LinkedHashMap<>();private Arena(GameTestHelper h){l=h.m_177100_();var p=h.m_177449_(new BlockPos(2,0,2));center=new BlockPos(p.m_123341_(),l.m_151558_()-16,p.m_123343_());for(int x=center.m_123341_()-6>>4;x<=center.m_123341_()+6>>4;x++)for(int z=center.m_123343_()-6>>4;z<=center.m_123343_()+6>>4;z++)l.m_6325_(x,z);for(BlockPos q:BlockPos.m_121940_(center.m_7918_(-5,-4,-5),center.m_7918_(5,4,5)))old.put(q.m_7949_(),l.m_8055_(q));clear();}
        /**
         * Builds a ServerPlayer that takes over the fake player's connection, points the
         * connection back at it, and rebinds its advancement tracker to it. The fake player is
         * then discarded. The new player starts in survival with an empty inventory, standing at
         * the center of the center block.
         */
        private ServerPlayer player(){var profile=new GameProfile(java.util.UUID.randomUUID(),"nightmare-test");FakePlayer fake=new FakePlayer(l,profile);ServerPlayer real=new ServerPlayer(l.m_7654_(),l,profile);real.f_8906_=fake.f_8906_;real.f_8906_.f_9743_=real;real.m_8960_().m_135979_(real);fake.m_146870_();real.m_143403_(net.minecraft.world.level.GameType.SURVIVAL);real.m_150109_().m_6211_();real.m_7678_(center.m_123341_()+0.5,center.m_123342_(),center.m_123343_()+0.5,0,0);return real;}
        /**
         * clear resets the whole saved volume and lays the solid floor row at y-1. body fills y 0
         * to 4 above the floor. Both stay inside the saved volume, so close undoes every change
         * made through the Arena.
         */
        private void clear(){old.keySet().forEach(p->l.m_7731_(p,Blocks.f_50016_.m_49966_(),2));floor(Blocks.f_50069_.m_49966_());}private void floor(BlockState s){for(BlockPos p:BlockPos.m_121940_(center.m_7918_(-5,-1,-5),center.m_7918_(5,-1,5)))l.m_7731_(p,s,2);}private void body(BlockState s){for(BlockPos p:BlockPos.m_121940_(center.m_7918_(-5,0,-5),center.m_7918_(5,4,5)))l.m_7731_(p,s,2);}@Override public void close(){old.forEach((p,s)->l.m_7731_(p,s,2));}}


    /** Rejected Nightcrawler totem uses must spend no charge and start no cooldown. */
    @GameTest(template = "empty", timeoutTicks = 100)
    public static void nightcrawlerTotemConservesRejectedUses(GameTestHelper h) {
        ServerLevel l = h.m_177100_();
        var old = l.m_46791_();
        try (var arena = new Arena(h)) {
            var p = arena.player();
            Item item = ModItems.NIGHTCRAWLER_TOTEM.get();
            try {
                l.m_7654_().m_129827_(Difficulty.NORMAL, true);
                var s = new ItemStack(item);
                p.m_21008_(InteractionHand.MAIN_HAND, s);
                // The second call comes before any cooldown is removed, so it must be refused. A
                // single charge must be spent, and both effects must be present.
                item.m_7203_(l, p, InteractionHand.MAIN_HAND);
                item.m_7203_(l, p, InteractionHand.MAIN_HAND);
                h.m_246336_(s.m_41773_() == 1
                    && p.m_21023_(ModEffects.NIGHTCRAWLER.get())
                    && p.m_21023_(MobEffects.f_19611_),
                    "Buff plus immediate replay must spend one charge");
                // Cooldown and effects are cleared, then the Nightcrawler effect is applied with
                // 1200 ticks and amplifier 1. The item must not spend a charge when it can't
                // improve the current effect.
                p.m_36335_().m_41527_(item);
                p.m_21219_();
                p.m_7292_(new MobEffectInstance(ModEffects.NIGHTCRAWLER.get(), 1200, 1));
                item.m_7203_(l, p, InteractionHand.MAIN_HAND);
                h.m_246336_(s.m_41773_() == 1 && !p.m_36335_().m_41519_(item),
                    "Unchanged stronger effect must not consume a use");
                p.m_21219_();
                // Only effect vetoing is turned on, so the buff is denied by Forge's Applicable
                // event and the use must not charge.
                var mobDeny = new NightcrawlerDeny(p, true, false);
                MinecraftForge.EVENT_BUS.register(mobDeny);
                try {
                    item.m_7203_(l, p, InteractionHand.MAIN_HAND);
                    h.m_246336_(s.m_41773_() == 1 && !p.m_36335_().m_41519_(item)
                        && !p.m_21023_(ModEffects.NIGHTCRAWLER.get()),
                        "Forge effect DENY must not charge");
                } finally {
                    MinecraftForge.EVENT_BUS.unregister(mobDeny);
                }
                // Spectator mode is restored to survival right after, so later checks aren't
                // refused for that reason.
                p.m_143403_(net.minecraft.world.level.GameType.SPECTATOR);
                item.m_7203_(l, p, InteractionHand.MAIN_HAND);
                h.m_246336_(s.m_41773_() == 1, "Spectator must not consume");
                p.m_143403_(net.minecraft.world.level.GameType.SURVIVAL);
                l.m_7654_().m_129827_(Difficulty.PEACEFUL, true);
                // Passing true to m_20260_ selects the combat summon path, as the expectations
                // show. Peaceful must refuse that path while still allowing the buff path that
                // follows with false, which raises damage to 2.
                p.m_20260_(true);
                item.m_7203_(l, p, InteractionHand.MAIN_HAND);
                h.m_246336_(s.m_41773_() == 1 && !p.m_36335_().m_41519_(item),
                    "Peaceful must refuse combat summon");
                p.m_20260_(false);
                item.m_7203_(l, p, InteractionHand.MAIN_HAND);
                h.m_246336_(s.m_41773_() == 2 && p.m_21023_(ModEffects.NIGHTCRAWLER.get()),
                    "Peaceful must retain noncombat buff");
                p.m_36335_().m_41527_(item);
                p.m_21219_();

                l.m_7654_().m_129827_(Difficulty.NORMAL, true);
                p.m_20260_(true);
                // Only join vetoing is on, so the Rake is created but its level join is cancelled,
                // and damage must stay at 2.
                var joinDeny = new NightcrawlerDeny(p, false, true);
                MinecraftForge.EVENT_BUS.register(joinDeny);
                try {
                    item.m_7203_(l, p, InteractionHand.MAIN_HAND);
                    h.m_246336_(s.m_41773_() == 2 && !p.m_36335_().m_41519_(item),
                        "Forge join DENY must not charge");
                } finally {
                    MinecraftForge.EVENT_BUS.unregister(joinDeny);
                }

                // Filling the body space leaves no safe spot to place a Rake, so the use must
                // spend nothing. The arena is cleared again for the accepted summon.
                arena.body(Blocks.f_50069_.m_49966_());
                item.m_7203_(l, p, InteractionHand.MAIN_HAND);
                h.m_246336_(s.m_41773_() == 2 && !p.m_36335_().m_41519_(item),
                    "No safe space must preserve charge");
                arena.clear();

                // Rakes are matched by the RakeSummoner UUID in their saved tag. Each match is
                // checked for owner, lifespan, form and a safe position, then discarded so it
                // doesn't outlive the test.
                item.m_7203_(l, p, InteractionHand.MAIN_HAND);
                int accepted = 0;
                for (Entity e : l.m_8583_()) {
                    if (e instanceof RakeEntity rake) {
                        CompoundTag t = new CompoundTag();
                        rake.m_7380_(t);
                        if (t.m_128403_("RakeSummoner")
                                && t.m_128342_("RakeSummoner").equals(p.m_20148_())) {
                            accepted++;
                            h.m_246336_(t.m_128451_("RakeLife") == 1200
                                && t.m_128451_("RakeForm") == 160
                                && rake.m_20206_() > 1.7f
                                && SummonPlacement.isSafe(l, rake),
                                "Accepted ally must retain owner, lifespan and safe hunting form");
                            rake.m_146870_();
                        }
                    }
                }
                // Damage rises from 2 to 3 for exactly one accepted Rake, and a cooldown is
                // started.
                h.m_246336_(accepted == 1 && s.m_41773_() == 3
                    && p.m_36335_().m_41519_(item),
                    "Accepted summon must cost exactly one charge");

                p.m_36335_().m_41527_(item);
                p.m_20260_(false);
                // In creative the buff path must leave damage at 3.
                p.m_143403_(net.minecraft.world.level.GameType.CREATIVE);
                item.m_7203_(l, p, InteractionHand.MAIN_HAND);
                h.m_246336_(s.m_41773_() == 3, "Creative buff must be free");
            } finally {
                // Discarding the test player keeps it out of the level after the test.
                p.m_146870_();
            }
        } finally {
            l.m_7654_().m_129827_(old, true);
        }
        h.m_177412_();
    }

    /**
     * Each flag turns on one veto: effect denies the Nightcrawler effect for this player, and join
     * cancels Rakes summoned by this player.
     */
    public static final class NightcrawlerDeny {

        private final net.minecraft.server.level.ServerPlayer p;
        private final boolean effect;
        private final boolean join;

        public NightcrawlerDeny(net.minecraft.server.level.ServerPlayer p, boolean effect, boolean join) {
            this.p = p;
            this.effect = effect;
            this.join = join;
        }

        @SubscribeEvent
        public void effect(MobEffectEvent.Applicable e) {
            // The entity is compared by identity, so only the test player's effect is denied, not
            // other entities'.
            if (effect && e.getEntity() == p && e.getEffectInstance().m_19544_() == ModEffects.NIGHTCRAWLER.get()) {
                e.setResult(net.minecraftforge.eventbus.api.Event.Result.DENY);
            }
        }

        @SubscribeEvent
        public void join(EntityJoinLevelEvent e) {
            // The summoner is read from the Rake's saved tag, so only Rakes created for this
            // player are cancelled.
            if (join && e.getEntity() instanceof RakeEntity rake) {
                CompoundTag t = new CompoundTag();
                rake.m_7380_(t);
                if (t.m_128403_("RakeSummoner")
                        && p.m_20148_().equals(t.m_128342_("RakeSummoner"))) {
                    e.setCanceled(true);
                }
            }
        }
    }

    /**
     * Only holds static tests and nested helpers, so it is never instantiated.
     */
    private RemainingItemGameTests() {}
}
