/*
 * An item whose tooltip comes entirely from numbered translation keys built from its key, with the
 * first line gray italic and later lines dark gray italic.
 */
package net.evviria.slenderman.item.jeff;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** Shows up to four lore tooltip lines (tooltip.dg_slender.lore.<key>.1..4), stopping at the first missing one. */
public class JeffLoreItem extends Item {

    /**
     * Forms the middle of every key, so a key of x gives tooltip.dg_slender.lore.x.1 through
     * tooltip.dg_slender.lore.x.4.
     */
    private final String key;

    public JeffLoreItem(Properties props, String key) {
        super(props);
        this.key = key;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        for (int i = 1; i <= 4; i++) {
            String k = "tooltip.dg_slender.lore." + key + "." + i;
            if (!Language.m_128107_().m_6722_(k)) break;
            tip.add(Component.m_237115_(k).m_130944_(i == 1 ? ChatFormatting.GRAY : ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        }
    }
}
