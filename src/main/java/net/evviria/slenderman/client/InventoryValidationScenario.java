/*
 * Runs a client-side validation pass through nine named inventory scenarios, saving one screenshot
 * and one JSON record for each. Each scenario's setup runs on the integrated server thread through
 * action, which stores a future in pending. tick polls that future on each client tick, waits out
 * a countdown, opens an InventoryScreen, waits for at least three frames counted by render, then
 * saves the image and the record. prepare must run before the first tick, because tick reads
 * pending without a null check. After the last scenario the records are written as a manifest.
 */
package net.evviria.slenderman.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.NativeImage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.item.squid.NoteItem;
import net.evviria.slenderman.item.squid.ShotgunItem;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

final class InventoryValidationScenario {
    /**
     * The order here fixes each scenario's index, and index 6 gets special handling in tick; index
     * 0 produces the file name 01-note-initial.png.
     */
    private static final String[] NAMES = {
            "note-initial", "note-double-read", "note-spectator", "note-legacy-page",
            "lens-double-toggle", "lens-spectator", "client-prediction",
            "menu-and-save", "reload-transfer"
    };
    /**
     * Holds one record per screenshot, in scenario order, and is written out only after the last
     * one.
     */
    private static final JsonArray evidence = new JsonArray();
    /**
     * Replaced by every action call; tick's join rethrows if the server-side work failed.
     */
    private static CompletableFuture<JsonObject> pending;
    private static int index;
    /**
     * wait starts at 25 for the first scenario, is set to 20 between scenarios and to 6 after the
     * screen opens; shownAt is the frame count at which the current delay began.
     */
    private static int wait = 25, frames, shownAt;
    private static boolean shown;
    /**
     * Stays null until the one client-side use at index 6 is recorded.
     */
    private static JsonObject prediction;

    static boolean enabled() {
        // Putting the literal first means a missing property gives false instead of throwing.
        return "inventory".equals(System.getProperty("dg_slender.validation.scenario"));
    }

    static void prepare(Minecraft mc) {
        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        // Sets up scenario 0 with the note in hand; later scenarios are queued from tick.
        action(mc, player -> {
            fixture(player, false);
            return snapshot(player);
        });
    }

    static void render(Minecraft mc, TickEvent.Phase phase) throws Exception {
        // END increments the frame count that tick uses; START repositions the cursor while an
        // InventoryScreen is open.
        if (phase == TickEvent.Phase.END) {
            frames++;
        } else if (mc.f_91080_ instanceof InventoryScreen) {
            // Park the cursor at a fixed spot inside the inventory screen so screenshots are stable
            double scale = mc.m_91268_().m_85449_();
            // Looked up reflectively by name on every call. With dimensions 480 and 270 and scale
            // 2, x = ((480-176)/2+16)*2 = 336 and y = ((270-166)/2+150)*2 = 404.
            ObfuscationReflectionHelper.findMethod(MouseHandler.class, "m_91561_",
                    long.class, double.class, double.class)
                    .invoke(mc.f_91067_, mc.m_91268_().m_85439_(),
                            ((mc.m_91268_().m_85445_() - 176) / 2 + 16) * scale,
                            ((mc.m_91268_().m_85446_() - 166) / 2 + 150) * scale);
        }
    }

