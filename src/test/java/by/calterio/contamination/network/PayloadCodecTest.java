/*
 * Round-trips one sample of each to-client and to-server payload through its stream codec. Each
 * check requires that decoding reads every byte written and gives back an equal value. Equality is
 * judged on the flattened form built by flat, which works recursively through lists. Records
 * compare by class and components, and teleporter entries and safety zones by the fields flat
 * picks out.
 */
package by.calterio.contamination.network;

import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.data.level.SafetyZone;
import by.calterio.contamination.item.custom.PersonalTeleporterItem.Entry;
import by.calterio.contamination.network.to_client.*;
import by.calterio.contamination.network.to_server.*;

import io.netty.buffer.Unpooled;

import java.lang.reflect.RecordComponent;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.junit.jupiter.api.Test;

class PayloadCodecTest {
    // A comparable form: records by their components, entries and zones by their fields.
    private static Object flat(Object o) throws ReflectiveOperationException {
        if (o instanceof List<?> list) {
            List<Object> out = new ArrayList<>();
            for (Object e : list) out.add(flat(e));
            return out;
        }
        // Entry and SafetyZone are tested before the record branch, so they compare by these
        // fields even if they are records. For example, the first entry flattens to [home, (1,
        // -60, 3), minecraft:overworld].
        if (o instanceof Entry e) return List.of(e.name, e.pos, e.dimension);
        if (o instanceof SafetyZone z) return List.of(z.getPos(), z.getRadius());
        if (o instanceof Record r) {
            // The record's class leads the list, so two payload types with equal components still
            // differ. SyncCharge(12.5f, 42) flattens to [SyncCharge.class, 12.5, 42], and the
            // empty SendStopMusic flattens to [SendStopMusic.class].
            List<Object> out = new ArrayList<>(List.of(r.getClass()));
            for (RecordComponent c : r.getClass().getRecordComponents()) out.add(flat(c.getAccessor().invoke(r)));
            return out;
        }
        // Anything else, such as a BlockPos, number or string, is compared by its own equals.
        return o;
    }

    private static <T> void roundTrip(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T payload) throws ReflectiveOperationException {
        // Each payload gets a fresh buffer, so leftover bytes can only come from this payload's
        // own encode and decode.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        codec.encode(buf, payload);
        T decoded = codec.decode(buf);
        // Zero readable bytes means decode consumed exactly what encode wrote. The payload's
        // simple class name labels a failure.
        assertEquals(0, buf.readableBytes(), payload.getClass().getSimpleName());
        assertEquals(flat(payload), flat(decoded));
    }

    @Test
    void everyPayloadSurvivesItsStreamCodec() throws ReflectiveOperationException {
        // The entries use negative coordinates and two dimensions, and the same list feeds both
        // teleporter screen payloads.
        List<Entry> entries = List.of(new Entry("home", new BlockPos(1, -60, 3), "minecraft:overworld"),
                new Entry("nest", new BlockPos(-700, 90, 12), "minecraft:the_nether"));
        roundTrip(SendDeltaMovement.STREAM_CODEC, new SendDeltaMovement(0.25, -1.5, 3, true));
        roundTrip(SendOpenTeleporterScreen.STREAM_CODEC, new SendOpenTeleporterScreen(entries));
        roundTrip(SendStopMusic.STREAM_CODEC, new SendStopMusic());
        roundTrip(SyncCharge.STREAM_CODEC, new SyncCharge(12.5f, 42));
        roundTrip(SyncContaminationStage.STREAM_CODEC, new SyncContaminationStage(3));
        roundTrip(SyncExposureLevel.STREAM_CODEC, new SyncExposureLevel(1234.75, 7));
        roundTrip(SyncParticleDensity.STREAM_CODEC, new SyncParticleDensity(0.625f));
        roundTrip(SyncSafetyZones.STREAM_CODEC, new SyncSafetyZones(List.of(new SafetyZone(new BlockPos(5, 70, -9), 16),
                new SafetyZone(new BlockPos(-1, 2, 3), 4))));
        roundTrip(SyncWorldContamination.STREAM_CODEC, new SyncWorldContamination(true));
        roundTrip(SyncWorldNotification.STREAM_CODEC, new SyncWorldNotification(10));
        roundTrip(UpdateTeleporterScreen.STREAM_CODEC, new UpdateTeleporterScreen(entries));
        roundTrip(ControlParticleSuppressor.STREAM_CODEC, new ControlParticleSuppressor(true));
        roundTrip(InjectOrExtractUpgradesPacket.STREAM_CODEC, new InjectOrExtractUpgradesPacket(true));
        roundTrip(RequestAddTeleporterPoint.STREAM_CODEC, new RequestAddTeleporterPoint(new BlockPos(8, 64, -8), "base"));
        roundTrip(RequestRemoveTeleporterPoint.STREAM_CODEC, new RequestRemoveTeleporterPoint("base"));
        roundTrip(RequestTeleporterTeleport.STREAM_CODEC, new RequestTeleporterTeleport("nest"));
    }
}
