/*
 * Talks to JEI only through reflection, finding classes, methods and fields by name at runtime.
 * audit compares JEI's item ingredients and crafting recipes in the dg_slender namespace with the
 * item registry and the client level's recipe manager. It throws on any difference, returns a JSON
 * summary, and sets JEI's filter text last. showRecipe opens JEI's recipe view for one named
 * crafting recipe. Every call fetches the runtime again through runtime.
 */
package net.evviria.slenderman.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.registries.ForgeRegistries;

final class JeiValidation {
    /**
     * Static getJeiRuntime, invoked with a null receiver.
     */
    private static Object runtime() throws Exception {
        return Class.forName("mezz.jei.common.Internal").getMethod("getJeiRuntime").invoke(null);
    }
    /**
     * Looks up a no-argument getter by name on the IJeiRuntime interface, not on the runtime's own
     * class.
     */
    private static Object get(Object runtime, String method) throws Exception {
        return Class.forName("mezz.jei.api.runtime.IJeiRuntime").getMethod(method).invoke(runtime);
    }
    /**
     * Static CRAFTING constant, used for both the recipe lookup and the category.
     */
    private static Object crafting() throws Exception {
        return Class.forName("mezz.jei.api.constants.RecipeTypes").getField("CRAFTING").get(null);
    }
    static JsonObject audit() throws Exception {
        Object runtime = runtime();
        Object manager = get(runtime, "getIngredientManager");
        Object type = Class.forName("mezz.jei.api.constants.VanillaTypes").getField("ITEM_STACK").get(null);
        Collection<?> ingredients = (Collection<?>) Class.forName("mezz.jei.api.runtime.IIngredientManager")
                .getMethod("getAllIngredients", Class.forName("mezz.jei.api.ingredients.IIngredientType"))
                .invoke(manager, type);
        // TreeSets sort the ids and drop repeats, so the comparison ignores order and duplicates;
        // ingredients that are not ItemStack are skipped.
        TreeSet<String> ids = new TreeSet<>();
        for (Object value : ingredients) if (value instanceof ItemStack stack
                && ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135827_().equals("dg_slender"))
                ids.add(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
        TreeSet<String> expected = new TreeSet<>();
        ForgeRegistries.ITEMS.getKeys().stream().filter(id -> id.m_135827_().equals("dg_slender"))
                .forEach(id -> expected.add(id.toString()));
        // Only the two sizes are reported, so equal sizes with different ids still fail with the
        // same counts.
        if (!ids.equals(expected)) throw new IllegalStateException("JEI catalog differs: "
                + ids.size() + " / " + expected.size());
        Object lookup = Class.forName("mezz.jei.api.recipe.IRecipeManager")
                .getMethod("createRecipeLookup", Class.forName("mezz.jei.api.recipe.RecipeType"))
                .invoke(get(runtime, "getRecipeManager"), crafting());
        TreeSet<String> recipes = new TreeSet<>();
        // The stream returned through reflection is closed by try-with-resources.
        try (Stream<?> stream = (Stream<?>) Class.forName("mezz.jei.api.recipe.IRecipeLookup").getMethod("get")
                .invoke(lookup)) {
            stream.forEach(candidate -> { if (candidate instanceof Recipe<?> r
                    && r.m_6423_().m_135827_().equals("dg_slender")) recipes.add(r.m_6423_().toString()); });
        }
        TreeSet<String> expectedRecipes = new TreeSet<>();
        // Expected recipes are every crafting recipe in this mod's namespace on the client,
        // matching the crafting recipes JEI is asked for.
        Minecraft.m_91087_().f_91073_.m_7465_().m_44051_().stream()
                .filter(r -> r.m_6671_() == RecipeType.f_44107_)
                .filter(r -> r.m_6423_().m_135827_().equals("dg_slender"))
                .forEach(r -> expectedRecipes.add(r.m_6423_().toString()));
        // Same set comparison as for items, applied to recipe ids.
        if (!recipes.equals(expectedRecipes)) throw new IllegalStateException("JEI recipes differ: "
                + recipes.size() + " / " + expectedRecipes.size());
        JsonObject out = new JsonObject();
        JsonArray items = new JsonArray(); ids.forEach(items::add); out.add("item_ids", items);
        JsonArray list = new JsonArray(); recipes.forEach(list::add); out.add("recipe_ids", list);
        out.addProperty("items", ids.size()); out.addProperty("recipes", recipes.size());
        out.addProperty("actual_installed_jei_api", true);
        // Reached only if both comparisons passed.
        Class.forName("mezz.jei.api.runtime.IIngredientFilter").getMethod("setFilterText", String.class)
                .invoke(get(runtime, "getIngredientFilter"), "@dg_slender");
        return out;
    }
    static void showRecipe(String id) throws Exception {
        Object runtime = runtime();
        Object category = Class.forName("mezz.jei.api.recipe.IRecipeManager")
                .getMethod("getRecipeCategory", Class.forName("mezz.jei.api.recipe.RecipeType"))
                .invoke(get(runtime, "getRecipeManager"), crafting());
        // id is the path inside dg_slender; orElseThrow fails when the client has no recipe under
        // that id.
        Recipe<?> recipe = Minecraft.m_91087_().f_91073_.m_7465_()
                .m_44043_(new ResourceLocation("dg_slender", id)).orElseThrow();
        // One recipe is shown under the crafting category, with an empty list as the last
        // argument.
        Class.forName("mezz.jei.api.runtime.IRecipesGui").getMethod("showRecipes",
                Class.forName("mezz.jei.api.recipe.category.IRecipeCategory"), List.class, List.class)
                .invoke(get(runtime, "getRecipesGui"), category, List.of(recipe), List.of());
    }
    private JeiValidation() {}
}
