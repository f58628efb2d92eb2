package by.calterio.contamination;

import by.calterio.contamination.block.ModBlockEntities;
import by.calterio.contamination.block.ModBlocks;
import by.calterio.contamination.block.REConverterBlock;
import by.calterio.contamination.block.REConverterBlockEntity;
import by.calterio.contamination.client.screen.ModMenuTypes;
import by.calterio.contamination.data.component.ModDataComponents;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.entity.ModEntities;
import by.calterio.contamination.item.ModArmorMaterials;
import by.calterio.contamination.item.ModItems;
import by.calterio.contamination.sound.ModSounds;

import com.mojang.logging.LogUtils;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.api.type.capability.ICurio;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(Contamination.MODID)
public class Contamination {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "contamination";
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();
    // Create a Deferred Register to hold CreativeModeTabs which will all be registered under the "contamination" namespace
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * Public, static and not final, so there is one value shared by every reader, and any code can
     * reassign it at run time.
     */
    public static double DAMAGE_ABSORPTION_BASE = 0.98928497422;

    // Creates a creative tab with the id "contamination:contamination", that is placed after the combat tab
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> IRRADIATION_TAB = CREATIVE_MODE_TABS.register("contamination", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.contamination")) //The language key for the title of your CreativeModeTab
            .withTabsBefore(CreativeModeTabs.COMBAT)
            .icon(() -> ModItems.HAZMAT_SUIT.get().getDefaultInstance())
            .displayItems((parameters, output) -> {
                // Each accept call adds one entry, and entries appear in the tab in call order.
                // Vanilla rejects the same stack being added twice. The get() calls run only when
                // the tab contents are built, after registration, so every holder is bound by
                // then.
                output.accept(ModItems.HAZMAT_SUIT.get());
                output.accept(ModItems.HAZMAT_BADGE.get());
                output.accept(ModItems.RESONANT_SLICER.get());
                output.accept(ModItems.PERSONAL_TELEPORTER_T07.get());
                output.accept(ModItems.PERSONAL_TELEPORTER_T17.get());
                output.accept(ModItems.PERSONAL_TELEPORTER_T27.get());
                output.accept(ModItems.ADAPTATION_SERUM.get());
                output.accept(ModItems.ACTIVE_REDSTONE.get());
                output.accept(ModItems.UNREFINED_RESONCITE_CHUNK.get());
                output.accept(ModItems.STABILIZED_RESONCITE_CHUNK.get());
                output.accept(ModItems.RESONCITE_ALLOY.get());
                output.accept(ModItems.CONDENSER.get());
                output.accept(ModItems.ALBERRIES.get());
                output.accept(ModItems.ALBERY_JUICE.get());
                output.accept(ModItems.HYPERHERMETIC_FABRIC.get());
                output.accept(ModItems.RESONANT_BLADE.get());
                output.accept(ModItems.BASIC_BLUEPRINT.get());
                output.accept(ModItems.ADVANCED_BLUEPRINT.get());
                output.accept(ModItems.HYPERADVANCED_BLUEPRINT.get());
                output.accept(ModItems.CONTAMINATED_AMALGAMATION.get());
                output.accept(ModItems.PRIME_SPREADER_CORE.get());
                output.accept(ModItems.BASIC_CAPACITOR.get());
                output.accept(ModItems.ADVANCED_CAPACITOR.get());
                output.accept(ModItems.HYPER_ADVANCED_CAPACITOR.get());
                output.accept(ModItems.LARGE_REDSTONE_EMERGENCY_BATTERY.get());
                output.accept(ModItems.MEDIUM_REDSTONE_EMERGENCY_BATTERY.get());
                output.accept(ModItems.SMALL_REDSTONE_EMERGENCY_BATTERY.get());
                output.accept(ModItems.SMALL_RECHARGEABLE_BATTERY.get());
                output.accept(ModItems.MEDIUM_RECHARGEABLE_BATTERY.get());
                output.accept(ModItems.LARGE_RECHARGEABLE_BATTERY.get());
                output.accept(ModItems.PARTICLE_FILTER.get());

                // Suppressor upgrades are listed base first, then by tier (minor, moderate,
                // advanced, flawless), with efficiency, radius and fuel capacity inside each tier.
                output.accept(ModItems.SUPPRESSOR_UPGRADE_BASE.get());
                output.accept(ModItems.MINOR_EFFICIENCY_SUPPRESSOR_UPGRADE.get());
                output.accept(ModItems.MINOR_RADIUS_SUPPRESSOR_UPGRADE.get());
                output.accept(ModItems.MINOR_FUEL_CAPACITY_SUPPRESSOR_UPGRADE.get());
                output.accept(ModItems.MODERATE_EFFICIENCY_SUPPRESSOR_UPGRADE.get());
                output.accept(ModItems.MODERATE_RADIUS_SUPPRESSOR_UPGRADE.get());
                output.accept(ModItems.MODERATE_FUEL_CAPACITY_SUPPRESSOR_UPGRADE.get());
                output.accept(ModItems.ADVANCED_EFFICIENCY_SUPPRESSOR_UPGRADE.get());
                output.accept(ModItems.ADVANCED_RADIUS_SUPPRESSOR_UPGRADE.get());
                output.accept(ModItems.ADVANCED_FUEL_CAPACITY_SUPPRESSOR_UPGRADE.get());
                output.accept(ModItems.FLAWLESS_EFFICIENCY_SUPPRESSOR_UPGRADE.get());
                output.accept(ModItems.FLAWLESS_RADIUS_SUPPRESSOR_UPGRADE.get());
                output.accept(ModItems.FLAWLESS_FUEL_CAPACITY_SUPPRESSOR_UPGRADE.get());

                // Suit upgrades follow the same base, tier and kind order, with the single-tier
                // upgrades after them.
                output.accept(ModItems.SUIT_UPGRADE_BASE.get());
                output.accept(ModItems.MINOR_RESISTANCE_SUIT_UPGRADE.get());
                output.accept(ModItems.MINOR_CAPACITY_SUIT_UPGRADE.get());
                output.accept(ModItems.MINOR_TOUGHNESS_SUIT_UPGRADE.get());
                output.accept(ModItems.MODERATE_RESISTANCE_SUIT_UPGRADE.get());
                output.accept(ModItems.MODERATE_CAPACITY_SUIT_UPGRADE.get());
                output.accept(ModItems.MODERATE_TOUGHNESS_SUIT_UPGRADE.get());
                output.accept(ModItems.ADVANCED_RESISTANCE_SUIT_UPGRADE.get());
                output.accept(ModItems.ADVANCED_CAPACITY_SUIT_UPGRADE.get());
                output.accept(ModItems.ADVANCED_TOUGHNESS_SUIT_UPGRADE.get());
                output.accept(ModItems.FLAWLESS_RESISTANCE_SUIT_UPGRADE.get());
                output.accept(ModItems.FLAWLESS_CAPACITY_SUIT_UPGRADE.get());
                output.accept(ModItems.FLAWLESS_TOUGHNESS_SUIT_UPGRADE.get());
                output.accept(ModItems.ABSORPTION_SUIT_UPGRADE.get());
                output.accept(ModItems.ACCELERATOR_SUIT_UPGRADE.get());
                output.accept(ModItems.HYPERFORCE_SUIT_UPGRADE.get());
                output.accept(ModItems.RESILENCE_SUIT_UPGRADE.get());
                output.accept(ModItems.EQUILIBRIUM_SUIT_UPGRADE.get());
                output.accept(ModItems.EXPANSION_SUIT_UPGRADE.get());

                // Passing a block adds its item form, so each block listed here needs a registered
                // block item.
                output.accept(ModBlocks.SUIT_WORKSTATION.get());
                output.accept(ModBlocks.PARTICLE_SUPPRESSOR.get());
                output.accept(ModBlocks.PARTICLE_PERMUTATOR.get());
                output.accept(ModBlocks.ENTITY_ARRANGER.get());
                output.accept(ModBlocks.RE_TRANSMITTER.get());
                output.accept(ModBlocks.RE_GENERATOR.get());
                output.accept(ModBlocks.RE_CONVERTER.get());
                output.accept(ModItems.BASIC_CONDUIT.get());
                output.accept(ModItems.ADVANCED_CONDUIT.get());
                output.accept(ModItems.NEAR_PERFECT_CONDUIT.get());
                output.accept(ModBlocks.BASIC_HEAVY_BATTERY.get());
                output.accept(ModBlocks.ADVANCED_HEAVY_BATTERY.get());
                output.accept(ModBlocks.HYPER_ADVANCED_HEAVY_BATTERY.get());

                // Growth blocks and their drops go last.
                output.accept(ModItems.DNA_SAMPLE.get());
                output.accept(ModBlocks.CONSUMING_MASS.get());
                output.accept(ModBlocks.RESPIRATOR.get());
                output.accept(ModBlocks.BUBBLING_MASS.get());
                output.accept(ModBlocks.ASSEMBLER.get());
                output.accept(ModBlocks.REINFORCED_CONSUMING_MASS.get());
                output.accept(ModBlocks.RESONCITE_DEPOSIT.get());
                output.accept(ModBlocks.ALBERRY_STALK.get());
                output.accept(ModBlocks.BLOOMING_ALBERRY_STALK.get());
                output.accept(ModBlocks.BLOOMING_ASSIMILATION.get());
                output.accept(ModBlocks.CONTAMINATED_GROWTH.get());
            }).build());

