// Stand-in for Minecraft: the registered layer definitions, baked into model part trees on request.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition def = roots.get(location);
        if (def == null) throw new IllegalArgumentException("No model for layer " + location);
        return def.bakeRoot();
    }

    // Filled by NeoForge's RegisterLayerDefinitions event.
    public void register(ModelLayerLocation location, LayerDefinition definition) { roots.put(location, definition); }
}
