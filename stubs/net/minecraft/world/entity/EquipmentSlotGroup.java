// Stand-in for Minecraft: a set of equipment slots an item modifier applies in.
package net.minecraft.world.entity;

import java.util.function.Predicate;

public enum EquipmentSlotGroup {
    ANY(s -> true), MAINHAND(EquipmentSlot.MAINHAND), OFFHAND(EquipmentSlot.OFFHAND), HAND(s -> s.getType() == EquipmentSlot.Type.HAND),
    FEET(EquipmentSlot.FEET), LEGS(EquipmentSlot.LEGS), CHEST(EquipmentSlot.CHEST), HEAD(EquipmentSlot.HEAD),
    ARMOR(EquipmentSlot::isArmor), BODY(EquipmentSlot.BODY);

    private final Predicate<EquipmentSlot> predicate;

    EquipmentSlotGroup(Predicate<EquipmentSlot> predicate) { this.predicate = predicate; }
    EquipmentSlotGroup(EquipmentSlot slot) { this(s -> s == slot); }

    public boolean test(EquipmentSlot slot) { return predicate.test(slot); }
}
