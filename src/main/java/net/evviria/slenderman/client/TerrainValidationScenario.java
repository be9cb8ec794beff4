/*
 * Builds a set of terrain fixtures on the integrated server, then photographs each one from the
 * client and writes the screenshots plus a JSON manifest. prepare queues the world work on the
 * server thread and signals completion through the shared pending future. tick runs every client
 * tick: it polls that future, counts down wait, and steps index through two captures per scene.
 * show moves the server-side player and pushes chunks, replacing pending so tick stalls until the
 * server is done. render feeds the frames counter that tick uses to let the caption screen draw
 * before a capture.
 */
package net.evviria.slenderman.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.NativeImage;

import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.gametest.LocationTerrainFixtures;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.network.protocol.game.ClientboundLightUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSetChunkCacheCenterPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;

final class TerrainValidationScenario {
    /**
     * One entry per Terrain value, added in enum order by prepare; tick reads scene index / 2, so
     * each scene yields two captures.
     */
    private static final List<Scene> scenes = new ArrayList<>();
    /**
     * Manifest rows gathered across captures and written out once, after the last capture.
     */
    private static final JsonArray evidence = new JsonArray();
    /**
     * Completion signal for the latest batch of server-thread work; prepare, show and the light
     * resend each replace it, and tick goes no further until it is done.
     */
    private static CompletableFuture<Void> pending;
    /**
     * Runs from 0 to scenes.size() * 2; even values are the outside view and odd values the detail
     * view of scene index / 2.
     */
    private static int index;
    /**
     * Decremented only after pending completes; reaching -1 marks the tick right after a countdown
     * ends.
     */
    private static int wait;
    private static int frames;
    /**
     * frames value when the current view was shown, or -1 once the light resend has been issued
     * for it.
     */
    private static int shownAt;
    private static boolean shown;
    private static boolean finished;

    /**
     * Active only when the system property equals "terrain" exactly; a missing property gives
     * false.
     */
    static boolean enabled() {
        return "terrain".equals(System.getProperty("dg_slender.validation.scenario"));
    }

