/*
 * Registers the mod's custom network payloads with NeoForge when payload handlers are collected:
 * eleven server-to-client payloads and five client-to-server ones. Each registration ties a
 * payload's TYPE id to its STREAM_CODEC and to the static handler that runs on the receiving side.
 * A payload class that is sent but not registered here is not known to the network layer.
 */
package by.calterio.contamination.network;

import by.calterio.contamination.network.to_client.SendDeltaMovement;
import by.calterio.contamination.network.to_client.SendOpenTeleporterScreen;
import by.calterio.contamination.network.to_client.SendStopMusic;
import by.calterio.contamination.network.to_client.SyncCharge;
import by.calterio.contamination.network.to_client.SyncContaminationStage;
import by.calterio.contamination.network.to_client.SyncExposureLevel;
import by.calterio.contamination.network.to_client.SyncParticleDensity;
import by.calterio.contamination.network.to_client.SyncSafetyZones;
import by.calterio.contamination.network.to_client.SyncWorldContamination;
import by.calterio.contamination.network.to_client.SyncWorldNotification;
import by.calterio.contamination.network.to_client.UpdateTeleporterScreen;
import by.calterio.contamination.network.to_server.ControlParticleSuppressor;
import by.calterio.contamination.network.to_server.InjectOrExtractUpgradesPacket;
import by.calterio.contamination.network.to_server.RequestAddTeleporterPoint;
import by.calterio.contamination.network.to_server.RequestRemoveTeleporterPoint;
import by.calterio.contamination.network.to_server.RequestTeleporterTeleport;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The annotation lets NeoForge find the static register method by scanning, so no manual listener
 * registration is needed.
 */
@EventBusSubscriber(modid = "contamination")
public class ModPackets {
    /**
     * Passed to the registrar, so every payload below carries this version and client and server
     * must agree on it; a change to any codec's wire layout needs a new value to keep mismatched
     * builds from connecting.
     */
    private static final String PROTOCOL_VERSION = "8";

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // All registrations below go through this one registrar, so they share the version string
        // and its default settings.
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);

        // Client
        registrar.playToClient(SyncExposureLevel.TYPE, SyncExposureLevel.STREAM_CODEC, SyncExposureLevel::handleClient);
        // playToClient entries are sent by the server and decoded on the client, where
        // handleClient applies them.
        registrar.playToClient(SyncSafetyZones.TYPE, SyncSafetyZones.STREAM_CODEC, SyncSafetyZones::handleClient);
        registrar.playToClient(SyncCharge.TYPE, SyncCharge.STREAM_CODEC, SyncCharge::handleClient);
        registrar.playToClient(SyncWorldContamination.TYPE, SyncWorldContamination.STREAM_CODEC, SyncWorldContamination::handleClient);
        registrar.playToClient(SendStopMusic.TYPE, SendStopMusic.STREAM_CODEC, SendStopMusic::handleClient);
        registrar.playToClient(SyncWorldNotification.TYPE, SyncWorldNotification.STREAM_CODEC, SyncWorldNotification::handleClient);
        registrar.playToClient(SyncParticleDensity.TYPE, SyncParticleDensity.STREAM_CODEC, SyncParticleDensity::handleClient);
        registrar.playToClient(SyncContaminationStage.TYPE, SyncContaminationStage.STREAM_CODEC, SyncContaminationStage::handleClient);
        registrar.playToClient(UpdateTeleporterScreen.TYPE, UpdateTeleporterScreen.STREAM_CODEC, UpdateTeleporterScreen::handleClient);
        // This payload's codec works on RegistryFriendlyByteBuf rather than FriendlyByteBuf; play
        // payloads accept either, since play connections carry registry access.
        registrar.playToClient(SendOpenTeleporterScreen.TYPE, SendOpenTeleporterScreen.STREAM_CODEC, SendOpenTeleporterScreen::handleClient);
        registrar.playToClient(SendDeltaMovement.TYPE, SendDeltaMovement.STREAM_CODEC, SendDeltaMovement::handleClient);


        // Server
        registrar.playToServer(InjectOrExtractUpgradesPacket.TYPE, InjectOrExtractUpgradesPacket.STREAM_CODEC, InjectOrExtractUpgradesPacket::handleServer);
        // playToServer entries are decoded on the server and handled by handleServer, so their
        // contents come from the client.
        registrar.playToServer(ControlParticleSuppressor.TYPE, ControlParticleSuppressor.STREAM_CODEC, ControlParticleSuppressor::handleServer);
        registrar.playToServer(RequestAddTeleporterPoint.TYPE, RequestAddTeleporterPoint.STREAM_CODEC, RequestAddTeleporterPoint::handleServer);
        registrar.playToServer(RequestTeleporterTeleport.TYPE, RequestTeleporterTeleport.STREAM_CODEC, RequestTeleporterTeleport::handleServer);
        registrar.playToServer(RequestRemoveTeleporterPoint.TYPE, RequestRemoveTeleporterPoint.STREAM_CODEC, RequestRemoveTeleporterPoint::handleServer);
    }
}
