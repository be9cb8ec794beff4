package net.evviria.slenderman.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A page with one of several scribblings on it. The scribbling is an NBT variant ("Page") rather
 * than one item per text.
 */
public class SlenderPageItem extends Item {

    /** Translation-key stems (and count) of the scribblings written on the various pages. */
    public static final String[] SCRIBBLES = {
            "always_watches", "no_eyes", "follows", "dont_look",
            "leave_me_alone", "cant_run", "help_me", "look_behind_you"
    };

    public SlenderPageItem(Properties props) {
        super(props.m_41487_(16));
    }

    public static int variant(ItemStack stack) {
        // floorMod keeps stored values, even negative or too large ones, inside the array.
        // Example: -1 becomes 7. A stack with no tag reads as 0.
        return stack.m_41782_() ? Math.floorMod(stack.m_41783_().m_128451_("Page"), SCRIBBLES.length) : 0;
    }

    public static ItemStack withVariant(ItemStack stack, int variant) {
        // The value is normalised before storing, so the tag always holds a valid index.
        stack.m_41784_().m_128405_("Page", Math.floorMod(variant, SCRIBBLES.length));
        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.m_237115_("page.dg_slender." + SCRIBBLES[variant(stack)])
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.page").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
