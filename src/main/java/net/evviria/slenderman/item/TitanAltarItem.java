/*
 * A block item for the titan altar that supplies its own renderer through Forge's client item
 * extension hook and lists four translated tooltip lines. initializeClient hands Forge an
 * extension object that builds a TitanAltarItemRenderer on the first getCustomRenderer call and
 * returns that same instance afterwards. m_7373_ adds a dark red italic heading, then three gray
 * lines, one per site key.
 */
package net.evviria.slenderman.item;

import java.util.List;
import java.util.function.Consumer;

import net.evviria.slenderman.client.render.TitanAltarItemRenderer;
import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

public class TitanAltarItem extends BlockItem {

    public TitanAltarItem(Block block, Properties props) {
        super(block, props);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The anonymous extension holds its own renderer field, so the cache belongs to this
        // extension object, and nothing is built until getCustomRenderer is first asked.
        consumer.accept(new IClientItemExtensions() {
            // Created lazily on first use
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) renderer = new TitanAltarItemRenderer();
                return renderer;
            }
        });
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // The keys go in untranslated, and lines show in the order they are added, heading first
        // and site1 to site3 after it.
        tip.add(Component.m_237115_("tooltip.dg_slender.titan_altar").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
        tip.add(Component.m_237115_("tooltip.dg_slender.titan_altar.site1").m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237115_("tooltip.dg_slender.titan_altar.site2").m_130940_(ChatFormatting.GRAY));
        tip.add(Component.m_237115_("tooltip.dg_slender.titan_altar.site3").m_130940_(ChatFormatting.GRAY));
    }
}
