// Stand-in for net.minecraft.client.renderer.entity.EntityRendererProvider (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    public static class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final EntityModelSet modelSet;
        private final ItemInHandRenderer itemInHandRenderer;

        /**
         * Takes only three of the parts Minecraft's context holds; there is no item renderer,
         * block renderer, resource manager or font.
         */
        public Context(EntityRenderDispatcher entityRenderDispatcher, EntityModelSet modelSet,
                       ItemInHandRenderer itemInHandRenderer) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.modelSet = modelSet;
            this.itemInHandRenderer = itemInHandRenderer;
        }

        public EntityRenderDispatcher m_174022_() {
            return entityRenderDispatcher;
        }

        public ItemInHandRenderer m_234598_() {
            return itemInHandRenderer;
        }

        public ModelPart m_174023_(ModelLayerLocation layer) {
            return modelSet.m_171103_(layer);
        }
    }
}
