/*
 * Runs a scripted four-step capture of the Nightmare totem, taking one screenshot per entry in
 * NAMES and pairing it with a JSON record of the server-side player state; all records go to
 * screen_manifest.json at the end. Server work is queued through action, which replaces pending,
 * and tick does nothing until that future completes and its JSON becomes state. The steps are: an
 * open room with the inventory tooltip, a totem use in that open room, the same area rebuilt as a
 * closed room, and a totem use inside it. prepare must run before the first tick because tick
 * dereferences pending.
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
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

final class NightmareValidationScenario {
    /**
     * The order of the entries fixes the step sequence. The array length ends the run, and each
     * entry names both the screenshot file and the record's "scenario" field.
     */
    private static final String[] NAMES = {"initial-tooltip", "open-success", "closed-room", "closed-result"};
    /**
     * Records pile up over all steps and are serialized only once, after the last step.
     */
    private static final JsonArray evidence = new JsonArray();
    /**
     * A failure on the server thread completes this future exceptionally, so the join in tick
     * rethrows it and stops the run.
     */
    private static CompletableFuture<JsonObject> pending;
    /**
     * useFacts is cleared by fixture and refilled by beginUse, so only the two use steps (1 and 3)
     * carry a "use" object.
     */
    private static JsonObject state, useFacts;
    /**
     * With the postdecrement check in tick, wait = 6 makes six ticks return early and the seventh
     * go on.
     */
    private static int step, wait = 35, frames, frameAtShow;
    /**
     * This is the server game time at which the use began; -1 makes snapshot report
     * elapsed_use_ticks as -1.
     */
    private static long started = -1L;
    /**
     * Within a step, false/false means waiting, shown means the screen has been set, and sampling
     * means a fresh snapshot was requested after the screen settled.
     */
    private static boolean shown, sampling;

    /**
     * The run is active only when the property equals "nightmare" exactly; recipe runs use other
     * values.
     */
    static boolean enabled() {
        return "nightmare".equals(System.getProperty("dg_slender.validation.scenario"));
    }

    static void prepare(Minecraft mc) {
        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        action(mc, p -> {
            fixture(p, false);
            return snapshot(p);
        });
    }

    /**
     * Hovering before each frame keeps the cursor on the slot while the tooltip is drawn, and
     * END-phase counts let tick wait for real rendered frames.
     */
    static void render(Minecraft mc, TickEvent.Phase phase) throws Exception {
        if (phase == TickEvent.Phase.END) frames++;
        else hover(mc);
    }

    static void tick(Minecraft mc, Path output, String stage) throws Exception {
        // join cannot block here because the future is already done, but it rethrows a server-side
        // failure.
        if (!pending.isDone()) return;
        state = pending.join();
        hover(mc);
        // In the use steps this block runs before the wait countdown, so the countdown begins only
        // after the use has finished.
        if (step == 1 || step == 3) {
            int duration = state.get("use_duration").getAsInt();
            long elapsed = state.get("elapsed_use_ticks").getAsLong();
            // f_92095_ gets m_7249_(false) once the elapsed ticks reach the duration, or come
            // within two ticks of it while the client player no longer reports m_6117_; with a
            // duration of 32, that means from tick 32, or from tick 30 in the second case.
            if (elapsed >= duration || elapsed >= duration - 2 && !mc.f_91074_.m_6117_()) {
                mc.f_91066_.f_92095_.m_7249_(false);
            }
            // Polling goes on while the server reports using_item or fewer than duration + 2 ticks
            // have passed; each poll queues a new snapshot, so the next tick sees fresh state.
            if (state.get("using_item").getAsBoolean() || elapsed < duration + 2) {
                // For a duration of 32 the run aborts once 133 ticks have passed without the use
                // ending.
                if (elapsed > duration + 100) {
                    mc.f_91066_.f_92095_.m_7249_(false);
                    throw new IllegalStateException("Totem use did not finish");
                }
                action(mc, NightmareValidationScenario::snapshot);
                return;
            }
            mc.f_91066_.f_92095_.m_7249_(false);
        }
        if (wait-- > 0) return;
        // Only step 0 shows InventoryScreen, which hover needs for the tooltip; the other steps
        // are taken with no screen open.
        if (!shown) {
            mc.m_91300_().m_94919_();
            mc.m_91152_(step == 0 ? new InventoryScreen(mc.f_91074_) : null);
            shown = true;
            frameAtShow = frames;
            wait = 6;
            return;
        }
        // At least three frames must have been drawn since the screen changed, so the capture
        // shows the new screen and not a stale one.
        if (frames - frameAtShow < 3) return;
        if (!sampling) {
            sampling = true;
            // The record is taken from a snapshot requested after the screen settled, not from the
            // state used for pacing.
            action(mc, NightmareValidationScenario::snapshot);
            return;
        }
        // Step 1 must show exactly one dog, a damage of 1 and an active cooldown, or the run
        // fails.
        if (step == 1 && (state.get("dog_count").getAsInt() != 1
                || state.get("damage").getAsInt() != 1 || !state.get("cooldown").getAsBoolean())) {
            throw new IllegalStateException("Open totem use failed: " + state);
        }
        Files.createDirectories(output);
        String name = String.format("%02d-%s.png", step + 1, NAMES[step]);
        Path file = output.resolve(name);
        // The image is first written under a partial name and then moved, so the final name
        // appears only for a fully written file.
        Path temporary = output.resolve(name + ".partial.png");
        try (NativeImage pixels = Screenshot.m_92279_(mc.m_91385_())) {
            pixels.m_85066_(temporary);
        }
        // A file of eight bytes or fewer counts as an empty capture.
        if (Files.size(temporary) <= 8L) throw new IllegalStateException("Empty screenshot " + name);
        Files.move(temporary, file, StandardCopyOption.REPLACE_EXISTING);
        JsonObject record = state.deepCopy();
        record.addProperty("file", name);
        record.addProperty("stage", stage);
        record.addProperty("scenario", NAMES[step]);
        record.addProperty("width", mc.m_91268_().m_85441_());
        record.addProperty("height", mc.m_91268_().m_85442_());
        record.addProperty("gui_scale", mc.m_91268_().m_85449_());
        record.addProperty("native_ui", mc.f_91080_ == null ? "first_person" : mc.f_91080_.getClass().getSimpleName());
        record.addProperty("client_damage", mc.f_91074_.m_21205_().m_41773_());
        JsonArray tooltip = new JsonArray();
        mc.f_91074_.m_21205_().m_41651_(mc.f_91074_, TooltipFlag.f_256752_)
                .forEach(line -> tooltip.add(line.getString()));
        record.add("tooltip", tooltip);
        if (useFacts != null) record.add("use", useFacts.deepCopy());
        // Step 1 passes the check above, so this flag is true there and false at every other step;
        // the step 3 flag below is only recorded, never enforced.
        record.addProperty("open_success_observed", step == 1
                && state.get("dog_count").getAsInt() == 1
                && state.get("damage").getAsInt() == 1 && state.get("cooldown").getAsBoolean());
        record.addProperty("blocked_without_cost_observed", step == 3
                && state.get("dog_count").getAsInt() == 0
                && state.get("damage").getAsInt() == 0 && !state.get("cooldown").getAsBoolean());
        evidence.add(record);
        SlenderMod.LOGGER.info("Nightmare validation screenshot {}", name);
        // Closing the screen and clearing both phase flags returns the next step to its waiting
        // phase.
        mc.m_91152_(null);
        shown = false;
        sampling = false;
        wait = 6;
        // After the last step the manifest is written the same way through a partial file, then
        // m_91395_ is called.
        if (++step == NAMES.length) {
            Path manifest = output.resolve("screen_manifest.json");
            Path manifestTemporary = output.resolve("screen_manifest.partial.json");
            Files.writeString(manifestTemporary,
                    new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
            Files.move(manifestTemporary, manifest, StandardCopyOption.REPLACE_EXISTING);
            mc.m_91395_();
            return;
        }
        // Step 2 only rebuilds the area as a closed room and waits longer, while steps 1 and 3
        // start a totem use.
        if (step == 2) {
            wait = 25;
            action(mc, p -> {
                fixture(p, true);
                return snapshot(p);
            });
        } else beginUse(mc);
    }

    /**
     * The client presses the key mapping and calls the item's m_7203_ locally; the server then
     * records the start time, the damage before use and the result of its own m_7203_ call, and
     * lets the normal use countdown finish.
     */
    private static void beginUse(Minecraft mc) {
        mc.f_91066_.f_92095_.m_7249_(true);
        ModItems.NIGHTMARE_TOTEM.get()
                .m_7203_(mc.f_91073_, mc.f_91074_, InteractionHand.MAIN_HAND);
        action(mc, p -> {
            started = p.m_284548_().m_46467_();
            useFacts = new JsonObject();
            useFacts.addProperty("before_damage", p.m_21205_().m_41773_());
            InteractionResultHolder<ItemStack> result = ModItems.NIGHTMARE_TOTEM.get()
                    .m_7203_(p.m_284548_(), p, InteractionHand.MAIN_HAND);
            useFacts.addProperty("result", result.m_19089_().name());
            useFacts.addProperty("started_using", p.m_6117_());
            useFacts.addProperty("completion", "normal server use countdown; no direct finishUsingItem call");
            return snapshot(p);
        });
    }

    /**
     * Removes every SmileDogEntity near the origin, lays a 9 by 9 floor at y 95 for x and z from
     * -4 to 4, and fills y 96 to 100 with the floor block when closed or with f_50016_ otherwise;
     * closed mode then clears a two-high gap at (0, 96, 0) for the player, who is reset, given one
     * totem in the main hand and placed at (0.5, 96, 0.5).
     */
    private static void fixture(ServerPlayer p, boolean closed) {
        ServerLevel level = p.m_284548_();
        p.m_20194_().m_129827_(Difficulty.NORMAL, true);
        for (SmileDogEntity dog : level.m_45976_(
                SmileDogEntity.class, new AABB(-16, 90, -16, 16, 110, 16))) dog.m_146870_();
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 4; z++) {
            level.m_7731_(new BlockPos(x, 95, z), Blocks.f_50069_.m_49966_(), 3);
            for (int y = 96; y <= 100; y++) {
                level.m_7731_(new BlockPos(x, y, z),
                        (closed ? Blocks.f_50069_ : Blocks.f_50016_).m_49966_(), 3);
            }
        }
        if (closed) {
            level.m_7731_(new BlockPos(0, 96, 0), Blocks.f_50016_.m_49966_(), 3);
            level.m_7731_(new BlockPos(0, 97, 0), Blocks.f_50016_.m_49966_(), 3);
        }
        p.m_143403_(GameType.SURVIVAL);
        p.m_5810_();
        p.m_150109_().m_6211_();
        p.m_21219_();
        p.m_21153_(p.m_21233_());
        p.m_36335_().m_41527_(ModItems.NIGHTMARE_TOTEM.get());
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.NIGHTMARE_TOTEM.get()));
        p.f_8906_.m_9774_(0.5, 96, 0.5, 0, 8);
        p.f_36095_.m_38946_();
        started = -1L;
        useFacts = null;
    }

    /**
     * Elapsed ticks are the current game time minus started, and each dog within 16 blocks of the
     * player's box gets its own entry, with the lifespan read from the "Lifespan" tag of its saved
     * data.
     */
    private static JsonObject snapshot(ServerPlayer p) {
        ItemStack stack = p.m_21205_();
        JsonObject out = new JsonObject();
        out.addProperty("item", "dg_slender:nightmare_totem");
        out.addProperty("damage", stack.m_41773_());
        out.addProperty("max_damage", stack.m_41776_());
        out.addProperty("stack_count", stack.m_41613_());
        out.addProperty("cooldown", p.m_36335_().m_41519_(ModItems.NIGHTMARE_TOTEM.get()));
        out.addProperty("using_item", p.m_6117_());
        out.addProperty("use_duration", stack.m_41779_());
        out.addProperty("elapsed_use_ticks",
                started < 0L ? -1L : p.m_284548_().m_46467_() - started);
        out.addProperty("difficulty", p.m_284548_().m_46791_().name());
        out.addProperty("game_mode", p.f_8941_.m_9290_().m_46405_());
        JsonArray dogs = new JsonArray();
        for (SmileDogEntity dog : p.m_284548_().m_45976_(
                SmileDogEntity.class, p.m_20191_().m_82400_(16.0))) {
            JsonObject d = new JsonObject();
            d.addProperty("uuid", dog.m_20148_().toString());
            d.addProperty("owned_by_player", p.m_20148_().equals(dog.ownerId()));
            d.addProperty("tame", dog.isTame());
            d.addProperty("smile", dog.isSmile());
            d.addProperty("collision_free", p.m_284548_().m_45756_(dog, dog.m_20191_()));
            d.addProperty("x", dog.m_20185_());
            d.addProperty("y", dog.m_20186_());
            d.addProperty("z", dog.m_20189_());
            CompoundTag data = new CompoundTag();
            dog.m_7380_(data);
            d.addProperty("lifespan_ticks", data.m_128451_("Lifespan"));
            dogs.add(d);
        }
        out.addProperty("dog_count", dogs.size());
        out.add("dogs", dogs);
        return out;
    }

    /**
     * The slot position is a 176 by 166 panel centred in the scaled window, offset by (16, 150),
     * then multiplied by the GUI scale; for a scaled width of 480 and scale 2, x = ((480 - 176) /
     * 2 + 16) * 2 = 336.
     */
    private static void hover(Minecraft mc) throws Exception {
        if (!(mc.f_91080_ instanceof InventoryScreen)) return;
        double scale = mc.m_91268_().m_85449_();
        // Moves the cursor onto the held item's slot so its tooltip is rendered.
        ObfuscationReflectionHelper.findMethod(MouseHandler.class, "m_91561_",
                        long.class, double.class, double.class)
                .invoke(mc.f_91067_, mc.m_91268_().m_85439_(),
                        ((mc.m_91268_().m_85445_() - 176) / 2 + 16) * scale,
                        ((mc.m_91268_().m_85446_() - 166) / 2 + 150) * scale);
    }

    private static void action(Minecraft mc, Function<ServerPlayer, JsonObject> action) {
        // pending is replaced before the task is queued, so tick always waits on the most recent
        // request; the lambda completes its own captured future.
        pending = new CompletableFuture<>();
        CompletableFuture<JsonObject> future = pending;
        IntegratedServer server = mc.m_91092_();
        UUID uuid = mc.f_91074_.m_20148_();
        server.execute(() -> {
            try {
                future.complete(action.apply(server.m_6846_().m_11259_(uuid)));
            } catch (Throwable failure) {
                future.completeExceptionally(failure);
            }
        });
    }

    private NightmareValidationScenario() {}
}
