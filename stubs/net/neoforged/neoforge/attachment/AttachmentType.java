// Stand-in for NeoForge: a kind of data attached to an entity (or other holder), created from its default on first use.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final boolean serializable;

    private AttachmentType(Supplier<T> defaultValue, boolean serializable) {
        this.defaultValue = defaultValue;
        this.serializable = serializable;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(defaultValue, false); }

    public static <S extends Tag, T extends INBTSerializable<S>> Builder<T> serializable(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue, true);
    }

    public T createDefault() { return defaultValue.get(); }

    /** The saved form of a value, or null when this type is not saved with its holder. */
    @SuppressWarnings("unchecked")
    public Tag write(T value, HolderLookup.Provider provider) {
        return serializable ? ((INBTSerializable<Tag>) value).serializeNBT(provider) : null;
    }

    @SuppressWarnings("unchecked")
    public T read(Tag tag, HolderLookup.Provider provider) {
        T value = createDefault();
        ((INBTSerializable<Tag>) value).deserializeNBT(provider, tag);
        return value;
    }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private final boolean serializable;

        private Builder(Supplier<T> defaultValue, boolean serializable) {
            this.defaultValue = defaultValue;
            this.serializable = serializable;
        }

        public AttachmentType<T> build() { return new AttachmentType<>(defaultValue, serializable); }
    }
}
