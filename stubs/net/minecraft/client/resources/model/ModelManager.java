// Stand-in for net.minecraft.client.resources.model.ModelManager (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.resources.model;

import java.util.List;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

// The baked models. No model files are baked here, so only the missing model (no quads) is held.
public class ModelManager {
    /**
     * Minecraft's missing model draws a cube; this draws nothing.
     */
    private final BakedModel missingModel = new BakedModel() {
        public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random) {
            return List.of();
        }

        public boolean isCustomRenderer() {
            return false;
        }

        public ItemTransforms getTransforms() {
            return ItemTransforms.NO_TRANSFORMS;
        }
    };

    public BakedModel getMissingModel() {
        return missingModel;
    }
}
