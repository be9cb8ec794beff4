// Stand-in for net.minecraft.client.renderer.entity.EntityRenderDispatcher (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final Quaternionf cameraOrientation = new Quaternionf();
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private PlayerRenderer playerRenderer;
    private Quaternionf cameraOrientationOverride;
    private boolean shouldRenderShadow = true;

    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof AbstractClientPlayer) return (EntityRenderer<? super T>) playerRenderer;
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    public void m_6213_(ResourceManager manager) {
        EntityRendererProvider.Context context =
                new EntityRendererProvider.Context(this, Minecraft.m_91087_().m_167973_(), itemInHandRenderer);
        renderers = EntityRenderers.m_174049_(context);
        // One wide-model renderer serves every player; Minecraft keeps a default and a slim one
        // and picks by skin model.
        playerRenderer = new PlayerRenderer(context, false);
    }

    /**
     * Kept apart and never returned by m_253208_, unlike Minecraft, where the override becomes the
     * orientation.
     */
    public void m_252923_(Quaternionf orientation) {
        this.cameraOrientationOverride = orientation;
    }

    public void m_114468_(boolean renderShadow) {
        this.shouldRenderShadow = renderShadow;
    }

    // The entity's renderer draws it at x, y, z (relative to the pose); the buffers take the vertices.
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        EntityRenderer<? super E> renderer = m_114382_(entity);
        if (renderer == null) return;
        pose.m_85836_();
        pose.m_85837_(x, y, z);
        renderer.m_7392_(entity, yaw, partialTick, pose, buffers, light);
        pose.m_85849_();
    }
}
