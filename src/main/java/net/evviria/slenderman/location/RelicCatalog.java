/*
 * Holds fixed lookup data for archive relic ids: sets that group ids by kind or by an extra role,
 * a light-level map, a placement order, and a map from id to a six-number box. The static block
 * fills SHAPES from the group sets in turn, which works because the sets are declared above it and
 * so are initialised first. ORDER lists exactly the ids that receive a shape, grouped as cubes,
 * non-dossier walls, flats, then furniture.
 */
package net.evviria.slenderman.location;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Catalog data for archive relics. */
public final class RelicCatalog {
    /**
     * Set.of rejects duplicates, so repeating an id in any of these sets makes class
     * initialisation fail.
     */
    public static final Set<String> CUBES = Set.of("clawed_planks", "bone_bricks", "bleeding_stone",
            "bloodied_stone", "squidward_face_block", "smile_block", "clarinet_block", "smile_wallpaper",
            "peeling_wallpaper", "false_wall", "clawed_stone", "embedded_bones", "rotten_planks", "infected_dirt",
            "whisper_bricks");
    /**
     * The five ids ending in _dossier are the NEW_DOSSIERS entries with that suffix added, for
     * example john_victims becomes john_victims_dossier; the static block gives them no shape and
     * ORDER leaves them out.
     */
    public static final Set<String> WALLS = Set.of("blood_scrawl", "child_drawing", "newspaper_clipping",
            "photo_board", "spread_word_scrawl", "do_it_scrawl", "torn_painting", "family_portrait", "embedded_claws",
            "bloody_handprints", "collar_hook", "lost_dog_flyer", "dream_catcher", "mind_ward", "hunter_note",
            "melody_sheet", "john_victims_dossier", "squid_diary_dossier", "smile_owner_dossier",
            "rake_witness_dossier", "hunters_log_dossier");
    public static final Set<String> FLATS = Set.of("blood_pool", "drag_marks", "scattered_papers", "rake_tracks",
            "wet_floor");
    public static final Set<String> FURNITURE = Set.of("oil_lamp", "candelabra", "red_bulb", "dining_table",
            "armchair", "grandfather_clock", "vanity_mirror", "crib", "music_stand", "clarinet_case", "dog_cage",
            "vet_table", "old_tv", "old_radio", "meat_hook", "bear_trap", "tin_can_alarm", "brazier", "easel",
            "hunter_crate", "rake_nest_mound", "smile_frame", "bell_jar");
    /**
     * LORE cuts across the groups: it draws from WALLS and FURNITURE and also takes whisper_bricks
     * from CUBES, so an id can belong to both its group and this set.
     */
    public static final Set<String> LORE = Set.of("blood_scrawl", "child_drawing", "newspaper_clipping",
            "photo_board", "hunter_note", "old_radio", "grandfather_clock", "lost_dog_flyer", "family_portrait",
            "melody_sheet", "torn_painting", "collar_hook", "embedded_claws", "vet_table", "bell_jar",
            "smile_frame", "rake_nest_mound", "easel", "music_stand", "clarinet_case", "crib", "vanity_mirror",
            "dog_cage", "bloody_handprints", "whisper_bricks");
    public static final List<String> NEW_DOSSIERS = List.of("john_victims", "squid_diary", "smile_owner", "rake_witness", "hunters_log");
    /**
     * Every key here is also a FURNITURE id; ids without an entry have no value in this map.
     */
    public static final Map<String, Integer> LIGHT = Map.of("oil_lamp", 10, "candelabra", 12, "red_bulb", 7,
            "old_tv", 6, "brazier", 15, "bell_jar", 4);
    /**
     * Mutable, and filled only by the static block below; it ends with 59 entries, one per ORDER
     * id.
     */
    public static final Map<String, double[]> SHAPES = new HashMap<>();
    /**
     * Each group keeps the same internal order as its set declaration; an id added to a group set
     * also needs a place here to stay in step with SHAPES.
     */
    public static final List<String> ORDER = List.of(
            "clawed_planks", "bone_bricks", "bleeding_stone", "bloodied_stone", "squidward_face_block", "smile_block", "clarinet_block", "smile_wallpaper", "peeling_wallpaper", "false_wall", "clawed_stone", "embedded_bones", "rotten_planks", "infected_dirt", "whisper_bricks",
            "blood_scrawl", "child_drawing", "newspaper_clipping", "photo_board", "spread_word_scrawl", "do_it_scrawl", "torn_painting", "family_portrait", "embedded_claws", "bloody_handprints", "collar_hook", "lost_dog_flyer", "dream_catcher", "mind_ward", "hunter_note", "melody_sheet",
            "blood_pool", "drag_marks", "scattered_papers", "rake_tracks", "wet_floor",
            "oil_lamp", "candelabra", "red_bulb", "dining_table", "armchair", "grandfather_clock", "vanity_mirror", "crib", "music_stand", "clarinet_case", "dog_cage", "vet_table", "old_tv", "old_radio", "meat_hook", "bear_trap", "tin_can_alarm", "brazier", "easel", "hunter_crate", "rake_nest_mound", "smile_frame", "bell_jar"
    );
    static {
        // Every box holds six values in the 0 to 16 range, and in each entry the first three never
        // exceed the last three; cubes span the full 0 to 16 on all three pairs.
        CUBES.forEach(id -> SHAPES.put(id, new double[]{0, 0, 0, 16, 16, 16}));
        // Dossier wall entries get no shape here.
        WALLS.stream().filter(id -> !id.endsWith("_dossier"))
                .forEach(id -> SHAPES.put(id, new double[]{1, 1, 14, 15, 15, 16}));
        // Flats are one unit deep on the second pair: {0,0,0,16,1,16}.
        FLATS.forEach(id -> SHAPES.put(id, new double[]{0, 0, 0, 16, 1, 16}));
        // No furniture id appears in another group, so these puts add new keys rather than
        // overwrite earlier ones, and each of the 23 FURNITURE ids gets exactly one.
        SHAPES.put("oil_lamp", new double[]{5, 0, 5, 11, 10, 11});
        SHAPES.put("candelabra", new double[]{3, 0, 3, 13, 14, 13});
        SHAPES.put("red_bulb", new double[]{5, 3, 5, 11, 16, 11});
        SHAPES.put("dining_table", new double[]{0, 0, 0, 16, 15, 16});
        SHAPES.put("armchair", new double[]{1, 0, 1, 15, 14, 15});
        SHAPES.put("grandfather_clock", new double[]{3, 0, 4, 13, 16, 12});
        SHAPES.put("vanity_mirror", new double[]{1, 0, 3, 15, 16, 13});
        SHAPES.put("crib", new double[]{0, 0, 1, 16, 12, 15});
        SHAPES.put("music_stand", new double[]{4, 0, 4, 12, 16, 12});
        SHAPES.put("clarinet_case", new double[]{1, 0, 3, 15, 3, 13});
        SHAPES.put("dog_cage", new double[]{0, 0, 0, 16, 12, 16});
        SHAPES.put("vet_table", new double[]{0, 0, 0, 16, 12, 16});
        SHAPES.put("old_tv", new double[]{1, 0, 2, 15, 13, 14});
        SHAPES.put("old_radio", new double[]{2, 0, 5, 14, 9, 11});
        SHAPES.put("meat_hook", new double[]{5, 0, 5, 11, 16, 11});
        SHAPES.put("bear_trap", new double[]{1, 0, 1, 15, 3, 15});
        SHAPES.put("tin_can_alarm", new double[]{0, 0, 6, 16, 8, 10});
        SHAPES.put("brazier", new double[]{1, 0, 1, 15, 12, 15});
        SHAPES.put("easel", new double[]{1, 0, 5, 15, 16, 12});
        SHAPES.put("hunter_crate", new double[]{1, 0, 1, 15, 12, 15});
        SHAPES.put("rake_nest_mound", new double[]{0, 0, 0, 16, 6, 16});
        SHAPES.put("smile_frame", new double[]{0, 0, 14, 16, 16, 16});
        SHAPES.put("bell_jar", new double[]{4, 0, 4, 12, 13, 12});
    }
    private RelicCatalog() {}
}
