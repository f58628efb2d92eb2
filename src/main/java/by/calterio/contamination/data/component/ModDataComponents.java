/*
 * Registers four item data component types under the "contamination" namespace. Each one has a
 * codec for saving and a stream codec for syncing to clients. The holders can be used only after
 * register(bus) has attached the register to the mod event bus and registration has run.
 */
package by.calterio.contamination.data.component;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister.DataComponents DATA_COMPONENTS = DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "contamination");

    /**
     * Every component set on a stack, e.g. by HazmatSuitData.getOrCreate, is saved with the stack
     * and sent to clients through these two codecs.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<HazmatSuitData>> HAZMAT_SUIT_DATA =
        DATA_COMPONENTS.registerComponentType(
                "antirad_suit_data",
                builder -> builder
                        .persistent(HazmatSuitData.BASIC_CODEC)
                        .networkSynchronized(HazmatSuitData.BASIC_STREAM_CODEC)
        );

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ChargeComponent>> CHARGE =
            DATA_COMPONENTS.registerComponentType(
                    "charge_data",
                    builder -> builder
                            .persistent(ChargeComponent.BASIC_CODEC)
                            .networkSynchronized(ChargeComponent.BASIC_STREAM_CODEC)
            );

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<DnaTypeComponent>> DNA_COMPONENT =
            DATA_COMPONENTS.registerComponentType(
                    "dna_sample_component",
                    builder -> builder
                            .persistent(DnaTypeComponent.BASIC_CODEC)
                            .networkSynchronized(DnaTypeComponent.BASIC_STREAM_CODEC)
            );

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<TeleporterEntriesComponent>> TELEPORTER_ENTRIES =
            DATA_COMPONENTS.registerComponentType(
                    "teleporter_entries",
                    builder -> builder
                            .persistent(TeleporterEntriesComponent.BASIC_CODEC)
                            .networkSynchronized(TeleporterEntriesComponent.BASIC_STREAM_CODEC)
            );

    /**
     * Must be called with the mod event bus before any holder's get() is used, or the component
     * types are never registered.
     */
    public static void register(IEventBus bus) {
        DATA_COMPONENTS.register(bus);
    }
}
