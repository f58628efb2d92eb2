// Stand-in for Minecraft: the player this client controls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel clientLevel, GameProfile gameProfile) {
        super(clientLevel, gameProfile);
        this.minecraft = minecraft;
    }
}
