/*
 * Game tests that check the mod's loot inside a live server level and write JSON evidence files.
 * The first test reads every dg_slender loot table resource in sorted order. It rolls each one, or
 * breaks the block it belongs to, and compares the items produced with the items the table's JSON
 * declares. It then rolls five vanilla chest tables. The other three tests kill summoned,
 * permanent, wild and boss mobs with a built player and inspect the item entities, experience orbs
 * and advancement left behind, while shared helpers build that player, a floor and search box,
 * place and clear fixtures, derive repeatable seeds and write the reports.
 */
package net.evviria.slenderman.gametest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import net.evviria.slenderman.SlenderMod;
import net.evviria.slenderman.entity.rake.RakeEntity;
import net.evviria.slenderman.entity.smile.SmileDogEntity;
import net.evviria.slenderman.entity.squid.SquidwardEntity;
import net.evviria.slenderman.registry.ModEntities;
import net.evviria.slenderman.registry.ModItems;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.registries.ForgeRegistries;

/** Finalization 01.13 proofs for the complete native loot data-pack catalog. */
@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class LootGameTests {

    /** Number of seeded loot rolls sampled per table form. */
    private static final int SAMPLES = 4096;

    @SubscribeEvent
    public static void register(RegisterGameTestsEvent e) {
        e.register(LootGameTests.class);
    }

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void everyLootTableLoadsAndEveryDeclaredItemCanDrop(GameTestHelper h) throws Exception {
        ServerLevel level = h.m_177100_();
        // A fresh player is built for this test and discarded in the finally block, so it can
        // serve as the killer and damage source for every entity table.
        ServerPlayer p = player(h);
        JsonArray records = new JsonArray();
        // Union of the item keys seen across all mod tables, written to the report as
        // all_table_items.
        TreeSet<String> allSeen = new TreeSet<>();
        // Per-kind counters, compared after the loop with the catalog totals 118, 13 and 3.
        int blocks = 0;
        int entities = 0;
        int chests = 0;
        try {
            // Only resources in the dg_slender namespace whose path ends in .json are listed;
            // their paths still carry the loot_tables/ prefix and the extension, which are
            // stripped below.
            var resources = level.m_7654_().m_177941_().m_214159_(
                    "loot_tables",
                    id -> id.m_135827_().equals("dg_slender")
                            && id.m_135815_().endsWith(".json"));
            // 134 is 118 + 13 + 3, the same totals the per-kind counters must reach after the
            // loop.
            h.m_246336_(resources.size() == 134, "All 118 block, 13 entity and 3 chest tables loaded");
            // Copying into a TreeMap makes iteration follow the sorted resource locations, so
            // records land in the report in the same order on every run.
            for (Map.Entry<ResourceLocation, Resource> entry : new TreeMap<>(resources).entrySet()) {
                // Strips the 12-character prefix and the 5-character extension:
                // loot_tables/blocks/foo.json becomes blocks/foo, which is the table id path and,
                // after its first segment, the registry name of the block or entity.
                String path = entry.getKey().m_135815_()
                        .substring("loot_tables/".length(), entry.getKey().m_135815_().length() - 5);
                ResourceLocation id = SlenderMod.id(path);
                LootTable table = level.m_7654_().m_278653_().m_278676_(id);
                // An unknown id yields the shared empty table, so the identity comparison catches
                // a resource that did not load as a table.
                h.m_246336_(table != LootTable.f_79105_, "Native table exists: " + id);
                JsonObject declared;
                // The reader is closed by try-with-resources before any rolling starts.
                try (var reader = entry.getValue().m_215508_()) {
                    declared = JsonParser.parseReader(reader).getAsJsonObject();
                }
                // expected holds every item name the raw JSON declares; seen gathers what the
                // rolls produce, and the two must be equal once this table is done.
                TreeSet<String> expected = new TreeSet<>();
                collectItems(declared, expected);
                TreeSet<String> seen = new TreeSet<>();

                // Block tables are not rolled through sample; each block is broken once per tool
                // through the block-drop path at a fixed position, with no block entity.
                if (path.startsWith("blocks/")) {
                    blocks++;
                    Block block = ForgeRegistries.BLOCKS.getValue(SlenderMod.id(path.substring("blocks/".length())));
                    h.m_246336_(block != null && block != Blocks.f_50016_, "Registered block for " + id);
                    // Three tools are tried: the plain item and two copies from pickaxe, enchanted
                    // at levels 1 and 3.
                    for (ItemStack tool : List.of(new ItemStack(Items.f_42390_),
                            pickaxe(Enchantments.f_44985_, 1), pickaxe(Enchantments.f_44987_, 3))) {
                        List<ItemStack> drops = Block.m_49874_(block.m_49966_(), level,
                                h.m_177449_(new BlockPos(1, 1, 1)), null, p, tool);
                        // Every tool must yield one stack of the block's own item with count 1, so
                        // no enchantment may change what the block drops.
                        h.m_246336_(drops.size() == 1
                                && drops.get(0).m_150930_(block.m_5456_())
                                && drops.get(0).m_41613_() == 1,
                                "Exactly one block drop, including separate Silk/Fortune: " + id);
                        drops.forEach(s -> seen.add(key(s)));
                    }
                } else if (path.startsWith("entities/")) {
                    entities++;
                    EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(
                            SlenderMod.id(path.substring("entities/".length())));
                    h.m_246336_(type != null, "Registered entity for " + id);
                    // The cast requires every entity table to belong to a Mob type; the mob is
                    // created but never added to the level and only fills the loot parameters.
                    Mob mob = (Mob) type.m_20615_(level);
                    try {
                        // Smile dogs and Squidwards are also sampled in their transformed second form.
                        for (int form = 0; form < (mob instanceof SmileDogEntity || mob instanceof SquidwardEntity ? 2 : 1); form++) {
                            if (form == 1 && mob instanceof SmileDogEntity dog) dog.forceSmile();
                            if (form == 1 && mob instanceof SquidwardEntity squid) squid.forceMist();
                            // The mob and its position fill the entity and origin parameters, the
                            // player fills three more, and the damage source is built from the
                            // player.
                            LootParams params = new LootParams.Builder(level)
                                    .m_287286_(LootContextParams.f_81455_, mob)
                                    .m_287286_(LootContextParams.f_81460_, mob.m_20182_())
                                    .m_287286_(LootContextParams.f_81457_, p.m_269291_().m_269075_(p))
                                    .m_287286_(LootContextParams.f_81456_, p)
                                    .m_287286_(LootContextParams.f_81458_, p)
                                    .m_287286_(LootContextParams.f_81459_, p)
                                    .m_287235_(LootContextParamSets.f_81415_);
                            records.add(sample(h, id, table, params, form, seen));
                        }
                    } finally {
                        // The mob is discarded even when rolling throws, so a failed table leaves
                        // no stray entity.
                        mob.m_146870_();
                    }
                } else {
                    // Any path outside blocks/ and entities/ counts as a chest table and is rolled
                    // with only an origin at the player's position.
                    chests++;
                    records.add(sample(h, id, table, new LootParams.Builder(level)
                            .m_287286_(LootContextParams.f_81460_, p.m_20182_())
                            .m_287235_(LootContextParamSets.f_81411_), 0, seen));
                }
                // Both directions are checked: a declared item that no roll produced fails, and so
                // does a produced item that the JSON never declares.
                h.m_246336_(seen.equals(expected),
                        "Every declared item reachable, no unexpected drop: "
                                + id + " expected=" + expected + " seen=" + seen);
                allSeen.addAll(seen);
            }
            h.m_246336_(blocks == 118 && entities == 13 && chests == 3, "Complete native loot catalog");

            // Each of the five built-in chest tables must carry an added pool named
            // dg_slender_smile.
            JsonArray vanilla = new JsonArray();
            for (ResourceLocation id : List.of(
                    BuiltInLootTables.f_78742_, BuiltInLootTables.f_78759_,
                    BuiltInLootTables.f_78763_, BuiltInLootTables.f_78689_,
                    BuiltInLootTables.f_230876_)) {
                LootTable table = level.m_7654_().m_278653_().m_278676_(id);
                h.m_246336_(table.getPool("dg_slender_smile") != null,
                        "Native Smile integration pool: " + id);
                TreeSet<String> seen = new TreeSet<>();
                vanilla.add(sample(h, id, table, new LootParams.Builder(level)
                        .m_287286_(LootContextParams.f_81460_, p.m_20182_())
                        .m_287235_(LootContextParamSets.f_81411_), 0, seen));
                // Across its 4096 seeded rolls, each vanilla table must produce all three mod
                // items at least once.
                h.m_246336_(seen.contains("dg_slender:smile_jpg")
                                && seen.contains("dg_slender:smile_bone")
                                && seen.contains("dg_slender:cursed_meat"),
                        "Vanilla chest reaches mod loot " + id);
            }

            // The report records the per-kind counts, the sample size, one record per table form
            // and the vanilla results.
            JsonObject proof = new JsonObject();
            proof.addProperty("block_tables", blocks);
            proof.addProperty("entity_tables", entities);
            proof.addProperty("chest_tables", chests);
            proof.addProperty("samples_per_form", SAMPLES);
            proof.add("tables", records);
            proof.add("vanilla_integrations", vanilla);
            proof.add("all_table_items", new Gson().toJsonTree(allSeen));
            write("01_13_native_tables.json", proof);
        } finally {
            // The player is discarded whether or not a check fails.
            p.m_146870_();
        }
        h.m_177412_();
    }

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void temporaryAlliesNeverGrantLootExperienceOrKillAdvancement(GameTestHelper h)
            throws Exception {
        ServerPlayer p = player(h);
        // The summons are fought 170 blocks above the test's relative position 1, 1, 1, on the
        // floor that arena lays.
        BlockPos at = h.m_177449_(new BlockPos(1, 1, 1)).m_7918_(0, 170, 0);
        AABB area = arena(h, at);
        JsonArray records = new JsonArray();
        try {
            // Four nested loops give 2 × 3 × 2 × 2 = 24 cases: Smile dog or Rake, lifespan 0, 1 or
            // 1200, reloaded from NBT or not, and owner keys removed or not.
            for (boolean dog : List.of(true, false)) for (int life : new int[] { 0, 1, 20 * 60 })
            for (boolean restored : List.of(false, true)) for (boolean loseOwner : List.of(false, true)) {
                // Clearing first removes mobs, items and orbs from the previous case, so the
                // emptiness checks below only see this case.
                clear(h, area);
                Mob mob = dog ? ModEntities.SMILE_DOG.get().m_20615_(h.m_177100_())
                        : ModEntities.RAKE.get().m_20615_(h.m_177100_());
                if (mob instanceof SmileDogEntity smile) smile.bindTotem(p, life);
                else ((RakeEntity) mob).summonFor(p, life);
                CompoundTag saved = new CompoundTag();
                mob.m_7380_(saved);
                // Removing RakeSummoner and Owner only takes effect through the reload in the next
                // branch, which loseOwner always triggers.
                if (loseOwner) {
                    saved.m_128473_("RakeSummoner");
                    saved.m_128473_("Owner");
                }
                // The reload runs whenever loseOwner is true, even with restored false, so only 6
                // of the 24 cases keep the original instance.
                if (restored || loseOwner) {
                    Mob fresh = (Mob) mob.m_6095_().m_20615_(h.m_177100_());
                    mob.m_146870_();
                    mob = fresh;
                    mob.m_7378_(saved);
                }
                // The reward checks run before placement, so they judge only the state the mob
                // holds after binding and any reload.
                h.m_246336_(!mob.m_6149_() && mob.m_213860_() == 0,
                        "Temporary XP disabled, including lifespan zero/ownerless NBT");
                place(h, mob, at);
                mob.m_6598_(p);
                // A 100000 damage hit from a player attack must be accepted and leave the mob
                // dead.
                h.m_246336_(mob.m_6469_(p.m_269291_().m_269075_(p), 100_000.0F)
                        && !mob.m_6084_(), "Real player damage kills summon");
                // Up to 25 ticks let the death run its course; the loop stops early once the mob
                // is removed.
                for (int i = 0; i < 25 && !mob.m_213877_(); i++) mob.m_8119_();
                // The box must hold no item entities or orbs, and the player's f_36079_ must still
                // be 0.
                h.m_246336_(items(h, area).isEmpty()
                        && h.m_177100_().m_45976_(ExperienceOrb.class, area).isEmpty()
                        && p.f_36079_ == 0, "No items/trails/XP from temporary death");
                Advancement advancement = h.m_177100_().m_7654_().m_129889_()
                        .m_136041_(SlenderMod.id("smile_kill"));
                // The smile_kill advancement must stay incomplete for the player after the summon
                // dies.
                h.m_246336_(!p.m_8960_().m_135996_(advancement).m_8193_(),
                        "Summon cannot award wild Smile kill achievement");
                JsonObject r = new JsonObject();
                r.addProperty("entity", dog ? "smile_dog" : "rake");
                r.addProperty("lifespan", life);
                r.addProperty("restored", restored);
                r.addProperty("owner_removed", loseOwner);
                // The constant 0 records the outcome that the checks above already required.
                r.addProperty("loot_and_xp", 0);
                records.add(r);
            }
            write("01_13_temporary_deaths.json", records);
        } finally {
            clear(h, area);
            p.m_146870_();
        }
        h.m_177412_();
    }

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void wildAndPermanentAnimalsRetainRewardsAndTrailCooldown(GameTestHelper h)
            throws Exception {
        ServerPlayer p = player(h);
        BlockPos at = h.m_177449_(new BlockPos(1, 1, 1)).m_7918_(0, 150, 0);
        AABB area = arena(h, at);
        JsonArray records = new JsonArray();
        try {
            // Four cases: wild or tame dog, each with Lifespan set to -1 or removed from its tag.
            for (boolean tame : List.of(false, true)) for (boolean legacy : List.of(false, true)) {
                clear(h, area);
                SmileDogEntity dog = ModEntities.SMILE_DOG.get().m_20615_(h.m_177100_());
                // A tame dog gets lifespan 1200 from bindTotem and a wild one is changed by
                // forceSmile; the Lifespan edit below then decides what the reloaded dog becomes.
                if (tame) dog.bindTotem(p, 1200); else dog.forceSmile();
                CompoundTag tag = new CompoundTag(); dog.m_7380_(tag);
                if (legacy) tag.m_128473_("Lifespan"); else tag.m_128405_("Lifespan", -1);
                var fresh = ModEntities.SMILE_DOG.get().m_20615_(h.m_177100_());
                // The original is discarded before the fresh dog loads the edited tag.
                dog.m_146870_(); dog = fresh; dog.m_7378_(tag);
                // The reloaded dog must report an experience reward between 1 and 3.
                h.m_246336_(dog.m_6149_() && dog.m_213860_() >= 1 && dog.m_213860_() <= 3,
                        "Permanent/legacy dog retains Animal XP");
                // A second round trip sets DeathLootTable to the dog's own table id and
                // DeathLootTableSeed to 1024 on the same dog before it dies.
                var loot = new CompoundTag(); dog.m_7380_(loot);
                loot.m_128359_("DeathLootTable", dog.m_5743_().toString());
                loot.m_128356_("DeathLootTableSeed", 1024L); dog.m_7378_(loot);
                place(h, dog, at); dog.m_6598_(p);
                h.m_246336_(dog.m_6469_(p.m_269291_().m_269075_(p), 100_000.0F),
                        "Real permanent dog death");
                for (int i = 0; i < 25 && !dog.m_213877_(); i++) dog.m_8119_();
                // Unlike the summons, the dog must leave both item entities and orbs in the box.
                h.m_246336_(!items(h, area).isEmpty()
                        && !h.m_177100_().m_45976_(ExperienceOrb.class, area).isEmpty(),
                        "Permanent dog retains real loot and XP");
                Advancement advancement = h.m_177100_().m_7654_().m_129889_()
                        .m_136041_(SlenderMod.id("smile_kill"));
                // The same player kills the dog in all four cases, so the advancement state
                // carries from one case to the next.
                h.m_246336_(p.m_8960_().m_135996_(advancement).m_8193_(),
                        "Wild kill achievement remains");
                JsonObject r = new JsonObject();
                r.addProperty("tame", tame); r.addProperty("legacy", legacy);
                r.addProperty("loot_and_xp_preserved", true); records.add(r);
            }

            clear(h, area);
            RakeEntity rake = ModEntities.RAKE.get().m_20615_(h.m_177100_());
            // Removing RakeLife from a default Rake's tag and loading it back into the same
            // instance must leave it with 25 experience.
            var legacy = new CompoundTag(); rake.m_7380_(legacy);
            legacy.m_128473_("RakeLife"); rake.m_7378_(legacy);
            h.m_246336_(rake.m_6149_() && rake.m_213860_() == 25,
                    "Legacy wild Rake keeps 25 XP");
            place(h, rake, at);
            // One 1.0 damage hit must drop exactly one bloody trail whose tag holds this Rake's
            // UUID under Rake.
            h.m_246336_(rake.m_6469_(p.m_269291_().m_269075_(p), 1.0F), "Real wild Rake hit");
            var trails = items(h, area).stream()
                    .filter(i -> i.m_32055_().m_150930_(ModItems.BLOODY_TRAIL.get())).toList();
            h.m_246336_(trails.size() == 1
                    && trails.get(0).m_32055_().m_41783_().m_128342_("Rake")
                    .equals(rake.m_20148_()), "Exactly one UUID-bound trail");
            // f_19802_ is set to 0 before the second hit, and the box must still hold only one
            // trail afterwards.
            rake.f_19802_ = 0;
            rake.m_6469_(p.m_269291_().m_269075_(p), 1.0F);
            h.m_246336_(items(h, area).stream()
                    .filter(i -> i.m_32055_().m_150930_(ModItems.BLOODY_TRAIL.get())).count() == 1,
                    "Trail respects cooldown on repeated hit");
            // The final hit kills the Rake; up to 25 ticks follow, and orbs must then appear in
            // the box.
            rake.f_19802_ = 0; rake.m_6598_(p);
            rake.m_6469_(p.m_269291_().m_269075_(p), 100_000.0F);
            for (int i = 0; i < 25 && !rake.m_213877_(); i++) rake.m_8119_();
            h.m_246336_(!h.m_177100_().m_45976_(ExperienceOrb.class, area).isEmpty(),
                    "Wild Rake death produces XP");
            // Only the four dog cases are recorded; the Rake checks add nothing to the file.
            write("01_13_permanent_deaths.json", records);
        } finally {
            clear(h, area);
            p.m_146870_();
        }
        h.m_177412_();
    }

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void javaOnlyLootAndEnchantedRewardsReachRealDeathDrops(GameTestHelper h)
            throws Exception {
        ServerPlayer p = player(h);
        BlockPos at = h.m_177449_(new BlockPos(1, 1, 1)).m_7918_(0, 200, 0);
        AABB area = arena(h, at);
        TreeSet<String> seen = new TreeSet<>();
        int pages = 0; int blades = 0; int books = 0;
        JsonObject report = new JsonObject();
        try {
            // Each of four monster types dies 64 times, 256 deaths in all.
            for (EntityType<? extends Monster> type : List.of(
                    ModEntities.MEGA_JOHN.get(), ModEntities.MASKY.get(),
                    ModEntities.JEFF.get(), ModEntities.BABY_JOHN.get())) {
                for (int i = 0; i < 64; i += 1) {
                    clear(h, area);
                    Mob mob = type.m_20615_(h.m_177100_());
                    // Reseeding from seed(i) makes each death repeatable, and the same index gives
                    // the same seed for every type.
                    mob.m_217043_().m_188584_(seed(i));
                    place(h, mob, at); mob.m_6598_(p);
                    h.m_246336_(mob.m_6469_(p.m_269291_().m_269075_(p), 100_000.0F)
                            && !mob.m_6084_(), "Actual death hook for Java-only loot");
                    var drops = items(h, area);
                    // Only Mega John has fixed bounds: one rod, 1 to 3 of f_42415_ and 3 to 6
                    // gems, each counted as total stack size through count.
                    if (type == ModEntities.MEGA_JOHN.get()) {
                        h.m_246336_(count(drops, ModItems.UNBREAKABLE_ROD.get()) == 1
                                && count(drops, Items.f_42415_) >= 1
                                && count(drops, Items.f_42415_) <= 3
                                && count(drops, ModItems.IMMORTALITY_GEM.get()) >= 3
                                && count(drops, ModItems.IMMORTALITY_GEM.get()) <= 6,
                                "Guaranteed boss reward bounds");
                    }
                    // Every dropped stack is validated and its item key added to seen.
                    for (ItemEntity e : drops) {
                        ItemStack s = e.m_32055_(); valid(h, s); seen.add(key(s));
                        if (s.m_150930_(ModItems.SLENDER_PAGE.get())) {
                            // Page must be an int tag, NBT type id 3, with a value from 0 to 7.
                            h.m_246336_(s.m_41782_() && s.m_41783_().m_128425_("Page", 3)
                                    && s.m_41783_().m_128451_("Page") >= 0
                                    && s.m_41783_().m_128451_("Page") < 8, "Valid dropped Page NBT");
                            pages++;
                        }
                        if (s.m_150930_(ModItems.IMMORTAL_BLADE.get())) {
                            h.m_246336_(s.getEnchantmentLevel(
                                    Enchantments.f_44977_) == 3, "Enchanted boss blade");
                            blades++;
                        }
                        // Books are counted per item entity, and each must hold at least one
                        // stored enchantment.
                        if (s.m_150930_(Items.f_42690_)) {
                            h.m_246336_(!EnchantedBookItem.m_41163_(s).isEmpty(),
                                    "Actual stored enchantments");
                            books++;
                        }
                    }
                }
                // Each type records the fixed count of 64 deaths.
                report.addProperty(ForgeRegistries.ENTITY_TYPES.getKey(type).toString(), 64);
            }
            // books must come to exactly 64 across all 256 deaths together, not per type, and
            // pages and blades must each appear at least once.
            h.m_246336_(seen.contains("dg_slender:unbreakable_rod")
                        && seen.contains("dg_slender:jeff_family_photo")
                        && seen.contains("dg_slender:jeff_newspaper")
                        && seen.contains("minecraft:experience_bottle")
                        && pages > 0 && blades > 0 && books == 64,
                    "Every Java-only reward actually reaches loot entities");
            report.addProperty("pages_with_nbt", pages);
            report.addProperty("enchanted_blades", blades);
            report.addProperty("enchanted_books", books);
            report.add("observed_items", new Gson().toJsonTree(seen));
            write("01_13_java_deaths.json", report);
        } finally {
            clear(h, area); p.m_146870_();
        }
        h.m_177412_();
    }

    /**
     * Rolls the table SAMPLES times with seeds from seed(0) to seed(4095), validating each stack
     * and adding its key to the caller's seen set. hits counts the rolls in which an item appeared
     * at all, using once, while quantities sums stack sizes: a roll giving bone ×2 and bone ×1
     * adds 1 to hits and 3 to quantities for bone. Empty stacks are counted in empty_raw_rolls and
     * skipped before validation.
     */
    private static JsonObject sample(GameTestHelper h, ResourceLocation id, LootTable table,
                                     LootParams params, int form, Set<String> seen) {
        TreeMap<String, Integer> hits = new TreeMap<>();
        TreeMap<String, Integer> quantities = new TreeMap<>();
        int empty = 0;
        for (int i = 0; i < SAMPLES; i += 1) {
            HashSet<String> once = new HashSet<>();
            for (ItemStack s : table.m_287214_(params, seed(i))) {
                if (s.m_41619_()) { empty += 1; continue; }
                valid(h, s); String key = key(s); seen.add(key); once.add(key);
                quantities.merge(key, s.m_41613_(), Integer::sum);
            }
            once.forEach(k -> hits.merge(k, 1, Integer::sum));
        }
        JsonObject r = new JsonObject();
        r.addProperty("table", id.toString());
        r.addProperty("form_index", form);
        r.addProperty("samples", SAMPLES);
        r.addProperty("empty_raw_rolls", empty);
        r.add("successful_rolls_per_item", new Gson().toJsonTree(hits));
        r.add("total_item_counts", new Gson().toJsonTree(quantities));
        return r;
    }

    /**
     * Walks the JSON tree depth-first; every object whose type is minecraft:item adds its name,
     * and the walk still descends into that object's own members. Primitive values add nothing,
     * and duplicate names collapse in the set.
     */
    private static void collectItems(JsonElement e, Set<String> result) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(v -> collectItems(v, result));
        else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("type") && o.get("type").getAsString().equals("minecraft:item")) {
                result.add(o.get("name").getAsString());
            }
            o.entrySet().forEach(v -> collectItems(v.getValue(), result));
        }
    }
    /**
     * Mixes an index into a 64-bit seed by adding a constant, then applying two
     * xor-shift-and-multiply rounds and a final xor-shift. Each step can be undone on 64-bit
     * values, because both multipliers are odd, so distinct indices always give distinct seeds,
     * and one index gives the same seed on every run.
     */
    private static long seed(int i) {
        long x = i + 0x9E3779B97F4A7C15L;
        x = (x ^ (x >>> 30)) * 0xBF58476D1CE4E5B9L;
        x = (x ^ (x >>> 27)) * 0x94D049BB133111EBL;
        return x ^ (x >>> 31);
    }
    /**
     * Registry name of the stack's item, such as minecraft:experience_bottle, in the same form as
     * the names declared in table JSON.
     */
    private static String key(ItemStack s) { return ForgeRegistries.ITEMS.getKey(s.m_41720_()).toString(); }
    /**
     * A stack passes only if it is non-empty, its count does not exceed its own stack limit, and
     * its item has a registry name.
     */
    private static void valid(GameTestHelper h, ItemStack s) {
        h.m_246336_(!s.m_41619_() && s.m_41613_() <= s.m_41741_()
                && ForgeRegistries.ITEMS.getKey(s.m_41720_()) != null, "Nonempty registered drop within stack limit: " + s);
    }
    private static ItemStack pickaxe(Enchantment e, int n) {
        ItemStack s = new ItemStack(Items.f_42390_); s.m_41663_(e, n); return s;
    }
    /**
     * Returns every item entity in the box, including leftovers from earlier cases unless clear
     * ran first.
     */
    private static List<ItemEntity> items(GameTestHelper h, AABB area) {
        return h.m_177100_().m_45976_(ItemEntity.class, area);
    }
    /**
     * Sums stack sizes rather than entities: two entities holding 2 and 1 gems count as 3.
     */
    private static int count(List<ItemEntity> drops, Item item) {
        return drops.stream().filter(e -> e.m_32055_().m_150930_(item))
                .mapToInt(e -> e.m_32055_().m_41613_()).sum();
    }
    /**
     * Lays a 7 × 7 floor of one block type one level below at, x and z from -3 to 3. It then
     * returns a box built from the block at at, widened by 4, 20 and 4, which clear and items
     * search.
     */
    private static AABB arena(GameTestHelper h, BlockPos at) {
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) {
            h.m_177100_().m_7731_(at.m_7918_(x, -1, z), Blocks.f_50069_.m_49966_(), 3);
        }
        return new AABB(at).m_82377_(4, 20, 4);
    }
    /**
     * Centers the mob on the block at at, with zero rotations, before adding it to the level; the
     * check requires the level to accept it.
     */
    private static void place(GameTestHelper h, Mob mob, BlockPos at) {
        mob.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, 0, 0);
        mob.m_21557_(true);
        h.m_246336_(h.m_177100_().m_7967_(mob), "Fixture inserted in native server level");
    }
    /**
     * Discards only mobs, item entities and orbs, so the player and other entity kinds in the box
     * are left alone.
     */
    private static void clear(GameTestHelper h, AABB area) {
        for (var e : h.m_177100_().m_45976_(Entity.class, area)) {
            if (e instanceof Mob || e instanceof ItemEntity || e instanceof ExperienceOrb) e.m_146870_();
        }
    }
    /**
     * Each call makes a new profile with a random UUID, so players from different tests or calls
     * do not share progress or identity.
     */
    private static ServerPlayer player(GameTestHelper h) {
        GameProfile profile = new GameProfile(UUID.randomUUID(), "loot-test");
        var transport = new FakePlayer(h.m_177100_(), profile);
        var p = new ServerPlayer(h.m_177100_().m_7654_(), h.m_177100_(), profile);
        // The new player takes the fake player's f_8906_ and sets that object's f_9743_ back to
        // itself, after which the fake player is discarded.
        p.f_8906_ = transport.f_8906_; p.f_8906_.f_9743_ = p;
        p.m_8960_().m_135979_(p); transport.m_146870_();
        // The player is set to survival mode before any test uses it.
        p.m_143403_(GameType.SURVIVAL);
        return p;
    }
    /**
     * Writes pretty-printed JSON under ../docs/finalization/checks, relative to the working
     * directory, creating the directories first; Files.writeString replaces any earlier file of
     * the same name.
     */
    private static void write(String name, JsonElement data) throws Exception {
        Path p = Path.of("../docs/finalization/checks", name);
        Files.createDirectories(p.getParent());
        Files.writeString(p, new GsonBuilder().setPrettyPrinting().create().toJson(data));
    }

    /**
     * The private constructor keeps this holder of static tests and helpers from being
     * instantiated.
     */
    private LootGameTests() {}
}
