// Stand-in for Minecraft: a player on the server: its level, dimension teleport, menus opened by id, notify sounds.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import io.netty.buffer.Unpooled;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.core.BlockPos;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private int containerCounter;
    /** Sounds sent to this player alone (playNotifySound), oldest first. */
    public final List<SoundEvent> notifySounds = new ArrayList<>();

    /**
     * The ClientInformation argument is ignored in this stub, unlike Minecraft, which applies it
     * to the player's client options.
     */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation info) {
        super(level, BlockPos.ZERO, 0.0f, profile);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public void sendSystemMessage(Component message, boolean overlay) { if (overlay) displayClientMessage(message, true); else sendSystemMessage(message); }
    /**
     * Unlike Minecraft, which sends a sound packet to this player's client, this stub only records
     * the sound and ignores the source, volume and pitch.
     */
    @Override public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) { notifySounds.add(sound); }

    public void teleportTo(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        stopRiding();
        if (target != level()) {
            serverLevel().removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION);
            setLevel(target);
            moveTo(x, y, z, yRot, xRot);
            target.addDuringTeleport(this);
        } else moveTo(x, y, z, yRot, xRot);
    }

    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        // Unlike Minecraft, no open-screen packet is sent to a client here.
        containerMenu = menu;
        return OptionalInt.of(containerCounter);
    }

    // The menu opens on the server; the local client builds its copy from the extra data and opens the screen registered for its type.
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        OptionalInt id = openMenu(provider);
        Minecraft mc = Minecraft.getInstance();
        if (id.isEmpty() || mc == null || mc.player == null || !mc.player.getUUID().equals(getUUID())) return id;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        extraData.accept(buf);
        MenuScreens.create(containerMenu.getType(), mc, id.getAsInt(), provider.getDisplayName(), buf);
        return id;
    }

    @Override
    public void tick() {
        super.tick();
        containerMenu.broadcastChanges();
    }
}
