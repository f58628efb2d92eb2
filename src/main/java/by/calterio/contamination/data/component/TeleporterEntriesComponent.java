/*
 * Keeps a personal teleporter's named destinations as a list on the item stack. add, remove and
 * set each write a new component holding a new list. Names act as keys: add refuses a duplicate
 * name, and get returns the first entry with a given name. getOrCreate creates an empty list only
 * for PersonalTeleporterItem stacks.
 */
package by.calterio.contamination.data.component;

import by.calterio.contamination.item.custom.PersonalTeleporterItem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record TeleporterEntriesComponent(List<PersonalTeleporterItem.Entry> entries) {
    public static final Codec<TeleporterEntriesComponent> BASIC_CODEC = RecordCodecBuilder.create((instance) -> instance.group(PersonalTeleporterItem.Entry.CODEC.listOf().optionalFieldOf("entries", List.of()).forGetter(TeleporterEntriesComponent::entries)).apply(instance, TeleporterEntriesComponent::new));
    /**
     * Uses the list form of Entry's stream codec, which sends a count followed by each entry.
     */
    public static final StreamCodec<FriendlyByteBuf, TeleporterEntriesComponent> BASIC_STREAM_CODEC = StreamCodec.composite(PersonalTeleporterItem.Entry.STREAM_CODEC.apply(ByteBufCodecs.list()), TeleporterEntriesComponent::entries, TeleporterEntriesComponent::new);

    public static void add(ItemStack stack, PersonalTeleporterItem.Entry entry) {
        if (stack.getItem() instanceof PersonalTeleporterItem item) {
            TeleporterEntriesComponent data = getOrCreate(stack);

            List<PersonalTeleporterItem.Entry> currentList = data.entries();

            for (PersonalTeleporterItem.Entry teleporterEntry : currentList) {
                // Names are compared with equals, so matching is case-sensitive; an existing name
                // makes the call do nothing rather than overwrite.
                if (teleporterEntry.name.equals(entry.name)) {
                    return;
                }
            }

            // When the list is full the new entry is dropped without notice; e.g. with maxEntries
            // 5 and five entries stored, nothing changes.
            if (currentList.size() >= item.maxEntries()) {
                return;
            }

            // Copied because the stored list may be immutable, as the List.of list from
            // getOrCreate is.
            List<PersonalTeleporterItem.Entry> newList = new ArrayList<>(currentList);
            newList.add(entry);
            set(stack, newList);
        }
    }

    public static PersonalTeleporterItem.Entry get(ItemStack stack, String name) {
        TeleporterEntriesComponent data = getOrCreate(stack);

        for (PersonalTeleporterItem.Entry entry : data.entries()) {
            if (entry.name.equals(name)) {
                return entry;
            }
        }

        // Returns null when no entry has this name, so callers must check for it.
        return null;
    }

    public static void set(ItemStack stack, List<PersonalTeleporterItem.Entry> entries) {
        stack.set(ModDataComponents.TELEPORTER_ENTRIES.get(), new TeleporterEntriesComponent(entries));
    }

    public static void remove(ItemStack stack, String name) {
        TeleporterEntriesComponent data = getOrCreate(stack);

        List<PersonalTeleporterItem.Entry> currentList = data.entries();
        List<PersonalTeleporterItem.Entry> newList = new ArrayList<>(currentList);
        // Removes every entry with this name; the stack is rewritten only when at least one entry
        // matched.
        boolean removed = newList.removeIf(entry -> entry.name.equals(name));

        if (removed) {
            set(stack, newList);
        }
    }

    public static TeleporterEntriesComponent getOrCreate(ItemStack stack) {
        TeleporterEntriesComponent component = stack.get(ModDataComponents.TELEPORTER_ENTRIES.get());
        // Other items that lack the component get null back, not an empty component.
        if (component == null && stack.getItem() instanceof PersonalTeleporterItem) {
            TeleporterEntriesComponent emptyComponent = new TeleporterEntriesComponent(List.of());
            stack.set(ModDataComponents.TELEPORTER_ENTRIES.get(), emptyComponent);
            return emptyComponent;
        }
        return component;
    }
}
