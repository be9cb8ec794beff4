/*
 * Runs a twelve-case client-side check: each case named in NAMES is run on the integrated server,
 * then photographed, and JSON evidence is written for it. prepare starts case 0 through action.
 * action resets the player in fixture, runs the case on the server thread and completes pending
 * with its findings. tick is then called repeatedly. It waits on pending and a tick countdown,
 * opens the inventory (and for the last two cases a JEI recipe), takes a second server-side
 * sample, saves a screenshot and record, then advances index and starts the next case. render
 * counts frames, and tick uses that count to let the opened screen draw.
 */
package net.evviria.slenderman.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.NativeImage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.location.FieldResearch;
import net.evviria.slenderman.location.LocationContent;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.entity.LecternBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.forgespi.language.IModInfo;

final class CompatibilityValidationScenario {
    /**
     * The order sets the case numbers, because action and tick branch on index: index 6 is the
     * lighter case and indices 10 and 11 are the JEI recipe cases. The position plus one also
     * prefixes each screenshot name.
     */
    private static final String[] NAMES = {"installed-mods", "book-late-cancel", "lectern-late-cancel", "book-accepted", "ward-already-denied", "smile-transfer-denied", "lighter-client-prediction", "cursed-spectator", "pills-spectator", "trail-spectator", "jei-knife-recipe", "jei-totem-recipe"};
    /**
     * Holds one record per finished case; it is written as screen_manifest.json after the last
     * case.
     */
    private static final JsonArray evidence = new JsonArray();
    /**
     * The server-side work tick waits on. action replaces it for each case, and the post-tick
     * sample replaces it again, so a join yields the latest stage's data.
     */
    private static CompletableFuture<JsonObject> pending;
    private static int index;
    /**
     * Number of ticks to skip before the next stage. Because of the post-decrement, a value of 6
     * skips six calls, proceeds on the seventh and leaves the field at -1.
     */
    private static int wait = 28;
    /**
     * Counts END-phase render frames. tick compares it with shownAt so a screen is captured only
     * after it has drawn at least three frames.
     */
    private static int frames;
    private static int shownAt;
    /**
     * Stage flags: shown is set once the screen is opened, sampled once the second server read is
     * queued; both reset after the screenshot.
     */
    private static boolean shown;
    private static boolean sampled;
    /**
     * Client-side observation for index 6, built once on the client thread and attached to that
     * case's record.
     */
    private static JsonObject prediction;

    static boolean enabled() {
        return "compatibility".equals(System.getProperty("dg_slender.validation.scenario"));
    }

    static void prepare(Minecraft mc) {
        // Uses a fixed first-person view so every screenshot is framed the same, then queues case
        // 0 on the server.
        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        action(mc);
    }

    static void render(Minecraft mc, TickEvent.Phase phase) throws Exception {
        // The END phase only advances the frame counter used by tick's three-frame wait.
        if (phase == TickEvent.Phase.END) {
            ++frames;
            return;
        }
        if (mc.f_91080_ instanceof InventoryScreen) {
            double scale = mc.m_91268_().m_85449_();
            // While the inventory is open, reflectively invokes a MouseHandler method with
            // m_85439_ and a point relative to the centred 176 by 166 panel. Integer division
            // happens before scaling, so values 480 and 270 give 168 and 202, and both are then
            // multiplied by scale.
            ObfuscationReflectionHelper.findMethod(MouseHandler.class, "m_91561_", long.class, double.class, double.class).invoke(mc.f_91067_, mc.m_91268_().m_85439_(), ((double)((mc.m_91268_().m_85445_() - 176) / 2 + 16)) * scale, ((double)((mc.m_91268_().m_85446_() - 166) / 2 + 150)) * scale);
        }
    }

