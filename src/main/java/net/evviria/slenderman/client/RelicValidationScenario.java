/*
 * Equips mod items one at a time on the integrated server, then captures each one shown in the
 * inventory screen on the client and records the held stack's properties. prepare builds the list
 * of views and schedules the first equip. tick is polled repeatedly and steps through a cycle:
 * wait for the server-side equip, count down a delay, show the inventory, wait three rendered
 * frames, capture, then equip the next view. render counts END phases and keeps the pointer on the
 * slot at the other phase. All state is static and shared across these calls, and tick must not
 * run before prepare because pending starts null.
 */
package net.evviria.slenderman.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.NativeImage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.location.LocationContent;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.ForgeRegistries;

final class RelicValidationScenario {
    /**
     * damage is set on the stack before it is equipped; the "wards" list uses 0 and 191 to show
     * each item at two damage levels.
     */
    private record View(String id, int damage) {}

    private static final List<View> views = new ArrayList<>();
    private static final JsonArray evidence = new JsonArray();
    private static CompletableFuture<Void> pending;
    private static int index;
    /**
     * The first view waits 40 polls of tick, and each later delay is 10.
     */
    private static int wait = 40;
    private static int frames;
    private static int frameAtShow;
    private static boolean shown;

    static boolean enabled() {
        // The "tabs" default makes this false when the property is unset, so only "wards" or
        // "relics" enable it.
        return List.of("wards", "relics").contains(System.getProperty("dg_slender.validation.scenario", "tabs"));
    }

    static void prepare(Minecraft mc) {
        if ("wards".equals(System.getProperty("dg_slender.validation.scenario"))) {
            // This yields four views in order: mind_amulet 0, mind_amulet 191, nightmare_charm 0
            // and nightmare_charm 191.
            for (String id : List.of("mind_amulet", "nightmare_charm")) {
                views.add(new View(id, 0));
                views.add(new View(id, 191));
            }
        } else {
            // Sorting the keys keeps the screenshot numbering the same from run to run.
            LocationContent.BLOCKS.keySet().stream().sorted()
                    .forEach(id -> views.add(new View(id, 0)));
        }
        equip(mc);
    }

    static void tick(Minecraft mc, Path output, String stage) throws Exception {
        // Calling join after isDone rethrows any failure from the server-side equip, which ends
        // the run instead of capturing the wrong item.
        if (!pending.isDone()) return;
        pending.join();
        hover(mc);
        // This is a post-decrement, so with wait at 10 the method returns ten more times and
        // carries on at the eleventh call, leaving wait at -1.
        if (wait-- > 0) return;
        if (!shown) {
            mc.m_91300_().m_94919_();
            mc.m_91152_(new InventoryScreen(mc.f_91074_));
            shown = true;
            frameAtShow = frames;
            wait = 10;
            return;
        }
        // At least three render END phases must pass after the screen is shown before a capture is
        // taken.
        if (frames - frameAtShow < 3) return;
        View view = views.get(index);
        ItemStack stack = mc.f_91074_.m_21205_();
        // Compares the client's main-hand item with the view, so a mismatch means the server-side
        // change has not reached the client yet.
        if (!ForgeRegistries.ITEMS.getKey(stack.m_41720_()).equals(SlenderMod.id(view.id))) {
            throw new IllegalStateException("Inventory did not synchronize " + view.id);
        }

        Files.createDirectories(output);
        // For example, index 0, id mind_amulet and damage 191 give 001-mind_amulet-191.png.
        String name = String.format("%03d-%s-%d.png", index + 1, view.id, view.damage);
        Path file = output.resolve(name);
        // Writing to a partial file and then moving it means the final name only ever holds a
        // finished image.
        Path temporary = output.resolve(name + ".partial.png");
        try (NativeImage pixels = Screenshot.m_92279_(mc.m_91385_())) {
            pixels.m_85066_(temporary);
        }
        Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING);
        JsonObject record = new JsonObject();
        record.addProperty("file", name);
        record.addProperty("stage", stage);
        record.addProperty("item", SlenderMod.id(view.id).toString());
        // These values come from the client-side stack, so they record what the client received.
        record.addProperty("damage", stack.m_41773_());
        record.addProperty("max_damage", stack.m_41776_());
        record.addProperty("max_stack", stack.m_41741_());
        record.addProperty("rarity", stack.m_41791_().name());
        JsonArray lines = new JsonArray();
        stack.m_41651_(mc.f_91074_, TooltipFlag.f_256752_).forEach(line -> lines.add(line.getString()));
        record.add("tooltip", lines);
        evidence.add(record);
        SlenderMod.LOGGER.info("Relic validation screenshot {}", name);
        mc.m_91152_(null);
        shown = false;
        wait = 10;
        // The manifest is written only after the last view, using the same partial-then-move
        // pattern.
        if (++index >= views.size()) {
            Path manifest = output.resolve("screen_manifest.json");
            Path part = output.resolve("screen_manifest.partial.json");
            Files.writeString(part, new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
            Files.move(part, manifest, StandardCopyOption.REPLACE_EXISTING);
            mc.m_91395_();
            return;
        }
        equip(mc);
    }

    static void render(Minecraft mc, TickEvent.Phase phase) throws Exception {
        if (phase == TickEvent.Phase.END) {
            frames++;
        } else {
            hover(mc);
        }
    }

    /** Points the mouse at the first hotbar slot of the inventory screen. */
    private static void hover(Minecraft mc) throws Exception {
        if (!(mc.f_91080_ instanceof InventoryScreen)) return;
        double scale = mc.m_91268_().m_85449_();
        // x is the left edge of a 176-wide panel centred on screen plus 16, and y is the top of a
        // 166-tall panel plus 150, each multiplied by scale. For example, width 480, height 270
        // and scale 2 give 336 and 404.
        ObfuscationReflectionHelper.findMethod(
                MouseHandler.class,
                "m_91561_",
                long.class, double.class, double.class
        ).invoke(
                mc.f_91067_,
                mc.m_91268_().m_85439_(),
                (((mc.m_91268_().m_85445_() - 176) / 2) + 16) * scale,
                (((mc.m_91268_().m_85446_() - 166) / 2) + 150) * scale
        );
    }

    private static void equip(Minecraft mc) {
        pending = new CompletableFuture<>();
        // This local copy ties the lambda to this equip's future even if pending is later
        // reassigned.
        CompletableFuture<Void> future = pending;
        IntegratedServer server = mc.m_91092_();
        UUID uuid = mc.f_91074_.m_20148_();
        // The view is read on the client thread before the task is queued, so the task never reads
        // index itself.
        View view = views.get(index);
        // Runs on the server's thread, and any exception completes the future exceptionally, which
        // tick then rethrows through join.
        server.execute(() -> {
            try {
                ServerPlayer player = server.m_6846_().m_11259_(uuid);
                player.m_143403_(GameType.SURVIVAL);
                player.m_150109_().m_6211_();
                ItemStack stack = new ItemStack(LocationContent.ITEMS.get(view.id).get());
                stack.m_41721_(view.damage);
                player.m_21008_(InteractionHand.MAIN_HAND, stack);
                player.f_36095_.m_38946_();
                future.complete(null);
            } catch (Throwable failure) {
                future.completeExceptionally(failure);
            }
        });
    }

    private RelicValidationScenario() {
    }
}
