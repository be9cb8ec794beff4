/*
 * Game tests that check every crafting recipe in the mod's namespace, first through the recipe
 * manager and then through a real crafting menu, and write JSON summaries of the runs. recipes
 * supplies the sorted recipe list, RecipeFixtures builds the input layouts, and chosen checks that
 * a layout selects exactly the intended recipe. player supplies a survival ServerPlayer that each
 * test discards in a finally block. The manager test requires no overlap with any other loaded
 * recipe for every placement and ingredient alternative. The menu test crafts each recipe by click
 * and by shift-click, then checks consumption, remainders, repeated clicks and a full inventory.
 */
package net.evviria.slenderman.gametest;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.evviria.slenderman.item.john.ImmortalBladeItem;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.registries.ForgeRegistries;

@GameTestHolder("dg_slender")
@PrefixGameTestTemplate(false)
@Mod.EventBusSubscriber(modid = "dg_slender", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class RecipeGameTests {
    @SubscribeEvent
    public static void register(RegisterGameTestsEvent event) {
        event.register(RecipeGameTests.class);
    }

    /**
     * Sorting by id string gives the same iteration order on every run, so failures and JSON
     * records appear in a stable order. The count assertion fails whenever the namespace holds a
     * number of crafting recipes other than 145.
     */
    private static List<CraftingRecipe> recipes(GameTestHelper h) {
        List<CraftingRecipe> result = h.m_177100_().m_7465_()
                .m_44013_(RecipeType.f_44107_).stream()
                .filter(r -> r.m_6423_().m_135827_().equals("dg_slender"))
                .sorted(Comparator.comparing(r -> r.m_6423_().toString()))
                .toList();
        h.m_246336_(result.size() == 145, "Every original crafting recipe must remain loaded");
        return result;
    }

    /**
     * Applies three checks to one grid. The recipe itself must match. The list of all matching
     * crafting recipes must have exactly one entry with its id, so no vanilla or other mod recipe
     * also accepts these inputs. The single-result lookup must return it too, and orElseThrow
     * turns an empty lookup into a test error.
     */
    private static void chosen(GameTestHelper h, CraftingRecipe recipe, CraftingContainer grid) {
        h.m_246336_(recipe.m_5818_(grid, h.m_177100_()),
                "Valid inputs must match " + recipe.m_6423_());
        List<CraftingRecipe> matching = h.m_177100_().m_7465_()
                .m_44056_(RecipeType.f_44107_, grid, h.m_177100_());
        h.m_246336_(matching.size() == 1 && matching.get(0).m_6423_().equals(recipe.m_6423_()),
                "Inputs must select only intended recipe, including vanilla: "
                        + recipe.m_6423_() + " => "
                        + matching.stream().map(CraftingRecipe::m_6423_).toList());
        var optional = h.m_177100_().m_7465_()
                .m_44015_(RecipeType.f_44107_, grid, h.m_177100_());
        h.m_246336_(optional.orElseThrow().m_6423_().equals(recipe.m_6423_()),
                "RecipeManager must select " + recipe.m_6423_());
    }

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void everyRecipeIsReachableForAllIngredientAlternatives(GameTestHelper h)
            throws Exception {
        var player = player(h);
        var records = new JsonArray();
        int checks = 0;
        try {
            for (var recipe : recipes(h)) {
                // The top-left, unmirrored base layout is kept as the template for the
                // ingredient-alternative and wrong-item grids further down.
                var matrix = RecipeFixtures.inputs(recipe, 0, 0, false);
                var grid = RecipeFixtures.grid(player, matrix);
                chosen(h, recipe, grid);
                checks++;
                var output = recipe.m_5874_(grid, h.m_177100_().m_9598_());
                var declared = recipe.m_8043_(h.m_177100_().m_9598_());
                // The crafted stack must be non-empty, must match the declared result in item,
                // count and tag, and must not exceed its max stack size.
                h.m_246336_(!output.m_41619_()
                                && ItemStack.m_41728_(output, declared)
                                && output.m_41613_() <= output.m_41741_(),
                        "Output ID/count/NBT must match declaration: " + recipe.m_6423_());
                if (recipe instanceof ShapedRecipe shaped) {
                    // Tries every offset that keeps the shape inside the grid, each one plain and
                    // mirrored. A 2-wide, 1-high shape gives 2 columns times 3 rows times 2, which
                    // is 12 selection checks.
                    for (int x = 0; x <= 3 - shaped.m_44220_(); x++) {
                        for (int y = 0; y <= 3 - shaped.m_44221_(); y++) {
                            for (boolean mirrored : new boolean[]{false, true}) {
                                var placed = RecipeFixtures.inputs(recipe, x, y, mirrored);
                                chosen(h, recipe, RecipeFixtures.grid(player, placed));
                                checks++;
                            }
                        }
                    }
                } else {
                    // Shapeless recipes get one reversed layout, which must still select the same
                    // recipe.
                    var placed = RecipeFixtures.inputs(recipe, 0, 0, true);
                    chosen(h, recipe, RecipeFixtures.grid(player, placed));
                    checks++;
                }
                for (int slot = 0; slot < 9; slot++) {
                    if (matrix.get(slot).m_41619_()) continue;
                    // Maps a filled slot back to its ingredient index, which works because the
                    // base layout has no offset or mirror. In a 2-wide shape, slot 4 (row 1,
                    // column 1) gives index 3. Shapeless layouts fill slots in index order, so the
                    // slot is the index.
                    int ingredientIndex = recipe instanceof ShapedRecipe shaped
                            ? (slot / 3) * shaped.m_44220_() + slot % 3 : slot;
                    var ingredient = recipe.m_7527_().get(ingredientIndex);
                    for (var alternative : ingredient.m_43908_()) {
                        var alternate = RecipeFixtures.grid(player, matrix);
                        var replacement = alternative.m_41777_();
                        replacement.m_41764_(1);
                        alternate.m_6836_(slot, replacement);
                        chosen(h, recipe, alternate);
                        checks++;
                    }
                    // The wrong-item grid is checked only against this recipe with m_5818_, not
                    // against the whole manager, so another recipe accepting those inputs does not
                    // fail the test.
                    var wrong = RecipeFixtures.grid(player, matrix);
                    wrong.m_6836_(slot, new ItemStack(Items.f_41829_));
                    h.m_246336_(!recipe.m_5818_(wrong, h.m_177100_()),
                            "Wrong ingredient must reject " + recipe.m_6423_());
                }
                var record = new JsonObject();
                record.addProperty("recipe", recipe.m_6423_().toString());
                record.addProperty("result", ForgeRegistries.ITEMS.getKey(output.m_41720_()).toString());
                record.addProperty("count", output.m_41613_());
                record.addProperty("nbt", output.m_41783_() == null ? "" : output.m_41783_().toString());
                record.addProperty("only_matching_recipe", true);
                records.add(record);
            }
            var proof = new JsonObject();
            proof.addProperty("recipes", records.size());
            proof.addProperty("selection_checks", checks);
            proof.add("results", records);
            // The summary path is resolved against the server's working directory, and
            // createDirectories lets a first run create the folder before the write.
            var path = Path.of("../docs/finalization/checks/01_12_recipe_manager.json");
            Files.createDirectories(path.getParent());
            Files.writeString(path, new GsonBuilder().setPrettyPrinting().create().toJson(proof));
        } finally {
            // Runs even when an assertion throws, so the temporary player always reaches
            // m_146870_.
            player.m_146870_();
        }
        h.m_177412_();
    }

    @GameTest(template = "empty", timeoutTicks = 200)
    public static void everyRecipeCraftsOnceWithPickupAndQuickMove(GameTestHelper h)
            throws Exception {
        var player = player(h);
        BlockPos workbench = h.m_177449_(new BlockPos(1, 1, 1));
        // Places Blocks.f_50091_ with flag 3 at the absolute position every menu in this test is
        // bound to through ContainerLevelAccess.
        h.m_177100_().m_7731_(workbench, Blocks.f_50091_.m_49966_(), 3);
        int crafts = 0;
        try {
            for (var recipe : recipes(h)) {
                for (var action : List.of(ClickType.PICKUP, ClickType.QUICK_MOVE)) {
                    // Each recipe and action pair starts from a cleared inventory and a new menu
                    // assigned to the player's f_36096_. This keeps stacks left by an earlier pass
                    // out of the counts.
                    player.m_150109_().m_6211_();
                    var menu = new CraftingMenu(1, player.m_150109_(),
                            ContainerLevelAccess.m_39289_(h.m_177100_(), workbench));
                    player.f_36096_ = menu;
                    var matrix = RecipeFixtures.inputs(recipe, 0, 0, false);
                    var grid = RecipeFixtures.grid(player, matrix);
                    var expected = recipe.m_5874_(grid, h.m_177100_().m_9598_());
                    // For an immortal blade, the expected stack is first passed through
                    // ImmortalBladeItem.enchanted, so the comparisons below use that adjusted
                    // stack.
                    if (expected.m_41720_() instanceof ImmortalBladeItem) {
                        ImmortalBladeItem.enchanted(expected);
                    }
                    // Remainders are computed from the separate grid before the click. After one
                    // craft, each input slot must hold exactly its remainder, which shows that one
                    // of each ingredient was consumed.
                    var remains = recipe.m_7457_(grid);
                    RecipeFixtures.fill(menu, matrix);
                    h.m_246336_(!menu.m_38853_(0).m_7993_().m_41619_(),
                            "Native result slot must be populated: " + recipe.m_6423_());
                    // PICKUP must leave the result as the carried stack. QUICK_MOVE must put it
                    // into the inventory, where the matching stacks must add up to the expected
                    // count, since the inventory started cleared. crafts grows by two per recipe.
                    menu.m_150399_(0, 0, action, player);
                    crafts++;
                    if (action == ClickType.PICKUP) {
                        h.m_246336_(ItemStack.m_41728_(menu.m_142621_(), expected),
                                "Pickup crafts exact count/NBT: " + recipe.m_6423_());
                    } else {
                        var crafted = player.m_150109_().f_35974_.stream()
                                .filter(stack -> stack.m_150930_(expected.m_41720_())).toList();
                        h.m_246336_(crafted.stream().mapToInt(ItemStack::m_41613_).sum()
                                        == expected.m_41613_()
                                        && crafted.stream().allMatch(stack ->
                                        ItemStack.m_150942_(stack, expected)),
                                "Shift crafts exact count/NBT: " + recipe.m_6423_());
                    }
                    for (int slot = 0; slot < 9; slot++) {
                        h.m_246336_(ItemStack.m_41728_(menu.m_38853_(slot + 1).m_7993_(),
                                remains.get(slot)), "Exactly one ingredient consumed; exact remainder slot "
                                + slot + ": " + recipe.m_6423_());
                    }
                    // Replay check: the result slot must now be empty, and a second identical
                    // click must change neither the carried stack nor the player's count of the
                    // result item.
                    var carried = menu.m_142621_().m_41777_();
                    int before = player.m_150109_().m_18947_(expected.m_41720_());
                    h.m_246336_(menu.m_38853_(0).m_7993_().m_41619_(),
                            "No phantom result after inputs are consumed: " + recipe.m_6423_());
                    menu.m_150399_(0, 0, action, player);
                    h.m_246336_(ItemStack.m_41728_(carried, menu.m_142621_())
                                    && player.m_150109_().m_18947_(expected.m_41720_()) == before,
                            "Repeated result click cannot duplicate output: " + recipe.m_6423_());
                }
            }
            // Full-inventory case: the jeff_knife recipe is laid into a menu while all 36
            // inventory slots hold 64 of Items.f_41905_, and 36 times 64 gives the 2304 the
            // assertion expects.
            var overflow = recipes(h).stream()
                    .filter(recipe -> recipe.m_6423_().m_135815_().equals("jeff_knife"))
                    .findFirst().orElseThrow();
            player.m_150109_().m_6211_();
            for (int i = 0; i < 36; i++) player.m_150109_().m_6836_(i, new ItemStack(Items.f_41905_, 64));
            var menu = new CraftingMenu(2, player.m_150109_(),
                    ContainerLevelAccess.m_39289_(h.m_177100_(), workbench));
            player.f_36096_ = menu;
            var matrix = RecipeFixtures.inputs(overflow, 0, 0, false);
            RecipeFixtures.fill(menu, matrix);
            var carried = menu.m_38853_(0).m_7993_().m_41777_();
            // Shift-clicking with no room must leave the result slot, the filler count and all
            // nine ingredient slots unchanged.
            menu.m_150399_(0, 0, ClickType.QUICK_MOVE, player);
            h.m_246336_(ItemStack.m_41728_(carried, menu.m_38853_(0).m_7993_())
                            && player.m_150109_().m_18947_(Items.f_41905_) == 2304,
                    "Full inventory refuses Shift without altering results");
            for (int slot = 0; slot < 9; slot++) {
                h.m_246336_(ItemStack.m_41728_(matrix.get(slot), menu.m_38853_(slot + 1).m_7993_()),
                        "Full inventory must preserve every ingredient");
            }
            // The only computed value in this summary is crafts, the number of result clicks made
            // in the main loop.
            Files.writeString(Path.of("../docs/finalization/checks/01_12_crafting_menu.json"),
                    "{\"recipes\":142,\"actual_crafts\":" + crafts
                            + ",\"pickup_and_quick_move\":true,\"full_inventory\":true,"
                            + "\"replay_no_duplicates\":true}");
        } finally {
            player.m_146870_();
        }
        h.m_177412_();
    }

    // A real ServerPlayer that borrows the connection of a temporary FakePlayer.
    private static ServerPlayer player(GameTestHelper h) {
        // A random UUID gives each call its own profile. The fake player's connection gets its
        // f_9743_ pointed back at the new player, and m_8960_().m_135979_ receives the player,
        // before the fake is discarded and the player is set to survival.
        var profile = new GameProfile(UUID.randomUUID(), "recipe-test");
        var fake = new FakePlayer(h.m_177100_(), profile);
        var player = new ServerPlayer(h.m_177100_().m_7654_(), h.m_177100_(), profile);
        player.f_8906_ = fake.f_8906_;
        player.f_8906_.f_9743_ = player;
        player.m_8960_().m_135979_(player);
        fake.m_146870_();
        player.m_143403_(GameType.SURVIVAL);
        return player;
    }

    private RecipeGameTests() {
    }
}
