/*
 * Gives the soul stone block item a custom item renderer: initializeClient hands the consumer one
 * extension whose getCustomRenderer returns a SoulStoneItemRenderer.
 */
package net.evviria.slenderman.item;

import java.util.function.Consumer;

import net.evviria.slenderman.client.render.SoulStoneItemRenderer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class SoulStoneItem extends BlockItem {

    public SoulStoneItem(Block block, Properties props) {
        super(block, props);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Created lazily on first use
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The null check makes the first call build the renderer, and every later call on
                // this extension returns that same instance.
                if (renderer == null) renderer = new SoulStoneItemRenderer();
                return renderer;
            }
        });
    }
}
