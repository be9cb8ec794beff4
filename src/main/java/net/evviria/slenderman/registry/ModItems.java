/*
 * Registers every item of the mod under the dg_slender namespace through one DeferredRegister.
 * Each public field is a RegistryObject whose supplier builds its item only when Forge fills the
 * item registry, not when this class loads. Entries are grouped by creature (weapons, armor sets,
 * lore pieces, music discs, spawn eggs and block items), followed by shared lore and progress
 * items. Block items, spawn eggs and discs depend on ModBlocks, ModEntities and ModSounds. ITEMS
 * must be attached to the mod event bus before registration runs; until then every field holds no
 * item and calling get() on it fails.
 */
package net.evviria.slenderman.registry;

import net.evviria.slenderman.item.ChildSoulItem;
import net.evviria.slenderman.item.SlenderArmorItem;
import net.evviria.slenderman.item.SlenderPageItem;
import net.evviria.slenderman.item.SlenderSwordItem;
import net.evviria.slenderman.item.SoulStoneItem;
import net.evviria.slenderman.item.TitanAltarItem;
import net.evviria.slenderman.item.jeff.BleachItem;
import net.evviria.slenderman.item.jeff.JeffArmorItem;
import net.evviria.slenderman.item.jeff.JeffKnifeItem;
import net.evviria.slenderman.item.jeff.JeffLighterItem;
import net.evviria.slenderman.item.jeff.JeffLoreItem;
import net.evviria.slenderman.item.john.CursedTotemItem;
import net.evviria.slenderman.item.john.ImmortalBladeItem;
import net.evviria.slenderman.item.john.ImmortalityGemItem;
import net.evviria.slenderman.item.john.JohnTearItem;
import net.evviria.slenderman.item.john.UnbreakableRodItem;
import net.evviria.slenderman.item.rake.BloodyTrailItem;
import net.evviria.slenderman.item.rake.NightcrawlerTotemItem;
import net.evviria.slenderman.item.rake.RakeClawBladeItem;
import net.evviria.slenderman.item.rake.RakeWhisperItem;
import net.evviria.slenderman.item.smile.CursedMeatItem;
import net.evviria.slenderman.item.smile.FangAmuletItem;
import net.evviria.slenderman.item.smile.FangBladeItem;
import net.evviria.slenderman.item.smile.NightmareTotemItem;
import net.evviria.slenderman.item.smile.SmileJpgItem;
import net.evviria.slenderman.item.smile.SmileLoreItem;
import net.evviria.slenderman.item.squid.ClarinetItem;
import net.evviria.slenderman.item.squid.MistLensItem;
import net.evviria.slenderman.item.squid.NoteItem;
import net.evviria.slenderman.item.squid.PillsItem;
import net.evviria.slenderman.item.squid.ShotgunItem;
import net.evviria.slenderman.item.squid.SquidLoreItem;
import net.evviria.slenderman.lore.CreepyJournalItem;
import net.evviria.slenderman.progress.CalmingTeaItem;
import net.evviria.slenderman.progress.CamcorderItem;
import net.evviria.slenderman.progress.ExpeditionPageItem;
import net.evviria.slenderman.progress.FlashlightItem;
import net.evviria.slenderman.progress.TapeRecorderItem;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All custom items.
 */
public final class ModItems {

    /**
     * The class only holds static registry fields, so the private constructor keeps it from being
     * instantiated.
     */
    private ModItems() {}

    /**
     * Each name passed to register becomes an id of the form dg_slender:<name>, and models,
     * language keys and saved worlds refer to it by that id. Names must be valid lowercase
     * resource paths and unique within this register, because DeferredRegister rejects a duplicate
     * name. Renaming an entry changes its id, so item stacks already saved under the old id no
     * longer resolve.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "dg_slender");

    /** 0xFFFFFF = neutral white tint for spawn eggs. */
    public static final int EGG_TINT = 0xFFFFFF;

    /**
     * ModBlocks.SOUL_STONE.get() is called inside the supplier, so it runs during item
     * registration. Forge registers blocks before items, so the block exists by then. Moving the
     * get() call out of the lambda would run it when this class loads, before any block is
     * registered, and it would fail.
     */
    public static final RegistryObject<Item> SOUL_STONE =
            ITEMS.register("soul_stone", () -> new SoulStoneItem(ModBlocks.SOUL_STONE.get(),
                    new Item.Properties().m_41497_(Rarity.EPIC)));

    /**
     * Default Properties, with none of the chained calls the other entries use.
     */
    public static final RegistryObject<Item> CHILD_SOUL =
            ITEMS.register("child_soul", () -> new ChildSoulItem(new Item.Properties()));

