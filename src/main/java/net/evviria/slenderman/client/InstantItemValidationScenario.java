/*
 * Runs a client-side screenshot validation for one item, chosen by a system property, stepping
 * through a fixed list of scenarios. For each scenario, action() queues a setup or use step on the
 * integrated server thread, and tick() polls the returned future. tick() then waits out a tick
 * countdown, opens or closes the inventory screen, waits for rendered frames, takes a fresh server
 * snapshot, saves a screenshot and appends a JSON record. All progress lives in static fields
 * shared by prepare, render and tick, so prepare must run before tick: tick reads pending without
 * a null check. After the last scenario it writes a manifest and stops the client.
 */
package net.evviria.slenderman.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.NativeImage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.entity.john.JohnEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.item.squid.ClarinetItem;
import net.evviria.slenderman.location.WardCoverage;
import net.evviria.slenderman.registry.ModEffects;
import net.evviria.slenderman.registry.ModEntities;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.ForgeRegistries;

final class InstantItemValidationScenario {
    /**
     * Read once at class load. Any mode outside the four listed in enabled() still falls through
     * to the last NAMES list and a "<mode>_totem" item id.
     */
    private static final String MODE = System.getProperty("dg_slender.validation.scenario", "tabs");
    private static final boolean WHISPER = "whisper".equals(MODE);
    private static final boolean CLARINET = "clarinet".equals(MODE);
    private static final boolean GEM = "gem".equals(MODE);
    /**
     * Position in this array is the scenario index, and its length sets how many screenshots are
     * taken before the manifest is written. Gem and clarinet modes have six entries, so index 5 is
     * their last scenario.
     */
    private static final String[] NAMES = CLARINET ? new String[] {
        "initial-tooltip", "play-and-replay", "sphere-boundary", "spectator-refusal", "secret-song", "client-prediction"
    } : GEM ? new String[] {
        "initial-tooltip", "pulse-and-replay", "sphere-boundary", "spectator-refusal", "denied-glow", "client-prediction"
    } : WHISPER ? new String[] {
        "initial-tooltip", "self-double-use", "stronger-effect-no-op", "mind-ward-refusal", "spectator-refusal",
        "creative-use"
    } : new String[] {
        "initial-tooltip", "buff-double-use", "stronger-effect-no-op", "shift-ally", "closed-refusal"
    };
    /**
     * Gets one record per screenshot and is serialized as the manifest at the end; calls holds
     * only the current step's item uses and is replaced each step.
     */
    private static final JsonArray evidence = new JsonArray();
    private static JsonArray calls = new JsonArray();
    /**
     * Set by action() and polled by tick(); it is null until prepare() runs.
     */
    private static CompletableFuture<JsonObject> pending;
    private static int index;
    /**
     * Ticks still to skip: 35 before the first scenario, then 6 after a screen change, 4 after
     * client prediction and 20 between scenarios.
     */
    private static int wait = 35;
    /**
     * Counted by render() so that tick() can demand at least three rendered frames after a screen
     * change, counted from frameAtShow.
     */
    private static int frames;
    private static int frameAtShow;
    /**
     * shown and sampling mark the two phases of a scenario: screen chosen, then server re-snapshot
     * requested.
     */
    private static boolean shown;
    private static boolean sampling;
    /**
     * Filled once, at index 5 in gem or clarinet mode, and never cleared; because index 5 is the
     * last scenario there, only that record carries it.
     */
    private static JsonObject clientPrediction;
    static boolean enabled() { return List.of("nightcrawler", "whisper", "gem", "clarinet").contains(MODE); }
    /**
     * For example, whisper mode looks up "rake_whisper" and nightcrawler mode looks up
     * "nightcrawler_totem".
     */
    private static Item item() {
        return ForgeRegistries.ITEMS.getValue(SlenderMod.id(
            CLARINET ? "clarinet" : GEM ? "immortality_gem" : WHISPER ? "rake_whisper" : MODE + "_totem"
        ));
    }
    /**
     * The effect that snapshot() reports as primary_effect, and that the index 2 step applies in
     * the non-gem, non-clarinet modes.
     */
    private static MobEffect primaryEffect() {
        return CLARINET ? MobEffects.REGENERATION
            : WHISPER ? ModEffects.PARANOIA.get() : ModEffects.NIGHTCRAWLER.get();
    }
    /**
     * Queues the first fixture and snapshot on the server; this gives pending its first value,
     * which scenario 0 then shows.
     */
    static void prepare(Minecraft mc) {
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        action(mc, player -> { fixture(player, false); return snapshot(player); });
    }
    /**
     * END counts a finished frame; the other phase re-places the cursor before drawing so the
     * tooltip stays under it.
     */
    static void render(Minecraft mc, TickEvent.Phase phase) throws Exception {
        if (phase == TickEvent.Phase.END) frames++;
        else hover(mc);
    }
    static void tick(Minecraft mc, Path output, String stage) throws Exception {
        // join() rethrows any failure from the server step, which aborts the run from this tick.
        if (!pending.isDone()) return;
        // This is the result of the latest action: the setup snapshot at first, then the
        // re-snapshot requested in the sampling phase, which is the one that gets recorded.
        var state = pending.join();
        hover(mc);
        // Post-decrement: with wait at 35, this returns on 35 ticks and passes on the 36th,
        // leaving wait at -1.
        if (wait-- > 0) return;
        if (!shown) {
            mc.getToasts().clear();
            // Some scenarios are captured in first person, the rest with the inventory open for the tooltip
            mc.setScreen((GEM || CLARINET)
                    ? (index == 0 || index == 5 ? new InventoryScreen(mc.player) : null)
                    : WHISPER ? (index >= 4 ? null : new InventoryScreen(mc.player))
                    : (index > 2 ? null : new InventoryScreen(mc.player)));
            // With the existing choice, whisper shows indices 4 and 5 in first person, the totem
            // list shows indices 3 and 4 that way, and gem and clarinet open the inventory only at
            // indices 0 and 5.
            shown = true;
            frameAtShow = frames;
            wait = 6;
            return;
        }
        // Frames rather than ticks are counted here, so the new screen has been drawn at least
        // three times before anything is captured.
        if (frames - frameAtShow < 3) return;
        // Calls the item's use on the client level with the local player, recording cooldown and
        // stack count before and after. The server fixture for index 5 has just reset the stack,
        // so this sees a fresh item; the frame and tick delays then let the result render.
        if ((GEM || CLARINET) && index == 5 && clientPrediction == null) {
            clientPrediction = new JsonObject();
            clientPrediction.addProperty("before_cooldown", mc.player.getCooldowns().isOnCooldown(item()));
            clientPrediction.addProperty("before_count", mc.player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
            var result = item().use(mc.level, mc.player, InteractionHand.MAIN_HAND);
            clientPrediction.addProperty("result", result.getResult().name());
            clientPrediction.addProperty("after_cooldown", mc.player.getCooldowns().isOnCooldown(item()));
            clientPrediction.addProperty("after_count", mc.player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
            frameAtShow = frames;
            wait = 4;
            return;
        }
        // Requests a server snapshot taken after the screen is up and returns, so the record shows
        // state at capture time and not at setup time.
        if (!sampling) {
            sampling = true;
            action(mc, InstantItemValidationScenario::snapshot);
            return;
        }
        // The screenshot is written under a partial name and renamed only after the size check, so
        // a final file name never points at an incomplete image. Eight bytes is no more than a PNG
        // signature.
        Files.createDirectories(output);
        // For example, index 0 in gem mode gives "01-initial-tooltip.png".
        var name = String.format("%02d-%s.png", index + 1, NAMES[index]);
        var file = output.resolve(name);
        var temporary = output.resolve(name + ".partial.png");
        try (var pixels = Screenshot.takeScreenshot(mc.getMainRenderTarget())) { pixels.writeToFile(temporary); }
        if (Files.size(temporary) <= 8) throw new IllegalStateException("Empty screenshot " + name);
        Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING);
        // Merges the server snapshot with client-side facts: window size, GUI scale, which screen
        // is open, and the client's own view of damage and tooltip.
        var record = state.deepCopy();
        record.addProperty("file", name);
        record.addProperty("stage", stage);
        record.addProperty("mode", MODE);
        record.addProperty("scenario", NAMES[index]);
        record.addProperty("width", mc.getWindow().getWidth());
        record.addProperty("height", mc.getWindow().getHeight());
        record.addProperty("gui_scale", mc.getWindow().getGuiScale());
        record.addProperty("native_ui", mc.screen == null ? "first_person" : mc.screen.getClass().getSimpleName());
        // Read from the client's stack, for comparison with the server-side "damage" in the
        // snapshot.
        record.addProperty("client_damage", mc.player.getMainHandItem().getDamageValue());
        var tooltip = new JsonArray();
        mc.player.getMainHandItem().getTooltipLines(mc.player, TooltipFlag.NORMAL)
            .forEach(line -> tooltip.add(line.getString()));
        record.add("tooltip", tooltip);
        // The uses are those made by the step that set up this scenario; index 0 has none.
        record.add("uses", calls.deepCopy());
        if (clientPrediction != null) record.add("client_prediction", clientPrediction.deepCopy());
        evidence.add(record);
        SlenderMod.LOGGER.info("Instant item validation screenshot {}", name);
        // Resets the phase flags and closes any screen so the next scenario starts from first
        // person after 20 ticks.
        mc.setScreen(null);
        shown = false;
        sampling = false;
        wait = 20;
        // index moves to the next scenario here. In totem mode, with five names, the fifth record
        // ends the run: the manifest goes through a partial file and a rename, then the client
        // stops.
        if (++index == NAMES.length) {
            var manifest = output.resolve("screen_manifest.json");
            var partial = output.resolve("screen_manifest.partial.json");
            Files.writeString(partial, new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
            Files.move(partial, manifest, StandardCopyOption.REPLACE_EXISTING);
            mc.stop();
            return;
        }
        // Server-side setup for the new index; index 0 needs none because prepare() already built
        // it. Index 1 in every mode skips fixture() and reuses the stack left by prepare(), so its
        // two uses show first use and repeat use.
        action(mc, player -> {
            calls = new JsonArray();
            if (CLARINET) {
                if (index == 1) { use(player, false); use(player, false); }
                if (index == 2) {
                    fixture(player, false);
                    // Offsets (0,5) and (9,9) put the bats 5 blocks away and about 12.73 blocks
                    // away (the square root of 162), on either side of whatever sphere the item
                    // checks.
                    clarinetMob(player, EntityType.BAT, 0, 5);
                    clarinetMob(player, EntityType.BAT, 9, 9);
                    use(player, false);
                }
                if (index == 3) {
                    fixture(player, false);
                    player.setGameMode(GameType.SPECTATOR);
                    use(player, false);
                }
                if (index == 4) {
                    fixture(player, false);
                    // Creative mode, an engraved clarinet and a misted Squidward are combined
                    // here, and the item is used with shift held.
                    player.setGameMode(GameType.CREATIVE);
                    ClarinetItem.engrave(player.getMainHandItem());
                    var squid = clarinetMob(player, ModEntities.SQUIDWARD.get(), 0, 5);
                    squid.forceMist();
                    use(player, true);
                }
                if (index == 5) fixture(player, false);
            } else if (GEM) {
                if (index == 1) {
                    gemJohn(player, 0, 5);
                    use(player, false);
                    use(player, false);
                }
                if (index == 2) {
                    fixture(player, false);
                    gemJohn(player, 0, 5);
                    // The offset (47,47) is about 66.47 blocks away; fixture() and snapshot() use
                    // an 80-block radius in gem mode, so this John is both cleared and reported.
                    gemJohn(player, 47, 47);
                    use(player, false);
                }
                if (index == 3) {
                    fixture(player, false);
                    gemJohn(player, 0, 5);
                    player.setGameMode(GameType.SPECTATOR);
                    use(player, false);
                }
                if (index == 4) {
                    fixture(player, false);
                    var john = gemJohn(player, 0, 5);
                    // The listener is registered only for this one use, and finally removes it
                    // even if use throws, so later scenarios see glowing applied normally.
                    var deny = new GemGlowDeny(john.getUUID());
                    MinecraftForge.EVENT_BUS.register(deny);
                    try {
                        use(player, false);
                    } finally {
                        MinecraftForge.EVENT_BUS.unregister(deny);
                    }
                }
                if (index == 5) fixture(player, false);
            } else {
                if (index == 1) {
                    use(player, false);
                    use(player, false);
                }
                if (index == 2) {
                    fixture(player, false);
                    // Pre-applies the primary effect at amplifier 1 for 1200 ticks, so the use
                    // meets an existing instance; primary_effect_changed in the call shows whether
                    // the use replaced it.
                    player.addEffect(new MobEffectInstance(primaryEffect(), 1200, 1));
                    use(player, false);
                }
                if (WHISPER) {
                if (index == 3) {
                    fixture(player, false);
                    // The ward flag is set only around the use; fixture() also clears it at the
                    // start of every scenario.
                    player.getPersistentData().putBoolean("dg_slender.ward_mind", true);
                    use(player, false);
                    player.getPersistentData().remove("dg_slender.ward_mind");
                }
                if (index == 4) {
                    fixture(player, false);
                    player.setGameMode(GameType.SPECTATOR);
                    use(player, false);
                }
                if (index == 5) {
                    fixture(player, false);
                    player.setGameMode(GameType.CREATIVE);
                    use(player, false);
                }
                } else {
                if (index == 3) {
                    fixture(player, false);
                    use(player, true);
                    // Takes the first mob within 16 blocks after the shift use, which in a freshly
                    // cleared area is expected to be the summoned one.
                    var allies = player.serverLevel().getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(16));
                    if (!allies.isEmpty()) {
                        var ally = allies.get(0);
                        // Turn the player to face the summoned ally
                        float yaw = (float) Math.toDegrees(Math.atan2(
                            player.getX() - ally.getX(), ally.getZ() - player.getZ()));
                        player.connection.teleport(
                            player.getX(), player.getY(), player.getZ(), yaw, 8.0f);
                    }
                }
                if (index == 4) {
                    // Uses the walled-in variant, so the shift use happens with the player
                    // enclosed in stone.
                    fixture(player, true);
                    use(player, true);
                }
                }
            }
            return snapshot(player);
        });
    }
    /**
     * Wraps one server-side use with before and after snapshots and the differences between them.
     * For example, damage going from 0 to 1 gives damage_delta 1, and a gem stack going from 3 to
     * 2 gives count_delta -1. The shift state is cleared afterwards, and the menu change is
     * broadcast so the client's stack and tooltip match.
     */
    private static void use(ServerPlayer player, boolean shift) {
        player.setShiftKeyDown(shift);
        var before = snapshot(player);
        var result = item().use(player.serverLevel(), player, InteractionHand.MAIN_HAND);
        var after = snapshot(player);
        var call = new JsonObject();
        call.addProperty("server_item_use", true);
        call.addProperty("shift", shift);
        call.addProperty("result", result.getResult().name());
        call.add("before", before);
        call.add("after", after);
        call.addProperty("damage_delta", after.get("damage").getAsInt() - before.get("damage").getAsInt());
        call.addProperty("count_delta", after.get("stack_count").getAsInt() - before.get("stack_count").getAsInt());
        // Snapshots are compared as JSON, so a change in duration alone also counts as a change.
        call.addProperty("primary_effect_changed", !before.get("primary_effect").equals(after.get("primary_effect")));
        calls.add(call);
        player.setShiftKeyDown(false);
        player.inventoryMenu.broadcastChanges();
    }
    /**
     * Resets the world around the origin and the player to a known state before a scenario. The
     * mob sweep uses fixed world coordinates, y 90 to 130 and plus or minus radius horizontally,
     * not the player's position.
     */
    private static void fixture(ServerPlayer player, boolean closed) {
        var level = player.serverLevel();
        player.server.setDifficulty(Difficulty.NORMAL, true);
        int radius = GEM ? 80 : 16;
        for (var entity : level.getEntitiesOfClass(Mob.class, new AABB(
            -radius, 90, -radius, radius, 130, radius))) entity.discard();
        // Stone floor with either an open or a walled-in space above it
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) {
            // The floor is at y 95 and the player stands at y 96, on top of it.
            level.setBlock(new BlockPos(x, 95, z), Blocks.STONE.defaultBlockState(), 3);
            for (int y = 96; y <= 100; y++) {
                level.setBlock(new BlockPos(x, y, z), (closed ? Blocks.STONE : Blocks.AIR).defaultBlockState(), 3);
            }
        }
        // Leaves a two-block-high pocket at (0, 96..97, 0), so the player teleported to (0.5, 96,
        // 0.5) stands inside the stone.
        if (closed) {
            level.setBlock(new BlockPos(0, 96, 0), Blocks.AIR.defaultBlockState(), 3);
            level.setBlock(new BlockPos(0, 97, 0), Blocks.AIR.defaultBlockState(), 3);
        }
        player.setGameMode(GameType.SURVIVAL);
        player.stopUsingItem();
        player.setShiftKeyDown(false);
        player.getInventory().clearContent();
        player.removeAllEffects();
        player.setHealth(player.getMaxHealth());
        // An empty action-bar message replaces any message left by the previous scenario.
        player.displayClientMessage(Component.empty(), true);
        player.getPersistentData().remove("dg_slender.ward_mind");
        if (CLARINET) player.getPersistentData().remove("dg_slender.squid_note");
        // Clearing the cooldown means every scenario's first use starts with the item ready.
        player.getCooldowns().removeCooldown(item());
        // Stack sizes: 3 for gem, 4 for whisper, 1 otherwise, so count_delta can show consumption.
        player.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(item(), GEM ? 3 : WHISPER ? 4 : 1));
        player.connection.teleport(0.5, 96, 0.5, 0, 8);
        player.inventoryMenu.broadcastChanges();
    }
    /**
     * An event listener that denies only the glowing effect, and only for the one entity whose
     * UUID it was given.
     */
    public static final class GemGlowDeny {
        private final UUID target;
        public GemGlowDeny(UUID target) { this.target = target; }
        @SubscribeEvent
        public void applicable(MobEffectEvent.Applicable e) {
            if (e.getEntity().getUUID().equals(this.target)
                    && e.getEffectInstance().getEffect() == MobEffects.GLOWING)
                e.setResult(Event.Result.DENY);
        }
    }

    /**
     * One effect as registry id, amplifier and remaining duration in ticks.
     */
    private static JsonObject effect(MobEffectInstance instance) {
        var out = new JsonObject();
        out.addProperty("id", ForgeRegistries.MOB_EFFECTS.getKey(instance.getEffect()).toString());
        out.addProperty("amplifier", instance.getAmplifier());
        out.addProperty("duration", instance.getDuration());
        return out;
    }
    /**
     * Captures the main-hand stack, cooldown, difficulty, game mode, effects and ward state, plus
     * each mob within the mode's radius of the player.
     */
    private static JsonObject snapshot(ServerPlayer player) {
        var stack = player.getMainHandItem();
        var out = new JsonObject();
        out.addProperty("item", ForgeRegistries.ITEMS.getKey(stack.getItem()).toString());
        out.addProperty("damage", stack.getDamageValue());
        out.addProperty("max_damage", stack.getMaxDamage());
        out.addProperty("stack_count", stack.getCount());
        out.addProperty("cooldown", player.getCooldowns().isOnCooldown(item()));
        out.addProperty("difficulty", player.serverLevel().getDifficulty().name());
        out.addProperty("game_mode", player.gameMode.getGameModeForPlayer().getName());
        var effects = new JsonArray();
        player.getActiveEffects().forEach(instance -> effects.add(effect(instance)));
        out.add("effects", effects);
        var primary = player.getEffect(primaryEffect());
        out.add("primary_effect", primary == null ? JsonNull.INSTANCE : effect(primary));
        out.addProperty("engraved_grace", ClarinetItem.hasGrace(stack));
        out.addProperty("mind_ward", WardCoverage.mind(player));
        var entities = new JsonArray();
        double radius = GEM ? 80.0 : 16.0;
        for (var entity : player.serverLevel().getEntitiesOfClass(
            Mob.class, player.getBoundingBox().inflate(radius))) {
            var row = new JsonObject();
            row.addProperty("id", ForgeRegistries.ENTITY_TYPES.getKey(entity.getType()).toString());
            // True when the mob's box overlaps no blocks at its spawned position.
            row.addProperty("collision_free", player.serverLevel().noCollision(entity, entity.getBoundingBox()));
            row.addProperty("x", entity.getX());
            row.addProperty("y", entity.getY());
            row.addProperty("z", entity.getZ());
            row.addProperty("height", entity.getBoundingBox().getYsize());
            row.addProperty("distance", player.distanceTo(entity));
            row.addProperty("glowing", entity.hasEffect(MobEffects.GLOWING));
            var effectRows = new JsonArray();
            entity.getActiveEffects().forEach(e -> effectRows.add(effect(e)));
            row.add("effects", effectRows);
            if (entity instanceof SquidwardEntity squid) {
                row.addProperty("squid_state", squid.state().name());
            }
            // Mob data is read by writing the mob's extra save data into a tag. CompoundTag.getInt
            // returns 0 when the key is absent, so lifespan_ticks is 0 for mobs without
            // "RakeLife", and owned_by_player is true only when the summoner UUID exists and
            // equals the player's.
            var data = new CompoundTag();
            entity.addAdditionalSaveData(data);
            row.addProperty("owned_by_player", data.hasUUID("RakeSummoner")
                    && player.getUUID().equals(data.getUUID("RakeSummoner")));
            row.addProperty("lifespan_ticks", data.getInt("RakeLife"));
            entities.add(row);
        }
        out.add("entities", entities);
        out.addProperty("entity_count", entities.size());
        return out;
    }

    /**
     * Spawns a mob at a horizontal offset from the player, facing yaw 180 with AI and gravity off,
     * so its position stays fixed for the screenshot. A rejected spawn throws, and action() passes
     * that to the future.
     */
    private static <T extends Mob> T clarinetMob(
        ServerPlayer player, EntityType<T> type, int x, int z
    ) {
        var mob = type.create(player.serverLevel());
        mob.moveTo(player.getX() + x, player.getY(), player.getZ() + z, 180f, 0f);
        mob.setNoAi(true);
        mob.setNoGravity(true);
        if (!player.serverLevel().addFreshEntity(mob)) {
            throw new IllegalStateException("Clarinet fixture spawn rejected");
        }
        return mob;
    }

    /**
     * The same fixed spawn as clarinetMob, for a John entity; a rejected spawn fails the server
     * step.
     */
    private static JohnEntity gemJohn(ServerPlayer player, int x, int z) {
        var john = (JohnEntity) ModEntities.JOHN.get().create(player.serverLevel());
        john.moveTo(player.getX() + x, player.getY(), player.getZ() + z, 180.0f, 0.0f);
        john.setNoAi(true);
        john.setNoGravity(true);
        if (!player.serverLevel().addFreshEntity(john)) {
            throw new IllegalStateException("Gem fixture spawn rejected");
        }
        return john;
    }
    // Moves the cursor over the held item's inventory slot so its tooltip is rendered
    private static void hover(Minecraft mc) throws Exception {
        if (!(mc.screen instanceof InventoryScreen)) return;
        double guiScale = mc.getWindow().getGuiScale();
        // The inventory background is 176 by 166 GUI units and centered. With a scaled size of 480
        // by 270 and scale 2, x is ((480-176)/2+16)*2 = 336 and y is ((270-166)/2+150)*2 = 404
        // window pixels; the halving uses integer division before scaling.
        ObfuscationReflectionHelper.findMethod(MouseHandler.class, "m_91561_",
            long.class, double.class, double.class)
            .invoke(mc.mouseHandler,
                mc.getWindow().getWindow(),
                (((mc.getWindow().getGuiScaledWidth() - 176) / 2) + 16) * guiScale,
                (((mc.getWindow().getGuiScaledHeight() - 166) / 2) + 150) * guiScale);
    }
    // Runs the step on the integrated server thread and exposes its result through the pending future
    private static void action(Minecraft mc, Function<ServerPlayer, JsonObject> action) {
        // pending is replaced before the task is queued, so tick() waits for this step. The local
        // copy makes the task complete this future even if pending is replaced later.
        pending = new CompletableFuture<>();
        var future = pending;
        var server = mc.getSingleplayerServer();
        var uuid = mc.player.getUUID();
        server.execute(() -> {
            // The player is looked up by UUID on the server thread. Any throwable, including a
            // rejected fixture spawn, completes the future exceptionally and surfaces at join() in
            // tick().
            try { future.complete(action.apply(server.getPlayerList().getPlayer(uuid))); }
            catch (Throwable failure) { future.completeExceptionally(failure); }
        });
    }
    private InstantItemValidationScenario() {}
}
