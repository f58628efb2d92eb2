// Stand-in for Minecraft: an entity with health, damage (with NeoForge damage events), attributes, effects, equipment and item use.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean dead;
    public int deathTime, hurtTime, hurtDuration;
    protected float lastHurt;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    @Nullable private InteractionHand usedHand;
    protected int lastHurtByPlayerTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.STEP_HEIGHT).add(Attributes.ATTACK_KNOCKBACK);
    }

    /**
     * Defines nothing, so health lives in a plain field and is not synced, unlike Minecraft, which
     * keeps it in synced entity data.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    /**
     * Writes only three keys, while Minecraft also saves absorption, attributes and active
     * effects.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", getHealth());
        tag.putInt("HurtTime", hurtTime);
        tag.putInt("DeathTime", deathTime);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        hurtTime = tag.getInt("HurtTime");
        deathTime = tag.getInt("DeathTime");
    }

    public AttributeMap getAttributes() { return attributes; }
    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public int getArmorValue() { return Mth.floor(getAttributeValue(Attributes.ARMOR)); }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Mth.clamp(health, 0.0f, getMaxHealth()); }
    public final float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (getHealth() > 0.0f && amount > 0) setHealth(getHealth() + amount); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0f; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0f; }
    @Override public boolean isPickable() { return !isRemoved(); }
    @Override public boolean isPushable() { return isAlive() && !isSpectator(); }
    public boolean isBaby() { return false; }
    @Override public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    @Override
    public boolean isInvulnerableTo(DamageSource source) {
        return source.is(DamageTypes.GENERIC_KILL) ? isRemoved() : super.isInvulnerableTo(source);
    }

    /**
     * Unlike NeoForge, no incoming-damage or shield-block event is posted before the damage is
     * applied.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        boolean blocked = false;
        if (amount > 0.0f && isDamageSourceBlocked(source)) {
            amount = 0.0f;
            blocked = true;
        }
        boolean fresh = true;
        if (invulnerableTime > 10 && !source.is(DamageTypes.GENERIC_KILL)) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
            hurtDuration = hurtTime = 10;
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof Player) lastHurtByPlayerTime = 100;
        if (fresh && !blocked && attacker != null && source.getSourcePosition() != null) {
            Vec3 from = source.getSourcePosition();
            knockback(0.4, from.x - getX(), from.z - getZ());
        }
        // Death follows at once here, with no totem check as in Minecraft.
        if (isDeadOrDying()) {
            if (fresh) playSound(getDeathSound(), getSoundVolume(), getVoicePitch());
            die(source);
        } else if (fresh) playHurtSound(source);
        return !blocked;
    }

    /**
     * Only armour reduces damage here, with no resistance effect, enchantment protection,
     * absorption or armour wear as in Minecraft.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        DamageContainer container = new DamageContainer(source, amount);
        container.setNewDamage(getDamageAfterArmorAbsorb(source, amount));
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, container));
        float damage = Math.max(container.getNewDamage(), 0.0f);
        if (damage != 0.0f) setHealth(getHealth() - damage);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, container));
    }

    /** Vanilla armour formula (no enchantments); generic, fire, sonic boom and kill damage bypass armour. */
    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (source.is(DamageTypes.GENERIC) || source.is(DamageTypes.GENERIC_KILL) || source.is(DamageTypes.ON_FIRE) || source.is(DamageTypes.SONIC_BOOM)) return amount;
        float armor = getArmorValue(), toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float f = 2.0f + toughness / 4.0f;
        float reduced = Mth.clamp(armor - amount / f, armor * 0.2f, 20.0f);
        return amount * (1.0f - reduced / 25.0f);
    }

    /**
     * NeoForge's knockback event is not posted here.
     */
    public void knockback(double strength, double x, double z) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0.0) return;
        Vec3 v = getDeltaMovement();
        Vec3 k = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(v.x / 2.0 - k.x, onGround() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - k.z);
    }

    public boolean isDamageSourceBlocked(DamageSource source) {
        if (!isBlocking() || source.is(DamageTypes.GENERIC_KILL)) return false;
        Vec3 from = source.getSourcePosition();
        if (from == null) return false;
        Vec3 view = calculateViewVector(0.0f, getYHeadRot());
        Vec3 to = from.vectorTo(position());
        to = new Vec3(to.x, 0.0, to.z).normalize();
        return to.dot(view) < 0.0;
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        dead = true;
        if (level() instanceof ServerLevel serverLevel) dropAllDeathLoot(serverLevel, source);
        level().broadcastEntityEvent(this, (byte) 3);
    }

    /**
     * Unlike Minecraft, no experience or loot-table drops happen here, and NeoForge's drops event
     * is not posted.
     */
    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        dropCustomDeathLoot(level, source, lastHurtByPlayerTime > 0);
        dropEquipment();
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}
    protected void dropEquipment() {}
    protected int getBaseExperienceReward() { return 0; }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || level().isClientSide) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        item.setDefaultPickUpDelay();
        level().addFreshEntity(item);
        return item;
    }

    protected void tickDeath() {
        if (++deathTime >= 20 && !level().isClientSide && !isRemoved()) {
            level().broadcastEntityEvent(this, (byte) 60);
            remove(RemovalReason.KILLED);
        }
    }

    protected void playHurtSound(DamageSource source) {
        SoundEvent sound = getHurtSound(source);
        if (sound != null) playSound(sound, getSoundVolume(), getVoicePitch());
    }

    @Nullable protected SoundEvent getHurtSound(DamageSource source) { return SoundEvents.GENERIC_HURT; }
    @Nullable protected SoundEvent getDeathSound() { return SoundEvents.GENERIC_DEATH; }
    protected float getSoundVolume() { return 1.0f; }
    public float getVoicePitch() { return (random.nextFloat() - random.nextFloat()) * 0.2f + (isBaby() ? 1.5f : 1.0f); }

    @Override
    public void playSound(@Nullable SoundEvent sound, float volume, float pitch) { if (sound != null) super.playSound(sound, volume, pitch); }

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }

    /**
     * Does not check whether the entity can be affected and posts no effect events, unlike
     * Minecraft and NeoForge.
     */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old == null) {
            activeEffects.put(effect.getEffect(), effect);
            effect.getEffect().value().addAttributeModifiers(attributes, effect.getAmplifier());
            return true;
        }
        if (old.update(effect)) {
            effect.getEffect().value().addAttributeModifiers(attributes, old.getAmplifier());
            return true;
        }
        return false;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }

    protected void tickEffects() {
        activeEffects.entrySet().removeIf(e -> {
            if (e.getValue().tick()) return false;
            e.getKey().value().removeAttributeModifiers(attributes);
            return true;
        });
    }

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);
    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getItemBySlot(EquipmentSlot.MAINHAND) : getItemBySlot(EquipmentSlot.OFFHAND);
    }

    /** Posts LivingEquipmentChangeEvent for each slot that changed and moves the items' attribute modifiers. */
    private void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack before = lastEquipment.getOrDefault(slot, ItemStack.EMPTY), now = getItemBySlot(slot);
            if (ItemStack.matches(before, now)) continue;
            // Unlike Minecraft, no equipment packet is sent to clients for the changed slots.
            NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, before, now));
            for (ItemAttributeModifiers.Entry e : before.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers()) {
                AttributeInstance inst = attributes.getInstance(e.attribute());
                if (inst != null && e.slot().test(slot)) inst.removeModifier(e.modifier().id());
            }
            for (ItemAttributeModifiers.Entry e : now.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers()) {
                AttributeInstance inst = attributes.getInstance(e.attribute());
                if (inst != null && e.slot().test(slot)) inst.addOrUpdateTransientModifier(e.modifier());
            }
            lastEquipment.put(slot, now.copy());
        }
    }

    public void swing(InteractionHand hand) { swing(hand, false); }

    /**
     * Always restarts the swing and ignores updateSelf, while Minecraft restarts only when no
     * swing is running or it is half done, and sends an animation packet.
     */
    public void swing(InteractionHand hand, boolean updateSelf) {
        ItemStack stack = getItemInHand(hand);
        if (!stack.isEmpty() && stack.getItem().onEntitySwing(stack, this, hand)) return;
        swingTime = -1;
        swinging = true;
        swingingArm = hand;
    }

    /**
     * No NeoForge use-start event is posted, so the duration cannot be changed or the use
     * cancelled.
     */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedHand = hand;
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
        usedHand = null;
    }

    public boolean isBlocking() {
        return isUsingItem() && useItem.getItem().getUseAnimation(useItem) == UseAnim.BLOCK
                && useItem.getUseDuration(this) - useItemRemaining >= 5;
    }

    @Override public float getYHeadRot() { return yHeadRot; }
    @Override public void setYHeadRot(float rot) { yHeadRot = rot; }
    @Override public void setYBodyRot(float rot) { yBodyRot = rot; }

    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        Vec3 from = getEyePosition(), to = other.getEyePosition();
        return to.distanceTo(from) <= 128.0
                && level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
    }

    public boolean canBeSeenAsEnemy() { return !isInvulnerable() && canBeSeenByAnyone(); }
    public boolean canBeSeenByAnyone() { return !isSpectator() && isAlive(); }

    public boolean canAttack(LivingEntity target) {
        return !(target instanceof Player && level().getDifficulty() == net.minecraft.world.Difficulty.PEACEFUL) && target.canBeSeenAsEnemy();
    }

    /**
     * Unlike Minecraft, there is no air supply, drowning or suffocation here.
     */
    @Override
    public void baseTick() {
        super.baseTick();
        if (isAlive() && !level().isClientSide) tickEffects();
        if (hurtTime > 0) hurtTime--;
        if (lastHurtByPlayerTime > 0) lastHurtByPlayerTime--;
        if (isDeadOrDying()) tickDeath();
        yHeadRotO = yHeadRot;
        yBodyRotO = yBodyRot;
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) detectEquipmentUpdates();
        // When the use time runs out, use just stops; unlike Minecraft, the item's finish action,
        // such as eating, never runs.
        if (isUsingItem() && --useItemRemaining <= 0) stopUsingItem();
        // Swing length is fixed at six ticks, whereas Minecraft shortens or lengthens it with
        // haste and mining fatigue.
        if (swinging && ++swingTime >= 6) {
            swingTime = 0;
            swinging = false;
        }
        aiStep();
    }

    public void aiStep() {
        // A dying entity stops moving entirely here, whereas Minecraft only clears its movement
        // input and it can still fall.
        if (isDeadOrDying()) setDeltaMovement(Vec3.ZERO);
        else if (!level().isClientSide) serverAiStep();
        if (!isPassenger()) travel(Vec3.ZERO);
        if (!level().isClientSide) pushEntities();
    }

    protected void serverAiStep() {}

    /** No physics (no gravity, no collision): move by the delta movement, which then fades as with ground friction. */
    public void travel(Vec3 input) {
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.546));
    }

    /**
     * There is no entity-cramming damage as in Minecraft.
     */
    protected void pushEntities() {
        for (Entity e : level().getEntities(this, getBoundingBox(), e -> e.isPushable() && !(e instanceof Player p && p.isSpectator())))
            push(e);
    }
}
