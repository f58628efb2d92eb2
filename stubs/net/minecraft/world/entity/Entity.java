// Stand-in for Minecraft: the base of all entities: identity, position, motion (position += delta), riding, fire, removal, saved and synced data, attachments.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.ValueTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    private Level level;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public int tickCount;
    public double xo, yo, zo, xOld, yOld, zOld;
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private AABB bb;
    /**
     * Fixed at construction in this stub, whereas Minecraft recomputes an entity's dimensions when
     * its pose changes.
     */
    private final EntityDimensions dimensions;
    private boolean onGround;
    public boolean noPhysics;
    public int invulnerableTime;
    private boolean invulnerable;
    private int remainingFireTicks;
    @Nullable private RemovalReason removalReason;
    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private boolean shiftKeyDown;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = UUID.randomUUID();
        this.dimensions = type.getDimensions();
        this.bb = dimensions.makeBoundingBox(Vec3.ZERO);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0, 0, 0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {}

    public SynchedEntityData getEntityData() { return entityData; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    protected void setLevel(Level level) { this.level = level; }
    @Nullable public MinecraftServer getServer() { return level.getServer(); }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }

    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getY(double scale) { return position.y + getBbHeight() * scale; }
    public BlockPos blockPosition() { return blockPosition; }
    public int getBlockX() { return blockPosition.getX(); }
    public int getBlockY() { return blockPosition.getY(); }
    public int getBlockZ() { return blockPosition.getZ(); }
    public BlockPos getOnPos() { return BlockPos.containing(position.x, position.y - 0.2, position.z); }
    public boolean onGround() { return onGround; }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.containing(x, y, z);
        bb = dimensions.makeBoundingBox(position);
    }

    public final void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setOldPosAndRot();
    }

    public void moveTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }

    public void setOldPosAndRot() {
        xo = xOld = position.x;
        yo = yOld = position.y;
        zo = zOld = position.z;
        yRotO = yRot;
        xRotO = xRot;
    }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }
    public void setXRot(float xRot) { if (Float.isFinite(xRot)) this.xRot = Math.max(-90f, Math.min(90f, xRot % 360f)); }
    protected void setRot(float yRot, float xRot) { setYRot(yRot % 360f); setXRot(xRot % 360f); }
    public float getYHeadRot() { return 0; }
    public void setYHeadRot(float yHeadRot) {}
    public void setYBodyRot(float yBodyRot) {}

    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor.apply(this);
        double dx = target.x - from.x, dy = target.y - from.y, dz = target.z - from.z;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        setXRot(Mth.wrapDegrees((float) -(Math.atan2(dy, horizontal) * Mth.RAD_TO_DEG)));
        setYRot(Mth.wrapDegrees((float) (Math.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90f));
        setYHeadRot(getYRot());
        xRotO = getXRot();
        yRotO = getYRot();
    }

    public Vec3 getLookAngle() { return calculateViewVector(getXRot(), getYRot()); }
    /**
     * partialTick is ignored here; Minecraft interpolates between the previous and current
     * rotation with it.
     */
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(getXRot(), getYRot()); }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        double x = xRot * Mth.DEG_TO_RAD, y = -yRot * Mth.DEG_TO_RAD;
        double cy = Math.cos(y), sy = Math.sin(y), cx = Math.cos(x), sx = Math.sin(x);
        return new Vec3(sy * cx, -sx, cy * cx);
    }

    public final float getBbWidth() { return dimensions.width(); }
    public final float getBbHeight() { return dimensions.height(); }
    public float getEyeHeight() { return dimensions.eyeHeight(); }
    public final double getEyeY() { return position.y + getEyeHeight(); }
    public final Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public final Vec3 getEyePosition(float partialTick) {
        return new Vec3(Mth.lerp(partialTick, xo, getX()), Mth.lerp(partialTick, yo, getY()) + getEyeHeight(), Mth.lerp(partialTick, zo, getZ()));
    }
    public final AABB getBoundingBox() { return bb; }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public void push(double x, double y, double z) { setDeltaMovement(deltaMovement.add(x, y, z)); }

    /** No collision: the position moves by the given amount, riders follow; on the ground the block underneath is stepped on. */
    public void move(MoverType type, Vec3 movement) {
        if (movement.lengthSqr() > 1.0E-7) setPos(getX() + movement.x, getY() + movement.y, getZ() + movement.z);
        // move never sets onGround here, only setOnGround does, while Minecraft sets it from
        // vertical collision.
        if (onGround) { BlockPos on = getOnPos(); var state = level.getBlockState(on); state.getBlock().stepOn(level, on, state, this); }
        positionPassengers();
    }

    public void setOnGround(boolean onGround) { this.onGround = onGround; }

    public void push(Entity other) {
        if (isPassengerOfSameVehicle(other) || other.noPhysics || noPhysics) return;
        double dx = other.getX() - getX(), dz = other.getZ() - getZ();
        double max = Math.max(Math.abs(dx), Math.abs(dz));
        if (max >= 0.01) {
            max = Math.sqrt(max);
            dx = dx / max * Math.min(1.0, 1.0 / max) * 0.05;
            dz = dz / max * Math.min(1.0, 1.0 / max) * 0.05;
            if (!isVehicle() && isPushable()) push(-dx, 0, -dz);
            if (!other.isVehicle() && other.isPushable()) other.push(dx, 0, dz);
        }
    }

    public double distanceTo(Entity e) { return Math.sqrt(distanceToSqr(e)); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }

    public void tick() { baseTick(); }

    public void baseTick() {
        if (isPassenger() && getVehicle().isRemoved()) stopRiding();
        xRotO = xRot;
        yRotO = yRot;
        if (level.isClientSide) clearFire();
        else if (remainingFireTicks > 0) {
            // Fire immunity is not checked here; in Minecraft a fire-immune entity takes no fire
            // damage and its fire ticks run down faster.
            if (remainingFireTicks % 20 == 0) hurt(damageSources().onFire(), 1.0f);
            setRemainingFireTicks(remainingFireTicks - 1);
        }
        if (invulnerableTime > 0) invulnerableTime--;
        if (getY() < level.getMinBuildHeight() - 64) discard();
    }

    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        tick();
        if (isPassenger()) getVehicle().positionRider(this);
    }

    protected void lerpPositionAndRotationStep(int steps, double targetX, double targetY, double targetZ, double targetYRot, double targetXRot) {
        // Only the position moves toward the target; the rotation targets are ignored, while
        // Minecraft lerps yaw and pitch too.
        double f = 1.0 / steps;
        setPos(Mth.lerp(f, getX(), targetX), Mth.lerp(f, getY(), targetY), Mth.lerp(f, getZ(), targetZ));
    }

    public boolean hurt(DamageSource source, float amount) { return false; }
    /**
     * Damage-type tags are not checked here, so a source that bypasses invulnerability in
     * Minecraft, such as generic kill, is still blocked.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved() || invulnerable && !source.isCreativePlayer(); }
    public boolean isInvulnerable() { return invulnerable; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int ticks) { remainingFireTicks = ticks; }
    public void clearFire() { setRemainingFireTicks(Math.min(0, remainingFireTicks)); }
    public void kill() { remove(RemovalReason.KILLED); }

    public void remove(RemovalReason reason) { setRemoved(reason); }
    public final void discard() { remove(RemovalReason.DISCARDED); }

    /**
     * The level is not told of the removal here, unlike Minecraft, which hands it to the entity's
     * level callback.
     */
    protected void setRemoved(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        if (reason.shouldDestroy()) stopRiding();
        new ArrayList<>(passengers).forEach(Entity::stopRiding);
    }

    public boolean isRemoved() { return removalReason != null; }
    public boolean isAlive() { return !isRemoved(); }
    public void onAddedToLevel() {}

    /** Players stop seeing an entity that leaves the level. */
    public void onRemovedFromLevel() { if (level instanceof ServerLevel serverLevel) serverLevel.players().forEach(this::stopSeenByPlayer); }

    public void stopSeenByPlayer(ServerPlayer player) {}

    public boolean startRiding(Entity vehicle) { return startRiding(vehicle, false); }

    /**
     * force is ignored; Minecraft checks canRide and canAddPassenger unless force is set.
     */
    public boolean startRiding(Entity vehicle, boolean force) {
        if (vehicle == this.vehicle || vehicle == this) return false;
        for (Entity e = vehicle.vehicle; e != null; e = e.vehicle) if (e == this) return false;
        if (isPassenger()) stopRiding();
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        vehicle.positionRider(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.removePassenger(this);
        }
    }

    protected void addPassenger(Entity passenger) { passengers.add(passenger); }
    protected void removePassenger(Entity passenger) { passengers.remove(passenger); }
    @Nullable public Entity getVehicle() { return vehicle; }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public boolean hasPassenger(Entity e) { return passengers.contains(e); }
    public boolean isPassenger() { return vehicle != null; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean isPassengerOfSameVehicle(Entity e) { return vehicle != null && vehicle == e.vehicle; }
    public Entity getRootVehicle() { Entity e = this; while (e.vehicle != null) e = e.vehicle; return e; }

    protected void positionPassengers() { for (Entity p : passengers) positionRider(p); }
    public final void positionRider(Entity passenger) { positionRider(passenger, Entity::setPos); }

    protected void positionRider(Entity passenger, MoveFunction callback) {
        if (!hasPassenger(passenger)) return;
        // The rider's own vehicle attachment offset is not subtracted here as Minecraft does.
        Vec3 at = position().add(getPassengerAttachmentPoint(passenger, dimensions, 1.0f));
        callback.accept(passenger, at.x, at.y, at.z);
        passenger.positionPassengers();
    }

    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float partialTick) {
        return new Vec3(0, dimensions.height(), 0);
    }

    public boolean isPickable() { return false; }
    public boolean isPushable() { return false; }
    /**
     * Always false here; Minecraft reads the invisible flag from the entity's synced shared flags.
     */
    public boolean isInvisible() { return false; }
    public boolean isSpectator() { return false; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Returns the shift-key state here; Minecraft reports crouching only when the entity is in the
     * crouching pose.
     */
    public boolean isCrouching() { return shiftKeyDown; }
    /**
     * Any fluid at eye level counts here, lava included; Minecraft's check is for water only.
     */
    public boolean isUnderWater() { return !level.getFluidState(BlockPos.containing(getX(), getEyeY(), getZ())).isEmpty(); }
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public void playSound(SoundEvent sound, float volume, float pitch) { level.playSound(null, getX(), getY(), getZ(), sound, getSoundSource(), volume, pitch); }

    public boolean shouldRender(double x, double y, double z) {
        return shouldRenderAtSqrDistance(distanceToSqr(x, y, z));
    }

    public boolean shouldRenderAtSqrDistance(double distance) {
        // No view-distance scale is applied here; Minecraft also multiplies this size by a client
        // view scale.
        double size = bb.getSize() * 64.0;
        return distance < size * size;
    }

    public Component getName() { return getTypeName(); }
    protected Component getTypeName() { return type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public void sendSystemMessage(Component message) {}

    public void load(CompoundTag tag) {
        // Only position, motion, rotation, fire, invulnerability, UUID and NeoForge attachments
        // are read; Minecraft also restores air, fall distance, custom name, tags and other flags.
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE), motion = tag.getList("Motion", Tag.TAG_DOUBLE), rot = tag.getList("Rotation", Tag.TAG_FLOAT);
        if (pos.size() == 3) setPos(num(pos, 0), num(pos, 1), num(pos, 2));
        if (motion.size() == 3) setDeltaMovement(num(motion, 0), num(motion, 1), num(motion, 2));
        if (rot.size() == 2) setRot((float) num(rot, 0), (float) num(rot, 1));
        setOldPosAndRot();
        remainingFireTicks = tag.getInt("Fire");
        invulnerable = tag.getBoolean("Invulnerable");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        if (tag.contains("neoforge:attachments")) {
            CompoundTag att = tag.getCompound("neoforge:attachments");
            for (String key : att.getAllKeys()) {
                AttachmentType<?> t = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
                if (t != null) attachments.put(t, t.read(att.get(key), level.registryAccess()));
            }
        }
        readAdditionalSaveData(tag);
    }

    private static double num(ListTag list, int i) { return ((ValueTag) list.get(i)).number().doubleValue(); }

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, AttachmentType::createDefault);
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }
    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }
    public <T> boolean hasData(Supplier<AttachmentType<T>> type) { return hasData(type.get()); }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T setData(AttachmentType<T> type, T data) { return (T) attachments.put(type, data); }

    @Nullable
    public <T> T setData(Supplier<AttachmentType<T>> type, T data) { return setData(type.get(), data); }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + id + " " + position + "]"; }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION;

        public boolean shouldDestroy() { return this == KILLED || this == DISCARDED; }
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }
}