    static void prepare(Minecraft mc) {
        mc.f_91066_.f_92062_ = true;
        mc.f_91066_.m_231837_().m_231514_(65);
        mc.f_91066_.m_231927_().m_231514_(0.65D);
        pending = new CompletableFuture<>();
        // Kept in a local so the lambda completes this batch's future even if pending is replaced
        // later.
        CompletableFuture<Void> current = pending;
        IntegratedServer server = mc.m_91092_();
        server.execute(() -> {
            try {
                ServerLevel level = server.m_129783_();
                FlatLevelSource source = LocationTerrainFixtures.dry(level);
                Structure structure = LocationTerrainFixtures.structure(level, "john_farm");
                int sequence = 0;
                // Each terrain gets its own chunk position, 10 chunks apart along x: sequence 0
                // uses chunk (8, 8) and sequence 1 uses (18, 8), so fixtures sit 160 blocks apart.
                for (LocationTerrainFixtures.Terrain terrain : LocationTerrainFixtures.Terrain.values()) {
                    ChunkPos chunk = new ChunkPos(8 + sequence++ * 10, 8);
                    // The first generation uses the dry flat source as a reference; if it yields
                    // no valid start, the whole batch fails through the future.
                    StructureStart accepted = LocationTerrainFixtures.generate(
                        level, structure, source, chunk);
                    if (!accepted.m_73603_()) {
                        throw new IllegalStateException("Dry native reference rejected");
                    }
                    // Only the first piece is used, and its box and offset define the fixture
                    // area; a piece of another class makes the cast throw.
                    PoolElementStructurePiece piece =
                        ((PoolElementStructurePiece) accepted.m_73602_().get(0));
                    BoundingBox box = piece.m_73547_();
                    int floor = box.m_162396_() + piece.m_72647_() - 1;
                    LocationTerrainFixtures.Site site =
                        new LocationTerrainFixtures.Site(source, terrain, box, floor);
                    // Loads every chunk the box touches plus a one-chunk ring. >> 4 turns block
                    // coordinates into chunk coordinates, so a box spanning x 130..150 covers
                    // chunks 8..9 and loads 7 through 10.
                    for (int x = (box.m_162395_() >> 4) - 1; x <= (box.m_162399_() >> 4) + 1; x++) {
                        for (int z = (box.m_162398_() >> 4) - 1; z <= (box.m_162401_() >> 4) + 1; z++) {
                            level.m_6325_(x, z);
                        }
                    }
                    // Copies the site's noise column into the world for every block column in the
                    // box, from the level's m_141937_ height up to eight blocks above floor,
                    // writing only blocks that differ.
                    for (int x = box.m_162395_(); x <= box.m_162399_(); x++) {
                        for (int z = box.m_162398_(); z <= box.m_162401_(); z++) {
                            NoiseColumn column = site.m_214184_(
                                x, z, level, level.m_7726_().m_214994_());
                            for (int y = level.m_141937_(); y <= floor + 8; y++) {
                                BlockPos position = new BlockPos(x, y, z);
                                BlockState state = column.m_183556_(y);
                                if (!level.m_8055_(position).equals(state)) {
                                    level.m_7731_(position, state, 2);
                                }
                            }
                        }
                    }
                    // Clears the site's counter so columns() reflects only the planning run below;
                    // the loaded chunk count is sampled just before that run.
                    site.resetCounter();
                    int loaded = level.m_7726_().m_8482_();
                    // The second generation plans against the site itself, and its result, not the
                    // dry reference, is recorded as the scene's accepted flag.
                    StructureStart rejected = LocationTerrainFixtures.generate(
                        level, structure, site, chunk);
                    // Planning must not load chunks: any change in the loaded count aborts the
                    // batch.
                    boolean noLoads = level.m_7726_().m_8482_() == loaded;
                    if (!noLoads) {
                        throw new IllegalStateException("Planning loaded terrain chunks");
                    }
                    // type is the registry key of the structure's type; it is compared with
                    // minecraft:jigsaw below and shown in the caption.
                    scenes.add(new Scene(terrain, box, rejected.m_73603_(), BuiltInRegistries.f_256763_
                        .m_7981_(structure.m_213658_()).toString(), site.columns(), noLoads));
                    // For the dry terrain with a jigsaw type, the planned start is saved as SNBT
                    // in the directory named by the output system property.
                    if (terrain == LocationTerrainFixtures.Terrain.DRY
                        && scenes.get(scenes.size() - 1).type().equals("minecraft:jigsaw")) {
                        Path output = java.nio.file.Path.of(
                            System.getProperty("dg_slender.validation.output"));
                        java.nio.file.Files.createDirectories(output);
                        java.nio.file.Files.writeString(
                            output.resolve("legacy-native-start.snbt"),
                            rejected.m_192660_(StructurePieceSerializationContext.m_192770_(level), chunk)
                                .toString());
                    }
                    // Only a valid start is placed, one chunk at a time across the chunks the box
                    // covers; each call gets the same fixed seed and a bounding box spanning that
                    // chunk's full height, so placement is repeatable.
                    if (rejected.m_73603_()) {
                        for (int x = box.m_162395_() >> 4; x <= box.m_162399_() >> 4; x++) {
                            for (int z = box.m_162398_() >> 4; z <= box.m_162401_() >> 4; z++) {
                                ChunkPos target = new ChunkPos(x, z);
                                rejected.m_226850_(
                                    level,
                                    level.m_215010_(),
                                    site,
                                    RandomSource.m_216335_(1_704_713L),
                                    new BoundingBox(target.m_45604_(), level.m_141937_(),
                                        target.m_45605_(), target.m_45608_(),
                                        level.m_151558_() - 1, target.m_45609_()),
                                    target);
                            }
                        }
                    }
                    SlenderMod.LOGGER.info("Terrain native fixture {} accepted={} type={}",
                        terrain, rejected.m_73603_(), scenes.get(scenes.size() - 1).type());
                }
                // Completing the future releases tick; any failure above goes to
                // completeExceptionally and resurfaces when tick joins.
                current.complete(null);
            } catch (Throwable exception) {
                current.completeExceptionally(exception);
            }
        });
    }

    /**
     * Counts finished render frames; tick compares this with shownAt so the caption screen has
     * drawn before a capture.
     */
    static void render(Minecraft mc, TickEvent.Phase phase) {
        if (phase == TickEvent.Phase.END) {
            frames++;
        }
    }

