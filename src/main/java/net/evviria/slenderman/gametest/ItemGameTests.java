/*
 * Forge game tests that load the "dg_slender" mod's items, blocks, recipes and creative tabs on a
 * running server level and check how they behave. The first test reads the registries, checks
 * fixed totals and writes a sorted JSON catalog. It writes to a ".partial" sibling first and then
 * moves that file over the target. The other tests cover creative-tab partitioning across
 * rebuilds, dossier issuance through FieldResearch, bleach recipes and use, the field compass,
 * ward amulets and relic block items. Each test that needs a player gets a fresh fake player from
 * researchPlayer and calls m_146870_ on it in a finally block. Every test ends by calling
 * m_177412_ on its helper after its checks.
 */
package net.evviria.slenderman.gametest;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.evviria.slenderman.location.FieldResearch;
import net.evviria.slenderman.location.LocationKind;
import net.evviria.slenderman.location.SiteData;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * PrefixGameTestTemplate(false) keeps the class name out of template lookup, so "empty" is used as
 * the structure name as written. GameTestHolder ties these tests to the "dg_slender" namespace.
 */
@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ItemGameTests {
    @SubscribeEvent
    public static void register(RegisterGameTestsEvent event) {
        event.register(ItemGameTests.class);
    }

    /**
     * Builds the runtime catalog in one pass over each registry, checking counts and per-entry
     * rules as it goes, and writes the JSON only after every check above the write has run.
     */
    @GameTest(template = "empty")
    public static void registryAndCreativeCatalogRemainComplete(GameTestHelper helper) throws Exception {
        JsonObject root = new JsonObject();
        JsonArray items = new JsonArray();
        // Keeps only keys whose m_135827_ equals "dg_slender". Sorting by the full id string gives
        // the same JSON order on every run, regardless of registry iteration order.
        List<Item> ordered = ForgeRegistries.ITEMS.getValues().stream()
                .filter(item -> ForgeRegistries.ITEMS.getKey(item).m_135827_().equals("dg_slender"))
                .sorted(Comparator.comparing(item -> ForgeRegistries.ITEMS.getKey(item).toString()))
                .toList();
        // The total is hard-coded, so adding or removing any mod item means updating both the
        // number and the breakdown in the message.
        helper.m_246336_(ordered.size() == 232, "Expected 232 registered item IDs (182 + Titan Altar + 36 lore notes/books + 4 ritual catalysts + journal + Hoodie egg + Case No.17 flashlight/camcorder/expedition page/Case 17 disc + tape recorder, calming tea, salt)");
        for (Item item : ordered) {
            ItemStack stack = item.m_7968_();
            helper.m_246336_(!stack.m_41619_(), "Registered item has an empty default stack");
            // Stack limits must lie in 1..64; a limit of 0 or anything above 64 fails here and
            // names the offending id.
            helper.m_246336_(stack.m_41741_() > 0 && stack.m_41741_() <= 64, "Invalid inventory stack limit: " + ForgeRegistries.ITEMS.getKey(item));
            JsonObject record = new JsonObject();
            record.addProperty("id", ForgeRegistries.ITEMS.getKey(item).toString());
            record.addProperty("translation_key", stack.m_41778_());
            record.addProperty("max_stack", stack.m_41741_());
            record.addProperty("max_damage", stack.m_41776_());
            record.addProperty("rarity", stack.m_41791_().name());
            // Only block items get a "block" field, holding the registry key of the block they are
            // bound to.
            if (item instanceof BlockItem block) {
                record.addProperty("block", ForgeRegistries.BLOCKS.getKey(block.m_40614_()).toString());
            }
            JsonArray tags = new JsonArray();
            // Each tag the item's holder reports is written as its id string. Tag order is not
            // sorted, so this array may differ in order between runs.
            item.m_204114_().m_203616_().forEach(tag -> tags.add(tag.f_203868_().toString()));
            record.add("tags", tags);
            items.add(record);
        }
        root.add("items", items);
        JsonArray blocks = new JsonArray();
        // Block ids are filtered the same way and sorted by their natural order. The array holds
        // only ids, no per-block data.
        ForgeRegistries.BLOCKS.getKeys().stream().filter(id -> id.m_135827_().equals("dg_slender"))
                .sorted().forEach(id -> blocks.add(id.toString()));
        // The block count is fixed at 119 and must change together with any new or removed block
        // registered under "dg_slender".
        helper.m_246336_(blocks.size() == 119, "Expected 119 block IDs (117 + salt line + Titan Altar)");
        root.add("blocks", blocks);
        JsonArray recipes = new JsonArray();
        // Recipes come from the live level's recipe manager, so only recipes that actually loaded
        // are counted. The result stack is computed against the level's registry access before its
        // id and count are recorded.
        helper.m_177100_().m_7465_().m_44051_().stream()
                .filter(recipe -> recipe.m_6423_().m_135827_().equals("dg_slender"))
                .sorted(Comparator.comparing(recipe -> recipe.m_6423_().toString()))
                .forEach(recipe -> {
                    JsonObject recipeRecord = new JsonObject();
                    ItemStack result = recipe.m_8043_(helper.m_177100_().m_9598_());
                    recipeRecord.addProperty("id", recipe.m_6423_().toString());
                    recipeRecord.addProperty("result", ForgeRegistries.ITEMS.getKey(result.m_41720_()).toString());
                    recipeRecord.addProperty("count", result.m_41613_());
                    recipes.add(recipeRecord);
                });
        // Exactly 145 mod recipes must be present after loading; a recipe that fails to parse
        // lowers the count and fails this test.
        helper.m_246336_(recipes.size() == 145, "Every original recipe must load in the real manager");
        root.add("recipes", recipes);
        // Tab contents are rebuilt with the permission argument true before any tab is read. The
        // creative-themes test also rebuilds with false.
        CreativeModeTabs.m_269226_(helper.m_177100_().m_246046_(), true, helper.m_177100_().m_9598_());
        JsonArray tabs = new JsonArray();
        BuiltInRegistries.f_279662_.m_6579_().stream()
                .filter(entry -> entry.getKey().m_135782_().m_135827_().equals("dg_slender"))
                .sorted(Comparator.comparing(entry -> entry.getKey().m_135782_().toString()))
                .forEach(entry -> {
                    CreativeModeTab tab = entry.getValue();
                    // Each mod tab needs a non-empty icon stack and a true m_257905_ result, and
                    // every listed stack must be non-empty.
                    helper.m_246336_(!tab.m_40787_().m_41619_() && tab.m_257905_(), "Empty tab/icon: " + entry.getKey());
                    JsonObject tabRecord = new JsonObject();
                    tabRecord.addProperty("id", entry.getKey().m_135782_().toString());
                    tabRecord.addProperty("icon", ForgeRegistries.ITEMS.getKey(tab.m_40787_().m_41720_()).toString());
                    JsonArray contents = new JsonArray();
                    for (ItemStack content : tab.m_260957_()) {
                        helper.m_246336_(!content.m_41619_(), "Air entry in creative tab");
                        contents.add(ForgeRegistries.ITEMS.getKey(content.m_41720_()).toString());
                    }
                    tabRecord.add("items", contents);
                    tabs.add(tabRecord);
                });
        // The seven tab ids must match the seven names checked in
        // creativeThemesPartitionEveryItemAndKeepNativeOrder.
        helper.m_246336_(tabs.size() == 7, "Expected all seven mod tabs");
        root.add("tabs", tabs);
        // This path is resolved against the server's working directory, one level up, so it
        // depends on where the game test run is launched.
        Path output = Path.of("../docs/finalization/ITEM_CATALOG_RUNTIME.json");
        Files.createDirectories(output.getParent());
        // Writing to a sibling file and moving it afterwards means the final path only changes
        // once the full JSON text has been written. REPLACE_EXISTING lets each run overwrite the
        // previous catalog.
        Path temporary = output.resolveSibling(output.getFileName() + ".partial");
        Files.writeString(temporary, new GsonBuilder().setPrettyPrinting().create().toJson(root));
        Files.move(temporary, output, StandardCopyOption.REPLACE_EXISTING);
        helper.m_177412_();
    }


    /**
     * Rebuilds the creative tabs three times with permissions true, false, true. Each pass must
     * show the same tab order, icons, sizes, one-time membership of every item, search visibility,
     * and the same contents as the first pass.
     */
    @GameTest(template = "empty")
    public static void creativeThemesPartitionEveryItemAndKeepNativeOrder(GameTestHelper h) {
        // The three lists are parallel and indexed by n. For example, n = 6 is tab "locations",
        // which must hold 117 stacks and use the field_compass icon.
        List<String> ids = List.of("main", "jeff", "john", "squidward", "smile_dog", "rake", "locations");
        // The per-tab sizes add up to the 232 mod items; each themed tab counts its lore chain.
        List<Integer> expected = List.of(26, 19, 18, 17, 17, 18, 117);
        List<String> icons = List.of("slender_mask", "jeff_knife", "immortality_gem", "clarinet",
                "smile_jpg", "rake_claw", "field_compass");
        // Holds one snapshot list per tab. The first pass fills it, and the later passes compare
        // against it.
        ArrayList<List<ItemStack>> previous = new ArrayList<>();
        for (boolean permission : new boolean[]{true, false, true}) {
            CreativeModeTabs.m_269226_(h.m_177100_().m_246046_(), permission, h.m_177100_().m_9598_());
            // Maps every tab in native order to its registry key, keeps the mod's tabs and
            // compares their paths with ids. Both order and membership must match exactly.
            List<String> actual = CreativeModeTabs.m_257388_().stream()
                    .map(BuiltInRegistries.f_279662_::m_7981_)
                    .filter(id -> id.m_135827_().equals("dg_slender"))
                    .map(id -> id.m_135815_()).toList();
            h.m_246336_(actual.equals(ids), "Native Forge tab order must follow all seven themes: " + actual);
            HashSet<Item> seen = new HashSet<>();
            for (int n = 0; n < ids.size(); n++) {
                CreativeModeTab tab = BuiltInRegistries.f_279662_.m_7745_(
                        net.evviria.slenderman.SlenderMod.id(ids.get(n)));
                h.m_246336_(ForgeRegistries.ITEMS.getKey(tab.m_40787_().m_41720_())
                                .equals(net.evviria.slenderman.SlenderMod.id(icons.get(n))),
                        "Correct tab icon: " + ids.get(n));
                List<ItemStack> contents = List.copyOf(tab.m_260957_());
                h.m_246336_(contents.size() == expected.get(n), "Expected complete theme size: " + ids.get(n));
                for (ItemStack stack : contents) {
                    // Every entry must be a single stack (count 1) of a distinct item. A stack of
                    // 2, or the same item in two themes, fails here.
                    h.m_246336_(!stack.m_41619_() && stack.m_41613_() == 1 && seen.add(stack.m_41720_()),
                            "Every item must occur exactly once across themes: " + stack);
                    // The tab's m_261235_ collection must hold a stack matching this one under
                    // ItemStack.m_41728_, so NBT differences would also count as missing.
                    h.m_246336_(tab.m_261235_().stream().anyMatch(search -> ItemStack.m_41728_(search, stack)),
                            "Every theme entry must be visible in native search");
                    // The immortal blade is the one entry whose stack must also return true from
                    // m_41793_ in the tab.
                    if (stack.m_150930_(net.evviria.slenderman.registry.ModItems.IMMORTAL_BLADE.get())) {
                        h.m_246336_(stack.m_41793_(), "Creative blade retains its configured enchantments");
                    }
                }
                // During the first pass previous has fewer than 7 lists, so each tab's stacks are
                // stored as copies made with m_41777_. On the second and third passes
                // previous.size() is 7, so the contents are compared index by index with the
                // first-pass snapshot.
                if (previous.size() < ids.size()) {
                    previous.add(contents.stream().map(ItemStack::m_41777_).toList());
                } else {
                    for (int i = 0; i < contents.size(); i++) {
                        h.m_246336_(ItemStack.m_41728_(contents.get(i), previous.get(n).get(i)),
                                "Rebuilding contents must keep order and NBT");
                    }
                }
            }
            // all is rebuilt from the registry on each pass. Together with the size check, this
            // proves the tabs cover all 232 mod items with none left out.
            Set<Item> all = ForgeRegistries.ITEMS.getValues().stream()
                    .filter(item -> ForgeRegistries.ITEMS.getKey(item).m_135827_().equals("dg_slender"))
                    .collect(Collectors.toSet());
            h.m_246336_(seen.equals(all) && seen.size() == 232, "No missing item, duplicate or air across themes");
            // The global search tab from m_258007_ must list each mod item at least once. This is
            // checked item by item, on each of the three passes.
            for (Item item : all) {
                h.m_246336_(CreativeModeTabs.m_258007_().m_260957_().stream()
                        .anyMatch(stack -> stack.m_41720_() == item),
                        "Native global search must contain every mod item");
            }
        }
        h.m_177412_();
    }

    /**
     * Walks one dossier ("john") through first issue, reading, loss, a paid restore and a repeated
     * request, checking book and paper counts after each step.
     */
    @GameTest(template = "empty")
    public static void dossierFirstCopyAndPaidReplacementAreAtomic(GameTestHelper h) {
        ServerPlayer p = researchPlayer(h);
        try {
            FieldResearch.giveBook(p, "john");
            h.m_246336_(p.m_150109_().m_18947_(Items.f_42615_) == 1, "First dossier must grant one book");
            // Reads the first Items.f_42615_ stack found in the main inventory list. orElseThrow
            // fails the test if giveBook placed nothing there.
            FieldResearch.read(p, p.m_150109_().f_35974_.stream()
                    .filter(s -> s.m_150930_(Items.f_42615_)).findFirst().orElseThrow());
            h.m_246336_(FieldResearch.has(p, "john"), "Reading a granted dossier must persist research");
            // Clearing the inventory stands in for losing the book. The research recorded by read
            // stays in the player's persistent data.
            p.m_150109_().m_6211_();
            FieldResearch.giveBook(p, "john");
            h.m_246336_(p.m_150109_().m_18947_(Items.f_42615_) == 0, "Lost dossier must not grant another free book");
            // A main-hand stack of 3 Items.f_42516_ is the payment. After a restore the stack must
            // be 3 − 1 = 2.
            p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42516_, 3));
            FieldResearch.giveBook(p, "john");
            h.m_246336_(p.m_150109_().m_18947_(Items.f_42615_) == 1, "Paper must restore the lost book");
            h.m_246336_(p.m_21205_().m_41613_() == 2, "Restore must charge exactly one paper");
            // The restored book is now held, so this call must leave the book count at 1 and the
            // payment stack at 2.
            FieldResearch.giveBook(p, "john");
            h.m_246336_(p.m_150109_().m_18947_(Items.f_42615_) == 1 && p.m_21205_().m_41613_() == 2,
                    "Repeated interaction must not duplicate or charge");
        } finally {
            p.m_146870_();
        }
        h.m_177412_();
    }

    /**
     * Checks that a copy held in the offhand, or set through f_36096_.m_142503_, counts as already
     * owned, so giveBook adds no second book.
     */
    @GameTest(template = "empty")
    public static void dossierDetectsOffhandAndMenuCursor(GameTestHelper h) {
        ServerPlayer p = researchPlayer(h);
        try {
            // FieldResearch.book builds the dossier stack. Placing it in the offhand before
            // giveBook tests detection outside the main inventory list.
            p.m_21008_(InteractionHand.OFF_HAND, FieldResearch.book("rake"));
            FieldResearch.giveBook(p, "rake");
            h.m_246336_(p.m_150109_().m_18947_(Items.f_42615_) == 1,
                    "Offhand copy must prevent duplication, including offhand stack merging");
            // Reading the offhand copy must record "rake" research even though giveBook issued
            // nothing in this test.
            FieldResearch.read(p, p.m_21206_());
            h.m_246336_(FieldResearch.has(p, "rake"), "Reading an existing copy must retain legacy research");
            // The offhand is emptied before the "smile" case, so only the stack set through
            // f_36096_.m_142503_ can count as a copy.
            p.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
            p.f_36096_.m_142503_(FieldResearch.book("smile"));
            FieldResearch.giveBook(p, "smile");
            h.m_246336_(p.m_150109_().f_35974_.stream().noneMatch(s -> s.m_150930_(Items.f_42615_)),
                    "Cursor copy must prevent duplication");
        } finally {
            // Resetting the stack set through f_36096_.m_142503_ runs in finally, so it happens
            // even when a check above fails.
            p.f_36096_.m_142503_(ItemStack.f_41583_);
            p.m_146870_();
        }
        h.m_177412_();
    }

    /**
     * With every main slot full, a first grant must neither record research or issuance nor drop a
     * book entity. A paid replacement must not take paper until a slot is free. Creative mode must
     * still be able to restore the book.
     */
    @GameTest(template = "empty")
    public static void dossierFullInventoryCannotDropOrCharge(GameTestHelper h) {
        ServerPlayer p = researchPlayer(h);
        try {
            // Fills each slot of the main inventory list with 64 of Items.f_42594_, so no empty
            // slot is left.
            for (int i = 0; i < p.m_150109_().f_35974_.size(); i++) {
                p.m_150109_().f_35974_.set(i, new ItemStack(Items.f_42594_, 64));
            }
            int before = h.m_177100_().m_45976_(ItemEntity.class, p.m_20191_().m_82400_(3.0)).size();
            FieldResearch.giveBook(p, "john");
            // Reads "issued_john" from the "dg_slender_research" compound. It must still be false
            // after the failed first grant.
            h.m_246336_(!FieldResearch.has(p, "john") && !p.getPersistentData()
                    .m_128469_("dg_slender_research").m_128471_("issued_john"),
                    "Failed first grant must not claim research or issuance");
            h.m_246336_(h.m_177100_().m_45976_(ItemEntity.class, p.m_20191_().m_82400_(3.0)).size() == before,
                    "Full inventory must not spawn free books");
            // learn records research without giving a book, so the next giveBook is treated as a
            // paid replacement rather than a free first copy.
            FieldResearch.learn(p, "john");
            // Setting the main hand replaces the selected slot with 3 paper. Slot 9 remains full,
            // so the inventory still has no room.
            p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42516_, 3));
            FieldResearch.giveBook(p, "john");
            h.m_246336_(p.m_21205_().m_41613_() == 3, "Failed replacement must not spend paper");
            // Emptying slot 9 makes room for exactly one book. Paper must then drop from 3 to 2
            // and one book must appear.
            p.m_150109_().f_35974_.set(9, ItemStack.f_41583_);
            FieldResearch.giveBook(p, "john");
            h.m_246336_(p.m_21205_().m_41613_() == 2 && p.m_150109_().m_18947_(Items.f_42615_) == 1,
                    "Legacy research replacement must cost one paper");
            p.m_150109_().m_6211_();
            // In creative mode the cleared inventory holds no paper, yet a replacement must still
            // be issued.
            p.m_143403_(GameType.CREATIVE);
            FieldResearch.giveBook(p, "john");
            h.m_246336_(p.m_150109_().m_18947_(Items.f_42615_) == 1, "Creative replacement must remain available");
        } finally {
            p.m_146870_();
        }
        h.m_177412_();
    }

    /**
     * Each call builds a fake player with a random UUID, so tests never share an identity. It sets
     * survival mode, clears the inventory and removes "dg_slender_research" from persistent data.
     * The player is then moved to relative position (1, 1, 1), turned into an absolute position by
     * the helper.
     */
    private static ServerPlayer researchPlayer(GameTestHelper h) {
        FakePlayer p = new FakePlayer(h.m_177100_(),
                new GameProfile(UUID.randomUUID(), "item-research-test"));
        p.m_143403_(GameType.SURVIVAL);
        p.m_150109_().m_6211_();
        p.getPersistentData().m_128473_("dg_slender_research");
        p.m_20219_(h.m_177227_(new Vec3(1.0, 1.0, 1.0)));
        return p;
    }

    /**
     * Checks the native "bleach" and "jeff_smile" recipes through matching, assembly and remaining
     * items. The bleach recipe must return one item in slot 3 and none of the input glass; the
     * mask recipe must return four.
     */
    @GameTest(template = "empty")
    public static void bleachRecipesConserveBottlesAndBuckets(GameTestHelper h) {
        ServerPlayer p = researchPlayer(h);
        try {
            // The crafting grid needs a menu to report changes to; menu id 1 and the player's
            // inventory are enough to build it.
            CraftingMenu menu = new CraftingMenu(1, p.m_150109_());
            TransientCraftingContainer grid = new TransientCraftingContainer(menu, 3, 3);
            grid.m_6836_(0, new ItemStack(Items.f_42590_));
            grid.m_6836_(1, new ItemStack(Items.f_42499_));
            grid.m_6836_(2, new ItemStack(Items.f_42501_));
            grid.m_6836_(3, new ItemStack(Items.f_42447_));
            // The recipe is looked up by id and cast to CraftingRecipe. orElseThrow fails the test
            // if "bleach" did not load.
            CraftingRecipe recipe = (CraftingRecipe) h.m_177100_().m_7465_()
                    .m_44043_(net.evviria.slenderman.SlenderMod.id("bleach"))
                    .orElseThrow();
            h.m_246336_(recipe.m_5818_(grid, h.m_177100_()), "Bleach input must match the native recipe");
            ItemStack result = recipe.m_5874_(grid, h.m_177100_().m_9598_());
            h.m_246336_(result.m_150930_(net.evviria.slenderman.registry.ModItems.BLEACH.get())
                            && result.m_41613_() == 1,
                    "One empty bottle must produce one filled bottle");
            NonNullList<ItemStack> remains = recipe.m_7457_(grid);
            // Requires an Items.f_42446_ stack in slot 3 and a total of exactly 1 across the whole
            // remainder list, so no duplicate bucket appears elsewhere.
            h.m_246336_(remains.get(3).m_150930_(Items.f_42446_)
                            && remains.stream().filter(s -> s.m_150930_(Items.f_42446_))
                            .mapToInt(ItemStack::m_41613_).sum() == 1,
                    "Water bucket must return exactly one bucket");
            h.m_246336_(remains.stream().noneMatch(s -> s.m_150930_(Items.f_42590_)),
                    "Input glass must not return an extra bottle");
            // The grid is cleared so the mask layout starts from empty slots.
            grid.m_6211_();
            Item bleach = net.evviria.slenderman.registry.ModItems.BLEACH.get();
            Item rag = net.evviria.slenderman.registry.ModItems.BLOODY_RAG.get();
            // Bleach goes in the four corners (0, 2, 6, 8), rags in the four edges (1, 3, 5, 7)
            // and Items.f_42454_ in the centre (4).
            for (int i : List.of(0, 2, 6, 8)) {
                grid.m_6836_(i, new ItemStack(bleach));
            }
            for (int i : List.of(1, 3, 5, 7)) {
                grid.m_6836_(i, new ItemStack(rag));
            }
            grid.m_6836_(4, new ItemStack(Items.f_42454_));
            CraftingRecipe mask = (CraftingRecipe) h.m_177100_().m_7465_()
                    .m_44043_(net.evviria.slenderman.SlenderMod.id("jeff_smile")).orElseThrow();
            h.m_246336_(mask.m_5818_(grid, h.m_177100_()), "Jeff mask recipe must match");
            // One Items.f_42590_ per bleach corner gives a total of 4 in the remainder list.
            h.m_246336_(mask.m_7457_(grid).stream()
                            .filter(s -> s.m_150930_(Items.f_42590_)).mapToInt(ItemStack::m_41613_).sum() == 4,
                    "Four bleach ingredients must return four bottles");
        } finally {
            p.m_146870_();
        }
        h.m_177412_();
    }

    /**
     * Uses bleach through m_5922_ in four cases: a single stack, a stack of 2, a stack of 2 with a
     * full inventory, and a stack of 2 in creative mode. Each case checks how many bottles result
     * and where they end up.
     */
    @GameTest(template = "empty")
    public static void bleachConsumptionReturnsExactlyOneBottle(GameTestHelper h) {
        ServerPlayer p = researchPlayer(h);
        Item item = net.evviria.slenderman.registry.ModItems.BLEACH.get();
        try {
            // With a single bleach, the returned stack itself must be the bottle. The inventory
            // must hold none, so the bottle is not given twice.
            ItemStack last = item.m_5922_(new ItemStack(item), h.m_177100_(), p);
            h.m_246336_(last.m_150930_(Items.f_42590_) && last.m_41613_() == 1
                            && p.m_150109_().m_18947_(Items.f_42590_) == 0,
                    "Last use must return one held bottle");
            h.m_246336_(p.m_21023_(MobEffects.f_19614_) && p.m_21023_(MobEffects.f_19613_),
                    "Bleach must retain its harmful effects");
            // With 2 bleach, the returned stack keeps 1 bleach and the bottle must go into the
            // inventory instead.
            ItemStack rest = item.m_5922_(new ItemStack(item, 2), h.m_177100_(), p);
            h.m_246336_(rest.m_150930_(item) && rest.m_41613_() == 1
                            && p.m_150109_().m_18947_(Items.f_42590_) == 1,
                    "Stacked use must return one inventory bottle");
            p.m_150109_().m_6211_();
            // Filling every main slot leaves the bottle nowhere to go, so it must be dropped as an
            // item entity.
            for (int i = 0; i < p.m_150109_().f_35974_.size(); i++) {
                p.m_150109_().f_35974_.set(i, new ItemStack(Items.f_42594_, 64));
            }
            // Sums bottle counts over item entities near the player, not entity counts. Any
            // bottles already dropped are therefore included in before, and only the difference of
            // 1 matters.
            int before = h.m_177100_().m_45976_(ItemEntity.class, p.m_20191_().m_82400_(3.0))
                    .stream().filter(e -> e.m_32055_().m_150930_(Items.f_42590_))
                    .mapToInt(e -> e.m_32055_().m_41613_()).sum();
            item.m_5922_(new ItemStack(item, 2), h.m_177100_(), p);
            int after = h.m_177100_().m_45976_(ItemEntity.class, p.m_20191_().m_82400_(3.0))
                    .stream().filter(e -> e.m_32055_().m_150930_(Items.f_42590_))
                    .mapToInt(e -> e.m_32055_().m_41613_()).sum();
            h.m_246336_(after - before == 1, "Full inventory must drop exactly one bottle on the server");
            p.m_150109_().m_6211_();
            p.m_143403_(GameType.CREATIVE);
            ItemStack creative = item.m_5922_(new ItemStack(item, 2), h.m_177100_(), p);
            h.m_246336_(creative.m_41613_() == 2 && p.m_150109_().m_18947_(Items.f_42590_) == 0,
                    "Creative must not consume bleach or create bottles");
        } finally {
            p.m_146870_();
        }
        h.m_177412_();
    }

    /**
     * Uses the compass once per LocationKind value, checking the stored "Target" after each use. A
     * second use right away must not change it, and a spectator use must change nothing.
     */
    @GameTest(template = "empty")
    public static void fieldCompassCyclesOncePerCooldownAndKeepsItsStack(GameTestHelper h) {
        ServerPlayer p = researchPlayer(h);
        Item item = net.evviria.slenderman.location.LocationContent.FIELD_COMPASS.get();
        try {
            ItemStack stack = new ItemStack(item);
            p.m_21008_(InteractionHand.MAIN_HAND, stack);
            p.m_20260_(true);
            // The compass stack limit must be 1.
            h.m_246336_(stack.m_41741_() == 1, "Compass selection must belong to a single tool");
            for (int i = 1; i <= LocationKind.values().length; i++) {
                item.m_7203_(h.m_177100_(), p, InteractionHand.MAIN_HAND);
                int target = i % LocationKind.values().length;
                h.m_246336_(stack.m_41783_().m_128451_("Target") == target,
                        "Compass cycle is out of order");
                item.m_7203_(h.m_177100_(), p, InteractionHand.MAIN_HAND);
                h.m_246336_(stack.m_41783_().m_128451_("Target") == target,
                        "Cooldown must reject a second switch");
                // Calls m_41518_ on p.m_36335_() twenty times before the next cycle. If 20 calls
                // are too few, the next first use is rejected and the order check fails.
                for (int tick = 0; tick < 20; tick++) {
                    p.m_36335_().m_41518_();
                }
            }
            p.m_143403_(GameType.SPECTATOR);
            item.m_7203_(h.m_177100_(), p, InteractionHand.MAIN_HAND);
            h.m_246336_(stack.m_41783_().m_128451_("Target") == 0 && stack.m_41613_() == 1,
                    "Spectator must not mutate the target or consume the tool");
        } finally {
            p.m_146870_();
        }
        h.m_177412_();
    }

    /**
     * Checks that neither the compass tooltip nor a use that reads a saved far-away site changes
     * the level's m_8482_ chunk count, and that the use leaves the stack and its target as they
     * were.
     */
    @GameTest(template = "empty")
    public static void compassTooltipAndSavedCoordinatesNeverLoadChunks(GameTestHelper h) {
        ServerPlayer p = researchPlayer(h);
        Item item = net.evviria.slenderman.location.LocationContent.FIELD_COMPASS.get();
        ServerLevel level = h.m_177100_();
        BlockPos far = new BlockPos(123456, 96, 234567);
        SiteData sites = SiteData.get(level);
        try {
            ItemStack stack = new ItemStack(item);
            // Integer.MIN_VALUE is an out-of-range target. The tooltip must still build its lines
            // from it rather than fail.
            stack.m_41784_().m_128405_("Target", Integer.MIN_VALUE);
            ArrayList<Component> tips = new ArrayList<>();
            int before = level.m_7726_().m_8482_();
            // Both calls append to the same list, once with a null level and once with the real
            // level, so the total of six or more covers both.
            item.m_7373_(stack, null, tips, TooltipFlag.f_256752_);
            item.m_7373_(stack, level, tips, TooltipFlag.f_256752_);
            h.m_246336_(tips.size() >= 6,
                    "Selected target and both controls must appear even without a level");
            h.m_246336_(level.m_7726_().m_8482_() == before, "Tooltip must not request chunks");
            // The site is registered at (123456, 96, 234567), far from the test area. Reading its
            // coordinates must come from SiteData alone, without the chunk count rising.
            sites.add(LocationKind.SQUIDWARD, far);
            stack.m_41784_().m_128405_("Target", 1);
            p.m_21008_(InteractionHand.MAIN_HAND, stack);
            before = level.m_7726_().m_8482_();
            item.m_7203_(level, p, InteractionHand.MAIN_HAND);
            h.m_246336_(level.m_7726_().m_8482_() == before,
                    "Reading saved coordinates must not request chunks");
            h.m_246336_(stack.m_41613_() == 1 && stack.m_41783_().m_128451_("Target") == 1,
                    "Reading must preserve the compass and target");
        } finally {
            // Removing the site in finally keeps the level's SiteData free of the test entry, even
            // when a check fails.
            sites.remove(far);
            p.m_146870_();
        }
        h.m_177412_();
    }

    /**
     * For each ward, holding it in the offhand must deny only its own effect and cost one
     * durability per denial. At its last point of durability a denial must break it. Held in the
     * main hand it must deny nothing.
     */
    @GameTest(template = "empty")
    public static void wardAmuletsBlockOnlyTheirEffectAndSpendDurability(GameTestHelper h) {
        ServerPlayer p = researchPlayer(h);
        try {
            for (String id : List.of("mind_amulet", "nightmare_charm")) {
                p.m_21219_();
                Item item = net.evviria.slenderman.location.LocationContent.ITEMS.get(id).get();
                ItemStack stack = new ItemStack(item);
                // The two wards swap roles: the effect one ward blocks is the unrelated effect
                // used to test the other.
                var protectedEffect = id.equals("mind_amulet")
                        ? net.evviria.slenderman.registry.ModEffects.PARANOIA.get()
                        : net.evviria.slenderman.registry.ModEffects.NIGHTMARE.get();
                var other = id.equals("mind_amulet")
                        ? net.evviria.slenderman.registry.ModEffects.NIGHTMARE.get()
                        : net.evviria.slenderman.registry.ModEffects.PARANOIA.get();
                p.m_21008_(InteractionHand.OFF_HAND, stack);
                // m_7292_ must return false and the effect must be absent afterwards; both
                // conditions are required.
                h.m_246336_(!p.m_7292_(new MobEffectInstance(protectedEffect, 100))
                        && !p.m_21023_(protectedEffect), "Offhand ward did not deny its effect: " + id);
                h.m_246336_(stack.m_41773_() == 1, "Denying one effect must cost one durability: " + id);
                h.m_246336_(p.m_7292_(new MobEffectInstance(other, 100)) && stack.m_41773_() == 1,
                        "Ward blocked an unrelated effect or spent extra durability: " + id);
                // Damage 191 of the 192 maximum (checked in
                // wardTooltipReportsActualRemainingDurability) leaves one point, so the next
                // denial empties the offhand.
                stack.m_41721_(191);
                p.m_7292_(new MobEffectInstance(protectedEffect, 100));
                h.m_246336_(p.m_21206_().m_41619_(), "Last ward durability must break the item: " + id);
                p.m_21219_();
                // A fresh ward in the main hand with an empty offhand must let the protected
                // effect through.
                p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
                h.m_246336_(p.m_7292_(new MobEffectInstance(protectedEffect, 100)),
                        "Main hand must not act as an offhand ward: " + id);
            }
        } finally {
            p.m_146870_();
        }
        h.m_177412_();
    }

    /**
     * A ward must stack to 1 with 192 maximum damage and RARE rarity. At damage 191 its last
     * tooltip line must carry the arguments 1 and 192.
     */
    @GameTest(template = "empty")
    public static void wardTooltipReportsActualRemainingDurability(GameTestHelper h) {
        for (String id : List.of("mind_amulet", "nightmare_charm")) {
            ItemStack stack = new ItemStack(net.evviria.slenderman.location.LocationContent.ITEMS.get(id).get());
            h.m_246336_(stack.m_41741_() == 1 && stack.m_41776_() == 192,
                    "Ward must retain its original durability and singleton stack");
            h.m_246336_(stack.m_41791_() == net.minecraft.world.item.Rarity.RARE,
                    "Functional wards must be distinguishable from decoration");
            stack.m_41721_(191);
            ArrayList<Component> tips = new ArrayList<>();
            stack.m_41720_().m_7373_(stack, null, tips, TooltipFlag.f_256752_);
            h.m_246336_(tips.size() >= 3, "Ward needs protection, offhand control and durability hints");
            // Casts the last tooltip line's contents to TranslatableContents. A non-translatable
            // last line would throw and fail the test.
            TranslatableContents contents = (TranslatableContents) tips.get(tips.size() - 1).m_214077_();
            // Remaining durability is 192 − 191 = 1, so the arguments must be exactly [1, 192].
            h.m_246336_(contents.m_237523_()[0].equals(1) && contents.m_237523_()[1].equals(192),
                    "Worn ward tooltip must show 1 of 192 remaining");
        }
        h.m_177412_();
    }

    /**
     * Repeats the issue, loss and paid-replacement cycle for every id in DOSSIERS, without reading
     * the book. Then a paper stack tagged "Dossier" must not block a real book, and a spectator
     * must receive nothing.
     */
    @GameTest(template = "empty")
    public static void everyDossierProtectsUnreadLossAndSpectators(GameTestHelper h) {
        ServerPlayer p = researchPlayer(h);
        try {
            for (String id : net.evviria.slenderman.location.FieldResearch.DOSSIERS) {
                p.m_150109_().m_6211_();
                // Research data is removed for each dossier, so every pass starts from a first
                // grant.
                p.getPersistentData().m_128473_("dg_slender_research");
                FieldResearch.giveBook(p, id);
                h.m_246336_(p.m_150109_().m_18947_(Items.f_42615_) == 1, "Missing first copy: " + id);
                h.m_246336_(!FieldResearch.has(p, id), "Issuance must not bypass reading the lore: " + id);
                p.m_150109_().m_6211_();
                FieldResearch.giveBook(p, id);
                h.m_246336_(p.m_150109_().m_18947_(Items.f_42615_) == 0,
                        "Unread loss gave another free copy: " + id);
                // Two paper pay for one replacement, leaving 1.
                p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42516_, 2));
                FieldResearch.giveBook(p, id);
                h.m_246336_(p.m_21205_().m_41613_() == 1 && p.m_150109_().m_18947_(Items.f_42615_) == 1,
                        "Unread paid replacement failed: " + id);
            }
            p.m_150109_().m_6211_();
            p.getPersistentData().m_128473_("dg_slender_research");
            // The stack is Items.f_42516_, not the book item, with a "Dossier" string of "john".
            // giveBook must ignore it and still grant a first copy.
            ItemStack spoof = new ItemStack(Items.f_42516_);
            spoof.m_41784_().m_128359_("Dossier", "john");
            p.m_21008_(InteractionHand.MAIN_HAND, spoof);
            FieldResearch.giveBook(p, "john");
            h.m_246336_(p.m_150109_().m_18947_(Items.f_42615_) == 1,
                    "Non-book NBT must not impersonate a dossier");
            p.m_150109_().m_6211_();
            p.m_143403_(GameType.SPECTATOR);
            FieldResearch.giveBook(p, "rake");
            h.m_246336_(p.m_150109_().m_7983_(), "Spectators must not create inventory items");
        } finally {
            p.m_146870_();
        }
        h.m_177412_();
    }

    /**
     * For every relic block item, checks the block binding, a save and load round trip with custom
     * data, the stack limit and rarity, and tooltips built without and with a level. It also
     * checks that no chunks are loaded along the way.
     */
    @GameTest(template = "empty")
    public static void relicDescriptionsPreserveSavedEvidence(GameTestHelper h) {
        ServerLevel level = h.m_177100_();
        int chunks = level.m_7726_().m_8482_();
        for (var entry : net.evviria.slenderman.location.LocationContent.BLOCKS.entrySet()) {
            String id = entry.getKey();
            Item item = net.evviria.slenderman.location.LocationContent.ITEMS.get(id).get();
            h.m_246336_(item instanceof net.evviria.slenderman.location.RelicBlockItem,
                    "Missing evidence item: " + id);
            h.m_246336_(((net.minecraft.world.item.BlockItem) item).m_40614_() == entry.getValue().get(),
                    "Changed block binding: " + id);
            ItemStack stack = new ItemStack(item, 64);
            // "EvidenceOwner" is arbitrary custom data. The loaded stack must keep it together
            // with all 64 items.
            stack.m_41784_().m_128359_("EvidenceOwner", "old-world");
            CompoundTag saved = stack.m_41739_(new CompoundTag());
            ItemStack loaded = ItemStack.m_41712_(saved);
            h.m_246336_(loaded.m_41613_() == 64 && loaded.m_150930_(item)
                            && loaded.m_41783_().equals(stack.m_41783_()),
                    "Old saved stacks must retain all items and custom data: " + id);
            // Ids ending in "_dossier" must stack to 16 with UNCOMMON rarity; all others must
            // stack to 64 with COMMON rarity.
            boolean dossier = id.endsWith("_dossier");
            h.m_246336_(stack.m_41741_() == (dossier ? 16 : 64),
                    "Invalid evidence stack limit: " + id);
            h.m_246336_(stack.m_41791_() == (dossier
                            ? net.minecraft.world.item.Rarity.UNCOMMON
                            : net.minecraft.world.item.Rarity.COMMON),
                    "Invalid evidence rarity: " + id);
            ArrayList<Component> offline = new ArrayList<>();
            ArrayList<Component> online = new ArrayList<>();
            // The null-level tooltip must be non-empty and equal to the tooltip built with the
            // level.
            item.m_7373_(stack, null, offline, TooltipFlag.f_256752_);
            item.m_7373_(stack, level, online, TooltipFlag.f_256752_);
            h.m_246336_(!offline.isEmpty() && offline.equals(online),
                    "Tooltip must work without a world: " + id);
            // Saving the stack again after both tooltips must give the same tag as before, so
            // building a tooltip must not write to the stack.
            h.m_246336_(stack.m_41739_(new CompoundTag()).equals(saved),
                    "Tooltip changed saved evidence: " + id);
            if (dossier) {
                h.m_246336_(offline.size() >= 3, "Dossier needs obtain and replacement controls: " + id);
            }
        }
        h.m_246336_(level.m_7726_().m_8482_() == chunks, "Looking at evidence must not load chunks");
        h.m_177412_();
    }

    /**
     * Places each relic from a stack of 2 onto the top face of a base block. The block above the
     * base must become that relic's block, and the stack must drop to exactly 1.
     */
    @GameTest(template = "empty")
    public static void everyRelicStillPlacesExactlyOneBlock(GameTestHelper h) {
        ServerPlayer p = researchPlayer(h);
        ServerLevel level = h.m_177100_();
        // base is relative (2, 0, 2) turned into an absolute position, and target is the block
        // directly above it.
        BlockPos base = h.m_177449_(new BlockPos(2, 0, 2));
        BlockPos target = base.m_7494_();
        try {
            level.m_7731_(base, Blocks.f_50069_.m_49966_(), 3);
            for (var entry : net.evviria.slenderman.location.LocationContent.BLOCKS.entrySet()) {
                // target is reset each iteration, so one relic's block never blocks the next
                // relic's placement.
                level.m_7731_(target, Blocks.f_50016_.m_49966_(), 3);
                net.minecraft.world.item.BlockItem item = (net.minecraft.world.item.BlockItem)
                        net.evviria.slenderman.location.LocationContent.ITEMS.get(entry.getKey()).get();
                ItemStack stack = new ItemStack(item, 2);
                p.m_21008_(InteractionHand.MAIN_HAND, stack);
                // The hit point is the centre of base raised by 0.5, with Direction.UP, which aims
                // placement at target.
                BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(base).m_82520_(0.0, 0.5, 0.0),
                        Direction.UP, base, false);
                BlockPlaceContext context = new BlockPlaceContext(p, InteractionHand.MAIN_HAND, stack, hit);
                InteractionResult result = item.m_40576_(context);
                h.m_246336_(result.m_19077_() && level.m_8055_(target).m_60713_(entry.getValue().get()),
                        "Placement failed: " + entry.getKey());
                h.m_246336_(stack.m_41613_() == 1,
                        "Placement consumed or duplicated evidence: " + entry.getKey());
            }
        } finally {
            p.m_146870_();
            // Clearing target in finally leaves the last placed relic out of the structure, even
            // when a check fails.
            level.m_7731_(target, Blocks.f_50016_.m_49966_(), 3);
        }
        h.m_177412_();
    }

    /**
     * The class has only static members; the private constructor keeps it from being instantiated.
     */
    private ItemGameTests() {
    }
}
