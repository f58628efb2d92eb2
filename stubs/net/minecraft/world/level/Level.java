// Stand-in for Minecraft: a dimension's blocks, block entities and entities, kept in maps; time, light without a light engine.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    public final RandomSource random = RandomSource.create();
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Long, Integer> tops = new HashMap<>();
    protected final Map<Long, Integer> sectionBlocks = new HashMap<>();
    private final Map<BlockPos, Integer> blockLight = new HashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime, dayTime;
    protected Difficulty difficulty = Difficulty.NORMAL;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) { this.dimension = dimension; this.isClientSide = isClientSide; }

    private static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name)); }
    static long column(int x, int z) { return ChunkPos.asLong(x, z); }
    protected static long section(int x, int y, int z) { return BlockPos.asLong(x >> 4, y >> 4, z >> 4); }

    public ResourceKey<Level> dimension() { return dimension; }
    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RandomSource getRandom() { return random; }
    @Override @Nullable public MinecraftServer getServer() { return null; }
    /**
     * This stub gives an empty registry access, while a real level carries its full registries, so
     * any registry lookup made through a level finds nothing here.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public GameRules getGameRules() { return gameRules; }
    @Override public Difficulty getDifficulty() { return difficulty; }
    public DamageSources damageSources() { return damageSources; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    @Override public long dayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    // Advances game time, and day time while the daylight cycle runs.
    protected void tickTime() { gameTime++; if (gameRules.getBoolean(GameRules.RULE_DAYLIGHT)) dayTime++; }

    // ---- blocks
    public int getMinBuildHeight() { return -64; }
    /**
     * Build height is fixed at -64 to 320 for every dimension, while Minecraft's Nether and End
     * span 0 to 256.
     */
    public int getMaxBuildHeight() { return 320; }
    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight(); }
    /**
     * Any position inside build height counts as loaded here, while Minecraft also requires its
     * chunk to be loaded.
     */
    public boolean isLoaded(BlockPos pos) { return !isOutsideBuildHeight(pos); }
    /**
     * Each call builds a new chunk object over this level instead of returning a held, loaded
     * chunk as Minecraft does.
     */
    public LevelChunk getChunkAt(BlockPos pos) { return new LevelChunk(this, new ChunkPos(pos)); }

    @Override public BlockState getBlockState(BlockPos pos) { BlockState s = blocks.get(pos); return s == null ? Blocks.AIR.defaultBlockState() : s; }
    @Override public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    // Stores the state; the old state's onRemove and the new one's onPlace run, and the block entity follows the block.
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Only the piston-move and client-update flags are read, so unlike Minecraft no neighbour
        // updates, shape updates or redstone notifications follow, whatever the flags ask for.
        if (isOutsideBuildHeight(pos)) return false;
        BlockPos p = pos.immutable();
        BlockState old = getBlockState(p);
        if (old == state) return false;
        int x = p.getX(), y = p.getY(), z = p.getZ();
        if (state.isAir()) blocks.remove(p); else blocks.put(p, state);
        if (old.isAir() != state.isAir()) sectionBlocks.merge(section(x, y, z), state.isAir() ? -1 : 1, (a, b) -> a + b == 0 ? null : a + b);
        long c = column(x, z);
        Integer top = tops.get(c);
        if (!state.isAir() && (top == null || y > top)) tops.put(c, y);
        else if (state.isAir() && top != null && y == top) {
            int t = y - 1;
            while (t >= getMinBuildHeight() && !blocks.containsKey(new BlockPos(x, t, z))) t--;
            if (t < getMinBuildHeight()) tops.remove(c); else tops.put(c, t);
        }
        if (!isClientSide) old.onRemove(this, p, state, (flags & Block.UPDATE_MOVE_BY_PISTON) != 0);
        BlockEntity be = blockEntities.get(p);
        if (be != null && (!state.hasBlockEntity() || !old.is(state.getBlock()))) { removeBlockEntity(p); be = null; }
        if (state.hasBlockEntity() && getBlockState(p) == state) {
            if (be == null) { be = ((EntityBlock) state.getBlock()).newBlockEntity(p, state); if (be != null) setBlockEntity(be); }
            else be.setBlockState(state);
        }
        if (!isClientSide && getBlockState(p) == state) state.onPlace(this, p, old, (flags & Block.UPDATE_MOVE_BY_PISTON) != 0);
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(p, old, state, flags);
        return true;
    }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }
    @Override public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0)); }
    @Override public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
        BlockState s = getBlockState(pos);
        if (s.isAir()) return false;
        if (dropBlock) Block.dropResources(s, this, pos, getBlockEntity(pos), entity, ItemStack.EMPTY);
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    @Override @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    @Nullable public <T, C> T getCapability(net.neoforged.neoforge.capabilities.BlockCapability<T, C> cap, BlockPos pos, @Nullable C context) { return cap.getCapability(this, pos, null, null, context); }
    /**
     * This stores the block entity even when the block at its position has none, where Minecraft's
     * chunk refuses it.
     */
    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        be.clearRemoved();
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
        be.onLoad();
    }
    public void removeBlockEntity(BlockPos pos) { BlockEntity be = blockEntities.remove(pos); if (be != null) be.setRemoved(); }
    // Each block entity ticks through its block's ticker, as long as it still sits in a block of its type.
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState st = getBlockState(be.getBlockPos());
            if (be.isRemoved() || !(st.getBlock() instanceof EntityBlock eb) || !be.getType().isValid(st)) continue;
            BlockEntityTicker ticker = eb.getTicker(this, st, (BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), st, be);
        }
    }

    // ---- heights and light
    @Override public int getHeight(Heightmap.Types type, int x, int z) {
        Integer top = tops.get(column(x, z));
        if (top != null) for (int y = top; y >= getMinBuildHeight(); y--) if (type.isOpaque().test(getBlockState(new BlockPos(x, y, z)))) return y + 1;
        return getMinBuildHeight();
    }
    // Sky light is full above a column's highest block and none below it; block light is what was set at the position, or the block's own emission.
    @Override public int getBrightness(LightLayer layer, BlockPos pos) {
        // Any non-air block, glass and leaves included, puts the whole column below it in full
        // shadow, since no light spreads or fades here as it does in Minecraft.
        if (layer == LightLayer.SKY) { Integer top = tops.get(column(pos.getX(), pos.getZ())); return dimension != NETHER && dimension != END && (top == null || pos.getY() > top) ? 15 : 0; }
        return Math.max(blockLight.getOrDefault(pos, 0), getBlockState(pos).getLightEmission());
    }
    // Stand-in hook: without a light engine, block light is set by hand.
    public void setBlockLight(BlockPos pos, int light) { if (light <= 0) blockLight.remove(pos); else blockLight.put(pos.immutable(), Math.min(15, light)); }
    /**
     * Rain and thunder do not darken the sky here, unlike Minecraft, though the daytime curve is
     * otherwise the same.
     */
    @Override public int getSkyDarken() {
        double f = Mth.frac(dayTime / 24000.0 - 0.25), a = 0.5 - Math.cos(f * Math.PI) / 2.0, angle = (f * 2.0 + a) / 3.0;
        return (int) ((1.0 - Mth.clamp(Math.cos(angle * Math.PI * 2) * 2.0 + 0.5, 0.0, 1.0)) * 11.0);
    }

    // ---- entities
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved()) return false;
        EntityJoinLevelEvent event = new EntityJoinLevelEvent(entity, this);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return false;
        // No duplicate-UUID check is made, unlike Minecraft, which refuses an entity whose UUID is
        // already present, and because entities are keyed by numeric id, one with the same id
        // replaces the earlier entry.
        addEntity(entity);
        return true;
    }
    protected void addEntity(Entity entity) { entities.put(entity.getId(), entity); entity.onAddedToLevel(); }
    protected void removeRemovedEntities() { entities.values().removeIf(e -> { if (e.isRemoved()) e.onRemovedFromLevel(); return e.isRemoved(); }); }
    public Iterable<Entity> getAllEntities() { return entities.values().stream().filter(e -> !e.isRemoved()).toList(); }
    @Nullable public Entity getEntity(int id) { Entity e = entities.get(id); return e == null || e.isRemoved() ? null : e; }
    @Nullable public Entity getEntity(UUID uuid) { for (Entity e : entities.values()) if (!e.isRemoved() && e.getUUID().equals(uuid)) return e; return null; }
    public List<? extends Player> players() { return entities.values().stream().filter(e -> e instanceof Player && !e.isRemoved()).map(e -> (Player) e).toList(); }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }
    @Override public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) if (clazz.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(clazz.cast(e))) out.add(clazz.cast(e));
        return out;
    }

    @Nullable public <T extends LivingEntity> T getNearestEntity(List<? extends T> list, TargetingConditions cond, @Nullable LivingEntity source, double x, double y, double z) {
        T best = null;
        double bestD = -1;
        for (T e : list) {
            double d = e.distanceToSqr(x, y, z);
            if (cond.test(source, e) && (bestD == -1 || d < bestD)) { bestD = d; best = e; }
        }
        return best;
    }
    @Nullable public <T extends LivingEntity> T getNearestEntity(Class<? extends T> clazz, TargetingConditions cond, @Nullable LivingEntity source, double x, double y, double z, AABB box) {
        return getNearestEntity(getEntitiesOfClass(clazz, box, e -> true), cond, source, x, y, z);
    }
    @Nullable public Player getNearestPlayer(double x, double y, double z, double maxDist, @Nullable Predicate<Entity> filter) {
        Player best = null;
        double bestD = -1;
        for (Player p : players()) {
            double d = p.distanceToSqr(x, y, z);
            if ((filter == null || filter.test(p)) && (maxDist < 0 || d < maxDist * maxDist) && (bestD == -1 || d < bestD)) { bestD = d; best = p; }
        }
        return best;
    }
    @Nullable public Player getNearestPlayer(double x, double y, double z, double maxDist, boolean skipCreative) {
        return getNearestPlayer(x, y, z, maxDist, e -> !e.isSpectator() && !(skipCreative && ((Player) e).isCreative()));
    }
    @Nullable public Player getNearestPlayer(Entity entity, double maxDist) { return getNearestPlayer(entity.getX(), entity.getY(), entity.getZ(), maxDist, false); }
    public void broadcastEntityEvent(Entity entity, byte event) {}

    // ---- effects: accepted; a client level may play or count them
    public void playSeededSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch, long seed) {}
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSeededSound(player, x, y, z, Holder.direct(sound), source, volume, pitch, random.nextLong());
    }
    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source) { playSound(player, x, y, z, sound, source, 1, 1); }
    @Override public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {}
    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playLocalSound(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch, distanceDelay);
    }
    @Override public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
    public void addParticle(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) { addParticle(particle, x, y, z, dx, dy, dz); }

    // ---- explosions
    public Explosion explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
                             double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion.BlockInteraction bi = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            case TRIGGER -> Explosion.BlockInteraction.TRIGGER_BLOCK;
            // BLOCK, MOB and TNT all destroy here, with no mobGriefing check for MOB and no decay
            // rules, while Minecraft picks KEEP or a decay variant from the game rules.
            default -> Explosion.BlockInteraction.DESTROY;
        };
        Explosion e = new Explosion(this, source, damageSource, calculator, x, y, z, radius, fire, bi);
        e.explode();
        e.finalizeExplosion(true);
        return e;
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }

    @Override public String toString() { return getClass().getSimpleName() + "[" + dimension.location() + "]"; }
}