    /**
     * One step per client tick: show a view, wait 60 ticks, resend light, wait 20 more ticks,
     * capture, then move on to the next view; output and stage only affect the written files.
     */
    static void tick(Minecraft mc, java.nio.file.Path output, String stage) throws Exception {
        if (finished) {
            return;
        }
        // Applied every tick, even while server work is pending, so the local player stays still
        // where show placed it.
        mc.f_91074_.m_150110_().f_35935_ = true;
        mc.f_91074_.m_20242_(true);
        mc.f_91074_.m_20256_(Vec3.f_82478_);
        if (!pending.isDone()) {
            return;
        }
        // join rethrows any server-side failure, ending tick with an exception.
        pending.join();
        // Post-decrement: with wait at 0 the check fails and wait becomes -1, the value the
        // light-resend branch looks for.
        if (wait-- > 0) {
            return;
        }
        // index 3 selects scene 1 in detail view, since 3 / 2 = 1 and 3 % 2 = 1.
        Scene scene = scenes.get(index / 2);
        if (!shown) {
            shown = true;
            shownAt = frames;
            mc.m_91152_(new Caption(scene));
            show(mc, scene, index % 2 == 1);
            // The 60-tick countdown only starts after show's server work completes, because tick
            // returns early until pending is done.
            wait = 60;
            return;
        }
        if (frames - shownAt < 3) {
            return;
        }
        // Once the scene has settled, resend the surrounding light data and wait again before capturing.
        if (wait == -1 && shownAt >= 0) {
            pending = new CompletableFuture<>();
            CompletableFuture<Void> current = pending;
            IntegratedServer server = mc.m_91092_();
            java.util.UUID viewer = mc.f_91074_.m_20148_();
            server.execute(() -> {
                try {
                    // Finds the server player by the client player's UUID and sends light for the
                    // 7x7 chunks around its chunk position.
                    ServerPlayer player = server.m_6846_().m_11259_(viewer);
                    int x = player.m_20183_().m_123341_() >> 4;
                    int z = player.m_20183_().m_123343_() >> 4;
                    for (int cx = -3; cx <= 3; cx++) {
                        for (int cz = -3; cz <= 3; cz++) {
                            player.f_8906_.m_9829_(new ClientboundLightUpdatePacket(
                                new ChunkPos(x + cx, z + cz),
                                player.m_284548_().m_7726_().m_7827_(),
                                null, null));
                        }
                    }
                    current.complete(null);
                } catch (Throwable exception) {
                    current.completeExceptionally(exception);
                }
            });
            wait = 20;
            shownAt = -1;
            return;
        }
        java.nio.file.Files.createDirectories(output);
        // Names follow capture order: for the first terrain, index 0 gives
        // 01-<terrain>-outside.png and index 1 gives 02-<terrain>-detail.png.
        String name = String.format("%02d-%s-%s.png", index + 1,
            scene.terrain().name().toLowerCase(java.util.Locale.ROOT),
            index % 2 == 0 ? "outside" : "detail");
        // The screenshot is written under a partial name and then moved, so the final name only
        // appears once the file is complete.
        java.nio.file.Path partial = output.resolve(name + ".partial.png");
        try (NativeImage screenshot = Screenshot.m_92279_(mc.m_91385_())) {
            screenshot.m_85066_(partial);
        }
        java.nio.file.Files.move(partial, output.resolve(name),
            StandardCopyOption.REPLACE_EXISTING);
        JsonObject row = new JsonObject();
        row.addProperty("file", name);
        row.addProperty("stage", stage);
        row.addProperty("terrain", scene.terrain().name());
        row.addProperty("accepted", scene.accepted());
        row.addProperty("structure", "dg_slender:john_farm");
        row.addProperty("type", scene.type());
        row.addProperty("columns", scene.columns());
        row.addProperty("planning_loaded_no_chunks", scene.loadedChunksUnchanged());
        // Sky light is sampled on the client one block above the player's position.
        row.addProperty("client_sky_light", mc.f_91073_.m_45517_(
            LightLayer.SKY, mc.f_91074_.m_20183_().m_7494_()));
        row.addProperty("camera_x", mc.f_91074_.m_20185_());
        // Adds back the 1.62 that show subtracts when teleporting, so this is the camera height
        // show computed.
        row.addProperty("camera_y", mc.f_91074_.m_20186_() + 1.62D);
        row.addProperty("camera_z", mc.f_91074_.m_20189_());
        row.addProperty("width", mc.m_91268_().m_85441_());
        row.addProperty("height", mc.m_91268_().m_85442_());
        evidence.add(row);
        SlenderMod.LOGGER.info("Terrain native capture {} accepted={}", name,
            scene.accepted());
        // After scenes.size() * 2 captures, the manifest goes through a partial file and a move,
        // finished blocks later ticks, and m_91395_ is called on the client.
        if (++index == scenes.size() * 2) {
            java.nio.file.Path manifest = output.resolve("screen_manifest.json");
            java.nio.file.Path partialManifest = output.resolve("screen_manifest.partial.json");
            java.nio.file.Files.writeString(partialManifest,
                new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
            java.nio.file.Files.move(partialManifest, manifest,
                StandardCopyOption.REPLACE_EXISTING);
            finished = true;
            mc.m_91395_();
            return;
        }
        // With wait at 0, the next tick decrements it to -1 and shows the next view straight away.
        shown = false;
        wait = 0;
    }

    /**
     * Turns a camera position and look target into yaw and pitch, then has the server move the
     * player there and push the nearby chunks; pending is replaced, so tick waits for that work.
     */
    private static void show(Minecraft mc, Scene scene, boolean detail) {
        BoundingBox box = scene.box();
        double x;
        double y;
        double z;
        double targetX;
        double targetY;
        double targetZ;
        // The detail view stands 7 blocks outside the box's minimum x/z corner at y 41 and looks
        // at a point 3 blocks inside it at y 29; the outside view stands 23 blocks back at y 56
        // and looks toward the box's m_162394_ position at y 35.
        if (detail) {
            x = box.m_162395_() - 7.0D;
            y = 41.0D;
            z = box.m_162398_() - 7.0D;
            targetX = box.m_162395_() + 3.0D;
            targetY = 29.0D;
            targetZ = box.m_162398_() + 3.0D;
        } else {
            x = box.m_162395_() - 23.0D;
            y = 56.0D;
            z = box.m_162398_() - 23.0D;
            targetX = box.m_162394_().m_123341_();
            targetY = 35.0D;
            targetZ = box.m_162394_().m_123343_();
        }
        double dx = targetX - x;
        double dy = targetY - y;
        double dz = targetZ - z;
        // Yaw is the atan2 heading minus 90 degrees, and pitch is negated so looking down is
        // positive: for the detail view, dx = dz = 10 and dy = -12 give yaw -45 and pitch about
        // 40.3.
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.hypot(dx, dz)));
        pending = new CompletableFuture<>();
        CompletableFuture<Void> current = pending;
        IntegratedServer server = mc.m_91092_();
        java.util.UUID viewer = mc.f_91074_.m_20148_();
        server.execute(() -> {
            try {
                ServerPlayer player = server.m_6846_().m_11259_(viewer);
                ServerLevel level = player.m_284548_();
                player.m_150110_().f_35935_ = true;
                player.m_6885_();
                player.m_20242_(true);
                player.m_20256_(Vec3.f_82478_);
                // y is lowered by 1.62 so the eye, not the feet, sits at the computed camera
                // height.
                player.f_8906_.m_9774_(x, y - 1.62D, z, yaw, pitch);
                // Flooring before the shift keeps negative coordinates in the right chunk: x =
                // -3.5 floors to -4, and -4 >> 4 is -1.
                int packetChunkX = (int) Math.floor(x) >> 4;
                int packetChunkZ = (int) Math.floor(z) >> 4;
                // Recentres the client's chunk cache on that chunk, then sends the 7x7 chunks
                // around it, fetched from the level, together with light data.
                player.f_8906_.m_9829_(new ClientboundSetChunkCacheCenterPacket(
                    packetChunkX, packetChunkZ));
                for (int cx = -3; cx <= 3; cx++) {
                    for (int cz = -3; cz <= 3; cz++) {
                        player.f_8906_.m_9829_(new ClientboundLevelChunkWithLightPacket(
                            level.m_6325_(packetChunkX + cx, packetChunkZ + cz),
                            level.m_7726_().m_7827_(), null, null));
                    }
                }
                current.complete(null);
            } catch (Throwable exception) {
                current.completeExceptionally(exception);
            }
        });
    }

    /**
     * One fixture's results: accepted is the planning outcome, columns is the site's counter after
     * planning, and loadedChunksUnchanged is always true here because prepare throws otherwise.
     */
    private record Scene(LocationTerrainFixtures.Terrain terrain, BoundingBox box, boolean accepted, String type, int columns, boolean loadedChunksUnchanged) {
    }

    /**
     * Draws only its title, centered 12 pixels from the top in white; the title carries the
     * terrain, the planning outcome and the structure type.
     */
    private static final class Caption extends Screen {
        Caption(Scene scene) {
            super(Component.m_237113_("03.2 | " + scene.terrain() + " | "
                + (scene.accepted() ? "PLACED" : "REJECTED BEFORE PLACEMENT")
                + " | " + scene.type()));
        }

        @Override
        public boolean m_7043_() {
            return false;
        }

        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY,
                           float deltaTick) {
            graphics.m_280653_(this.f_96547_, this.m_96636_(),
                this.f_96543_ / 2, 12, 0xFFFFFF);
        }
    }

    private TerrainValidationScenario() { }
}
