/*
 * Renders and opens the mod's client-side parts inside a running TestHost and checks what they
 * draw or send. The render checks spawn entities or place blocks into the shared Minecraft level,
 * then draw through the registered renderers. They inspect which render types were requested, and
 * which animation states or controllers were started. The screen checks use a block so that its
 * menu opens, render the current screen, and press buttons by their label. Then they tick the
 * server and read the block entity's state back. The helpers frame, spawn, button and eyes hold
 * the steps these tests share, and every test ends with no screen open.
 */
package by.calterio.contamination.client;

import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.TestHost;
import by.calterio.contamination.block.ModBlocks;
import by.calterio.contamination.block.ParticleSuppressorBlockEntity;
import by.calterio.contamination.block.SuitWorkstationBlockEntity;
import by.calterio.contamination.client.screen.*;
import by.calterio.contamination.data.component.HazmatSuitData;
import by.calterio.contamination.data.component.SuitUpgrade;
import by.calterio.contamination.entity.*;
import by.calterio.contamination.item.ModItems;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animation.RawAnimation;

/** Client frames: every renderer and its models, the machine screens and the config screen. */
class ClientRenderTest {
    /**
     * Packed light passed to every renderer call; it is the vanilla value for full block and sky
     * light, so brightness never varies between frames.
     */
    private static final int LIGHT = 0xF000F0;

    /**
     * Draws one frame of e at yaw 0 and partial tick 0.5 through the renderer registered for its
     * type. It returns the buffer source so callers can check which render types were requested.
     * Raw types are needed because the renderer comes from a lookup keyed by a wildcard entity
     * type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static MultiBufferSource.BufferSource frame(Entity e) {
        var buffers = new MultiBufferSource.BufferSource();
        EntityRenderer r = Minecraft.getInstance().entityRenderers.get(e.getType());
        r.render(e, 0, 0.5f, new PoseStack(), buffers, LIGHT);
        return buffers;
    }

    /**
     * Creates the entity in the client level, places it at (2, 64, 2) and adds it, so it has an id
     * and a level before its first frame.
     */
    private static <T extends Entity> T spawn(Supplier<EntityType<T>> type) {
        T e = type.get().create(Minecraft.getInstance().level);
        e.setPos(2, 64, 2);
        Minecraft.getInstance().level.addFreshEntity(e);
        return e;
    }

