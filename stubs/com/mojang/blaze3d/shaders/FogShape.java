// Stand-in for Minecraft: fog shape values.
package com.mojang.blaze3d.shaders;

public enum FogShape { SPHERE, CYLINDER }
