/*
 * Boots the mod with a client-side loader and a fresh server holding one player, then checks in
 * one test that its registrations took effect on both sides. It checks that deferred holders are
 * bound, that entities have attributes and renderers, that block entities have renderers, and that
 * each machine opens its matching client screen. It also checks that payloads are registered in
 * the right direction, that the command exists, and what the creative tab contains. Every section
 * shares the player from TestHost.start and the Minecraft singleton. The machine section leaves a
 * screen open, so the screen is cleared before the registry checks that follow.
 */
package by.calterio.contamination;

import static org.junit.jupiter.api.Assertions.*;

import by.calterio.contamination.block.ModBlockEntities;
import by.calterio.contamination.block.ModBlocks;
import by.calterio.contamination.client.screen.*;
import by.calterio.contamination.data.component.ModDataComponents;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.entity.ModEntities;
import by.calterio.contamination.item.ModArmorMaterials;
import by.calterio.contamination.item.ModItems;
import by.calterio.contamination.network.to_client.*;
import by.calterio.contamination.network.to_server.*;
import by.calterio.contamination.sound.ModSounds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.Test;

class ModLoadTest {
    @Test
    void modLoadsOnBothSides() throws ReflectiveOperationException {
        // TestHost.start must run before anything else here, because it loads the mod once and
        // places a new player on a fresh server; the Minecraft instance below is the client that
        // loader started.
        ServerPlayer player = TestHost.start();
        Minecraft mc = Minecraft.getInstance();

        // Every DeferredRegister of the mod fired with its registry, so each holder is bound.
        for (Class<?> owner : List.of(Contamination.class, ModBlocks.class, ModItems.class, ModArmorMaterials.class, ModDataComponents.class,
                DataAttachments.class, ModSounds.class, ModEntities.class, ModBlockEntities.class, ModMenuTypes.class)) {
            // Counts the DeferredRegister fields of each owner class; the assertion after the loop
            // requires exactly one per class, so a second register or a missing one fails with the
            // class's simple name.
            int registers = 0;
            for (Field f : owner.getDeclaredFields()) {
                // Only static fields whose declared type is DeferredRegister or a subtype are
                // counted, which is what lets f.get(null) read them without an instance.
                if (!Modifier.isStatic(f.getModifiers()) || !DeferredRegister.class.isAssignableFrom(f.getType())) continue;
                // Private register fields are read too.
                f.setAccessible(true);
                registers++;
                // isBound stays false for a holder whose register never received its registry, and
                // the failure message names that holder's id.
                for (DeferredHolder<?, ?> holder : ((DeferredRegister<?>) f.get(null)).getEntries())
                    assertTrue(holder.isBound(), "unbound " + holder.getId());
            }
            assertEquals(1, registers, owner.getSimpleName());
        }

        // Every living entity type (and so every one with createAttributes) has attributes, and every entity type a renderer.
        for (var holder : ModEntities.ENTITIES.getEntries()) {
            EntityType<?> type = holder.get();
            Object entity = type.create(player.serverLevel());
            // The name check looks only at methods declared on the entity's own class, so a
            // createAttributes inherited from a superclass is not seen by it.
            if (entity instanceof LivingEntity || Arrays.stream(entity.getClass().getDeclaredMethods()).anyMatch(m -> m.getName().equals("createAttributes")))
                assertTrue(DefaultAttributes.hasSupplier(type), "no attributes for " + holder.getId());
            // The renderer map belongs to the client, so this passes only if the client-side setup
            // of the mod also ran.
            assertNotNull(mc.entityRenderers.get(type), "no renderer for " + holder.getId());
        }
        // Every block entity type of the mod needs a block entity renderer as well.
        for (DeferredHolder<?, ?> holder : ModBlockEntities.BLOCK_ENTITY_TYPES.getEntries())
            assertNotNull(mc.blockEntityRenderers.get(holder.get()), "no renderer for " + holder.getId());

        // Using each machine opens its menu type on the server, and the client's screen for that type is the machine's screen.
        Map<Supplier<? extends Block>, Class<? extends Screen>> machines = Map.of(
                ModBlocks.PARTICLE_SUPPRESSOR, ParticleSuppressorScreen.class, ModBlocks.SUIT_WORKSTATION, SuitWorkstationScreen.class,
                ModBlocks.PARTICLE_PERMUTATOR, ParticlePermutatorScreen.class, ModBlocks.ENTITY_ARRANGER, EntityArrangerScreen.class,
                ModBlocks.RE_GENERATOR, REGeneratorScreen.class, ModBlocks.RE_CONVERTER, REConverterScreen.class);
        // Collects the menu types that really opened; the final set comparison fails if any
        // registered menu type is not reached by one of the listed machines.
        var opened = new HashSet<>();
        int x = 0;
        for (var machine : machines.entrySet()) {
            // x grows by 2 before each use, giving x = 2, 4, … 12 so the machines never share a
            // block; Map.of iterates in no fixed order, so which machine lands where varies
            // between runs.
            BlockPos pos = new BlockPos(x += 2, 64, 0);
            // Flag 3 combines the neighbour-update and send-to-client flags of Level.setBlock.
            player.serverLevel().setBlock(pos, machine.getKey().get().defaultBlockState(), 3);
            // Calls the block's empty-hand use directly, without posting the interaction event.
            player.serverLevel().getBlockState(pos).useWithoutItem(player.serverLevel(), player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
            AbstractContainerMenu menu = player.containerMenu;
            // When nothing opens, containerMenu is still the player's inventory menu.
            assertNotSame(player.inventoryMenu, menu, "no menu for " + machine.getKey().get());
            assertInstanceOf(machine.getValue(), mc.screen);
            // The server menu and the client screen's menu must share one MenuType, which ties
            // each screen class to the right menu.
            assertSame(menu.getType(), ((AbstractContainerScreen<?>) mc.screen).getMenu().getType());
            opened.add(menu.getType());
            // Closing resets containerMenu to the inventory menu, so the check above tests each
            // machine on its own.
            player.closeContainer();
        }
        // Leaves the shared client without an open screen after the machine checks.
        mc.setScreen(null);
        assertEquals(ModMenuTypes.MENU_TYPES.getEntries().stream().map(DeferredHolder::get).collect(Collectors.toSet()), opened);

        // Every payload the mod handles is registered, in its direction.
        for (Class<?> payload : List.of(SyncExposureLevel.class, SyncSafetyZones.class, SyncCharge.class, SyncWorldContamination.class,
                SendStopMusic.class, SyncWorldNotification.class, SyncParticleDensity.class, SyncContaminationStage.class, UpdateTeleporterScreen.class,
                InjectOrExtractUpgradesPacket.class, ControlParticleSuppressor.class, RequestAddTeleporterPoint.class,
                RequestTeleporterTeleport.class, RequestRemoveTeleporterPoint.class)) {
            // getField finds only public fields, so each payload class needs a public static TYPE;
            // without one, NoSuchFieldException fails the test.
            ResourceLocation id = ((CustomPacketPayload.Type<?>) payload.getField("TYPE").get(null)).id();
            PayloadRegistrar.Entry<?> entry = PayloadRegistrar.PAYLOADS.get(id);
            assertNotNull(entry, "unregistered " + id);
            // The direction is read from the package name: classes in to_client must be registered
            // as client-bound, and the rest as server-bound.
            assertEquals(payload.getPackageName().endsWith("to_client"), entry.toClient(), id.toString());
        }

        // The command is registered, and the creative tab lists its entries.
        assertNotNull(player.getServer().getCommands().getDispatcher().getRoot().getChild("contamination"));
        CreativeModeTab tab = Contamination.IRRADIATION_TAB.get();
        // buildContents fills the tab before getDisplayItems is read; an empty RegistryAccess is
        // enough here.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false, RegistryAccess.EMPTY));
        List<ItemStack> entries = List.copyOf(tab.getDisplayItems());
        assertEquals(87, entries.size());
        // The count of distinct mod-namespace ids must equal the list size, so every entry is a
        // mod item and none appears twice.
        assertEquals(87, entries.stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem())).filter(id -> id.getNamespace().equals(Contamination.MODID)).distinct().count());
        // Pinning the first and last entries also checks the order in which the tab adds items.
        assertEquals(ModItems.HAZMAT_SUIT.get(), entries.get(0).getItem());
        assertEquals(ModBlocks.CONTAMINATED_GROWTH.get().asItem(), entries.get(entries.size() - 1).getItem());
    }
}
