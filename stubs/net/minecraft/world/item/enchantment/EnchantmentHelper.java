// Stand-in for net.minecraft.world.item.enchantment.EnchantmentHelper (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item.enchantment;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentHelper {
    private static final List<Enchantment> CHOICES = List.of(Enchantments.f_44977_, Enchantments.f_44980_, Enchantments.f_44981_);

    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int level, boolean allowTreasure) {
        // Minecraft picks weighted enchantments that fit the item, possibly several or none; this
        // stub adds one of three, chosen evenly, and ignores allowTreasure.
        Enchantment picked = CHOICES.get(random.m_188503_(CHOICES.size()));
        int enchantLevel = Math.max(1, Math.min(picked.maxLevel(), 1 + level * picked.maxLevel() / 30));
        if (!stack.m_150930_(Items.f_42517_)) {
            stack.m_41663_(picked, enchantLevel);
            return stack;
        }
        ItemStack book = new ItemStack(Items.f_42690_, stack.m_41613_());
        if (stack.m_41782_()) book.m_41751_(stack.m_41783_().m_6426_());
        ListTag stored = book.m_41784_().m_128437_("StoredEnchantments", 10);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", picked.m_44704_().substring("enchantment.".length()).replace('.', ':'));
        entry.m_128405_("lvl", enchantLevel);
        stored.add(entry);
        book.m_41784_().m_128365_("StoredEnchantments", stored);
        return book;
    }
}
