/*
 * Declares the mod's entity attachment types under the "contamination" namespace and hooks their
 * deferred register to an event bus. The contamination data type is built as serializable, so it
 * is saved through ContaminationData's NBT methods. The two bullet attachments only supply
 * defaults of 0 and 1.
 */
package by.calterio.contamination.data.entity;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class DataAttachments {
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "contamination");

    public static final Supplier<AttachmentType<ContaminationData>> CONTAMINATION_DATA =
            ATTACHMENT_TYPES.register("contamination_data", () -> AttachmentType.serializable(ContaminationData::new).build());

    public static final Supplier<AttachmentType<Float>> PRIME_SPREADER_BULLET_OFFSET =
            ATTACHMENT_TYPES.register("prime_spreader_bullet_offset", () -> AttachmentType.builder(() -> 0f).build());
    public static final Supplier<AttachmentType<Integer>> PRIME_SPREADER_BULLET_DIR =
            ATTACHMENT_TYPES.register("prime_spreader_bullet_dir", () -> AttachmentType.builder(() -> 1).build());

    /**
     * Must be called with the mod event bus during setup so the suppliers above resolve once
     * registration runs.
     */
    public static void register(IEventBus eventBus) {
        ATTACHMENT_TYPES.register(eventBus);
    }
}
