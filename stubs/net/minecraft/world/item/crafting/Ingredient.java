// Stand-in for net.minecraft.world.item.crafting.Ingredient (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of());
    private final List<Item> items;

    private Ingredient(List<Item> items) {
        this.items = items;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::m_5456_).toList());
    }

    @Override
    public boolean test(ItemStack stack) {
        // A null stack passes the empty ingredient here, whereas Minecraft's test gives false for
        // null.
        if (items.isEmpty()) return stack == null || stack.m_41619_();
        return stack != null && items.contains(stack.m_41720_());
    }

    public boolean m_43947_() {
        return items.isEmpty();
    }

    public ItemStack[] m_43908_() {
        return items.stream().map(ItemStack::new).toArray(ItemStack[]::new);
    }
}
