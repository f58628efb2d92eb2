// Stand-in for Minecraft: a view of one 16x16 column of a level (blocks live in the level here).
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) { this.level = level; this.pos = pos; }

    public Level getLevel() { return level; }
    public ChunkPos getPos() { return pos; }
    public BlockState getBlockState(BlockPos p) { return level.getBlockState(p); }
    // y of the top block by the heightmap, for column (x, z) inside this chunk.
    public int getHeight(Heightmap.Types type, int x, int z) { return level.getHeight(type, pos.getMinBlockX() + (x & 15), pos.getMinBlockZ() + (z & 15)) - 1; }
}
