/*
 * Runs a model check of every item in the mod's namespace, driven by client tick and render
 * events, and writes screenshots plus JSON reports. prepare builds an ordered list of views,
 * audits each item's baked model (quads, UVs, transforms) and sets up the first view. For each
 * view, equip sets up a fixed scene on the integrated server thread and signals the shared future.
 * tick waits for that future and for tick and frame counters, then checks that the client sees the
 * same items, saves a screenshot and record, and moves to the next view. After the last view it
 * writes model_audit.json and screen_manifest.json and stops the client.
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
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.item.SlenderPageItem;
import net.evviria.slenderman.item.squid.ShotgunItem;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundLightUpdatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * All state is static and the class cannot be instantiated; prepare must run before tick, because
 * tick reads pending, which only equip assigns.
 */
final class ModelValidationScenario {

    /**
     * Inventory views hold up to 36 stacks shown in the InventoryScreen; the other views hold one
     * stack shown in hand, on the ground, in a frame and as a block. night sets the world time to
     * 18000 instead of 6000.
     */
    private record View(String name, List<ItemStack> stacks, boolean inventory, boolean night) {}

    /**
     * Filled by prepare and consumed in order by tick; index is the position of the view now being
     * set up or captured.
     */
    private static final List<View> views = new ArrayList<>();
    /**
     * evidence gets one record per saved screenshot and audit one per audited stack; both are
     * written to disk only after the last view.
     */
    private static final JsonArray evidence = new JsonArray();
    private static final JsonArray audit = new JsonArray();
    /**
     * Completed on the server thread once a fixture or shot is in place; tick does nothing until
     * it is done, and join rethrows any server-side failure.
     */
    private static CompletableFuture<Void> pending;
    private static int index;
    /**
     * Tick countdown that starts only after pending completes: 30 before the first view, then 13,
     * 3 or 0 as tick resets it.
     */
    private static int wait = 30;
    /**
     * Rendered-frame count, compared with shownAt, the count at the moment the current view's
     * screen and camera were switched; shown says whether that switch has happened yet.
     */
    private static int frames;
    private static int shownAt;
    private static boolean shown;

    /**
     * The scenario is active only when the system property equals "models"; an unset property
     * gives false.
     */
    static boolean enabled() { return "models".equals(System.getProperty("dg_slender.validation.scenario")); }

