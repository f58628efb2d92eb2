// Stand-in for Minecraft: the registries a level or buffer can reach; the built-in ones are global here.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
