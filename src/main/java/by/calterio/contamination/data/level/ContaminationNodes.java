/*
 * Keeps one list of contamination nodes per server level as saved data, persisted under
 * "contamination_nodes" together with the day time of the last spread. update runs its work at
 * most once per server tick. It drops nodes marked for removal and, once Config.nodeSpreadTicks
 * have passed since the last spread, grows every node's radius by one. add announces a new node to
 * online players before storing it. The queries test containment on the horizontal plane or
 * measure distance to the nearest node's edge.
 */
package by.calterio.contamination.data.level;

import by.calterio.contamination.Config;
import by.calterio.contamination.Contamination;
import by.calterio.contamination.network.to_client.SendStopMusic;
import by.calterio.contamination.sound.ModSounds;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.network.PacketDistributor;

public class ContaminationNodes extends SavedData {
    private List<ContaminationNode> CONTAMINATION_NODES = new ArrayList<>();
    /**
     * Not written by save, so it restarts at 0 after loading and is then compared against the
     * server's tick count.
     */
    private long lastUpdated = 0;
    private long lastSpreaderSpawn = 0;

    private static final SavedData.Factory<ContaminationNodes> FACTORY = new SavedData.Factory<>(
            ContaminationNodes::new,
            ContaminationNodes::load
    );

    public static ContaminationNodes get(ServerLevel level) {
        // Each level has its own instance, keyed "contamination_nodes" in that level's data
        // storage. A level with no saved data gets an empty list through the constructor.
        return level.getDataStorage().computeIfAbsent(FACTORY, "contamination_nodes");
    }

    public CompoundTag save(CompoundTag compoundTag, HolderLookup.Provider provider) {
        ListTag zonesList = new ListTag();
        for (ContaminationNode node : CONTAMINATION_NODES) {
            zonesList.add(node.saveToNBT());
        }

        compoundTag.put("ContaminationNodes", zonesList);
        compoundTag.putLong("LastSpreaderSpawn", lastSpreaderSpawn);
        return compoundTag;
    }

    public static ContaminationNodes load(CompoundTag tag, HolderLookup.Provider provider) {
        ContaminationNodes data = new ContaminationNodes();
        ListTag contaminationNodes = tag.getList("ContaminationNodes", Tag.TAG_COMPOUND);
        for (Tag t : contaminationNodes) {
            CompoundTag zoneTag = (CompoundTag) t;
            ContaminationNode contaminationNode = ContaminationNode.loadFromNBT(zoneTag);
            data.CONTAMINATION_NODES.add(contaminationNode);
        }
        data.lastSpreaderSpawn = tag.getLong("LastSpreaderSpawn");
        return data;
    }

    public List<ContaminationNode> getZones() {
        // Returns a new list, so callers can iterate while nodes are added or removed. The node
        // objects themselves are shared.
        return new ArrayList<>(CONTAMINATION_NODES);
    }

    public void setRadius(ContaminationNode node, double radius) {
        node.setRadius(radius);
        this.setDirty();
    }

    public ContaminationNode getZone(BlockPos pos) {
        for (ContaminationNode zone : CONTAMINATION_NODES) {
            if (zone.getPos().equals(pos)) {
                return zone;
            }
        }
        return null;
    }

    public void add(ContaminationNode zone, MinecraftServer server) {
        // A node is refused if either its position or its UUID is already present, which keeps
        // both unique across the list. The refusal is logged.
        if (zoneExistsAt(zone.getPos()) || zoneExistsWith(zone.getUuid())) {
            Contamination.LOGGER.info("Refusing contamination node creation at {} as it already exists", zone.getPos().toString());
            return;
        }
        PlayerList players = server.getPlayerList();
        for (ServerPlayer player : players.getPlayers()) {
            // Players with a tickCount below 5 are skipped for the sound, the chat message and the
            // stop-music packet.
            if (player.tickCount < 5) continue;
            player.playNotifySound(ModSounds.WARN_NODE.get(), SoundSource.MASTER, 10, 1);
            player.sendSystemMessage(Component.literal("NODE").withStyle(ChatFormatting.DARK_AQUA, ChatFormatting.BOLD));
            PacketDistributor.sendToPlayer(player, new SendStopMusic());
        }
        CONTAMINATION_NODES.add(zone);
        this.setDirty();
    }

