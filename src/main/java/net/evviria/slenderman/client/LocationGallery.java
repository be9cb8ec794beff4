/*
 * Automates a screenshot gallery of mod locations on the client when the dg_slender.gallery system
 * property is true. Once the title screen appears, it reads scene and camera views from a JSON
 * file and creates a fresh creative world, either flat or with natural terrain. On the integrated
 * server it then pastes or locates each scene's structure, and steps through every view: it moves
 * the player, sets the time, resends nearby chunks, waits and saves a PNG. Static fields carry the
 * progress between ticks (requested, building, ready, then shot and wait). Work that touches the
 * server is posted to its thread with execute. After the last view it writes a manifest listing
 * each view with its file name.
 */
package net.evviria.slenderman.client;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.NativeImage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.evviria.slenderman.SlenderMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.network.protocol.game.ClientboundLightUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSetChunkCacheCenterPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribes only on the client distribution; every member is static, and the private constructor
 * keeps the class from being instantiated.
 */
@Mod.EventBusSubscriber(modid = "dg_slender", value = Dist.CLIENT)
public final class LocationGallery {
    /**
     * Counts gated END-phase ticks; world creation is held back until this passes 80.
     */
    private static int ticks;
    /**
     * Index of the view currently framed; it starts at -1 so the first pass moves the camera
     * without capturing, and it briefly equals views.size() during the final drain wait.
     */
    private static int shot = -1;
    /**
     * Ticks left before the next capture; counted down once per ready tick.
     */
    private static int wait;
    private static boolean requested;
    private static boolean building;
    /**
     * Written on the server thread once placement finishes and read on the client tick, hence
     * volatile.
     */
    private static volatile boolean ready;
    private static JsonArray scenes;
    /**
     * Flattened list of views, each annotated with its scene id and base so later steps need no
     * scene lookup.
     */
    private static List<JsonObject> views;