    // The constructor for the mod class is the first code that is run when your mod is loaded.
    // FML will recognize some parameter types like IEventBus or ModContainer and pass them in automatically.
    public Contamination(IEventBus modEventBus, ModContainer modContainer) {
        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);
        // RegisterCapabilitiesEvent fires on the mod bus, so this listener must be added here and
        // not on NeoForge.EVENT_BUS.
        modEventBus.addListener(this::registerCapabilities);
        // Register the Deferred Register to the mod event bus so tabs get registered
        CREATIVE_MODE_TABS.register(modEventBus);
        // Register the DeferredRegister to the mod event bus so our data attachments get registered
        DataAttachments.register(modEventBus);
        // Register the DeferredRegister to the mod event bus so our armor material gets registered
        ModArmorMaterials.register(modEventBus);
        // Register the DeferredRegister to the mod event bus so our data components get registered
        ModDataComponents.register(modEventBus);
        // Register the DeferredRegister to the mod event bus so our blocks get registered
        ModBlocks.register(modEventBus);
        // Register the DeferredRegister to the mod event bus so our items get registered
        ModItems.register(modEventBus);
        // Register the DeferredRegister to the mod event bus so our block entities get registered
        ModBlockEntities.register(modEventBus);
        // Register the DeferredRegister to the mod event bus so our menu types get registered
        ModMenuTypes.register(modEventBus);
        // Register the DeferredRegister to the mod event bus so our sounds get registered
        ModSounds.register(modEventBus);
        // Register the DeferredRegister to the mod event bus so our entities get registered
        ModEntities.register(modEventBus);

