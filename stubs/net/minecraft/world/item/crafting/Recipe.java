// Stand-in for net.minecraft.world.item.crafting.Recipe (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level);

    ItemStack m_5874_(C container, RegistryAccess registries);

    ItemStack m_8043_(RegistryAccess registries);

    ResourceLocation m_6423_();

    RecipeType<?> m_6671_();

    default NonNullList<ItemStack> m_7457_(C container) {
        NonNullList<ItemStack> remains = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < remains.size(); i++) {
            Item item = container.m_8020_(i).m_41720_();
            if (item.m_41470_()) remains.set(i, new ItemStack(item.m_41469_()));
        }
        return remains;
    }

    default NonNullList<Ingredient> m_7527_() {
        return NonNullList.m_122779_();
    }
}