    static void prepare(Minecraft mc) {
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        // Sorting by full registry id keeps view order and page contents the same on every run.
        List<ItemStack> items = ForgeRegistries.ITEMS.getValues().stream()
            .filter(item -> "dg_slender".equals(ForgeRegistries.ITEMS.getKey(item).getNamespace()))
            .sorted(Comparator.comparing(item -> ForgeRegistries.ITEMS.getKey(item).toString()))
            .map(ItemStack::new).toList();
        // Fails fast if the number of items differs from the expected 182.
        if (items.size() != 182) throw new IllegalStateException("Expected 182 model items, got " + items.size());
        // Pages of 36: 182 items give six views, inventory-1 to inventory-5 full and inventory-6
        // holding only the items at positions 180 and 181.
        for (int i = 0; i < items.size(); i += 36)
            views.add(new View("inventory-" + (i / 36 + 1), items.subList(i, Math.min(i + 36, items.size())), true, false));
        for (ItemStack stack : items)
            views.add(new View(ForgeRegistries.ITEMS.getKey(stack.getItem()).getPath() + "-day", List.of(stack), false, false));
        // These items also get a night view with the same single stack.
        Set<String> details = Set.of("blood_pool", "blood_stain", "bloody_pawprints", "drag_marks", "scattered_papers",
            "rake_tracks", "wet_floor", "torn_clothes", "easel", "vanity_mirror", "brazier", "old_tv",
            "grandfather_clock", "soul_stone", "squid_shotgun");
        for (ItemStack stack : items) if (details.contains(ForgeRegistries.ITEMS.getKey(stack.getItem()).getPath()))
            views.add(new View(ForgeRegistries.ITEMS.getKey(stack.getItem()).getPath() + "-night", List.of(stack), false, true));
        Item page = ForgeRegistries.ITEMS.getValue(SlenderMod.id("slender_page"));
        // Variants 1 to 7 each become a separate single-stack view.
        for (int variant = 1; variant < 8; variant++)
            views.add(new View("slender-page-" + variant, List.of(SlenderPageItem.withVariant(new ItemStack(page), variant)), false, false));
        // The focus subset keeps the inventory pages and the day and night views of the detail
        // items; other day views and the page variants are dropped.
        if ("focus".equals(System.getProperty("dg_slender.validation.models.subset"))) views.removeIf(view -> !view.inventory
            && details.stream().noneMatch(id -> view.name.equals(id + "-day") || view.name.equals(id + "-night")));
        // The gun subset keeps the inventory pages and the squid_shotgun day and night views only.
        if ("gun".equals(System.getProperty("dg_slender.validation.models.subset"))) views.removeIf(view -> !view.inventory
            && !view.name.startsWith("squid_shotgun-"));
        if ("itemtextures".equals(System.getProperty("dg_slender.validation.models.subset"))) {
            Set<String> ids = items.stream().filter(stack -> !(stack.getItem() instanceof BlockItem))
                .map(stack -> ForgeRegistries.ITEMS.getKey(stack.getItem()).getPath()).collect(Collectors.toSet());
            // Keeps inventory pages, page variants and day views of non-block items; every night
            // view added so far is dropped here.
            views.removeIf(view -> !view.inventory && ids.stream().noneMatch(id -> view.name.equals(id + "-day")) && !view.name.startsWith("slender-page-"));
            // None of these ids is in the details set, so each listed item gets exactly one night
            // view.
            for (ItemStack stack : items) if (Set.of("slender_suit", "slender_pants", "slender_shoes", "slender_sword",
                "jeff_pants", "jeff_sneakers", "clarinet", "fang_amulet", "field_compass", "mind_amulet", "nightmare_charm",
                "nightcrawler_totem", "rake_whisper").contains(ForgeRegistries.ITEMS.getKey(stack.getItem()).getPath())) {
                views.add(new View(ForgeRegistries.ITEMS.getKey(stack.getItem()).getPath() + "-night", List.of(stack), false, true));
            }
        }
        if ("light".equals(System.getProperty("dg_slender.validation.models.subset"))) {
            // The light subset keeps only these four named views.
            views.removeIf(view -> !view.name.equals("inventory-1") && !view.name.equals("bleach-day")
                && !view.name.equals("clarinet-day") && !view.name.equals("squid_shotgun-night"));
        }
        // The animation and pose views are appended after the subset filters, so every subset
        // keeps these five shotgun views.
        Item gun = ForgeRegistries.ITEMS.getValue(SlenderMod.id("squid_shotgun"));
        for (String action : List.of("fire", "reload-open", "reload-insert"))
            views.add(new View("animation-shotgun-" + action, List.of(new ItemStack(gun)), false, false));
        for (String arm : List.of("right", "left"))
            views.add(new View("pose-shotgun-third-" + arm, List.of(new ItemStack(gun)), false, false));
        // Every item plus each of the seven page variants is audited, 189 records in all, before
        // any screenshot.
        for (ItemStack stack : items) audit(mc, stack);
        for (int variant = 1; variant < 8; variant++) audit(mc, SlenderPageItem.withVariant(new ItemStack(page), variant));
        equip(mc);
    }

    /**
     * Frames are counted at END so that tick can require whole frames rendered after a screen
     * switch; the reflective mouse call runs on every START phase while the inventory is open.
     */
    static void render(Minecraft mc, TickEvent.Phase phase) throws Exception {
        if (phase == TickEvent.Phase.END) {
            frames++;
        } else if (mc.screen instanceof InventoryScreen) {
            // Park the cursor in the corner so no slot tooltip covers the inventory screenshot
            ObfuscationReflectionHelper.findMethod(MouseHandler.class,
                "m_91561_", long.class, double.class, double.class)
                .invoke(mc.mouseHandler, mc.getWindow().getWindow(), 8D, 8D);
        }
    }