        // Register ourselves for server and other game events we are interested in.
        // Note that this is necessary if and only if we want *this* class (Contamination) to respond directly to events.
        // Do not add this line if there are no @SubscribeEvent-annotated functions in this class, like onServerStarting() below.
        NeoForge.EVENT_BUS.register(this);
        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Attaches capabilities to this mod's items and block entities. It runs once per capability
     * registration pass.
     */
    public void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Only ABSORPTION_SUIT_UPGRADE gets a curio capability. A new ICurio is built for each
        // query and wraps the queried stack, and every other ICurio method keeps its default.
        event.registerItem(CuriosCapability.ITEM, (stack, context) -> new ICurio() {
                    @Override
                    public ItemStack getStack() {
                        // Returning the stack that was queried makes curio callbacks act on that
                        // exact stack, not on a copy.
                        return stack;
                    }
                },
                ModItems.ABSORPTION_SUIT_UPGRADE.get());

        // Energy is exposed on the horizontal sides except the facing side, and internally (null side)
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                ModBlockEntities.RE_CONVERTER.get(),
                (blockEntity, direction) -> {
                    // A null side means a query from no particular face, so it gets the full
                    // storage.
                    if (direction == null) return blockEntity.energyStorage;

                    // This reads FACING from the current block state. getValue throws if the state
                    // has no FACING property, so the block must keep it.
                    Direction facing = blockEntity.getBlockState().getValue(REConverterBlock.FACING);
                    // Returning null means no energy capability on that side, so the top and
                    // bottom never connect.
                    if (direction == Direction.DOWN || direction == Direction.UP) return null;

                    // The front face is closed as well. For example, with FACING = NORTH, only
                    // EAST, SOUTH and WEST return the storage.
                    if (direction == facing) return null;

                    return blockEntity.energyStorage;
                }
        );
    }


    /**
     * This is an empty hook. It is registered in the constructor, so code added here runs during
     * common setup.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
    }

    // You can use SubscribeEvent and let the Event Bus discover methods to call
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

}
