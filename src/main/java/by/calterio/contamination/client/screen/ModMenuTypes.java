/*
 * Registers the mod's six container menu types with NeoForge's deferred registry under the
 * "contamination" namespace. Each public holder is filled through registerMenuType. register must
 * be given the mod event bus so the entries are created during registration; until then the
 * holders cannot be resolved.
 */
package by.calterio.contamination.client.screen;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.IContainerFactory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {

    /**
     * Must stay declared above the holder fields: static fields initialize in textual order, and
     * each holder's initializer calls register on this object.
     */
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "contamination");

    public static final DeferredHolder<MenuType<?>, MenuType<ParticleSuppressorMenu>> RADIATION_SUPPRESSOR_MENU =
            registerMenuType("radiation_suppressor_menu", ParticleSuppressorMenu::new);

    public static final DeferredHolder<MenuType<?>, MenuType<ParticlePermutatorMenu>> PARTICLE_PERMUTATOR_MENU =
            registerMenuType("particle_permutator_menu", ParticlePermutatorMenu::new);

    public static final DeferredHolder<MenuType<?>, MenuType<SuitWorkstationMenu>> SUIT_WORKSTATION_MENU =
            registerMenuType("suit_workstation_menu", SuitWorkstationMenu::new);

    public static final DeferredHolder<MenuType<?>, MenuType<EntityArrangerMenu>> ENTITY_ARRANGER_MENU =
            registerMenuType("entity_arranger_menu", EntityArrangerMenu::new);

    public static final DeferredHolder<MenuType<?>, MenuType<REGeneratorMenu>> RE_GENERATOR_MENU =
            registerMenuType("re_generator_menu", REGeneratorMenu::new);

    public static final DeferredHolder<MenuType<?>, MenuType<REConverterMenu>> RE_CONVERTER_MENU =
            registerMenuType("re_converter_menu", REConverterMenu::new);

    /**
     * Wraps the factory with IMenuTypeExtension.create, so the menu constructor also receives the
     * extra data buffer the server sends when it opens the menu.
     */
    private static <T extends AbstractContainerMenu> DeferredHolder<MenuType<?>, MenuType<T>> registerMenuType(
            String name, IContainerFactory<T> factory) {
        return MENU_TYPES.register(name, () -> IMenuTypeExtension.create(factory));
    }

    public static void register(IEventBus eventBus) {
        MENU_TYPES.register(eventBus);
    }
}
