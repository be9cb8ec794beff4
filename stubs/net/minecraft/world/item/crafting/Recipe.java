// Stand-in for net.minecraft.world.item.crafting.Recipe (Minecraft, not served here): only what the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;

public interface Recipe<C extends Container> {
    ResourceLocation m_6423_();

    default NonNullList<Ingredient> m_7527_() {
        return NonNullList.m_122779_();
    }
}
