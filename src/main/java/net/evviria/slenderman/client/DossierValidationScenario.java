/*
 * Runs a five-step client-side check of research-book handouts, photographing each state and
 * writing a JSON manifest. prepare and each later step queue setup on the integrated server
 * through action, which completes pending when done. tick waits on that future and a countdown,
 * opens a screen, captures it and records inventory counts. Only then does it queue the next
 * step's setup, and the final step adds a server-side count of dropped books before the manifest
 * is written.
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
import java.util.function.Consumer;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.location.FieldResearch;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

final class DossierValidationScenario {
    /**
     * step indexes this array, and the position plus one prefixes each screenshot name; for
     * example, step 3 gives 04-paid-replacement.png.
     */
    private static final String[] NAMES = {
            "first-copy", "offhand-repeat", "book-page", "paid-replacement", "full-inventory"
    };
    private static final JsonArray evidence = new JsonArray();
    /**
     * The server-side setup tick waits on; a failure inside the setup makes join rethrow.
     */
    private static CompletableFuture<Void> pending;
    private static int step;
    /**
     * Tick countdown with post-decrement: a value of 40 skips forty calls before the next stage.
     */
    private static int wait = 50;
    private static boolean shown;

    static boolean enabled() {
        return "dossier".equals(System.getProperty("dg_slender.validation.scenario"));
    }

    static void prepare(Minecraft mc) {
        // Step 0 setup: survival mode, empty inventory, research key removed, then one john book
        // given.
        action(mc, player -> {
            player.m_143403_(GameType.SURVIVAL);
            player.m_150109_().m_6211_();
            player.getPersistentData().m_128473_("dg_slender_research");
            FieldResearch.giveBook(player, "john");
            player.f_36095_.m_38946_();
        });
    }

    static void tick(Minecraft mc, Path output, String stage) throws Exception {
        if (!pending.isDone()) return;
        pending.join();
        if (wait-- > 0) return;
        if (!shown) {
            mc.m_91300_().m_94919_();
            // Step 2 shows the book in the off hand that step 1's setup placed there; step 2
            // queues no setup of its own.
            if (step == 2) {
                mc.m_91152_(new BookViewScreen(BookViewScreen.BookAccess.m_98308_(mc.f_91074_.m_21206_())));
            } else {
                mc.m_91152_(new InventoryScreen(mc.f_91074_));
            }
            shown = true;
            wait = 30;
            return;
        }
        Files.createDirectories(output);
        String name = String.format("%02d-%s.png", step + 1, NAMES[step]);
        Path file = output.resolve(name);
        // The image is written to a partial file and then moved, so only a finished image carries
        // the final name; the manifest uses the same pattern.
        Path temp = output.resolve(name + ".partial.png");
        try (NativeImage pixels = Screenshot.m_92279_(mc.m_91385_())) {
            pixels.m_85066_(temp);
        }
        Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
        JsonObject record = new JsonObject();
        record.addProperty("file", name);
        record.addProperty("stage", stage);
        record.addProperty("scenario", NAMES[step]);
        // Counts are read from the client player, so they reflect whatever the server has sent by
        // this time.
        record.addProperty("books", mc.f_91074_.m_150109_().m_18947_(Items.f_42615_));
        record.addProperty("paper", mc.f_91074_.m_150109_().m_18947_(Items.f_42516_));
        record.addProperty("offhand_book", mc.f_91074_.m_21206_().m_150930_(Items.f_42615_));
        evidence.add(record);
        SlenderMod.LOGGER.info("Dossier validation screenshot {}", name);
        mc.m_91152_(null);
        shown = false;
        // Setup for the next step is queued only after this capture, so each screenshot shows the
        // state prepared just before it.
        step++;
        wait = 40;
        if (step == NAMES.length) {
            // The record is already in evidence, so the server-side count of matching item
            // entities within 6 of the player's box lands in the last entry. join waits for it
            // before the manifest is serialized.
            action(mc, player -> record.addProperty("dropped_books", player.m_284548_().m_45976_(
                    ItemEntity.class, player.m_20191_().m_82400_(6.0D)
            ).stream().filter(e -> e.m_32055_().m_150930_(Items.f_42615_)).count()));
            pending.join();
            Path manifest = output.resolve("screen_manifest.json");
            Path part = output.resolve("screen_manifest.partial.json");
            Files.writeString(part, new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
            Files.move(part, manifest, StandardCopyOption.REPLACE_EXISTING);
            mc.m_91395_();
            return;
        }
        if (step == 1) action(mc, player -> {
            // Step 1 keeps a copy of the first matching stack, puts it in the off hand, then gives
            // three more john books. orElseThrow fails the step if no such stack exists.
            ItemStack first = player.m_150109_().f_35974_.stream()
                    .filter(stack -> stack.m_150930_(Items.f_42615_))
                    .findFirst().orElseThrow().m_41777_();
            player.m_150109_().m_6211_();
            player.m_21008_(InteractionHand.OFF_HAND, first);
            for (int i = 0; i < 3; i++) FieldResearch.giveBook(player, "john");
            player.f_36095_.m_38946_();
        });
        if (step == 3) action(mc, player -> {
            player.m_150109_().m_6211_();
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42516_, 8));
            FieldResearch.giveBook(player, "john");
            player.f_36095_.m_38946_();
        });
        // Step 4 fills every main inventory slot with 64-stacks before learning smile and giving
        // its book, so giveBook runs against a full inventory.
        if (step == 4) action(mc, player -> {
            player.m_150109_().m_6211_();
            for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
                player.m_150109_().f_35974_.set(i, new ItemStack(Items.f_42594_, 64));
            }
            FieldResearch.learn(player, "smile");
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42516_, 3));
            FieldResearch.giveBook(player, "smile");
            player.f_36095_.m_38946_();
        });
    }

    /**
     * Looks up the player by the client UUID on the server thread and completes the locally
     * captured future with null, or with the failure.
     */
    private static void action(Minecraft mc, Consumer<ServerPlayer> action) {
        pending = new CompletableFuture<>();
        CompletableFuture<Void> future = pending;
        IntegratedServer server = mc.m_91092_();
        UUID uuid = mc.f_91074_.m_20148_();
        server.execute(() -> {
            try {
                action.accept(server.m_6846_().m_11259_(uuid));
                future.complete(null);
            } catch (Throwable failure) {
                future.completeExceptionally(failure);
            }
        });
    }

    private DossierValidationScenario() {}
}
