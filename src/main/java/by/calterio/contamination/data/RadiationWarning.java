/*
 * Broadcasts a one-time chat warning, with a sound, to online players when the day passed in
 * matches warningDay. attemptSendWarning is meant to be called repeatedly with the current day.
 * The warningSent flag makes it fire once per matching day and re-arms it on any other day.
 */
package by.calterio.contamination.data;

import by.calterio.contamination.network.to_client.SendStopMusic;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.network.PacketDistributor;

public class RadiationWarning {
    private int warningDay;
    private SoundEvent soundEvent;
    private String text;
    private boolean warningSent = false;
    private ChatFormatting color;
    /**
     * Holds ITALIC only when requested; otherwise it repeats color, so withStyle still gets three
     * valid formats.
     */
    private ChatFormatting italic;
    private ChatFormatting bold;

    public RadiationWarning(int warningDay, SoundEvent soundEvent, String text, ChatFormatting color, boolean italic, boolean bold) {
        this.warningDay = warningDay;
        this.soundEvent = soundEvent;
        this.text = text;
        this.color = color;
        this.italic = italic ? ChatFormatting.ITALIC : color;
        this.bold = bold ? ChatFormatting.BOLD : color;
    }

    public void attemptSendWarning(int currentDay, MinecraftServer server) {
        if (currentDay == warningDay && !warningSent) {
            warningSent = true;
            PlayerList players = server.getPlayerList();
            for (ServerPlayer player : players.getPlayers()) {
                // The flag is already set, so players with tickCount under 5 are skipped and do
                // not get this warning later on the same day.
                if (player.tickCount < 5) continue;
                player.sendSystemMessage(Component.literal(text).withStyle(color, italic, bold));
                player.playNotifySound(soundEvent, SoundSource.MASTER, 1.0f, 1.0f);
                PacketDistributor.sendToPlayer(player, new SendStopMusic());
            }
        } else if (currentDay != warningDay) {
            warningSent = false;
        }
    }
}
