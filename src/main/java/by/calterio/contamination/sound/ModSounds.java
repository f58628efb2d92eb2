/*
 * Declares the mod's sound events in the contamination namespace through a NeoForge
 * DeferredRegister. Each static Supplier field queues one entry while the class initializes, and
 * its string serves as both the registry name and the path of the event id. Nothing reaches the
 * registry until register attaches the deferred register to an event bus, so read the suppliers
 * only after registration has run.
 */
package by.calterio.contamination.sound;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    /**
     * This must stay above the Supplier fields. Static initializers run in textual order, so
     * otherwise registerSoundEvent would use a SOUNDS that is still null.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "contamination");

    /**
     * Builds the id contamination:name and registers a variable range event, whose hearing
     * distance grows with the volume it is played at. The lambda delays creating the SoundEvent
     * until the registry asks for it.
     */
    private static Supplier<SoundEvent> registerSoundEvent(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("contamination", name);
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(id));
    }

    public static final Supplier<SoundEvent> RAD_LVL1 = registerSoundEvent("contamination_level_1");
    public static final Supplier<SoundEvent> RAD_LVL2 = registerSoundEvent("contamination_level_2");
    public static final Supplier<SoundEvent> RAD_LVL3 = registerSoundEvent("contamination_level_3");
    public static final Supplier<SoundEvent> RAD_LVL4 = registerSoundEvent("contamination_level_4");
    public static final Supplier<SoundEvent> RAD_LVL5 = registerSoundEvent("contamination_level_5");
    public static final Supplier<SoundEvent> WARN_NODE = registerSoundEvent("warn_node");
    /**
     * warn_0 to warn_10 are eleven separate events, so adding a step needs both a field here and
     * sound assets under the same name.
     */
    public static final Supplier<SoundEvent> WARN_0 = registerSoundEvent("warn_0");
    public static final Supplier<SoundEvent> WARN_1 = registerSoundEvent("warn_1");
    public static final Supplier<SoundEvent> WARN_2 = registerSoundEvent("warn_2");
    public static final Supplier<SoundEvent> WARN_3 = registerSoundEvent("warn_3");
    public static final Supplier<SoundEvent> WARN_4 = registerSoundEvent("warn_4");
    public static final Supplier<SoundEvent> WARN_5 = registerSoundEvent("warn_5");
    public static final Supplier<SoundEvent> WARN_6 = registerSoundEvent("warn_6");
    public static final Supplier<SoundEvent> WARN_7 = registerSoundEvent("warn_7");
    public static final Supplier<SoundEvent> WARN_8 = registerSoundEvent("warn_8");
    public static final Supplier<SoundEvent> WARN_9 = registerSoundEvent("warn_9");
    public static final Supplier<SoundEvent> WARN_10 = registerSoundEvent("warn_10");
    public static final Supplier<SoundEvent> RAD_II = registerSoundEvent("contamination_ii");
    public static final Supplier<SoundEvent> RAD_III = registerSoundEvent("contamination_iii");
    public static final Supplier<SoundEvent> PRIME_SPREADER_BOSS_THEME_LEGACY = registerSoundEvent("prime_spreader_boss_theme");
    public static final Supplier<SoundEvent> PRIME_SPREADER_BOSS_THEME = registerSoundEvent("face_of_assimilation");
    public static final Supplier<SoundEvent> MUS_IRREVERSIBLE = registerSoundEvent("irreversible");
    public static final Supplier<SoundEvent> MUS_LEFT_BEHIND = registerSoundEvent("left_behind");
    public static final Supplier<SoundEvent> MUS_TRANSFORMATION = registerSoundEvent("transformation");
    public static final Supplier<SoundEvent> MUS_SHELL = registerSoundEvent("shell");
    public static final Supplier<SoundEvent> MUS_COALESCENCE = registerSoundEvent("coalescence");
    public static final Supplier<SoundEvent> MUS_APPROACHING = registerSoundEvent("approaching");

    /**
     * Call once with the mod's event bus; without this, none of the entries above are registered.
     */
    public static void register(IEventBus eventBus) {
        SOUNDS.register(eventBus);
    }
}
