// Stand-in for FML's mod loader: builds each mod's bus, constructs its @Mod classes, registers its
// @EventBusSubscriber classes (found by scanning the mod's compiled classes) and fires the loading events in the game's order.
package net.neoforged.fml;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    /** Vanilla classes whose static fields register game objects; the game bootstraps them before mods load. */
    private static final String[] BOOTSTRAP = {
            "net.neoforged.neoforge.registries.NeoForgeRegistries", "net.minecraft.sounds.SoundEvents",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.core.particles.ParticleTypes", "net.minecraft.core.component.DataComponents",
            "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
            "net.minecraft.world.entity.EntityType", "net.minecraft.world.level.block.entity.BlockEntityType",
    };

    private static ModLoader current;

    public final Dist dist;
    public final Map<String, ModContainer> containers = new LinkedHashMap<>();
    public final List<Object> mods = new ArrayList<>();
    private ModLoader(Dist dist) {
        this.dist = dist;
    }

    public static ModLoader get() { return current; }

    /** Loads every mod whose META-INF/neoforge.mods.toml is on the class path, as the game does on the given side. */
    public static ModLoader load(Dist dist) {
        ModLoader loader = new ModLoader(dist);
        current = loader;
        try {
            for (String name : BOOTSTRAP) Class.forName(name);
            var tomls = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) loader.construct(tomls.nextElement());
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        BuiltInRegistries.REGISTRIES.forEach((key, registry) -> loader.postModBus(() -> new RegisterEvent(key, registry)));
        loader.loadConfigs(Paths.get(""));
        // These setup events run in this order on the calling thread, one after another; FML runs
        // the common and client setup events in parallel across mods and also posts events that
        // are never posted here, such as FMLLoadCompleteEvent.
        loader.postModBus(FMLCommonSetupEvent::new);
        loader.postModBus(RegisterCapabilitiesEvent::new);
        loader.postModBus(RegisterPayloadHandlersEvent::new);
        loader.postModBus(EntityAttributeCreationEvent::new);
        if (dist.isClient()) {
            Minecraft mc = new Minecraft();
            loader.postModBus(FMLClientSetupEvent::new);
            loader.postModBus(RegisterMenuScreensEvent::new);
            loader.postModBus(EntityRenderersEvent.RegisterRenderers::new);
            loader.postModBus(() -> new EntityRenderersEvent.RegisterLayerDefinitions(mc.getEntityModels()));
            mc.entityRenderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(mc.getEntityModels(), mc.font));
            mc.blockEntityRenderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context(mc.getEntityModels(), mc.font));
        }
        return loader;
    }

    private void construct(URL toml) throws IOException, ReflectiveOperationException {
        List<Config> entries;
        try (Reader reader = new java.io.InputStreamReader(toml.openStream())) {
            entries = new TomlParser().parse(reader).get("mods");
        }
        Path root = Paths.get(URI(toml)).getParent().getParent();
        List<Class<?>> classes = scan(root);
        for (Config entry : entries) {
            String modId = entry.get("modId");
            IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            ModContainer container = new ModContainer(modId, bus);
            containers.put(modId, container);
            for (Class<?> type : classes) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                // An empty modid matches no mod id here, so such a class is never registered; FML
                // instead uses the mod file's only mod when the modid is left out.
                if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist))
                    (takesModBusEvents(type) ? bus : NeoForge.EVENT_BUS).register(type);
            }
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(dist))
                    mods.add(instantiate(type, container));
            }
        }
    }

    private static java.net.URI URI(URL url) throws IOException {
        try {
            return url.toURI();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static List<Class<?>> scan(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }

    private static boolean takesModBusEvents(Class<?> type) {
        for (Method m : type.getDeclaredMethods())
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())
                    && m.getParameterCount() == 1 && IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]))
                return true;
        return false;
    }

    private Object instantiate(Class<?> type, ModContainer container) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> p = constructor.getParameterTypes()[i];
            args[i] = p == IEventBus.class ? container.getEventBus() : p == ModContainer.class ? container : p == Dist.class ? dist : null;
            if (args[i] == null) throw new IllegalStateException("Cannot supply " + p + " to " + type);
        }
        return constructor.newInstance(args);
    }

    /** Loads each registered config from config/<file> in the run folder when present, else from its defaults, then posts ModConfigEvent.Loading. */
    public void loadConfigs(Path runDir) {
        for (ModContainer container : containers.values()) {
            for (ModConfig config : container.getConfigs()) {
                // Every config type, server ones included, is read here from config/ in the run
                // folder, and a missing file is not created. FML writes a missing file with its
                // defaults and reads server configs per world from that world's serverconfig
                // folder.
                Path file = runDir.resolve("config").resolve(config.getFileName());
                Config values = null;
                if (Files.isRegularFile(file)) {
                    try (Reader reader = Files.newBufferedReader(file)) {
                        values = new TomlParser().parse(reader);
                    } catch (IOException | RuntimeException e) {
                        org.slf4j.LoggerFactory.getLogger(ModLoader.class).warn("Config {} unreadable, using defaults: {}", file, e.toString());
                    }
                }
                config.getSpec().acceptConfig(values);
                container.getEventBus().post(new ModConfigEvent.Loading(config));
            }
        }
    }

    /** Posts an event built by the factory on every mod's bus. */
    public void postModBus(java.util.function.Supplier<? extends Event> factory) {
        for (ModContainer container : containers.values()) container.getEventBus().post(factory.get());
    }
}