    static void tick(Minecraft mc, Path output, String stage) throws Exception {
        if (!pending.isDone()) return;
        JsonObject state = pending.join();
        // wait is decremented only after the future is done, so with wait at 25 tick returns 25
        // times and goes on at the 26th poll.
        if (wait-- > 0) return;
        // Opening the screen takes up one pass of its own, and six more ticks plus three frames
        // must pass before the capture.
        if (!shown) {
            mc.m_91300_().m_94919_();
            mc.m_91152_(new InventoryScreen(mc.f_91074_));
            shown = true;
            shownAt = frames;
            wait = 6;
            return;
        }
        if (frames - shownAt < 3) return;
        // At index 6 the held item's use runs once on the client, recording the stack before and
        // after, the result name and the cooldown. prediction becoming non-null stops this branch
        // from running again, and the reset delay keeps the capture from happening on the same
        // pass.
        if (index == 6 && prediction == null) {
            ItemStack held = mc.f_91074_.m_21205_();
            prediction = new JsonObject();
            prediction.addProperty("before", held.m_41739_(new CompoundTag()).toString());
            prediction.addProperty("result", held.m_41720_().m_7203_(mc.f_91073_, mc.f_91074_,
                    InteractionHand.MAIN_HAND).m_19089_().name());
            prediction.addProperty("after", held.m_41739_(new CompoundTag()).toString());
            prediction.addProperty("cooldown", mc.f_91074_.m_36335_().m_41519_(held.m_41720_()));
            shownAt = frames;
            wait = 3;
            return;
        }
        Files.createDirectories(output);
        String name = "%02d-%s.png".formatted(index + 1, NAMES[index]);
        Path file = output.resolve(name);
        // Write to a temporary file first, then move it into place
        Path part = output.resolve(name + ".partial.png");
        try (NativeImage pixels = Screenshot.m_92279_(mc.m_91385_())) {
            pixels.m_85066_(part);
        }
        Files.move(part, file, StandardCopyOption.REPLACE_EXISTING);
        // Copying keeps the added keys out of the object that the future returned.
        JsonObject record = state.deepCopy();
        record.addProperty("file", name);
        record.addProperty("scenario", NAMES[index]);
        record.addProperty("stage", stage);
        record.addProperty("native_ui", mc.f_91080_.getClass().getSimpleName());
        if (index == 6) record.add("client_prediction", prediction);
        evidence.add(record);
        SlenderMod.LOGGER.info("Inventory validation screenshot {}", name);

        mc.m_91152_(null);
        shown = false;
        wait = 20;
        // The pre-increment moves on to the next scenario; after the ninth capture index equals 9,
        // the manifest is written, m_91395_ is called and no further action is queued.
        if (++index == NAMES.length) {
            Files.writeString(output.resolve("screen_manifest.json"),
                    new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
            mc.m_91395_();
            return;
        }
        // The lambda reads the static index, which is already incremented, so it sets up the
        // upcoming scenario. Scenario 1 skips fixture and reuses scenario 0's state, and scenario
        // 6 only resets, because its use happens on the client.
        action(mc, player -> {
            if (index == 1) {
                use(player);
                use(player);
            }
            if (index == 2) {
                fixture(player, false);
                player.m_143403_(GameType.SPECTATOR);
                use(player);
            }
            if (index == 3) {
                fixture(player, false);
                // Stores the largest int as the page, so the snapshot shows how use handles that
                // value.
                player.m_21205_().m_41784_().m_128405_("Page", Integer.MAX_VALUE);
                use(player);
            }
            if (index == 4) {
                fixture(player, true);
                use(player);
                use(player);
            }
            if (index == 5) {
                fixture(player, true);
                player.m_143403_(GameType.SPECTATOR);
                use(player);
            }
            if (index == 6) fixture(player, true);
            if (index == 7) {
                fixture(player, false);
                ItemStack stack = player.m_21205_();
                // The added key goes through the two menu clicks and a write-then-read round trip
                // into the same tag, so the snapshot shows whether it is kept.
                stack.m_41784_().m_128359_("UnknownMod", "retained");
                InventoryMenu menu = player.f_36095_;
                menu.m_150399_(36, 0, ClickType.PICKUP, player);
                menu.m_150399_(45, 0, ClickType.PICKUP, player);
                menu.m_6877_(player);
                CompoundTag saved = new CompoundTag();
                player.m_20240_(saved);
                player.m_20258_(saved);
            }
            if (index == 8) {
                fixture(player, false);
                player.m_21008_(InteractionHand.MAIN_HAND,
                        new ItemStack(ModItems.SQUID_SHOTGUN.get()));
                player.m_150109_().m_6836_(1,
                        new ItemStack(ModItems.SHOTGUN_SHELL.get(), 5));
                ShotgunItem.reload(player, InteractionHand.MAIN_HAND);
                ItemStack gun = player.m_21205_();
                // The reloaded gun is moved from the main hand into slot 2, and then its per-tick
                // item hook is called with slot 2 and false.
                player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                player.m_150109_().m_6836_(2, gun);
                gun.m_41720_().m_6883_(gun, player.m_9236_(), player, 2, false);
            }
            // Runs after every scenario's setup, before the state is captured.
            player.f_36095_.m_38946_();
            return snapshot(player);
        });
    }

    private static void use(ServerPlayer player) {
        // Calls the item's use on the server side; the client-side equivalent for index 6 is in
        // tick.
        player.m_21205_().m_41720_().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
    }

    private static void fixture(ServerPlayer player, boolean lens) {
        // Resets the player to a known state before a scenario: survival mode, empty inventory and
        // cursor, the three item entries cleared on the tracker that snapshot reads cooldowns
        // from, note or lens in the main hand, clarinet in the off hand, and a fixed position.
        player.m_143403_(GameType.SURVIVAL);
        player.m_5810_();
        player.m_20260_(false);
        player.m_21219_();
        player.m_21153_(player.m_21233_());
        player.m_150109_().m_6211_();
        player.f_36095_.m_142503_(ItemStack.f_41583_);
        player.m_36335_().m_41527_(ModItems.SQUID_NOTE.get());
        player.m_36335_().m_41527_(ModItems.MIST_LENS.get());
        player.m_36335_().m_41527_(ModItems.SQUID_SHOTGUN.get());
        player.m_21008_(InteractionHand.MAIN_HAND,
                new ItemStack(lens ? ModItems.MIST_LENS.get() : ModItems.SQUID_NOTE.get()));
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ModItems.CLARINET.get()));
        // Removes the persistent key, so note state left by an earlier scenario does not carry
        // over.
        player.getPersistentData().m_128473_("dg_slender.squid_note");
        player.f_8906_.m_9774_(8.5, 96, 8.5, 0, 8);
        player.f_36095_.m_38946_();
    }

    private static JsonObject snapshot(ServerPlayer player) {
        // Each stack is stored as the string form of its saved tag; empty inventory stacks are
        // skipped, so the array's positions do not match slot numbers.
        JsonObject json = new JsonObject();
        json.addProperty("mode", player.f_8941_.m_9290_().m_46405_());
        json.addProperty("main", player.m_21205_().m_41739_(new CompoundTag()).toString());
        json.addProperty("off", player.m_21206_().m_41739_(new CompoundTag()).toString());
        json.addProperty("cursor",
                player.f_36095_.m_142621_().m_41739_(new CompoundTag()).toString());
        json.addProperty("read", NoteItem.hasRead(player));
        json.addProperty("note_cooldown",
                player.m_36335_().m_41519_(ModItems.SQUID_NOTE.get()));
        json.addProperty("lens_cooldown",
                player.m_36335_().m_41519_(ModItems.MIST_LENS.get()));
        JsonArray items = new JsonArray();
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_()) {
                items.add(stack.m_41739_(new CompoundTag()).toString());
            }
        }
        json.add("inventory", items);
        return json;
    }

    // Runs the work on the integrated server thread against the server-side player
    private static void action(Minecraft mc,
                               Function<ServerPlayer, JsonObject> work) {
        pending = new CompletableFuture<>();
        // The lambda captures this local, so it completes the future created here even if pending
        // is replaced later.
        CompletableFuture<JsonObject> future = pending;
        UUID id = mc.f_91074_.m_20148_();
        IntegratedServer server = mc.m_91092_();
        server.execute(() -> {
            try {
                // The player is looked up by the client player's UUID; any throwable, including
                // one from a failed lookup, completes the future exceptionally, so tick fails
                // instead of waiting forever.
                future.complete(work.apply(server.m_6846_().m_11259_(id)));
            } catch (Throwable e) {
                future.completeExceptionally(e);
            }
        });
    }

    /**
     * Everything is static, so the class is never instantiated.
     */
    private InventoryValidationScenario() {
    }
}
