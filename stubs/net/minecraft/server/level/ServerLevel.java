// Stand-in for Minecraft: a server dimension: its tick (time, scheduled and random block ticks, entities, block entities), saved data, players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    // Chunks within this many chunks of a player random-tick (the game's simulation distance).
    private static final int SIMULATION_DISTANCE = 8;
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final List<ScheduledTick> blockTicks = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension, false); this.server = server; }

    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    @Override public RegistryAccess registryAccess() { return server.registryAccess(); }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    /**
     * A fresh unmodifiable list on each call, while the game returns its live player list.
     */
    @Override public List<ServerPlayer> players() { return entities.values().stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList(); }

    // A joining or teleported player enters like any entity (EntityJoinLevelEvent may refuse it).
    public void addNewPlayer(ServerPlayer player) { if (!NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, this)).isCanceled()) addEntity(player); }
    public void addDuringTeleport(Entity entity) { if (entity instanceof ServerPlayer p) addNewPlayer(p); else addFreshEntity(entity); }
    /**
     * The reason is ignored here, while the game passes it to the player's remove.
     */
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) { entities.remove(player.getId()); player.onRemovedFromLevel(); }

    public boolean isPositionEntityTicking(BlockPos pos) { return nearPlayer(new ChunkPos(pos)); }
    private boolean nearPlayer(ChunkPos c) {
        for (ServerPlayer p : players()) if (new ChunkPos(p.blockPosition()).getChessboardDistance(c) <= SIMULATION_DISTANCE) return true;
        return false;
    }

    // The local client, while its player is in this level, gets the block and its block entity's update packet.
    @Override public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.level == null || mc.player == null || mc.level.dimension() != dimension()) return;
        ServerPlayer p = server.getPlayerList().getPlayer(mc.player.getUUID());
        if (p == null || p.level() != this) return;
        mc.level.setBlock(pos, getBlockState(pos), Block.UPDATE_NONE);
        BlockEntity be = getBlockEntity(pos);
        if (be != null && be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet && mc.level.getBlockEntity(pos) != null)
            mc.level.getBlockEntity(pos).loadWithComponents(packet.getTag(), registryAccess());
    }

    // Sounds reach the players in range (16 blocks, more when louder) but the one excepted, as the game's sound packet; the local client plays its copy.
    @Override public void playSeededSound(@Nullable Player except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch, long seed) {
        Minecraft mc = Minecraft.getInstance();
        ServerPlayer p = mc == null || mc.level == null || mc.player == null ? null : server.getPlayerList().getPlayer(mc.player.getUUID());
        double range = 16.0 * Math.max(1.0f, volume);
        if (p != null && p != except && p.level() == this && p.distanceToSqr(x, y, z) < range * range) mc.level.playLocalSound(x, y, z, sound.value(), source, volume, pitch, false);
    }

    // Particles go to players within 32 blocks (512 when long-distance); returns how many players that is.
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int n = 0;
        for (ServerPlayer p : players()) if (sendParticles(p, type, false, x, y, z, count, dx, dy, dz, speed)) n++;
        return n;
    }
    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T type, boolean longDistance, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Nothing is sent; this only tests level and distance, while the game sends a particle
        // packet.
        return player.level() == this && player.position().closerThan(new Vec3(x, y, z), longDistance ? 512 : 32);
    }

    public void tick(BooleanSupplier hasTimeLeft) {
        tickTime();
        List<ScheduledTick> due = new ArrayList<>();
        // Due ticks run in the order they were scheduled, with no cap, while the game sorts them
        // by time and priority and runs at most 65536 a tick.
        blockTicks.removeIf(t -> t.time <= gameTime && due.add(t));
        for (ScheduledTick t : due) { BlockState s = getBlockState(t.pos); if (s.is(t.block)) s.tick(this, t.pos, random); }
        int speed = getGameRules().getInt(GameRules.RULE_RANDOMTICKING);
        Set<Long> chunks = new LinkedHashSet<>();
        for (long s : sectionBlocks.keySet()) chunks.add(ChunkPos.asLong(BlockPos.getX(s), BlockPos.getZ(s)));
        for (long c : chunks) { ChunkPos cp = new ChunkPos(c); if (nearPlayer(cp)) tickChunk(new LevelChunk(this, cp), speed); }
        // Every entity ticks, however far it is from players, while the game skips those outside
        // entity-ticking range.
        for (Entity e : new ArrayList<>(entities.values())) if (!e.isRemoved() && !e.isPassenger()) tickEntity(e, null);
        removeRemovedEntities();
        tickBlockEntities();
    }

    // randomTickSpeed random positions in each section of the chunk that holds blocks.
    public void tickChunk(LevelChunk chunk, int randomTickSpeed) {
        ChunkPos cp = chunk.getPos();
        for (int sy = getMinBuildHeight() >> 4; sy < getMaxBuildHeight() >> 4; sy++) {
            if (!sectionBlocks.containsKey(BlockPos.asLong(cp.x, sy, cp.z))) continue;
            for (int i = 0; i < randomTickSpeed; i++) {
                BlockPos pos = new BlockPos(cp.getMinBlockX() + random.nextInt(16), (sy << 4) + random.nextInt(16), cp.getMinBlockZ() + random.nextInt(16));
                BlockState state = chunk.getBlockState(pos);
                // Only block states random-tick, while the game's chunk tick also random-ticks
                // fluids and runs weather (lightning, snow, ice).
                if (state.isRandomlyTicking()) state.randomTick(this, pos, random);
            }
        }
    }

    // One entity tick inside EntityTickEvent (and PlayerTickEvent for players); passengers tick after their vehicle, through rideTick.
    private void tickEntity(Entity e, @Nullable Entity vehicle) {
        if (vehicle != null && (e.isRemoved() || e.getVehicle() != vehicle)) { e.stopRiding(); return; }
        e.setOldPosAndRot();
        e.tickCount++;
        if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) {
            if (e instanceof Player p) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(p));
            if (vehicle == null) e.tick(); else e.rideTick();
            if (e instanceof Player p) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
        }
        for (Entity passenger : e.getPassengers()) tickEntity(passenger, e);
    }

    private record ScheduledTick(BlockPos pos, Block block, long time) {}
}
