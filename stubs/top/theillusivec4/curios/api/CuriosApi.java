// Stand-in for Curios: per-entity curio slots, and the per-tick curioTick of what is worn in them.
// Slots are kept by entity UUID, so the client's copy of an entity sees what the server's wears (Curios syncs them).
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<UUID, Map<String, List<ItemStack>>> SLOTS = new ConcurrentHashMap<>();

    static {
        NeoForge.EVENT_BUS.addListener(EntityTickEvent.Post.class, event -> {
            if (event.getEntity() instanceof LivingEntity living && SLOTS.containsKey(living.getUUID())) {
                for (SlotResult result : getCuriosInventory(living).get().findCurios(stack -> !stack.isEmpty())) {
                    ICurio curio = CuriosCapability.ITEM.getCapability(result.stack(), null);
                    if (curio != null) curio.curioTick(result.slotContext());
                    else if (result.stack().getItem() instanceof ICurioItem item) item.curioTick(result.slotContext(), result.stack());
                }
            }
        });
    }

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        UUID uuid = entity.getUUID();
        // This stub always returns a present handler, whereas Curios returns empty for an entity
        // that lacks the curios inventory capability.
        return Optional.of(new ICuriosItemHandler() {
            @Override
            public void setEquippedCurio(String identifier, int index, ItemStack stack) {
                List<ItemStack> list = SLOTS.computeIfAbsent(uuid, u -> new LinkedHashMap<>()).computeIfAbsent(identifier, id -> new ArrayList<>());
                while (list.size() <= index) list.add(ItemStack.EMPTY);
                list.set(index, stack);
            }

            @Override
            public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
                List<SlotResult> found = new ArrayList<>();
                SLOTS.getOrDefault(uuid, Map.of()).forEach((id, list) -> {
                    for (int i = 0; i < list.size(); i++) if (filter.test(list.get(i))) found.add(result(id, i, list.get(i)));
                });
                return found;
            }

            private SlotResult result(String identifier, int index, ItemStack stack) {
                // Cosmetic is always false and visible always true in this stub, whereas Curios
                // reads both from the slot's own state.
                return new SlotResult(new SlotContext(identifier, entity, index, false, true), stack);
            }
        });
    }
}