    /**
     * When true, structures are located in generated terrain rather than pasted onto a flat world,
     * and output goes to the terrain folders.
     */
    private static final boolean NATURAL = Boolean.getBoolean("dg_slender.gallery.natural");
    /**
     * Comma-separated scene ids; an empty value keeps every scene.
     */
    private static final String FILTER = System.getProperty("dg_slender.gallery.filter", "");

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // The property is re-read each tick, so clearing it stops all gallery work.
        if (!Boolean.getBoolean("dg_slender.gallery") || event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        ticks++;
        mc.f_91066_.f_92126_ = false;
        // The onboarding screen is matched by simple class name; it sets an option, calls m_92169_
        // and replaces itself with a TitleScreen so the title-screen check below can be reached
        // unattended.
        if (mc.f_91080_ != null && mc.f_91080_.getClass().getSimpleName().equals("AccessibilityOnboardingScreen")) {
            mc.f_91066_.f_263744_ = true;
            mc.f_91066_.m_92169_();
            mc.m_91152_(new TitleScreen());
        }
        // requested flips before the file is read, so a failed read or parse is not retried on
        // later ticks.
        if (!requested && mc.f_91080_ instanceof TitleScreen && ticks > 80) {
            requested = true;
            try {
                scenes = JsonParser.parseString(Files.readString(Path.of("../tools/locations/gallery_views.json"))).getAsJsonArray();
                views = new ArrayList<>();
                if (!FILTER.isEmpty()) {
                    JsonArray selected = new JsonArray();
                    // Set.of rejects duplicate ids, so a filter such as "a,a" throws and lands in
                    // the catch; surviving scenes keep file order.
                    Set<String> ids = Set.of(FILTER.split(","));
                    for (JsonElement entry : scenes) if (ids.contains(entry.getAsJsonObject().get("id").getAsString())) selected.add(entry);
                    scenes = selected;
                }
                for (JsonElement scene : scenes) {
                    JsonArray all = scene.getAsJsonObject().getAsJsonArray("views");
                    for (int vi = 0; vi < all.size(); vi++) {
                        // Compact mode keeps view indices 0, min(2, n-1) and min(4, n-1); with 6
                        // views that is 0, 2 and 4, with 2 views just 0 and 1.
                        if (Boolean.getBoolean("dg_slender.gallery.compact") && vi != 0 && vi != Math.min(2, all.size()-1) && vi != Math.min(4, all.size()-1)) continue;
                        JsonObject v = all.get(vi).getAsJsonObject();
                        // The parsed view objects are modified in place; in natural mode their
                        // base, eye and look are overwritten again later.
                        v.addProperty("scene", scene.getAsJsonObject().get("id").getAsString());
                        v.add("base", scene.getAsJsonObject().get("base"));
                        views.add(v);
                    }
                }
                mc.f_91066_.f_92062_ = true;
                mc.f_91066_.m_231984_().m_231514_(6);
                mc.f_91066_.m_232001_().m_231514_(5);
                mc.f_91066_.m_231837_().m_231514_(65);
                mc.f_91066_.m_231927_().m_231514_(0.65d);
                // The world name joins the mode, the filter with commas turned into underscores,
                // and the current millis, so each run gets a new save; the seed 1704713 is the one
                // recorded in worldgen-positions.json.
                mc.m_231466_().m_233157_((NATURAL ? "location-terrain" : "location-gallery") + FILTER.replace(',', '_') + "-" + System.currentTimeMillis(), new LevelSettings("Location gallery", GameType.CREATIVE, false, Difficulty.PEACEFUL, true, new GameRules(), WorldDataConfiguration.f_244649_), new WorldOptions(1704713L, NATURAL, false), registries -> {
                    if (NATURAL) return WorldPresets.m_246552_(registries);
                    FlatLevelGeneratorSettings settings = new FlatLevelGeneratorSettings(Optional.empty(), registries.m_175515_(Registries.f_256952_).m_246971_(Biomes.f_48202_), List.of());
                    // Four layers are added bottom first, 96 blocks thick in total.
                    settings.m_70401_().add(new FlatLayerInfo(1, Blocks.f_50752_));
                    settings.m_70401_().add(new FlatLayerInfo(91, Blocks.f_50069_));
                    settings.m_70401_().add(new FlatLayerInfo(3, Blocks.f_50493_));
                    settings.m_70401_().add(new FlatLayerInfo(1, Blocks.f_50440_));
                    settings.m_70403_();
                    return WorldPresets.m_246552_(registries).m_246747_(registries, new FlatLevelSource(settings));
                });
            } catch (Exception ex) { SlenderMod.LOGGER.error("Gallery init failed", ex); mc.m_91395_(); }
        }
        // Nothing below runs until both a local player and an integrated server exist.
        if (mc.f_91074_ == null || mc.m_91092_() == null) return;
        // building is set before posting, so the placement task is submitted exactly once; this
        // tick then returns.
        if (!building) {
            building = true;
            mc.m_91092_().execute(() -> {
                try {
                    ServerLevel level = mc.m_91092_().m_129783_();
                    level.m_46469_().m_46170_(GameRules.f_46140_).m_46246_(false, mc.m_91092_());
                    level.m_46469_().m_46170_(GameRules.f_46134_).m_46246_(false, mc.m_91092_());
                    // In flat mode each scene's template is pasted with its origin at the scene's
                    // base position.
                    if (NATURAL) resolveNaturalScenes(level); else for (JsonElement item : scenes) {
                        JsonObject scene = item.getAsJsonObject();
                        JsonArray base = scene.getAsJsonArray("base");
                        BlockPos at = new BlockPos(base.get(0).getAsInt(), base.get(1).getAsInt(), base.get(2).getAsInt());
                        StructureTemplate template = level.m_215082_().m_230359_(SlenderMod.id("locations/" + scene.get("id").getAsString()));
                        // Loads every chunk the template footprint touches; + binds tighter than
                        // >>, so for base x 100 and size 40 this spans chunks 100>>4=6 through
                        // 140>>4=8.
                        for (int chunkX = at.m_123341_() >> 4; chunkX <= at.m_123341_() + template.m_163801_().m_123341_() >> 4; chunkX++) for (int chunkZ = at.m_123343_() >> 4; chunkZ <= at.m_123343_() + template.m_163801_().m_123343_() >> 4; chunkZ++) level.m_6325_(chunkX, chunkZ);
                        // A failed paste throws, so ready stays false and m_91395_ is posted back
                        // to the client thread.
                        if (!template.m_230328_(level, at, at, new StructurePlaceSettings().m_74392_(true), level.f_46441_, 2)) throw new IllegalStateException("Gallery template placement failed");
                        SlenderMod.LOGGER.info("Gallery placed {}", scene.get("id"));
                    }
                    // Set only after every scene is handled; any exception leaves it false, and
                    // the tick handler keeps returning early.
                    ready = true;
                } catch (Exception ex) { SlenderMod.LOGGER.error("Gallery placement failed", ex); mc.execute(mc::m_91395_); }
            });
            return;
        }
        if (!ready) return;
        mc.f_91074_.m_20242_(true);
        mc.f_91074_.m_20256_(Vec3.f_82478_);
        mc.f_91074_.m_150110_().f_35935_ = true;
        // Resend light data around the player shortly before the next capture
        if (wait == 10) mc.m_91092_().execute(() -> {
            // Takes the first player in the server list, so the gallery relies on a single-player
            // session.
            ServerPlayer player = mc.m_91092_().m_6846_().m_11314_().get(0);
            ServerLevel level = player.m_284548_();
            int cx = player.m_146902_().f_45578_, cz = player.m_146902_().f_45579_;
            // Covers a 7x7 chunk square centred on the player's current chunk.
            for (int ox = -3; ox <= 3; ox++) for (int oz = -3; oz <= 3; oz++) player.f_8906_.m_9829_(new ClientboundLightUpdatePacket(new ChunkPos(cx + ox, cz + oz), level.m_7726_().m_7827_(), null, null));
        });
        if (wait > 0) { wait--; return; }
        // A false capture has already logged the error and called m_91395_; returning here leaves
        // shot unchanged.
        if (shot >= 0 && shot < views.size()) {
            JsonObject v = views.get(shot);
            String name = v.get("scene").getAsString() + "-" + v.get("name").getAsString() + ".png";
            if (!capture(mc, name)) return;
        }
        // With 3 views, once view 2 is saved shot becomes 3, which sets a 20-tick wait; on the
        // next pass shot becomes 4, the manifest is written and m_91395_ is called. With no views
        // the same two steps run straight away.
        if (++shot >= views.size()) { if (shot == views.size()) { wait = 20; return; } writeManifest(); mc.m_91395_(); return; }
        JsonObject v = views.get(shot);
        JsonArray b = v.getAsJsonArray("base"), eye = v.getAsJsonArray("eye"), look = v.getAsJsonArray("look");
        // The camera position is base plus the eye offset; the direction comes from the eye and
        // look offsets, so base cancels out there.
        double x = b.get(0).getAsDouble() + eye.get(0).getAsDouble(), y = b.get(1).getAsDouble() + eye.get(1).getAsDouble(), z = b.get(2).getAsDouble() + eye.get(2).getAsDouble();
        double dx = look.get(0).getAsDouble() - eye.get(0).getAsDouble(), dy = look.get(1).getAsDouble() - eye.get(1).getAsDouble(), dz = look.get(2).getAsDouble() - eye.get(2).getAsDouble();
        // Subtracting 90 shifts atan2's angle to Minecraft yaw, where 0 faces +Z: dx=0, dz=1 gives
        // 90-90=0. Pitch is negated so looking up is negative: dy=1 over a horizontal distance of
        // 1 gives -45.
        float yaw = (float)(Math.toDegrees(Math.atan2(dz, dx)) - 90), pitch = (float)-Math.toDegrees(Math.atan2(dy, Math.hypot(dx, dz)));
        mc.m_91092_().execute(() -> {
            var player = mc.m_91092_().m_6846_().m_11314_().get(0);
            player.m_143403_(GameType.CREATIVE);
            player.m_150110_().f_35935_ = true;
            player.m_6885_();
            // Subtracting 1.62, the standing eye height, converts the eye position into the feet
            // position the teleport expects.
            player.f_8906_.m_9774_(x, y - 1.62, z, yaw, pitch);
            mc.m_91092_().m_129783_().m_8615_(v.get("time").getAsLong());
            var level = player.m_284548_();
            // Floor before the shift keeps negative coordinates in the right chunk: x=-0.5 floors
            // to -1, and -1>>4 is -1.
            int cx = Mth.m_14107_(x) >> 4, cz = Mth.m_14107_(z) >> 4;
            player.f_8906_.m_9829_(new ClientboundSetChunkCacheCenterPacket(cx, cz));
            // Re-centres the client chunk cache on the camera, then resends the 7x7 square of
            // chunks with light around it.
            for (int ox = -3; ox <= 3; ox++) for (int oz = -3; oz <= 3; oz++) player.f_8906_.m_9829_(new ClientboundLevelChunkWithLightPacket(level.m_6325_(cx + ox, cz + oz), level.m_7726_().m_7827_(), null, null));
        });
        // Compact runs wait 35 ticks before capturing, full runs 60.
        wait = Boolean.getBoolean("dg_slender.gallery.compact") ? 35 : 60;
    }