    public static final RegistryObject<Item> SLENDER_PAGE =
            ITEMS.register("slender_page", () -> new SlenderPageItem(new Item.Properties()));

    /**
     * This entry chains m_41497_ with Rarity.EPIC and then a no-argument m_41486_ call. Only five
     * entries carry m_41486_: this one, IMMORTAL_BLADE, CURSED_TOTEM, TITAN_ALTAR and
     * UNBREAKABLE_ROD.
     */
    public static final RegistryObject<Item> SLENDER_SWORD =
            ITEMS.register("slender_sword", () -> new SlenderSwordItem(
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * The four Slender armor entries share SlenderArmorItem and differ only in the ArmorItem.Type
     * slot. Each one builds its own new Properties object.
     */
    public static final RegistryObject<Item> SLENDER_MASK =
            ITEMS.register("slender_mask", () -> new SlenderArmorItem(ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> SLENDER_SUIT =
            ITEMS.register("slender_suit", () -> new SlenderArmorItem(ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> SLENDER_PANTS =
            ITEMS.register("slender_pants", () -> new SlenderArmorItem(ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> SLENDER_SHOES =
            ITEMS.register("slender_shoes", () -> new SlenderArmorItem(ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * RecordItem takes a redstone comparator value (13 here), the sound supplier, the properties
     * and a length in ticks. 120 * 20 gives 2400 ticks at 20 ticks per second, which the jukebox
     * uses to decide when playback ends, so the number has to change if the audio length changes.
     * The sound is passed as the ModSounds.MUSIC_DISC_HENDRIX supplier without get(), so it is
     * resolved later.
     */
    public static final RegistryObject<Item> MUSIC_DISC_SLENDER = ITEMS.register(
            "music_disc_slender",
            () -> new RecordItem(13, ModSounds.MUSIC_DISC_HENDRIX,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE),
                    120 * 20)); // 2:00

    /**
     * The ModEntities.SLENDER_MAN RegistryObject is passed as a supplier rather than resolved with
     * get(), so the entity type does not need to exist when this supplier runs. The two colour
     * arguments are both white: the first is the literal 0xFFFFFF and the second is EGG_TINT.
     * Changing EGG_TINT therefore alters only the second colour of every egg in this class.
     */
    public static final RegistryObject<Item> SLENDER_MAN_SPAWN_EGG =
            ITEMS.register("slender_man_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.SLENDER_MAN, 0xFFFFFF, EGG_TINT, new Item.Properties()));

    public static final RegistryObject<Item> MASKY_SPAWN_EGG =
            ITEMS.register("masky_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.MASKY, 0xFFFFFF, EGG_TINT, new Item.Properties()));

    public static final RegistryObject<Item> HOODIE_SPAWN_EGG =
            ITEMS.register("hoodie_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.HOODIE, 0xFFFFFF, EGG_TINT, new Item.Properties()));

    // ── Jeff The Killer ──────────────────────────────────────────────

    /** Jeff's knife. */
    public static final RegistryObject<Item> JEFF_KNIFE =
            ITEMS.register("jeff_knife", () -> new JeffKnifeItem(
                    new Item.Properties().m_41497_(Rarity.EPIC)));

    // Jeff armor set
    public static final RegistryObject<Item> JEFF_SMILE =
            ITEMS.register("jeff_smile", () -> new JeffArmorItem(ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * Same ArmorItem.Type sequence as the Slender set, but built from JeffArmorItem.
     */
    public static final RegistryObject<Item> JEFF_HOODIE =
            ITEMS.register("jeff_hoodie", () -> new JeffArmorItem(ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> JEFF_PANTS =
            ITEMS.register("jeff_pants", () -> new JeffArmorItem(ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> JEFF_SNEAKERS =
            ITEMS.register("jeff_sneakers", () -> new JeffArmorItem(ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41497_(Rarity.RARE)));

    public static final RegistryObject<Item> BLEACH =
            ITEMS.register("bleach", () -> new BleachItem(new Item.Properties()));

    public static final RegistryObject<Item> JEFF_LIGHTER =
            ITEMS.register("jeff_lighter", () -> new JeffLighterItem(new Item.Properties()));

    // Jeff lore items
    public static final RegistryObject<Item> NEWSPAPER =
            ITEMS.register("jeff_newspaper", () -> new JeffLoreItem(
                    new Item.Properties().m_41487_(1), "newspaper"));
    /**
     * Three entries share JeffLoreItem ("newspaper", "photo", "rag") and differ only by the string
     * given to the constructor and by their properties. Only this one adds Rarity.UNCOMMON, and
     * BLOODY_RAG gets default Properties with no m_41487_ call.
     */
    public static final RegistryObject<Item> FAMILY_PHOTO =
            ITEMS.register("jeff_family_photo", () -> new JeffLoreItem(
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON), "photo"));
    public static final RegistryObject<Item> BLOODY_RAG =
            ITEMS.register("bloody_rag", () -> new JeffLoreItem(new Item.Properties(), "rag"));

    /**
     * Comparator value 13 is the same as MUSIC_DISC_SLENDER's, so a comparator reading a jukebox
     * cannot tell these two discs apart. 64 * 20 gives 1280 ticks.
     */
    public static final RegistryObject<Item> MUSIC_DISC_JEFF = ITEMS.register(
            "music_disc_jeff",
            () -> new RecordItem(13, ModSounds.MUSIC_DISC_JEFF,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE),
                    64 * 20)); // 64 seconds

    /**
     * The registry name jeff_the_killer_spawn_egg does not match the field name. Assets and
     * lookups by id use the string, not JEFF_SPAWN_EGG.
     */
    public static final RegistryObject<Item> JEFF_SPAWN_EGG =
            ITEMS.register("jeff_the_killer_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.JEFF, 0xFFFFFF, EGG_TINT, new Item.Properties()));

    // ── The Rake ──────────────────────────────────────────────────────────────

    public static final RegistryObject<Item> RAKE_SPAWN_EGG =
            ITEMS.register("rake_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.RAKE, 0xFFFFFF, EGG_TINT, new Item.Properties()));

    /**
     * The Rake has three eggs, each pointing to a separate entity type in ModEntities.
     */
    public static final RegistryObject<Item> RAKE_SEWER_SPAWN_EGG =
            ITEMS.register("rake_sewer_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.RAKE_SEWER, 0xFFFFFF, EGG_TINT, new Item.Properties()));

    public static final RegistryObject<Item> RAKE_DOVER_SPAWN_EGG =
            ITEMS.register("rake_dover_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.RAKE_DOVER, 0xFFFFFF, EGG_TINT, new Item.Properties()));

    /** Plain material item. */
    public static final RegistryObject<Item> RAKE_CLAW =
            ITEMS.register("rake_claw", () -> new Item(
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /** Plain material item. */
    public static final RegistryObject<Item> RAKE_BONES =
            ITEMS.register("rake_bones", () -> new Item(new Item.Properties()));

    /**
     * Built from BloodyTrailItem with Rarity.UNCOMMON, the same rarity as the plain RAKE_CLAW
     * material above.
     */
    public static final RegistryObject<Item> BLOODY_TRAIL =
            ITEMS.register("bloody_trail", () -> new BloodyTrailItem(
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> NIGHTCRAWLER_TOTEM =
            ITEMS.register("nightcrawler_totem", () -> new NightcrawlerTotemItem(
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> RAKE_WHISPER =
            ITEMS.register("rake_whisper", () -> new RakeWhisperItem(
                    new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> RAKE_CLAW_BLADE =
            ITEMS.register("rake_claw_blade", () -> new RakeClawBladeItem(
                    new Item.Properties().m_41497_(Rarity.RARE)));

    // Rake block items
    public static final RegistryObject<Item> RAKE_BONE_BLOCK =
            ITEMS.register("rake_bone_block", () -> new BlockItem(
                    ModBlocks.RAKE_BONE_BLOCK.get(), new Item.Properties()));
    /**
     * A plain BlockItem names itself after the block it places. This differs from SALT below,
     * which uses ItemNameBlockItem. The block is fetched inside the supplier for the same ordering
     * reason as SOUL_STONE.
     */
    public static final RegistryObject<Item> RAKE_TRAP =
            ITEMS.register("rake_trap", () -> new BlockItem(
                    ModBlocks.RAKE_TRAP.get(), new Item.Properties()));

    // ── John the Baptist ────────────────────────────────────────────

    public static final RegistryObject<Item> IMMORTALITY_GEM =
            ITEMS.register("immortality_gem", () -> new ImmortalityGemItem(
                    new Item.Properties().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> IMMORTAL_BLADE =
            ITEMS.register("immortal_blade", () -> new ImmortalBladeItem(
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> JOHN_TEAR =
            ITEMS.register("john_tear", () -> new JohnTearItem(
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * CURSED_TOTEM is the only entry that chains all three calls: m_41487_(1), m_41497_ with
     * Rarity.EPIC, and m_41486_().
     */
    public static final RegistryObject<Item> CURSED_TOTEM =
            ITEMS.register("cursed_totem", () -> new CursedTotemItem(
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * Like SOUL_STONE, a custom item class receives its block from ModBlocks at registration time.
     * The block argument comes before the properties.
     */
    public static final RegistryObject<Item> TITAN_ALTAR =
            ITEMS.register("titan_altar", () -> new TitanAltarItem(
                    ModBlocks.TITAN_ALTAR.get(),
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> UNBREAKABLE_ROD =
            ITEMS.register("unbreakable_rod", () -> new UnbreakableRodItem(
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * Unlike the other discs, the length here is a raw tick count: 1450 ticks at 20 per second is
     * 72.5 seconds. Comparator value 14 is used by no other disc here.
     */
    public static final RegistryObject<Item> MUSIC_DISC_JOHN =
            ITEMS.register("music_disc_john", () -> new RecordItem(14, ModSounds.MUSIC_DISC_JOHN,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE),
                    1450));

    // ── John the Baptist mobs ───────────────────────────────────────────────

    public static final RegistryObject<Item> JOHN_SPAWN_EGG =
            ITEMS.register("john_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.JOHN, 0xFFFFFF, EGG_TINT, new Item.Properties()));

    /**
     * The John group registers five spawn eggs, each bound to its own ModEntities type and sharing
     * the same white colours.
     */
    public static final RegistryObject<Item> BABY_JOHN_SPAWN_EGG =
            ITEMS.register("baby_john_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.BABY_JOHN, 0xFFFFFF, EGG_TINT, new Item.Properties()));

    public static final RegistryObject<Item> SPRINTING_JOHN_SPAWN_EGG =
            ITEMS.register("sprinting_john_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.SPRINTING_JOHN, 0xFFFFFF, EGG_TINT, new Item.Properties()));

    public static final RegistryObject<Item> HUGGING_JOHN_SPAWN_EGG =
            ITEMS.register("hugging_john_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.HUGGING_JOHN, 0xFFFFFF, EGG_TINT, new Item.Properties()));

    public static final RegistryObject<Item> MEGA_JOHN_SPAWN_EGG =
            ITEMS.register("mega_john_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.MEGA_JOHN, 0xFFFFFF, EGG_TINT, new Item.Properties()));

    // ── Squid ───────────────────────────────────────────────

    public static final RegistryObject<Item> CLARINET =
            ITEMS.register("clarinet", () -> new ClarinetItem(
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> SQUID_SHOTGUN =
            ITEMS.register("squid_shotgun", () -> new ShotgunItem(
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * Three entries share SquidLoreItem, each with a string key and a boolean: "shell" and
     * "blood_tears" pass false, and only "red_mist_eyes" passes true. Only this entry calls
     * m_41487_ with 64.
     */
    public static final RegistryObject<Item> SHOTGUN_SHELL =
            ITEMS.register("shotgun_shell", () -> new SquidLoreItem(
                    new Item.Properties().m_41487_(64), "shell", false));
    public static final RegistryObject<Item> SQUID_PILLS =
            ITEMS.register("squid_pills", () -> new PillsItem(new Item.Properties()));
    public static final RegistryObject<Item> BLOOD_TEARS =
            ITEMS.register("blood_tears", () -> new SquidLoreItem(
                    new Item.Properties().m_41497_(Rarity.UNCOMMON), "blood_tears", false));
    /**
     * The only SquidLoreItem that passes true, together with Rarity.EPIC.
     */
    public static final RegistryObject<Item> RED_MIST_EYES =
            ITEMS.register("red_mist_eyes", () -> new SquidLoreItem(
                    new Item.Properties().m_41497_(Rarity.EPIC), "red_mist_eyes", true));
    public static final RegistryObject<Item> MIST_LENS =
            ITEMS.register("mist_lens", () -> new MistLensItem(
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> SQUID_NOTE =
            ITEMS.register("squid_note", () -> new NoteItem(
                    new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * Comparator value 15 is the top of the 0–15 redstone range and the highest among these discs.
     * 46 * 20 gives 920 ticks.
     */
    public static final RegistryObject<Item> MUSIC_DISC_SQUID =
            ITEMS.register("music_disc_squid", () -> new RecordItem(15, ModSounds.MUSIC_DISC_SQUID,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE),
                    46 * 20)); // 46 seconds

    /**
     * Bound to ModEntities.SQUIDWARD while the registry name stays squidward_spawn_egg.
     */
    public static final RegistryObject<Item> SQUIDWARD_SPAWN_EGG =
            ITEMS.register("squidward_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.SQUIDWARD, 0xFFFFFF, EGG_TINT, new Item.Properties()));

    // ── Smile Dog ────────────────────────────────────────────

    public static final RegistryObject<Item> SMILE_JPG =
            ITEMS.register("smile_jpg", () -> new SmileJpgItem(
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> CURSED_MEAT =
            ITEMS.register("cursed_meat", () -> new CursedMeatItem(new Item.Properties()));
    /**
     * Among the three SmileLoreItem entries ("bone", "fang", "collar"), only this one passes true.
     */
    public static final RegistryObject<Item> SMILE_BONE =
            ITEMS.register("smile_bone", () -> new SmileLoreItem(
                    new Item.Properties().m_41497_(Rarity.RARE), "bone", true));
    public static final RegistryObject<Item> SMILE_FANG =
            ITEMS.register("smile_fang", () -> new SmileLoreItem(
                    new Item.Properties().m_41497_(Rarity.UNCOMMON), "fang", false));
    /**
     * Adds m_41487_(1) before the rarity, unlike the other two SmileLoreItem entries.
     */
    public static final RegistryObject<Item> LOYALTY_COLLAR =
            ITEMS.register("loyalty_collar", () -> new SmileLoreItem(
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), "collar", false));
    public static final RegistryObject<Item> NIGHTMARE_TOTEM =
            ITEMS.register("nightmare_totem", () -> new NightmareTotemItem(
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * The registry name grin_cleaver is built from FangBladeItem, and the field is named
     * GRIN_CLEAVER. Searching for the class name will not find this id.
     */
    public static final RegistryObject<Item> GRIN_CLEAVER =
            ITEMS.register("grin_cleaver", () -> new FangBladeItem(
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> FANG_AMULET =
            ITEMS.register("fang_amulet", () -> new FangAmuletItem(
                    new Item.Properties().m_41497_(Rarity.RARE)));

    /**
     * Comparator value 12. 52 * 20 gives 1040 ticks.
     */
    public static final RegistryObject<Item> MUSIC_DISC_SMILE =
            ITEMS.register("music_disc_smile", () -> new RecordItem(12, ModSounds.MUSIC_DISC_SMILE,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE),
                    52 * 20)); // 52 seconds

    /**
     * This is the last spawn egg in the class and follows the same supplier-and-white-colours
     * pattern as the others.
     */
    public static final RegistryObject<Item> SMILE_DOG_SPAWN_EGG =
            ITEMS.register("smile_dog_spawn_egg", () -> new ForgeSpawnEggItem(
                    ModEntities.SMILE_DOG, 0xFFFFFF, EGG_TINT, new Item.Properties()));

    // ── Lore and progress items ──────────

    public static final RegistryObject<Item> CREEPY_JOURNAL =
            ITEMS.register("creepy_journal", () -> new CreepyJournalItem(
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * Default Properties. Any behaviour comes from FlashlightItem itself.
     */
    public static final RegistryObject<Item> FLASHLIGHT =
            ITEMS.register("flashlight", () -> new FlashlightItem(new Item.Properties()));
    public static final RegistryObject<Item> CAMCORDER =
            ITEMS.register("camcorder", () -> new CamcorderItem(
                    new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> EXPEDITION_PAGE =
            ITEMS.register("expedition_page", () -> new ExpeditionPageItem(new Item.Properties()));
    /**
     * Comparator value 11, the lowest of the discs here. 144 * 20 gives 2880 ticks, which is 2
     * minutes 24 seconds. It is also the only disc that passes Rarity.EPIC rather than
     * Rarity.RARE.
     */
    public static final RegistryObject<Item> MUSIC_DISC_CASE17 = ITEMS.register(
            "music_disc_case17", () -> new RecordItem(11, ModSounds.MUSIC_DISC_CASE17,
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC), 144 * 20));

    /** Tape recorder, 240 durability. */
    public static final RegistryObject<Item> TAPE_RECORDER =
            ITEMS.register("tape_recorder", () -> new TapeRecorderItem(
                    new Item.Properties().m_41503_(240)));
    /**
     * Only this entry calls m_41487_ with 16.
     */
    public static final RegistryObject<Item> CALMING_TEA =
            ITEMS.register("calming_tea", () -> new CalmingTeaItem(
                    new Item.Properties().m_41487_(16)));
    /** Salt line block item. */
    public static final RegistryObject<Item> SALT =
            ITEMS.register("salt", () -> new ItemNameBlockItem(
                    ModBlocks.SALT_LINE.get(), new Item.Properties()));
}
