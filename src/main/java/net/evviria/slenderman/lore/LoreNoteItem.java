/*
 * Item for one note of a LoreKind, holding the kind and a zero-based index. Using it opens
 * LoreScreen on the client with that note's pages, passing false where books pass true. The
 * tooltip builds four translation lines from the kind's note prefix and the title key of the
 * note's first page.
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
 * One of the five notes of a lore kind. Right-click opens the note's
 * pages; the tooltip shows which part it is and its title.
 */
public class LoreNoteItem extends Item {

    public final LoreKind kind;
    /**
     * Zero-based, 0 to 4 as registered by LoreItems, and shown to players as index + 1.
     */
    public final int index;

    public LoreNoteItem(LoreKind kind, int index, Properties properties) {
        super(properties.m_41487_(1));
        this.kind = kind;
        this.index = index;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> LoreScreen.open(kind, kind.notePages(index), false));
        }
        return InteractionResultHolder.m_19092_(held, level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // For example, JOHN at index 2 reads tooltip.dg_slender.john_note.part with the arguments
        // 3 and 5.
        tip.add(Component.m_237110_("tooltip.dg_slender." + kind.notePrefix + ".part",
                index + 1, LoreKind.NOTES).m_130940_(ChatFormatting.GRAY));
        // Reads the key of page 0 from notePages, so every note needs at least one page or the
        // tooltip throws; the pages are looked up each time the tooltip is built.
        tip.add(Component.m_237115_("lore.dg_slender."
                + kind.notePages(index).get(0).key() + ".title")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.lore_read")
                .m_130940_(ChatFormatting.DARK_GRAY));
        tip.add(Component.m_237115_("tooltip.dg_slender." + kind.notePrefix + ".bind")
                .m_130940_(ChatFormatting.DARK_GRAY));
    }
}
