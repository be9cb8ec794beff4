/*
 * Helpers that turn a loaded crafting recipe into a nine-slot 3x3 input layout and load that
 * layout into either a standalone crafting container or a live CraftingMenu. inputs builds the
 * layout. grid puts it into a container for direct recipe matching, and fill puts it into the
 * input slots of an open menu.
 */
package net.evviria.slenderman.gametest;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapedRecipe;

public final class RecipeFixtures {
    /**
     * Takes the first choice of each ingredient at count 1. For a shaped recipe, index i maps to
     * column i % width and row i / width, shifted by the offsets and flipped within the width when
     * mirrored. For example, width 2 and i 3 with offset (1,0) gives slot 5, or slot 4 when
     * mirrored. Offsets must keep the shape inside the grid. Shapeless ingredients take slot i, or
     * 8 - i when mirrored.
     */
    public static NonNullList<ItemStack> inputs(CraftingRecipe recipe, int offsetX, int offsetY,
                                                boolean mirrored) {
        NonNullList<ItemStack> result = NonNullList.m_122780_(9, ItemStack.f_41583_);
        NonNullList<Ingredient> ingredients = recipe.m_7527_();
        for (int i = 0; i < ingredients.size(); i++) {
            Ingredient ingredient = ingredients.get(i);
            if (ingredient.m_43947_()) continue;
            var choices = ingredient.m_43908_();
            // An ingredient that passes the m_43947_ check but offers no choices cannot be placed,
            // so the fixture fails instead of building a grid that could never match.
            if (choices.length == 0) {
                throw new IllegalStateException("Empty loaded ingredient " + recipe.m_6423_());
            }
            var stack = choices[0].m_41777_();
            stack.m_41764_(1);
            int slot;
            if (recipe instanceof ShapedRecipe shaped) {
                int x = i % shaped.m_44220_();
                int y = i / shaped.m_44220_();
                slot = (y + offsetY) * 3 + offsetX
                        + (mirrored ? shaped.m_44220_() - 1 - x : x);
            } else {
                slot = mirrored ? 8 - i : i;
            }
            result.set(slot, stack);
        }
        return result;
    }

    public static CraftingContainer grid(Player owner, NonNullList<ItemStack> items) {
        var container = new TransientCraftingContainer(
                new CraftingMenu(0, owner.m_150109_()), 3, 3);
        for (int i = 0; i < 9; i++) container.m_6836_(i, items.get(i).m_41777_());
        return container;
    }

    /**
     * Menu slot 0 holds the result, so matrix index i goes to slot i + 1. All nine inputs are
     * cleared before any is written, and m_38946_ runs once with the whole matrix in place.
     */
    public static void fill(CraftingMenu menu, NonNullList<ItemStack> matrix) {
        for (int i = 0; i < 9; i++) {
            menu.m_38853_(i + 1).m_5852_(ItemStack.f_41583_);
        }
        for (int i = 0; i < 9; i++) {
            menu.m_38853_(i + 1).m_5852_(matrix.get(i).m_41777_());
        }
        menu.m_38946_();
    }

    private RecipeFixtures() {
    }
}
