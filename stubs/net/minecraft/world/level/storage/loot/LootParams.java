// Stand-in for Minecraft: the context of a loot roll (here: of a block's drops).
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams {
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) { this.level = level; }

        public ServerLevel getLevel() { return level; }
        public <T> Builder withParameter(LootContextParam<T> param, T value) { params.put(param, value); return this; }
        public <T> Builder withOptionalParameter(LootContextParam<T> param, @Nullable T value) { if (value == null) params.remove(param); else params.put(param, value); return this; }
        // Typed Object (the game: T) so that `instanceof SomeBlockEntity be` on it compiles under Java 17, as the mod writes it.
        @Nullable public <T> Object getOptionalParameter(LootContextParam<T> param) { return params.get(param); }
    }
}