    static void tick(Minecraft mc, Path output, String stage) throws Exception {
        // Nothing proceeds until the current server-side work finishes. join rethrows any failure
        // recorded through completeExceptionally, which ends the run with an exception.
        if (!pending.isDone()) return;
        JsonObject result = pending.join();
        if (wait-- > 0) return;
        if (!shown) {
            mc.m_91300_().m_94919_();
            mc.m_91152_(new InventoryScreen(mc.f_91074_));
            // The JEI audit is written only once, during the first case.
            if (index == 0) {
                Files.createDirectories(output);
                Files.writeString(output.resolve("jei_audit.json"), new GsonBuilder().setPrettyPrinting().create().toJson(JeiValidation.audit()));
            }
            // Index 10 opens the jeff_knife recipe and index 11 the nightmare_totem recipe in JEI
            // over the inventory.
            if (index >= 10) JeiValidation.showRecipe(index == 10 ? "jeff_knife" : "nightmare_totem");
            shown = true;
            shownAt = frames;
            wait = 6;
            return;
        }
        // Fewer than three frames since opening means the screen may not have drawn yet.
        if (frames - shownAt < 3) return;
        // For the lighter case, uses the held item on the block at 8,96,10 on the client alone. It
        // records block state and damage before and after, so the record shows the client-side
        // outcome apart from the server's. The null check makes this run once.
        if (index == 6 && prediction == null) {
            BlockPos pos = new BlockPos(8, 96, 10);
            prediction = new JsonObject();
            prediction.addProperty("before", mc.f_91073_.m_8055_(pos).toString());
            prediction.addProperty("damage_before", mc.f_91074_.m_21205_().m_41773_());
            // The hit aims at the block's centre with face UP, at the same position where action
            // placed the block for this case.
            UseOnContext ctx = new UseOnContext(mc.f_91074_, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
            mc.f_91074_.m_21205_().m_41720_().m_6225_(ctx);
            prediction.addProperty("after", mc.f_91073_.m_8055_(pos).toString());
            prediction.addProperty("damage_after", mc.f_91074_.m_21205_().m_41773_());
            // Resetting shownAt and wait lets the client-side change render before the server
            // sample is taken.
            shownAt = frames;
            wait = 3;
            return;
        }
        // Queues a second server read some ticks after the case ran. Because pending is swapped,
        // the next tick's join returns this fresh copy. The saved record therefore holds the later
        // research flag and hand contents rather than the action's.
        if (!sampled) {
            sampled = true;
            pending = new CompletableFuture<>();
            CompletableFuture<JsonObject> future = pending;
            UUID id = mc.f_91074_.m_20148_();
            mc.m_91092_().execute(() -> {
                try {
                    ServerPlayer player = mc.m_91092_().m_6846_().m_11259_(id);
                    // deepCopy leaves the action's object unchanged while main and off are
                    // overwritten.
                    JsonObject fresh = result.deepCopy();
                    fresh.addProperty("research_after_tick", FieldResearch.has(player, "john"));
                    fresh.addProperty("main", player.m_21205_().m_41739_(new CompoundTag()).toString());
                    fresh.addProperty("off", player.m_21206_().m_41739_(new CompoundTag()).toString());
                    future.complete(fresh);
                } catch (Throwable e) { future.completeExceptionally(e); }
            });
            return;
        }
        Files.createDirectories(output);
        // Index 0 gives 01-installed-mods.png and index 11 gives 12-jei-totem-recipe.png.
        String name = String.format("%02d-%s.png", index + 1, NAMES[index]);
        Path file = output.resolve(name);
        try (NativeImage pixels = Screenshot.m_92279_(mc.m_91385_())) {
            pixels.m_85066_(file);
        }
        JsonObject record = result.deepCopy();
        record.addProperty("file", name);
        record.addProperty("scenario", NAMES[index]);
        record.addProperty("stage", stage);
        // Records which screen class was actually open at capture time.
        record.addProperty("native_ui", mc.f_91080_.getClass().getSimpleName());
        if (index == 6) record.add("client_prediction", prediction);
        evidence.add(record);
        SlenderMod.LOGGER.info("Compatibility validation screenshot {}", name);
        // Closing the screen and resetting the flags and a 24-tick wait restarts the stage cycle
        // for the next case.
        mc.m_91152_(null);
        shown = false;
        sampled = false;
        wait = 24;
        // After the twelfth case, the manifest is written and m_91395_ is called. Otherwise the
        // next case is queued, and tick waits on its future.
        if (++index == NAMES.length) {
            Files.writeString(output.resolve("screen_manifest.json"), new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
            mc.m_91395_();
        } else action(mc);
    }

    private static void action(Minecraft mc) {
        // The future is captured locally, so completion reaches the one this call created even
        // after pending is replaced.
        pending = new CompletableFuture<>();
        CompletableFuture<JsonObject> future = pending;
        IntegratedServer server = mc.m_91092_();
        UUID uuid = mc.f_91074_.m_20148_();
        server.execute(() -> {
            try {
                // The player is looked up by the client player's UUID. fixture resets shared state
                // first so each case starts from the same baseline whatever the previous case
                // left.
                ServerPlayer player = server.m_6846_().m_11259_(uuid);
                fixture(player);
                JsonObject out = new JsonObject();
                // Cases 1 and 3 post a right-click with a john research book. Only case 1
                // registers LateGate, so case 3 shows the book being used when nothing cancels.
                if (index == 1 || index == 3) {
                    ItemStack book = FieldResearch.book("john");
                    player.m_21008_(InteractionHand.MAIN_HAND, book);
                    PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND);
                    LateGate gate = new LateGate(player.m_20148_());
                    if (index == 1) MinecraftForge.EVENT_BUS.register(gate);
                    try {
                        MinecraftForge.EVENT_BUS.post(event);
                        // Posting the event does not use the item, so the use is invoked directly,
                        // and only when no listener cancelled.
                        if (!event.isCanceled()) book.m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
                        out.addProperty("cancelled", event.isCanceled());
                    } finally { MinecraftForge.EVENT_BUS.unregister(gate); }
                }
                // Case 2 places a lectern holding a john book at 8,96,10 and posts a block
                // right-click that LateGate cancels. The block's interaction runs only if the
                // event is neither cancelled nor has its block use denied.
                if (index == 2) {
                    BlockPos pos = new BlockPos(8, 96, 10);
                    player.m_9236_().m_7731_(pos, Blocks.f_50624_.m_49966_().m_61124_(LecternBlock.f_54467_, true), 3);
                    ((LecternBlockEntity)(Object)player.m_9236_().m_7702_(pos)).m_59536_(FieldResearch.book("john"));
                    BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
                    PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit);
                    LateGate gate = new LateGate(player.m_20148_());
                    MinecraftForge.EVENT_BUS.register(gate);
                    try {
                        MinecraftForge.EVENT_BUS.post(event);
                        if (!event.isCanceled() && event.getUseBlock() != Event.Result.DENY) Blocks.f_50624_.m_6227_(player.m_9236_().m_8055_(pos), player.m_9236_(), pos, player, InteractionHand.MAIN_HAND, hit);
                        out.addProperty("cancelled", event.isCanceled());
                    } finally { MinecraftForge.EVENT_BUS.unregister(gate); }
                }
                // Case 4 puts the nightmare charm in the off hand while EffectDeny refuses
                // NIGHTMARE for this player. effect_accepted records what the add call returned.
                if (index == 4) {
                    player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(LocationContent.NIGHTMARE_CHARM.get()));
                    EffectDeny gate = new EffectDeny(player.m_20148_());
                    MinecraftForge.EVENT_BUS.register(gate);
                    try {
                        out.addProperty("effect_accepted", player.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 6000)));
                    } finally { MinecraftForge.EVENT_BUS.unregister(gate); }
                }
                // Case 5 gives the source player NIGHTMARE and uses SMILE_JPG on a second
                // ServerPlayer that EffectDeny guards. target_nightmare and source_nightmare show
                // where the effect ended up.
                if (index == 5) {
                    player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SMILE_JPG.get()));
                    player.m_7292_(new MobEffectInstance(ModEffects.NIGHTMARE.get(), 6000));
                    // The target takes the FakePlayer's f_8906_, whose f_9743_ is re-pointed at
                    // the target. The FakePlayer is then discarded, and the target is placed two
                    // blocks along +x.
                    FakePlayer transport = new FakePlayer(player.m_284548_(), new GameProfile(UUID.randomUUID(), "target"));
                    ServerPlayer target = new ServerPlayer(server, player.m_284548_(), transport.m_36316_());
                    target.f_8906_ = transport.f_8906_;
                    target.f_8906_.f_9743_ = target;
                    transport.m_146870_();
                    target.m_6034_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
                    EffectDeny gate = new EffectDeny(target.m_20148_());
                    MinecraftForge.EVENT_BUS.register(gate);
                    try {
                        player.m_21205_().m_41720_().m_6880_(player.m_21205_(), player, target, InteractionHand.MAIN_HAND);
                        out.addProperty("target_nightmare", target.m_21023_(ModEffects.NIGHTMARE.get()));
                        out.addProperty("source_nightmare", player.m_21023_(ModEffects.NIGHTMARE.get()));
                    } finally { MinecraftForge.EVENT_BUS.unregister(gate); target.m_146870_(); }
                }
                // Case 6 only stages the lighter and a block at 8,96,10 with a CampfireBlock
                // property set false. The use itself happens client-side in tick.
                if (index == 6) {
                    player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.JEFF_LIGHTER.get()));
                    player.m_9236_().m_7731_(new BlockPos(8, 96, 10), Blocks.f_50683_.m_49966_().m_61124_(CampfireBlock.f_51227_, false), 3);
                }
                // Cases 7 to 9 switch to spectator and use an item, recording using, the pills
                // count left of two, and the trail cooldown value.
                if (index == 7) {
                    player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CURSED_TOTEM.get()));
                    player.m_143403_(GameType.SPECTATOR);
                    player.m_21205_().m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
                    out.addProperty("using", player.m_6117_());
                }
                if (index == 8) {
                    player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SQUID_PILLS.get(), 2));
                    player.m_143403_(GameType.SPECTATOR);
                    // The squid is placed two blocks along +z at yaw 180 and used as the pills
                    // target, then discarded.
                    SquidwardEntity squid = ModEntities.SQUIDWARD.get().m_20615_(player.m_9236_());
                    squid.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_() + 2.0d, 180.0f, 0.0f);
                    squid.m_21557_(true);
                    player.m_284548_().m_7967_(squid);
                    player.m_21205_().m_41720_().m_6880_(player.m_21205_(), player, squid, InteractionHand.MAIN_HAND);
                    out.addProperty("count", player.m_21205_().m_41613_());
                    squid.m_146870_();
                }
                if (index == 9) {
                    player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BLOODY_TRAIL.get()));
                    player.m_143403_(GameType.SPECTATOR);
                    player.m_21205_().m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
                    out.addProperty("cooldown", player.m_36335_().m_41519_(ModItems.BLOODY_TRAIL.get()));
                }
                // Every case records both hands and every loaded mod's id and version, which gives
                // case 0 its installed-mods evidence.
                out.addProperty("main", player.m_21205_().m_41739_(new CompoundTag()).toString());
                out.addProperty("off", player.m_21206_().m_41739_(new CompoundTag()).toString());
                JsonArray mods = new JsonArray();
                for (IModInfo info : ModList.get().getMods()) {
                    JsonObject mod = new JsonObject();
                    mod.addProperty("id", info.getModId());
                    mod.addProperty("version", info.getVersion().toString());
                    mods.add(mod);
                }
                out.add("loaded_mods", mods);
                player.f_36095_.m_38946_();
                future.complete(out);
            } catch (Throwable e) { future.completeExceptionally(e); }
        });
    }

    /**
     * Resets the player before every case. It sets survival mode and NORMAL difficulty, clears the
     * inventory and removes the research and ward keys. It sets health from m_21233_, puts the
     * field compass in hand and moves the player to 8.5, 96, 8.5 with yaw 0 and pitch 8, facing +z
     * toward 8,96,10.
     */
    private static void fixture(ServerPlayer player) {
        player.m_6915_();
        player.m_5810_();
        player.m_143403_(GameType.SURVIVAL);
        player.m_20194_().m_129827_(Difficulty.NORMAL, true);
        player.m_150109_().m_6211_();
        player.m_21219_();
        player.getPersistentData().m_128473_("dg_slender_research");
        player.getPersistentData().m_128473_("dg_slender.ward_mind");
        player.getPersistentData().m_128473_("dg_slender.ward_dream");
        player.m_21153_(player.m_21233_());
        player.m_20260_(false);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(LocationContent.FIELD_COMPASS.get()));
        player.f_8906_.m_9774_(8.5d, 96.0d, 8.5d, 0.0f, 8.0f);
        // The shared block position is set to f_50016_'s default state each time, so a lectern or
        // campfire from cases 2 or 6 does not carry over.
        player.m_9236_().m_7731_(new BlockPos(8, 96, 10), Blocks.f_50016_.m_49966_(), 3);
        // Applies m_41527_ for each of these four items on the same m_36335_ object that case 9
        // reads its cooldown from.
        for (Item item : List.of(ModItems.BLOODY_TRAIL.get(), ModItems.SMILE_JPG.get(), ModItems.SQUID_PILLS.get(), ModItems.CURSED_TOTEM.get())) {
            player.m_36335_().m_41527_(item);
        }
    }

    /**
     * Cancels right-clicks after other listeners: LOWEST priority with receiveCanceled means it
     * runs last and sees events already cancelled. The UUID check leaves other players' events on
     * the global bus untouched.
     */
    public static final class LateGate {
        private final UUID player;

        public LateGate(UUID playerId) {
            player = playerId;
        }

        @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
        public void item(PlayerInteractEvent.RightClickItem e) {
            if (e.getEntity().m_20148_().equals(player)) e.setCanceled(true);
        }

        @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
        public void block(PlayerInteractEvent.RightClickBlock e) {
            if (e.getEntity().m_20148_().equals(player)) {
                // Denying block use as well as cancelling makes action skip the lectern
                // interaction through either of its two checks.
                e.setUseBlock(Event.Result.DENY);
                e.setCanceled(true);
            }
        }
    }

    /**
     * Refuses NIGHTMARE for one player through the Applicable event's DENY result. It runs at LOW
     * priority, and cancelled events do not reach it.
     */
    public static final class EffectDeny {
        private final UUID player;

        public EffectDeny(UUID playerId) {
            player = playerId;
        }

        @SubscribeEvent(priority = EventPriority.LOW)
        public void effect(MobEffectEvent.Applicable e) {
            if (e.getEntity().m_20148_().equals(player) && e.getEffectInstance().m_19544_() == ModEffects.NIGHTMARE.get()) {
                e.setResult(Event.Result.DENY);
            }
        }
    }

    private CompatibilityValidationScenario() {}
}
