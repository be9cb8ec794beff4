/*
 * Runs a scripted compass check on an integrated server and records screenshots plus a JSON
 * manifest as evidence. prepare runs first and must precede tick, since tick reads the pending
 * future that action creates. Server-side changes run through action on the server thread, and
 * tick waits for them to finish. Each tick then counts down a wait. It opens a screen, waits
 * again, saves a screenshot and a record of the held compass, and queues the next step's server
 * changes. After the third screenshot it writes the manifest and calls mc.m_91395_().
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
import net.evviria.slenderman.location.LocationContent;
import net.evviria.slenderman.location.LocationKind;
import net.evviria.slenderman.location.SiteData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

final class CompassValidationScenario {
    /**
     * Indexed by step; its length is the number of screenshots taken.
     */
    private static final String[] NAMES = {"initial-tooltip", "double-switch", "known-coordinate"};
    private static final JsonArray evidence = new JsonArray();
    private static CompletableFuture<Void> pending;
    /**
     * Volatile because it is written on the server thread and read on the client thread.
     */
    private static volatile int chunkDelta;
    /**
     * wait counts ticks before the next action: 50 before the first screen, 30 between opening a
     * screen and capturing it, and 40 after a capture.
     */
    private static int step, wait = 50;
    private static boolean shown;

    static boolean enabled() {
        // Compares with the constant first, so an unset property gives false instead of throwing.
        return "compass".equals(System.getProperty("dg_slender.validation.scenario"));
    }

    /**
     * Runs on the server player: sets survival mode, then puts a fresh field compass in the main
     * hand.
     */
    static void prepare(Minecraft mc) {
        action(mc, player -> {
            player.m_143403_(GameType.SURVIVAL);
            player.m_150109_().m_6211_();
            player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(LocationContent.FIELD_COMPASS.get()));
            player.f_36095_.m_38946_();
        });
    }

    static void tick(Minecraft mc, Path output, String stage) throws Exception {
        // Holds until the queued server action finishes; join rethrows its failure, which ends the
        // scenario through the exception.
        if (!pending.isDone()) return;
        pending.join();
        // Post-decrement means a wait of 50 returns for 50 ticks and proceeds on the 51st.
        if (wait-- > 0) return;
        if (!shown) {
            mc.m_91300_().m_94919_();
            // The third step shows a chat screen; the other two open the inventory so the hotbar
            // compass tooltip can be captured.
            if (step == 2) mc.m_91152_(new ChatScreen(""));
            else {
                mc.m_91152_(new InventoryScreen(mc.f_91074_));
                // The offsets assume the 176 by 166 inventory panel centred on screen; with 480 by
                // 270 and scale 2, the cursor lands at 336, 404.
                double scale = mc.m_91268_().m_85449_();
                // Moves the cursor over the first hotbar slot so the compass tooltip is shown.
                ObfuscationReflectionHelper.findMethod(MouseHandler.class, "m_91561_", long.class, double.class, double.class)
                        .invoke(mc.f_91067_, mc.m_91268_().m_85439_(),
                        (((mc.m_91268_().m_85445_() - 176) / 2) + 16) * scale,
                        (((mc.m_91268_().m_85446_() - 166) / 2) + 150) * scale);
            }
            shown = true;
            wait = 30;
            return;
        }
        Files.createDirectories(output);
        String name = String.format("%02d-%s.png", step + 1, NAMES[step]);
        Path file = output.resolve(name);
        // Writes to a temporary name and then moves it, so a file under the final name is always
        // complete; earlier runs are overwritten.
        Path temp = output.resolve(name + ".partial.png");
        try (NativeImage pixels = Screenshot.m_92279_(mc.m_91385_())) { pixels.m_85066_(temp); }
        Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
        JsonObject record = new JsonObject();
        record.addProperty("file", name);
        record.addProperty("stage", stage);
        // Records the compass Target tag, count and rarity so the manifest shows the compass state
        // in each screenshot.
        record.addProperty("target", mc.f_91074_.m_21205_().m_41784_().m_128451_("Target"));
        record.addProperty("stack_count", mc.f_91074_.m_21205_().m_41613_());
        record.addProperty("rarity", mc.f_91074_.m_21205_().m_41791_().name());
        if (step == 2) record.addProperty("synchronous_chunk_delta", chunkDelta);
        evidence.add(record);
        SlenderMod.LOGGER.info("Compass validation screenshot {}", name);
        mc.m_91152_(null);
        shown = false;
        wait = 40;
        // Step is advanced here, so the step 1 and step 2 actions prepare the screenshot that
        // follows rather than the one just taken.
        if (++step == NAMES.length) {
            Path m = output.resolve("screen_manifest.json"), t = output.resolve("screen_manifest.partial.json");
            Files.writeString(t, new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
            Files.move(t, m, StandardCopyOption.REPLACE_EXISTING);
            mc.m_91395_();
        } else if (step == 1) action(mc, player -> {
            player.m_20260_(true);
            Item item = LocationContent.FIELD_COMPASS.get();
            item.m_7203_(player.m_284548_(), player, InteractionHand.MAIN_HAND);
            item.m_7203_(player.m_284548_(), player, InteractionHand.MAIN_HAND);
            player.m_20260_(false);
            player.f_36095_.m_38946_();
        });
        // Sets Target to 1 and adds a Squidward site at a fixed position far from spawn. It then
        // measures how m_8482_ changes across one compass use and stores the difference in
        // chunkDelta for the final record.
        if (step == 2) action(mc, player -> {
            for (int i = 0; i < 20; i++) player.m_36335_().m_41518_();
            player.m_21205_().m_41784_().m_128405_("Target", 1);
            SiteData.get(player.m_284548_()).add(LocationKind.SQUIDWARD, new BlockPos(123456, 96, 234567));
            int before = player.m_284548_().m_7726_().m_8482_();
            LocationContent.FIELD_COMPASS.get().m_7203_(player.m_284548_(), player, InteractionHand.MAIN_HAND);
            chunkDelta = player.m_284548_().m_7726_().m_8482_() - before;
            player.f_36095_.m_38946_();
        });
    }

    /**
     * Replaces pending before scheduling, and the lambda completes its own captured future, so a
     * later call cannot make it complete the wrong one.
     */
    private static void action(Minecraft mc, Consumer<ServerPlayer> action) {
        pending = new CompletableFuture<>();
        CompletableFuture<Void> future = pending;
        IntegratedServer server = mc.m_91092_();
        UUID uuid = mc.f_91074_.m_20148_();
        server.execute(() -> {
            try {
                // Looks up the server player by the client player's UUID; any throwable, including
                // a missing player, completes the future exceptionally.
                action.accept(server.m_6846_().m_11259_(uuid));
                future.complete(null);
            } catch (Throwable failure) { future.completeExceptionally(failure); }
        });
    }

    private CompassValidationScenario() {}
}