    /**
     * Writes to a .partial.png name first and moves it onto the final name only when the file is
     * larger than 8 bytes, trying twice. Returns false after logging and calling m_91395_.
     */
    private static boolean capture(Minecraft mc, String name) {
        // The output folder can be overridden by dg_slender.gallery.output; otherwise it is
        // relative to the working directory and depends on NATURAL.
        Path dir = Path.of(System.getProperty("dg_slender.gallery.output", NATURAL ? "../docs/locations/terrain/screenshots-4.8.0" : "../docs/locations/screenshots-4.8.0"));
        Path temporary = dir.resolve(name + ".partial.png");
        try {
            Files.createDirectories(dir);
            for (int attempt = 0; attempt < 2; attempt++) {
                // try-with-resources closes the native image after each attempt's write.
                try (NativeImage pixels = Screenshot.m_92279_(mc.m_91385_())) {
                    pixels.m_85066_(temporary);
                }
                if (Files.size(temporary) > 8) {
                    Files.move(temporary, dir.resolve(name), StandardCopyOption.REPLACE_EXISTING);
                    SlenderMod.LOGGER.info("Gallery screenshot {}", name);
                    return true;
                }
            }
            throw new IllegalStateException("Empty native PNG: " + name);
        } catch (Exception ex) { SlenderMod.LOGGER.error("Gallery capture failed", ex); mc.m_91395_(); return false; }
    }

