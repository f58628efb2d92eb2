// Stand-in for Minecraft: a named vertex layout (no buffers here).
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;

    VertexFormat(String name) { this.name = name; }

    @Override
    public String toString() { return name; }

    public enum Mode { LINES, QUADS }
}
