/*
 * Item for the bound book of one LoreKind, limited to stacks of one. The stored kind selects the
 * pages LoreScreen opens with, passing true where notes pass false, and the kind's book id names
 * the first tooltip line.
 */
package net.evviria.slenderman.lore;

import java.util.List;

import net.evviria.slenderman.client.lore.LoreScreen;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import org.jetbrains.annotations.Nullable;

/**
 * The bound book of one lore kind. Always glints; right-click opens
 * the full book pages.
 */
public class LoreBookItem extends Item {

    public final LoreKind kind;

    public LoreBookItem(LoreKind kind, Properties properties) {
        super(properties.m_41487_(1));
        this.kind = kind;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Returns true for every stack, whatever data it carries.
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // Runs on the client dist only, and kind.bookPages() is rebuilt each time the book is
        // used.
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> LoreScreen.open(kind, kind.bookPages(), true));
        }
        return InteractionResultHolder.m_19092_(held, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // The key comes from the book id; for example, JOHN gives tooltip.dg_slender.cursed_tome.
        tip.add(Component.m_237115_("tooltip.dg_slender." + kind.book)
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.lore_read")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