    static void tick(Minecraft mc, Path output, String stage) throws Exception {
        // Cleared on every tick, including ones that return early, so no toast or chat line lands
        // in a screenshot.
        mc.getToasts().clear();
        mc.gui.getChat().clearMessages(false);
        if (!pending.isDone()) return;
        pending.join();
        // Post-decrement: with wait at 3, tick returns on three more ticks and continues on the
        // fourth.
        if (wait-- > 0) return;
        View view = views.get(index);
        if (!shown) {
            // Pose views use the front third-person camera so the player's hand pose is visible;
            // all other views go back to first person.
            mc.options.setCameraType(view.name.startsWith("pose-") ? CameraType.THIRD_PERSON_FRONT : CameraType.FIRST_PERSON);
            mc.setScreen(view.inventory ? new InventoryScreen(mc.player) : null);
            shown = true;
            shownAt = frames;
            wait = 3;
            // For the fire view, the server loads six shells and uses the gun in the main hand.
            // wait becomes 0 so capture goes on at the first tick after that shot completes.
            if (view.name.equals("animation-shotgun-fire")) {
                pending = new CompletableFuture<>();
                var future = pending;
                var server = mc.getSingleplayerServer();
                UUID uuid = mc.player.getUUID();
                server.execute(() -> {
                    try {
                        ServerPlayer player = server.getPlayerList().getPlayer(uuid);
                        player.getMainHandItem().getOrCreateTag().putInt("LoadedShells", 6);
                        player.getMainHandItem().getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
                        player.inventoryMenu.broadcastChanges();
                        future.complete(null);
                    } catch (Throwable error) { future.completeExceptionally(error); }
                });
                wait = 0;
            }
            return;
        }
        // At least three frames must have rendered since the switch, however many ticks have
        // passed.
        if (frames - shownAt < 3) return;
        boolean animation = view.name.startsWith("animation-") || view.name.startsWith("pose-");
        for (int n = 0; n < view.stacks.size(); n++) {
            // The left pose reads the offhand because equip emptied the main hand for it; all
            // other views compare slot n with stack n.
            ItemStack actual = view.name.equals("pose-shotgun-third-left")
                ? mc.player.getOffhandItem() : mc.player.getInventory().getItem(n);
            // Animation and pose views compare only the item, since firing and reloading change
            // the stack's tags.
            if (animation ? !actual.is(view.stacks.get(n).getItem())
                    : !ItemStack.isSameItemSameTags(actual, view.stacks.get(n)))
                throw new IllegalStateException("Model fixture inventory not synchronized: " + view.name);
        }
        if (!view.inventory) {
            ItemStack expected = view.stacks.get(0);
            // Skipped for animation and pose views because equip replaces or empties their
            // offhand.
            if (!animation && !ItemStack.isSameItemSameTags(mc.player.getOffhandItem(), expected))
                throw new IllegalStateException("Model offhand not synchronized");
            // The box encloses the dropped item at (7.65, 96.55, 10.2) and the frame at (8, 97,
            // 11) that equip spawns; both must hold the exact stack.
            boolean ground = mc.level.getEntitiesOfClass(ItemEntity.class,
                new AABB(5, 95, 9, 12, 100, 13)).stream()
                .anyMatch(entity -> ItemStack.isSameItemSameTags(entity.getItem(), expected));
            boolean frame = mc.level.getEntitiesOfClass(ItemFrame.class,
                new AABB(5, 95, 9, 12, 100, 13)).stream()
                .anyMatch(entity -> ItemStack.isSameItemSameTags(entity.getItem(), expected));
            if (!ground || !frame) throw new IllegalStateException("Real ground/frame fixture not synchronized: " + view.name);
        }
        mc.getToasts().clear();
        Files.createDirectories(output);
        // Example: index 0 with view inventory-1 gives 001-inventory-1.png.
        String name = String.format("%03d-%s.png", index + 1, view.name);
        Path file = output.resolve(name), part = output.resolve(name + ".partial.png");
        // Writing to a partial file and then moving it means a file with the final name only
        // appears once fully written; REPLACE_EXISTING overwrites one from an earlier run.
        try (NativeImage pixels = Screenshot.takeScreenshot(mc.getMainRenderTarget())) { pixels.writeToFile(part); }
        Files.move(part, file, StandardCopyOption.REPLACE_EXISTING);
        JsonObject record = new JsonObject();
        record.addProperty("file", name); record.addProperty("stage", stage); record.addProperty("inventory", view.inventory);
        record.addProperty("night", view.night);
        // Light one block above the player's feet as the client sees it, next to the server values
        // that equip logs.
        record.addProperty("client_sky_light", mc.level.getBrightness(LightLayer.SKY,
            mc.player.blockPosition().above()));
        record.addProperty("client_block_light", mc.level.getBrightness(LightLayer.BLOCK,
            mc.player.blockPosition().above()));
        if (animation) {
            record.addProperty("loaded_shells", ShotgunItem.rounds(mc.player.getMainHandItem()));
            record.addProperty("reload_phase", ShotgunItem.phase(mc.player.getMainHandItem()));
            record.addProperty("shot_age", ShotgunItem.age(mc.player.getMainHandItem(), "ShotAt", mc.level.getGameTime()));
            // The fire view fails on a negative shot age; the open and insert views must show
            // reload phases 1 and 2.
            if (view.name.endsWith("fire") && record.get("shot_age").getAsFloat() < 0)
                throw new IllegalStateException("Native shot did not synchronize");
            if (view.name.endsWith("open") && ShotgunItem.phase(mc.player.getMainHandItem()) != 1)
                throw new IllegalStateException("Open animation phase not observed");
            if (view.name.endsWith("insert") && ShotgunItem.phase(mc.player.getMainHandItem()) != 2)
                throw new IllegalStateException("Insertion animation phase not observed");
        }
        record.addProperty("contexts", view.inventory ? "native InventoryScreen GUI"
            : view.name.startsWith("pose-") ? "real third-person player hand pose"
            : "FIRST_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, real ItemEntity GROUND, real ItemFrame FIXED");
        JsonArray ids = new JsonArray(); view.stacks.forEach(stack -> ids.add(ForgeRegistries.ITEMS.getKey(stack.getItem()).toString()));
        record.add("items", ids); record.addProperty("width", mc.getWindow().getWidth());
        record.addProperty("height", mc.getWindow().getHeight()); evidence.add(record);
        // After the last view, both reports are written and the client is stopped, which ends the
        // run.
        if (++index == views.size()) {
            Files.writeString(output.resolve("model_audit.json"), new GsonBuilder().setPrettyPrinting().create().toJson(audit));
            Files.writeString(output.resolve("screen_manifest.json"), new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
            SlenderMod.LOGGER.info("Model validation complete: {} native views, {} baked item variants", evidence.size(), audit.size());
            mc.stop();
        } else { shown = false; wait = views.get(index).name.endsWith("reload-open") ? 3 : 13; equip(mc); }
    }

    private static void audit(Minecraft mc, ItemStack stack) {
        // A saved NBT copy is compared at the end to prove that the model lookup and quad reads
        // left the stack unchanged.
        CompoundTag before = stack.save(new CompoundTag());
        // Fixed seed 42 here and for the quads keeps the model and quad choice the same across
        // runs; the missing model fails the run at once.
        BakedModel model = mc.getItemRenderer().getModel(stack, mc.level, mc.player, 42);
        if (model == mc.getModelManager().getMissingModel()) throw new IllegalStateException("Missing item model: " + stack);
        JsonObject record = new JsonObject();
        record.addProperty("item", ForgeRegistries.ITEMS.getKey(stack.getItem()).toString());
        record.addProperty("page", SlenderPageItem.variant(stack)); record.addProperty("custom_renderer", model.isCustomRenderer());
        JsonArray issues = new JsonArray();
        int quads = 0;
        // The null side gives the quads not tied to a face, then the six faces follow; quads
        // counts all of them.
        for (Direction side : Arrays.asList(null, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST)) {
            for (BakedQuad quad : model.getQuads(null, side, RandomSource.create(42L))) {
                quads++;
                TextureAtlasSprite sprite = quad.getSprite();
                if (sprite.contents().name().getPath().equals("missingno")) throw new IllegalStateException("Missing texture: " + stack);
                int[] data = quad.getVertices();
                for (int vertex = 0; vertex < 4; vertex++) {
                    // Each vertex has data.length/4 ints, with u and v at offsets 4 and 5. With a
                    // 32-int quad (8 per vertex), vertex 2 reads u from index 20 and v from 21.
                    float u = Float.intBitsToFloat(data[vertex * (data.length / 4) + 4]);
                    float v = Float.intBitsToFloat(data[vertex * (data.length / 4) + 5]);
                    if (!Float.isFinite(u) || !Float.isFinite(v)) throw new IllegalStateException("Non-finite UV: " + stack);
                    // A UV outside the sprite's atlas rectangle, beyond a 1e-5 tolerance, is
                    // recorded as an issue rather than thrown.
                    if (u < sprite.getU0() - 1e-5F || u > sprite.getU1() + 1e-5F || v < sprite.getV0() - 1e-5F || v > sprite.getV1() + 1e-5F) {
                        JsonObject issue = new JsonObject();
                        issue.addProperty("texture", sprite.contents().name().toString());
                        issue.addProperty("u", u);
                        issue.addProperty("v", v);
                        issues.add(issue);
                    }
                }
            }
        }
        record.addProperty("quads", quads); record.add("atlas_out_of_bounds", issues);
        JsonObject transforms = new JsonObject();
        for (ItemDisplayContext context : ItemDisplayContext.values()) {
            ItemTransform transform = model.getTransforms().getTransform(context);
            // Only scale.x and translation.y are checked for finiteness; the full scale and
            // translation are stored as text for each display context.
            if (!Float.isFinite(transform.scale.x()) || !Float.isFinite(transform.translation.y()))
                throw new IllegalStateException("Invalid transform: " + stack);
            transforms.addProperty(context.getSerializedName(), transform.scale.toString() + " / " + transform.translation.toString());
        }
        record.add("transforms", transforms); audit.add(record);
        if (!before.equals(stack.save(new CompoundTag()))) throw new IllegalStateException("Rendering mutated item NBT: " + stack);
    }

    private static void equip(Minecraft mc) {
        // The screen is closed and a new pending is assigned before the server task is queued, so
        // tick waits until this setup completes.
        mc.setScreen(null); mc.particleEngine.setLevel(mc.level); pending = new CompletableFuture<>();
        var future = pending;
        var server = mc.getSingleplayerServer();
        UUID uuid = mc.player.getUUID();
        View view = views.get(index);
        server.execute(() -> {
            try {
                ServerPlayer player = server.getPlayerList().getPlayer(uuid);
                ServerLevel level = player.serverLevel();
                player.setGameMode(GameType.SURVIVAL);
                player.removeAllEffects();
                // Inventory and shotgun cooldown are cleared so nothing carries over from the
                // previous view.
                player.getInventory().clearContent(); player.getCooldowns().removeCooldown(
                    ForgeRegistries.ITEMS.getValue(SlenderMod.id("squid_shotgun")));
                // Only item entities and frames inside the fixture area are removed, clearing the
                // previous view's drop and frame.
                for (Entity entity : level.getEntitiesOfClass(Entity.class, new AABB(3, 95, 7, 13, 104, 15)))
                    if (entity instanceof ItemEntity || entity instanceof ItemFrame) entity.discard();
                // A 9 by 8 glowstone floor, 72 blocks under the scene, plus the two lanterns give
                // block light that does not depend on the time of day.
                for (int x = 4; x <= 12; x++) for (int z = 7; z <= 14; z++)
                    level.setBlock(new BlockPos(x, 95, z), Blocks.GLOWSTONE.defaultBlockState(), 3);
                level.setBlock(new BlockPos(8, 97, 12), Blocks.POLISHED_BLACKSTONE_BUTTON.defaultBlockState(), 3);
                level.setBlock(new BlockPos(6, 98, 11), Blocks.LANTERN.defaultBlockState(), 3);
                level.setBlock(new BlockPos(10, 98, 11), Blocks.LANTERN.defaultBlockState(), 3);
                // Time 18000 for night views and 6000 for all others.
                level.setDayTime(view.night ? 18000L : 6000L);
                // Yaw 0 faces positive z, toward the fixtures at z 10 to 12; pitch 10 tilts the
                // view slightly down.
                player.connection.teleport(8.5D, 96.0D, 8.5D, 0.0F, 10.0F);
                // Slot 0 is selected so the main hand holds the first stack, which the fire use
                // and tick checks rely on.
                player.getInventory().selected = 0;
                SlenderMod.LOGGER.info("Model light server sky={} block={}",
                    level.getBrightness(LightLayer.SKY, new BlockPos(8, 97, 8)),
                    level.getBrightness(LightLayer.BLOCK, new BlockPos(8, 97, 8)));
                // Each stack is copied so the view's own stacks are never changed by server play.
                for (int n = 0; n < view.stacks.size(); n++) player.getInventory().setItem(n, view.stacks.get(n).copy());
                if (!view.inventory) {
                    ItemStack stack = view.stacks.get(0);
                    player.setItemInHand(InteractionHand.OFF_HAND, stack.copy());
                    ItemEntity dropped = new ItemEntity(level, 7.65D, 96.55D, 10.2D, stack.copy());
                    dropped.setNoGravity(true); dropped.setDeltaMovement(0, 0, 0);
                    // The maximum pickup delay keeps the player from collecting the item; a
                    // rejected spawn fails the run.
                    dropped.setPickUpDelay(32767); if (!level.addFreshEntity(dropped)) throw new IllegalStateException("Model item drop rejected");
                    ItemFrame frame = new ItemFrame(level, new BlockPos(8, 97, 11), Direction.NORTH);
                    frame.setItem(stack.copy(), false); frame.setInvulnerable(true);
                    if (!level.addFreshEntity(frame)) throw new IllegalStateException("Model frame rejected");
                    Item item = stack.getItem();
                    // Non-block items place air, which also clears the block left by an earlier
                    // view.
                    BlockState state = item instanceof BlockItem blockItem
                        ? blockItem.getBlock().defaultBlockState() : Blocks.AIR.defaultBlockState();
                    level.setBlock(new BlockPos(10, 96, 11), state, 3);
                    if (view.name.startsWith("animation-")) {
                        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
                        // Six shells in slot 1 serve as reload ammo; reload views start the reload
                        // here on the server.
                        player.getInventory().setItem(1, new ItemStack(ForgeRegistries.ITEMS.getValue(SlenderMod.id("shotgun_shell")), 6));
                        if (view.name.contains("reload")) ShotgunItem.reload(player, InteractionHand.MAIN_HAND);
                    }
                    if (view.name.startsWith("pose-")) {
                        // Left pose moves the gun to the offhand with an empty main hand; right
                        // pose keeps it in the main hand with an empty offhand.
                        player.setItemInHand(InteractionHand.OFF_HAND, view.name.endsWith("left") ? stack.copy() : ItemStack.EMPTY);
                        if (view.name.endsWith("left")) player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                    }
                }
                // Sends chunk (0, 0) lighting so the client sees light from the blocks just placed
                // before the screenshot.
                player.connection.send(new ClientboundLightUpdatePacket(
                    new ChunkPos(0, 0), level.getChunkSource().getLightEngine(), null, null));
                // Inventory changes are broadcast before the future completes, and tick then
                // checks the synced slots.
                player.inventoryMenu.broadcastChanges(); future.complete(null);
            } catch (Throwable error) { future.completeExceptionally(error); }
        });
    }

    private ModelValidationScenario() {}
}
