// Stand-in for net.minecraft.client.model.geom.EntityModelSet (Minecraft, not served here): only what the mod calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.client.ForgeHooksClient;

public class EntityModelSet {
    private Map<ModelLayerLocation, LayerDefinition> roots = Map.of();

    public ModelPart m_171103_(ModelLayerLocation layer) {
        LayerDefinition definition = roots.get(layer);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
        return definition.m_171564_();
    }

    /**
     * Only layers from Forge's hook are loaded; Minecraft's own entity layers are absent here.
     */
    public void m_6213_(ResourceManager manager) {
        Map<ModelLayerLocation, LayerDefinition> loaded = new HashMap<>();
        ForgeHooksClient.loadLayerDefinitions(loaded);
        this.roots = loaded;
    }
}
