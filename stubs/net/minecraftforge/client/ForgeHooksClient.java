// Stand-in for net.minecraftforge.client.ForgeHooksClient (Forge, not served here): only what the mod calls.
package net.minecraftforge.client;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class ForgeHooksClient {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYER_DEFINITIONS = new HashMap<>();

    public static void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
        LAYER_DEFINITIONS.put(layer, definition);
    }

    public static void loadLayerDefinitions(Map<ModelLayerLocation, LayerDefinition> into) {
        LAYER_DEFINITIONS.forEach((layer, definition) -> into.put(layer, definition.get()));
    }
}
