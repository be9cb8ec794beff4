/*
 * Implements one reusable lore item class. Each instance stores a key and a foil flag given at
 * construction, and the tooltip and the m_5812_ override read them.
 */
package net.evviria.slenderman.item.smile;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A piece of Smile lore. Its two tooltip lines come from translation keys built from
 * {@code key}; {@code foil} forces the enchantment glint.
 */
public class SmileLoreItem extends Item {

    /**
     * Middle segment of both translation keys: a key of "x" yields tooltip.dg_slender.smile.x.1
     * and tooltip.dg_slender.smile.x.2.
     */
    private final String key;
    private final boolean foil;

    public SmileLoreItem(Properties properties, String key, boolean foil) {
        super(properties);
        this.key = key;
        this.foil = foil;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // When foil is false, the result falls back to the inherited m_5812_.
        return this.foil || super.m_5812_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.dg_slender.smile." + key + ".1").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        tooltip.add(Component.m_237115_("tooltip.dg_slender.smile." + key + ".2").m_130940_(ChatFormatting.GRAY));
    }
}
