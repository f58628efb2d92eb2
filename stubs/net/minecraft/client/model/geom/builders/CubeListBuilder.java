// Stand-in for Minecraft: collects the boxes of one model part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    private final List<CubeDefinition> cubes = new ArrayList<>();

    public static CubeListBuilder create() { return new CubeListBuilder(); }

    /**
     * This and mirror are ignored here; Minecraft applies both to the textures of later boxes.
     */
    public CubeListBuilder texOffs(int u, int v) { return this; }

    public CubeListBuilder mirror() { return this; }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
        cubes.add(new CubeDefinition(x, y, z, w, h, d, grow));
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d) { return addBox(x, y, z, w, h, d, CubeDeformation.NONE); }

    public List<CubeDefinition> getCubes() { return List.copyOf(cubes); }
}
