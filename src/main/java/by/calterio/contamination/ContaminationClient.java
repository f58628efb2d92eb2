/*
 * Client-only side of the mod, which NeoForge loads only on the client distribution. The
 * constructor hooks NeoForge's generic config screen into the Mods list. Static @SubscribeEvent
 * handlers, found through @EventBusSubscriber, each bind a registered game object to its
 * client-side visual. Client setup registers entity renderers and cutout layers, and the
 * renderer-event handlers register block entity renderers and model layer definitions. The screen
 * handler maps each menu type to the screen class that opens for it. The handlers share no state,
 * and every one of them reads registry holders, so they only work once the registries filled in
 * Contamination's constructor are populated.
 */
package by.calterio.contamination;

import by.calterio.contamination.block.ModBlockEntities;
import by.calterio.contamination.block.ModBlocks;
import by.calterio.contamination.client.model.ShriekerModel;
import by.calterio.contamination.client.model.SpreaderBeamModel;
import by.calterio.contamination.client.model.SpreaderRootModel;
import by.calterio.contamination.client.model.StalkerModel;
import by.calterio.contamination.client.renderer.AdvancedHeavyBatteryRenderer;
import by.calterio.contamination.client.renderer.BasicHeavyBatteryRenderer;
import by.calterio.contamination.client.renderer.EntityArrangerRenderer;
import by.calterio.contamination.client.renderer.HyperAdvancedHeavyBatteryRenderer;
import by.calterio.contamination.client.renderer.ParticlePermutatorRenderer;
import by.calterio.contamination.client.renderer.ParticleSuppressorRenderer;
import by.calterio.contamination.client.renderer.REConverterRenderer;
import by.calterio.contamination.client.renderer.REGeneratorRenderer;
import by.calterio.contamination.client.renderer.RETransmitterRenderer;
import by.calterio.contamination.client.renderer.SuitWorkstationRenderer;
import by.calterio.contamination.client.renderer.entity.ContaminatedArachnidRenderer;
import by.calterio.contamination.client.renderer.entity.ContaminationEmitterRenderer;
import by.calterio.contamination.client.renderer.entity.HuggerRenderer;
import by.calterio.contamination.client.renderer.entity.PrimeSpreaderBloomRenderer;
import by.calterio.contamination.client.renderer.entity.PrimeSpreaderProjectileRenderer;
import by.calterio.contamination.client.renderer.entity.ShriekerRenderer;
import by.calterio.contamination.client.renderer.entity.SpewerRenderer;
import by.calterio.contamination.client.renderer.entity.SpreaderBeamRenderer;
import by.calterio.contamination.client.renderer.entity.SpreaderRenderer;
import by.calterio.contamination.client.renderer.entity.SpreaderRootRenderer;
import by.calterio.contamination.client.renderer.entity.SpreaderTenticleRenderer;
import by.calterio.contamination.client.renderer.entity.StalkerRenderer;
import by.calterio.contamination.client.screen.EntityArrangerScreen;
import by.calterio.contamination.client.screen.ModMenuTypes;
import by.calterio.contamination.client.screen.ParticlePermutatorScreen;
import by.calterio.contamination.client.screen.ParticleSuppressorScreen;
import by.calterio.contamination.client.screen.REConverterScreen;
import by.calterio.contamination.client.screen.REGeneratorScreen;
import by.calterio.contamination.client.screen.SuitWorkstationScreen;
import by.calterio.contamination.entity.ModEntities;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = Contamination.MODID, dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = Contamination.MODID, value = Dist.CLIENT)
public class ContaminationClient {
    /**
     * Public mutable client-side flag that starts false; no method in this class reads or writes
     * it after it is initialized.
     */
    public static boolean isWorldContaminated = false;

    /**
     * Public mutable stage counter that starts at 0; as with the flag above, this class only
     * declares it.
     */
    public static int irradiationStage = 0;

    /**
     * ConfigurationScreen::new serves as the IConfigScreenFactory, so the config button builds
     * NeoForge's generic editor over this mod's registered specs, including the COMMON Config.SPEC
     * registered in Contamination.
     */
    public ContaminationClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        // Do not forget to add translations for your config options to the en_us.json file.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * Runs once during client setup, after registration has finished, so calling get() on the
     * deferred entity and block holders is valid here and would throw if done earlier.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        EntityRenderers.register(ModEntities.CONTAMINATION_EMITTER.get(), ContaminationEmitterRenderer::new);
        EntityRenderers.register(ModEntities.CONTAMINATED_ARACHNID.get(), ContaminatedArachnidRenderer::new);
        EntityRenderers.register(ModEntities.SPEWER.get(), SpewerRenderer::new);
        // The thrown amalgamation needs no custom model, so vanilla ThrownItemRenderer draws it as
        // a flat sprite of the item it carries.
        EntityRenderers.register(ModEntities.THROWN_CONTAMINATED_AMALGAMATION.get(), ThrownItemRenderer::new);
        EntityRenderers.register(ModEntities.PRIME_SPREADER_PROJECTILE.get(), PrimeSpreaderProjectileRenderer::new);
        EntityRenderers.register(ModEntities.SPREADER.get(), SpreaderRenderer::new);
        EntityRenderers.register(ModEntities.PRIME_SPREADER_BLOOM.get(), PrimeSpreaderBloomRenderer::new);
        EntityRenderers.register(ModEntities.HUGGER.get(), HuggerRenderer::new);
        EntityRenderers.register(ModEntities.SPREADER_TENTICLE.get(), SpreaderTenticleRenderer::new);
        EntityRenderers.register(ModEntities.SHRIEKER.get(), ShriekerRenderer::new);
        EntityRenderers.register(ModEntities.STALKER.get(), StalkerRenderer::new);
        EntityRenderers.register(ModEntities.SPREADER_ROOT.get(), SpreaderRootRenderer::new);
        EntityRenderers.register(ModEntities.SPREADER_BEAM.get(), SpreaderBeamRenderer::new);