    /**
     * Returns the first child whose message text matches label exactly; orElseThrow fails the test
     * if no such button exists.
     */
    private static Button button(Screen screen, String label) {
        return (Button) screen.children().stream().filter(w -> ((Button) w).getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    /**
     * Builds the emissive eyes render type for a texture under textures/entity in the
     * contamination namespace; the tests look for this render type in requested to tell whether a
     * glow layer was drawn.
     */
    private static RenderType eyes(String texture) {
        return RenderType.eyes(ResourceLocation.fromNamespaceAndPath("contamination", "textures/entity/" + texture + ".png"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyEntityAndBlockEntityTypeRendersAFrame() {
        TestHost.start();
        Minecraft mc = Minecraft.getInstance();
        for (ResourceLocation id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            // Only the mod's own entity types are checked; vanilla types are skipped.
            if (!id.getNamespace().equals("contamination")) continue;
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(id);
            assertNotNull(mc.entityRenderers.get(type), id.toString());
            Entity e = type.create(mc.level);
            mc.level.addFreshEntity(e);
            // Three frames, with tickCount raised after each, so any animation code that reads the
            // entity's age sees three different ages.
            for (int i = 0; i < 3; i++, e.tickCount++) assertDoesNotThrow(() -> frame(e), id.toString());
        }
        // Each block entity type gets its own spot two blocks further along x (2, 4, 6 …), so no
        // placed block replaces an earlier one.
        int x = 0;
        for (ResourceLocation id : BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet()) {
            if (!id.getNamespace().equals("contamination")) continue;
            var type = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id);
            // The block is the first registered block whose default state the type accepts;
            // orElseThrow fails the test if no block can hold this block entity.
            Block block = BuiltInRegistries.BLOCK.stream().filter(b -> type.isValid(b.defaultBlockState())).findFirst().orElseThrow();
            BlockPos pos = new BlockPos(x += 2, 64, 9);
            mc.level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
            BlockEntity be = mc.level.getBlockEntity(pos);
            BlockEntityRenderer r = mc.blockEntityRenderers.get(type);
            assertNotNull(r, id.toString());
            var buffers = new MultiBufferSource.BufferSource();
            // Partial tick 0.5 and packed overlay 0.
            r.render(be, 0.5f, new PoseStack(), buffers, LIGHT, 0);
            assertFalse(buffers.requested.isEmpty(), id + " draws its model");
        }
    }

    @Test
    void modelsDriveTheirAnimationsAndGlowLayers() {
        ServerPlayer player = TestHost.start();
        Minecraft mc = Minecraft.getInstance();

        // Vanilla-style models start their entity's AnimationStates from setupAnim.
        Shrieker shrieker = spawn(ModEntities.SHRIEKER);
        // The first frame starts only the idle state, which shows that setupAnim, not the entity's
        // own tick, starts it.
        frame(shrieker);
        assertTrue(shrieker.idleAnimState.isStarted());
        assertFalse(shrieker.shriekAnimState.isStarted());
        // Both data values are set before the next frame, which must then request the glow layer
        // and start the shriek state.
        shrieker.getEntityData().set(Shrieker.IS_SHRIEKING, true);
        shrieker.getEntityData().set(Shrieker.SHRIEK_TICKS, 60);
        assertTrue(frame(shrieker).requested.contains(eyes("shrieker_glow")));
        assertTrue(shrieker.shriekAnimState.isStarted());

        SpreaderRoot root = spawn(ModEntities.SPREADER_ROOT);
        // With shoot ticks above zero the frame starts the shoot state alongside idle. Setting
        // them back to 0 stops it on the next frame.
        root.setShootTicks(5);
        frame(root);
        assertTrue(root.shootState.isStarted() && root.idleState.isStarted());
        root.setShootTicks(0);
        frame(root);
        assertFalse(root.shootState.isStarted());

        Stalker stalker = spawn(ModEntities.STALKER);
        assertTrue(frame(stalker).requested.contains(eyes("stalker_glow")));
        assertTrue(stalker.idleAnimState.isStarted());

        SpreaderBeam beam = spawn(ModEntities.SPREADER_BEAM);
        // The beam requests exactly one render type, its own eyes layer, and nothing else.
        assertEquals(List.of(eyes("spreader_beam")), frame(beam).requested);

        // GeckoLib mobs run their controllers; the Hugger snaps to its host before drawing.
        Hugger hugger = spawn(ModEntities.HUGGER);
        // Trace: the player stands at (10, 70, -4) and the offset is (0.5, 1, 0), so drawing one
        // frame moves the hugger to (10.5, 71, -4).
        mc.player.setPos(10, 70, -4);
        hugger.setLatchedTo(mc.player.getId());
        hugger.setLatchOffset(0.5f, 1f, 0f);
        var drawn = frame(hugger).requested;
        assertEquals(new Vec3(10.5, 71, -4), hugger.position());
        assertTrue(drawn.contains(eyes("hugger_glow")));
        // The controller is read from the animation manager keyed by the hugger's entity id; while
        // the hugger is latched it must be looping "latched".
        var controller = hugger.getAnimatableInstanceCache().getManagerForId(hugger.getId()).getAnimationControllers().get("controller");
        assertEquals(RawAnimation.begin().thenLoop("latched"), controller.getCurrentRawAnimation());

        SpreaderTenticle tentacle = spawn(ModEntities.SPREADER_TENTICLE);
        tentacle.getEntityData().set(SpreaderTenticle.ROTATION, 1.25f);
        assertTrue(frame(tentacle).requested.contains(eyes("spreader_tenticle_glow")));
    }

    @Test
    void machineMenusOpenTheirScreensWhichShowValuesAndSendPayloads() {
        ServerPlayer player = TestHost.start();
        Minecraft mc = Minecraft.getInstance();
        var level = player.serverLevel();
        // Map.of has no fixed iteration order, so the x positions 3, 6 … 18 may go to different
        // blocks from run to run; nothing here depends on which block gets which.
        Map<Supplier<? extends Block>, Class<? extends Screen>> screens = Map.of(
                ModBlocks.PARTICLE_SUPPRESSOR, ParticleSuppressorScreen.class, ModBlocks.SUIT_WORKSTATION, SuitWorkstationScreen.class,
                ModBlocks.PARTICLE_PERMUTATOR, ParticlePermutatorScreen.class, ModBlocks.ENTITY_ARRANGER, EntityArrangerScreen.class,
                ModBlocks.RE_GENERATOR, REGeneratorScreen.class, ModBlocks.RE_CONVERTER, REConverterScreen.class);
        int x = 0;
        for (var entry : screens.entrySet()) {
            BlockPos pos = new BlockPos(x += 3, 64, 0);
            Block block = entry.getKey().get();
            level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
            // setPlacedBy runs with the player and a stack of the block, as in a real placement,
            // before the block is used.
            block.setPlacedBy(level, pos, block.defaultBlockState(), player, new ItemStack(block));
            // Using the block must leave the client showing the matching screen at once, since the
            // assertion follows without a tick.
            level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
            assertInstanceOf(entry.getValue(), mc.screen);
            var graphics = new GuiGraphics(mc, new MultiBufferSource.BufferSource());
            mc.screen.render(graphics, 0, 0, 0);
            // The block's display name must be among the drawn strings, so each screen shows its
            // block's title.
            assertTrue(graphics.strings.stream().anyMatch(s -> s.text().equals(block.getName().getString())), "title of " + block);
            // The screen is closed before the next block, so the next use starts with no screen
            // open.
            mc.setScreen(null);
        }

        // The suppressor screen shows its block entity's stats and charge; its buttons switch it on the server.
        BlockPos pos = player.blockPosition().offset(2, 0, 2);
        Block suppressor = ModBlocks.PARTICLE_SUPPRESSOR.get();
        level.setBlock(pos, suppressor.defaultBlockState(), Block.UPDATE_ALL);
        var serverBe = (ParticleSuppressorBlockEntity) level.getBlockEntity(pos);
        suppressor.defaultBlockState().useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        // The cast relies on the use call having opened the suppressor screen.
        var screen = (ParticleSuppressorScreen) mc.screen;
        var graphics = new GuiGraphics(mc, new MultiBufferSource.BufferSource());
        screen.render(graphics, 0, 0, 0);
        var texts = graphics.strings.stream().map(GuiGraphics.DrawnString::text).toList();
        // Each stat line is built from the server block entity's own getter. "0 RE" holds because
        // this suppressor was never charged.
        assertTrue(texts.containsAll(List.of("Radius: " + serverBe.getRadius(), "Efficiency: " + serverBe.getFuelInterval(),
                "Fuel capacity: " + serverBe.getFuelCapacity(), "0 RE")), texts.toString());
        assertFalse(serverBe.isOn());
        // Pressing a button changes nothing on the server by itself; one server tick must pass
        // before isOn reads the new value.
        button(screen, "ON").onPress();
        TestHost.tick(player.server, 1);
        assertTrue(serverBe.isOn());
        button(screen, "OFF").onPress();
        TestHost.tick(player.server, 1);
        assertFalse(serverBe.isOn());

        // The workstation's Inject button fits the upgrade into the suit on the server.
        BlockPos ws = player.blockPosition().offset(-2, 0, 2);
        level.setBlock(ws, ModBlocks.SUIT_WORKSTATION.get().defaultBlockState(), Block.UPDATE_ALL);
        var station = (SuitWorkstationBlockEntity) level.getBlockEntity(ws);
        // Slot 0 holds the suit and slot 1 the upgrade. After Inject, slot 1 is empty and the
        // suit's first upgrade slot holds MINOR_CAPACITY.
        station.setItem(0, new ItemStack(ModItems.HAZMAT_SUIT.get()));
        station.setItem(1, new ItemStack(ModItems.MINOR_CAPACITY_SUIT_UPGRADE.get()));
        level.getBlockState(ws).useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(ws), Direction.UP, ws, false));
        // No server tick is run before the assertions, so Inject must take effect during onPress
        // itself.
        button(mc.screen, "Inject").onPress();
        assertTrue(station.getItem(1).isEmpty());
        assertEquals(SuitUpgrade.MINOR_CAPACITY, HazmatSuitData.getUpgrades(station.getItem(0)).get(0));
        mc.setScreen(null);
    }

    @Test
    void configScreenIsOfferedAndReturnsToItsParent() {
        TestHost.start();
        Minecraft mc = Minecraft.getInstance();
        // The mod container is looked up by mod id among the loader's containers, and the config
        // screen factory must be registered on it.
        ModContainer container = TestHost.loader().containers.get("contamination");
        IConfigScreenFactory factory = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // A bare anonymous screen titled "Mods" is the parent, so the assertion can check by
        // identity that closing returns to it.
        Screen parent = new Screen(net.minecraft.network.chat.Component.literal("Mods")) {};
        mc.setScreen(parent);
        mc.setScreen(factory.createScreen(container, parent));
        assertInstanceOf(ConfigurationScreen.class, mc.screen);
        // Closing the configuration screen must put the same parent instance back as the current
        // screen.
        mc.screen.onClose();
        assertSame(parent, mc.screen);
        mc.setScreen(null);
    }
}