    public void removeZone(BlockPos pos) {
        CONTAMINATION_NODES.removeIf(zone -> zone.getPos().equals(pos));
        this.setDirty();
    }

    public void removeZone(UUID uuid) {
        CONTAMINATION_NODES.removeIf(node -> node.getUuid().equals(uuid));
        this.setDirty();
    }

    public boolean isContaminated(BlockPos pos) {
        for (ContaminationNode zone : CONTAMINATION_NODES) {
            double dx = pos.getX() - zone.getPos().getX();
            double dz = pos.getZ() - zone.getPos().getZ();
            // Only X and Z count, so a node covers a vertical cylinder. A node at (0,64,0) with
            // radius 5 includes (3,10,4), since 9+16 is 25.
            double distSq = dx * dx + dz * dz;
            if (distSq <= zone.getRadius() * zone.getRadius()) {
                return true;
            }
        }
        return false;
    }

    public boolean zoneExistsAt(BlockPos pos) {
        for (ContaminationNode zone : CONTAMINATION_NODES) {
            if (zone.getPos().equals(pos)) {
                return true;
            }
        }
        return false;
    }

    public boolean zoneExistsWith(UUID uuid) {
        for (ContaminationNode zone : CONTAMINATION_NODES) {
            if (zone.getUuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    public void markForRemoval(UUID uuid) {
        ContaminationNode node = getZoneWithUUID(uuid);
        if (node == null) return;
        node.shouldRemove = true;
        this.setDirty();
    }

    public ContaminationNode getZoneWithUUID(UUID uuid) {
        for (ContaminationNode zone : CONTAMINATION_NODES) {
            if (zone.getUuid().equals(uuid)) {
                return zone;
            }
        }
        return null;
    }

    public void update(Level level) {
        if (level.isClientSide || level.getServer() == null) return;
        // Prevents the work from running twice in the same server tick when update is called more
        // than once.
        if (lastUpdated == level.getServer().getTickCount()) return;
        // Marked nodes are dropped on every tick, before the spread-interval check, so removal
        // does not wait for the next spread.
        CONTAMINATION_NODES.removeIf(zone -> zone.shouldRemove);
        // With nodeSpreadTicks 100 and a last spread at tick 200, ticks 201 to 299 return here and
        // tick 300 spreads.
        if (level.getServer().getTickCount() - lastUpdated < Config.nodeSpreadTicks) return;
        this.lastUpdated = level.getServer().getTickCount();

        for (ContaminationNode zone : CONTAMINATION_NODES) {
            this.setRadius(zone, zone.getRadius() + 1);
            // Every node writes the same day time here, so this records when the last spread
            // happened. With no nodes, the old value is kept.
            lastSpreaderSpawn = level.getDayTime();
            this.setDirty();
        }
    }

    public BlockPos getNearestNodePos(BlockPos pos, boolean recordRadius) {
        BlockPos nearest = null;
        double nearestDistSq = Double.MAX_VALUE;

        for (ContaminationNode node : CONTAMINATION_NODES) {
            // Uses full 3D squared distance, unlike isContaminated. On ties the earlier node in
            // the list wins, because the comparison is strict.
            double currentDistSq = pos.distSqr(node.getPos());
            if (currentDistSq < nearestDistSq) {
                nearestDistSq = currentDistSq;
                nearest = node.getPos();
                // Side effect used by distToNearestNode: the radius of the node found is left in
                // lastNearestNodeRadius.
                if (recordRadius) lastNearestNodeRadius = node.getRadius();
            }
        }

        return nearest;
    }

    private double lastNearestNodeRadius = 0;

    public double distToNearestNode(BlockPos pos) {
        BlockPos nearest = getNearestNodePos(pos, true);

        // With no nodes the result is Double.MAX_VALUE, and the stored radius is left untouched.
        if (nearest == null) return Double.MAX_VALUE;

        // Distance to the node's edge rather than its centre, never negative. Being 10 blocks from
        // a node of radius 4 gives 6, and any point inside gives 0.
        return Math.max(0, Math.sqrt(pos.distSqr(nearest)) - lastNearestNodeRadius);
    }

    public long getLastSpreaderSpawn() {
        return lastSpreaderSpawn;
    }

    public void setLastSpreaderSpawn(long lastSpreaderSpawn) {
        this.lastSpreaderSpawn = lastSpreaderSpawn;
        this.setDirty();
    }
}
