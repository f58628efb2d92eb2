// Stand-in for Minecraft: a player: inventory, game mode and abilities, menus, cooldowns, received messages, attacking, dropping and picking up items.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns;
    private final GameProfile gameProfile;
    private GameType gameMode = GameType.SURVIVAL;
    /** What this player was told (system and action-bar messages), oldest first. */
    private final List<Component> receivedMessages = new ArrayList<>();

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        setUUID(gameProfile.getId());
        this.gameProfile = gameProfile;
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        this.containerMenu = inventoryMenu;
        this.cooldowns = createItemCooldowns();
        moveTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, yRot, 0.0f);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_SPEED);
    }

    protected ItemCooldowns createItemCooldowns() { return new ItemCooldowns(); }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public GameProfile getGameProfile() { return gameProfile; }
    @Override public Component getName() { return Component.literal(gameProfile.getName()); }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }

    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    public boolean hasInfiniteMaterials() { return isCreative(); }

    public boolean setGameMode(GameType mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        abilities.instabuild = mode == GameType.CREATIVE;
        abilities.invulnerable = abilities.mayfly = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        abilities.flying = mode == GameType.SPECTATOR || abilities.flying && abilities.mayfly;
        abilities.mayBuild = mode == GameType.SURVIVAL || mode == GameType.CREATIVE;
        return true;
    }

    /**
     * Keeps each system and action-bar message in receivedMessages and ignores actionBar;
     * Minecraft keeps no such list, and a server player sends these messages to its client.
     */
    @Override public void sendSystemMessage(Component message) { receivedMessages.add(message); }
    public void displayClientMessage(Component message, boolean actionBar) { receivedMessages.add(message); }
    public List<Component> getReceivedMessages() { return receivedMessages; }
    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> {}
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) { return drop(stack, false, includeThrowerName); }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // Ignores includeThrowerName, so the item gets no thrower; Minecraft records the player as
        // the item's thrower when the flag is true.
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        if (!dropAround) item.setDeltaMovement(calculateViewVector(getXRot(), getYRot()).scale(0.3).add(0, 0.1, 0));
        if (!level().isClientSide) level().addFreshEntity(item);
        return item;
    }

    @Override
    protected void dropEquipment() { inventory.dropAll(); }

    public OptionalInt openMenu(@Nullable MenuProvider provider) { return OptionalInt.empty(); }
    public OptionalInt openMenu(@Nullable MenuProvider provider, BlockPos pos) { return openMenu(provider, buf -> buf.writeBlockPos(pos)); }
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) { return openMenu(provider); }

    public void closeContainer() { doCloseContainer(); }

    protected void doCloseContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        // Only generic kill damage gets past the invulnerable ability here; Minecraft lets through
        // every damage type tagged as bypassing invulnerability, such as falling out of the world.
        if (abilities.invulnerable && !source.is(DamageTypes.GENERIC_KILL)) return false;
        if (source.getEntity() instanceof LivingEntity && !(source.getEntity() instanceof Player)) {
            Difficulty difficulty = level().getDifficulty();
            if (difficulty == Difficulty.PEACEFUL) amount = 0.0f;
            else if (difficulty == Difficulty.EASY) amount = Math.min(amount / 2.0f + 1.0f, amount);
            else if (difficulty == Difficulty.HARD) amount = amount * 3.0f / 2.0f;
        }
        return amount != 0.0f && super.hurt(source, amount);
    }

    @Override
    public boolean canBeSeenAsEnemy() { return !abilities.invulnerable && super.canBeSeenAsEnemy(); }

    /** A melee hit with the main-hand item: attack damage attribute, then the item's hurtEnemy/postHurtEnemy. */
    public void attack(Entity target) {
        if (!target.isAlive() || target == this) return;
        // Uses the raw attack damage attribute; Minecraft's attack also applies attack-strength
        // charge, critical hits, sweeping, knockback and enchantment bonuses.
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        ItemStack weapon = getMainHandItem();
        if (damage > 0.0f && target.hurt(damageSources().playerAttack(this), damage) && target instanceof LivingEntity living && !weapon.isEmpty()) {
            if (weapon.getItem().hurtEnemy(weapon, living, this)) weapon.getItem().postHurtEnemy(weapon, living, this);
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide && containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
        cooldowns.tick();
    }

    @Override
    public void aiStep() {
        yHeadRot = getYRot();
        inventory.tick();
        super.aiStep();
        if (!isSpectator() && isAlive())
            for (ItemEntity item : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> true)) item.playerTouch(this);
    }
}