        // The cutout layer discards fully transparent texels, so plant-like blocks with gaps in
        // their textures show holes instead of solid faces; a block left out of this list renders
        // on the default solid layer.
        ItemBlockRenderTypes.setRenderLayer(ModBlocks.ALBERRY_STALK.get(), RenderType.cutout());
        ItemBlockRenderTypes.setRenderLayer(ModBlocks.BLOOMING_ALBERRY_STALK.get(), RenderType.cutout());
        ItemBlockRenderTypes.setRenderLayer(ModBlocks.BLOOMING_ASSIMILATION.get(), RenderType.cutout());
        ItemBlockRenderTypes.setRenderLayer(ModBlocks.CONTAMINATED_GROWTH.get(), RenderType.cutout());
    }

    /**
     * Each call binds a block entity type to a renderer constructor, which the game calls with a
     * renderer context when it builds its block entity renderers. A type with no entry here still
     * works as a block entity but draws nothing beyond its block model.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The holders here keep their registry names, such as PARTICLE_SUPPRESSOR_BLOCK_ENTITY
        // against RE_GENERATOR, so each line must match the exact field in ModBlockEntities.
        event.registerBlockEntityRenderer(
                ModBlockEntities.PARTICLE_SUPPRESSOR_BLOCK_ENTITY.get(),
                ParticleSuppressorRenderer::new
        );
        event.registerBlockEntityRenderer(
                ModBlockEntities.SUIT_WORKSTATION_BLOCK_ENTITY.get(),
                SuitWorkstationRenderer::new
        );
        event.registerBlockEntityRenderer(
                ModBlockEntities.PARTICLE_PERMUTATOR_BLOCK_ENTITY.get(),
                ParticlePermutatorRenderer::new
        );
        event.registerBlockEntityRenderer(
                ModBlockEntities.ENTITY_ARRANGER_BLOCK_ENTITY.get(),
                EntityArrangerRenderer::new
        );
        event.registerBlockEntityRenderer(
                ModBlockEntities.RE_GENERATOR.get(),
                REGeneratorRenderer::new
        );
        event.registerBlockEntityRenderer(
                ModBlockEntities.RE_TRANSMITTER.get(),
                RETransmitterRenderer::new
        );
        event.registerBlockEntityRenderer(
                ModBlockEntities.BASIC_HEAVY_BATTERY.get(),
                BasicHeavyBatteryRenderer::new
        );
        event.registerBlockEntityRenderer(
                ModBlockEntities.ADVANCED_HEAVY_BATTERY.get(),
                AdvancedHeavyBatteryRenderer::new
        );
        event.registerBlockEntityRenderer(
                ModBlockEntities.HYPER_ADVANCED_HEAVY_BATTERY.get(),
                HyperAdvancedHeavyBatteryRenderer::new
        );
        event.registerBlockEntityRenderer(
                ModBlockEntities.RE_CONVERTER.get(),
                REConverterRenderer::new
        );
    }

    /**
     * Pairs each model's LAYER_LOCATION with its createBodyLayer factory so that a renderer can
     * bake that model by location. A renderer that bakes a location without an entry here fails
     * when it is created.
     */
    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ShriekerModel.LAYER_LOCATION, ShriekerModel::createBodyLayer);
        event.registerLayerDefinition(StalkerModel.LAYER_LOCATION,  StalkerModel::createBodyLayer);
        event.registerLayerDefinition(SpreaderRootModel.LAYER_LOCATION,  SpreaderRootModel::createBodyLayer);
        event.registerLayerDefinition(SpreaderBeamModel.LAYER_LOCATION, SpreaderBeamModel::createBodyLayer);
    }

    /**
     * Binds each menu type to a screen constructor. When the server opens a menu of that type, the
     * client builds that screen around the synced menu, and a menu type with no entry here gets no
     * screen on the client.
     */
    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // The menu holder is named RADIATION_SUPPRESSOR_MENU but is paired with
        // ParticleSuppressorScreen, so renaming either one means updating this pairing as well.
        event.register(ModMenuTypes.RADIATION_SUPPRESSOR_MENU.get(), ParticleSuppressorScreen::new);
        event.register(ModMenuTypes.SUIT_WORKSTATION_MENU.get(), SuitWorkstationScreen::new);
        event.register(ModMenuTypes.PARTICLE_PERMUTATOR_MENU.get(), ParticlePermutatorScreen::new);
        event.register(ModMenuTypes.ENTITY_ARRANGER_MENU.get(), EntityArrangerScreen::new);
        event.register(ModMenuTypes.RE_GENERATOR_MENU.get(), REGeneratorScreen::new);
        event.register(ModMenuTypes.RE_CONVERTER_MENU.get(), REConverterScreen::new);
    }
}