    /**
     * Packs three numbers into a JSON array in x, y, z order, the layout that base, eye and look
     * are read back in.
     */
    private static JsonArray array(double x, double y, double z) { JsonArray result = new JsonArray(); result.add(x); result.add(y); result.add(z); return result; }

    /**
     * Deep-copies each view so adding the file name does not alter views; file names follow the
     * same scene-name.png pattern as capture. Failures are only logged.
     */
    private static void writeManifest() {
        try {
            Path dir = Path.of(System.getProperty("dg_slender.gallery.output", NATURAL ? "../docs/locations/terrain/screenshots-4.8.0" : "../docs/locations/screenshots-4.8.0"));
            JsonArray manifest = new JsonArray();
            for (JsonObject view : views) {
                JsonObject row = view.deepCopy();
                row.addProperty("file", view.get("scene").getAsString() + "-" + view.get("name").getAsString() + ".png");
                manifest.add(row);
            }
            Files.writeString(dir.resolve("screen_manifest.json"), new GsonBuilder().setPrettyPrinting().create().toJson(manifest));
        } catch (Exception ex) { SlenderMod.LOGGER.error("Gallery manifest failed", ex); }
    }

    /**
     * Runs on the server thread before ready is set. It finds each scene's nearest generated
     * structure and requires a start with exactly one piece. It rebases that scene's views on the
     * root piece's position and rotation, and records where each structure was found.
     */
    private static void resolveNaturalScenes(ServerLevel level) throws Exception {
        Registry<Structure> registry = level.m_9598_().m_175515_(Registries.f_256944_);
        JsonArray evidence = new JsonArray();
        for (JsonElement item : scenes) {
            String id = item.getAsJsonObject().get("id").getAsString();
            var holder = registry.m_246971_(ResourceKey.m_135785_(Registries.f_256944_, SlenderMod.id(id)));
            // The search radius argument is 24; no result throws, which aborts every remaining
            // scene.
            var found = level.m_7726_().m_8481_().m_223037_(level, HolderSet.m_205809_(holder), BlockPos.f_121853_, 24, false);
            if (found == null) throw new IllegalStateException("No natural location found: " + id);
            var start = level.m_46865_(found.getFirst()).m_213652_(holder.m_203334_());
            if (start == null || !start.m_73603_() || start.m_73602_().size() != 1) throw new IllegalStateException("Natural structure has no bounded root: " + id);
            var root = (PoolElementStructurePiece) start.m_73602_().get(0);
            var box = root.m_73547_();
            // Loads the chunks under the root piece's bounding box plus a one-chunk margin on each
            // side.
            for (int x = (box.m_162395_() >> 4) - 1; x <= (box.m_162399_() >> 4) + 1; x++) for (int z = (box.m_162398_() >> 4) - 1; z <= (box.m_162401_() >> 4) + 1; z++) level.m_6325_(x, z);
            BlockPos origin = root.m_72646_();
            for (JsonObject v : views.stream().filter(view -> view.get("scene").getAsString().equals(id)).toList()) {
                v.add("base", array(origin.m_123341_(), origin.m_123342_(), origin.m_123343_()));
                for (String key : List.of("eye", "look")) {
                    JsonArray a = v.getAsJsonArray(key);
                    // Eye and look offsets are rotated by the root piece's rotation, so views
                    // authored for the unrotated template still frame the same spot.
                    Vec3 point = StructureTemplate.m_74578_(new Vec3(a.get(0).getAsDouble(), a.get(1).getAsDouble(), a.get(2).getAsDouble()), Mirror.NONE, root.m_6830_(), BlockPos.f_121853_);
                    // Keep the first overview cameras at least 6 blocks above the terrain
                    if (key.equals("eye") && v.get("name").getAsString().matches("0[1-3]-.*")) {
                        // For views named 01- to 03-, with origin y 64 and a terrain height of 80
                        // under the eye, the eye's y offset is raised to at least 80-64+6=22.
                        point = new Vec3(point.f_82479_, Math.max(point.f_82480_, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int)Math.floor(origin.m_123341_() + point.f_82479_), (int)Math.floor(origin.m_123343_() + point.f_82481_)) - origin.m_123342_() + 6), point.f_82481_);
                    }
                    v.add(key, array(point.f_82479_, point.f_82480_, point.f_82481_));
                }
            }
            // Each record stores the structure id, origin, rotation name, the fixed seed and the
            // biome id at a point of the root piece's box.
            JsonObject rec = new JsonObject(); rec.addProperty("structure", id); rec.add("origin", array(origin.m_123341_(), origin.m_123342_(), origin.m_123343_())); rec.addProperty("rotation", root.m_6830_().name()); rec.addProperty("seed", 1704713L); rec.addProperty("biome", level.m_9598_().m_175515_(Registries.f_256952_).m_7981_(level.m_204166_(box.m_162394_()).m_203334_()).toString()); evidence.add(rec);
            SlenderMod.LOGGER.info("Natural gallery found {} at {}", id, origin);
        }
        // This evidence file always goes to a fixed relative folder and ignores the output
        // override.
        Path dir = Path.of("../docs/locations/terrain"); Files.createDirectories(dir);
        Files.writeString(dir.resolve("worldgen-positions.json"), new GsonBuilder().setPrettyPrinting().create().toJson(evidence));
    }
    private LocationGallery() { }
}
