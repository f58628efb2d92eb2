/*
 * Runs a stationary boss that refuses damage while its synced exposed flag is false, unless
 * shouldTakeDamage is set, and drives all of its attacks from the server side of tick. Each tick
 * builds an arena around it during the first 100 ticks and updates three boss bars. It also counts
 * down the barrage, help, blast and mist timers, then runs the mist and beam steps. hurt switches
 * the boss from calm to agitated and scales damage while a blast charges or health is low. A calm
 * boss stays exposed and heals 3 per tick; an agitated one stays hidden except while blasting or
 * beaming, and it calms again when nearby players are gone. A contamination node is registered
 * when the boss enters a level and marked for removal when it leaves for good.
 */
package by.calterio.contamination.entity;

import by.calterio.contamination.Util;
import by.calterio.contamination.block.ContaminatedBlock;
import by.calterio.contamination.block.ContaminatedBushBlock;
import by.calterio.contamination.block.ModBlocks;
import by.calterio.contamination.data.level.ContaminationNode;
import by.calterio.contamination.data.level.ContaminationNodes;
import by.calterio.contamination.item.ModItems;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

public class Spreader extends ContaminatedEntity implements GeoEntity {

    /**
     * When true, hurt accepts hits even while the boss is hidden and skips the 30% cut below 40%
     * health; the blast-charge reduction still applies.
     */
    public boolean shouldTakeDamage = false;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    protected static final RawAnimation PROTECTED = RawAnimation.begin().thenLoop("protected");
    protected static final RawAnimation EXPOSED = RawAnimation.begin().thenLoop("exposed");

    protected int bloomKillCount = 0;

    /**
     * Main health bar; hurt adds each server player who lands or attempts a hit, and
     * stopSeenByPlayer removes them.
     */
    private final ServerBossEvent bossEvent;

    /**
     * Bars for the two charged attacks; each is filled with its attack's progress and cleared of
     * players when that attack ends.
     */
    private final ServerBossEvent overwhelmingBlast;
    private final ServerBossEvent dissolvingMist;

    /**
     * Count of SpreaderRoot entities within 24 blocks, refreshed every 10 ticks. At tick 100 it
     * still holds the tick-90 count, so roots already nearby stop a new set from spawning.
     */
    int roots = 0;
    /**
     * Starts at 0, so the first agitated tick drops it to -1 and calls for help at once.
     */
    int helpTimer = 0;

    /**
     * Counts down each server tick; barrage volleys fire at 20, 15, 10, 5 and 0, then the timer is
     * reset from health.
     */
    private int barrageTimer = 100;
    /**
     * -1 means no blast; a blast runs from 0.5 up to 1, and damage pushes it back down.
     */
    protected float overwhelmingBlastProgress = -1f;
    /**
     * -1 means no mist; phase 1 raises it from 0 to 1 and phase 2 drains it back to 0.
     */
    protected float dissolvingMistProgress = -1f;
    /**
     * Ticks down only while agitated, at or below 60% health and with no blast charging; the mist
     * starts once it reaches 0.
     */
    protected float dissolvingMistCooldown = 100f;
    /**
     * Ticks down only while agitated, at or below 80% health and with no mist running, and is
     * pinned at 800 while a blast charges.
     */
    private int overwhelmingBlastCooldown = 100;
    /**
     * 0 idle, 1 charging the mist, 2 mist active and damaging players.
     */
    private int dissolvingMistPhase = 0;

    /**
     * Offset of the mist's safe circle from the boss, 12 blocks along x at first; phase 2 rotates
     * it, and nothing resets it, so the next cast starts at the last angle.
     */
    private Vec3 mistSafeZone = new Vec3(12, 0, 0);

    /**
     * Synced so the client-side animation controller can choose between the exposed and protected
     * loops.
     */
    public static final EntityDataAccessor<Boolean> IS_EXPOSED = SynchedEntityData.defineId(Spreader.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> SPREADER_AGITATED = SynchedEntityData.defineId(Spreader.class, EntityDataSerializers.BOOLEAN);

    public Spreader(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // The health bar has 20 notches and its title is rebuilt every tick in tick; the two
        // attack bars are plain progress bars with fixed titles.
        bossEvent = (ServerBossEvent) new ServerBossEvent(this.getDisplayName(), BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.NOTCHED_20).setDarkenScreen(false);
        overwhelmingBlast = (ServerBossEvent) new ServerBossEvent(Component.literal("Overwhelming Blast"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS).setDarkenScreen(false);
        dissolvingMist = (ServerBossEvent) new ServerBossEvent(Component.literal("Dissolving Mist"), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS).setDarkenScreen(false);
    }

    @Override
    public float getBaseContaminationDamage() {
        return 100f;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(IS_EXPOSED, false);
        builder.define(SPREADER_AGITATED, false);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compoundTag) {
        super.readAdditionalSaveData(compoundTag);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compoundTag) {
        super.addAdditionalSaveData(compoundTag);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // One controller blends animation changes over 10 ticks and asks movement which loop to
        // play.
        controllers.add(new AnimationController<>(this, "controller", 10, this::movement));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    protected PlayState movement(final AnimationState<Spreader> state) {
        if (this.isExposed())
            return state.setAndContinue(EXPOSED);
        return state.setAndContinue(PROTECTED);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Zero movement speed and follow range keep the boss in place; with 700 health the phase
        // thresholds fall at 560 (80%), 420 (60%) and 280 (40%).
        return LivingEntity.createLivingAttributes()
                .add(Attributes.MAX_HEALTH, 700F)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.ATTACK_DAMAGE, 8.0D)
                .add(Attributes.ATTACK_KNOCKBACK, 1D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 100D)
                .add(Attributes.FOLLOW_RANGE, 0D);
    }

    @Override
    public void tick() {
        super.tick();

        // Runs first so the arena exists before any attack; it returns at once on the client or
        // after tick 100.
        placeArena();

        // '##.#' drops a zero fraction, so 350.0 of 700.0 shows as '(350/700)' after the display
        // name.
        var format = new DecimalFormat("##.#");
        this.bossEvent.setName(Component.literal(this.getDisplayName().getString() + " (" + format.format(this.getHealth()) + "/" + format.format(this.getMaxHealth()) + ")" ));        
        
        // Spawns roots once, at tick 100, at the corners (±10, ±10) around the boss and 0.1 above
        // its y; the step of 20 makes each loop visit only -10 and 10.
        if (this.tickCount == 100 && this.roots <= 0 && !level().isClientSide()) {
            for (int x = -10; x <= 10; x += 20)
                for (int z = -10; z <= 10; z += 20) {
                    Vec3 pos = new Vec3(this.getX() + x, this.getY() + 0.1, this.getZ() + z);
                    var root = ModEntities.SPREADER_ROOT.get().create(level());
                    if (root != null) {
                        root.setPos(pos);
                        level().addFreshEntity(root);
                    }
                }
        }
        if (!this.level().isClientSide()) {
            barrageTimer--;
            helpTimer--;

            // A calm boss is kept exposed, so its first hit always lands and hurt then turns it
            // agitated.
            if (!this.isAgitated())
                this.setExposed(true);

            float hp = this.getHealth() / this.getMaxHealth();

            bossEvent.setProgress(hp);

            // Each cooldown pauses while the other attack runs, so the blast and mist never
            // overlap from a cooldown expiring mid-attack.
            if (this.dissolvingMistProgress < 0 && hp <= 0.8 && this.isAgitated())
                this.overwhelmingBlastCooldown--;

            if (this.overwhelmingBlastProgress < 0 && hp <= 0.6 && this.isAgitated())
                this.dissolvingMistCooldown--;

            // The start methods return early while their cooldown is above 0, so these calls only
            // take effect once it reaches 0.
            if (hp <= 0.8 && this.overwhelmingBlastCooldown <= 0)
                this.startOverwhelmingBlast();

            if (hp <= 0.6 && this.dissolvingMistCooldown <= 0)
                this.startDissolvingMist();

            // Mist runs before the beam step, so a mist that ends this tick has already reset its
            // phase and beams can spawn at once below 40% health.
            dissolvingMistTick();
            beamTick();

            // Charging adds 0.003 per tick, so an undisturbed blast from 0.5 fires after about 167
            // ticks; pitch rises from 1.25 to 2.0, and the boss is re-exposed every 4 ticks.
            if (this.overwhelmingBlastProgress >= 0) {
                this.overwhelmingBlastProgress = Math.min(1, this.overwhelmingBlastProgress + 0.003f);
                overwhelmingBlast.setProgress(this.overwhelmingBlastProgress);
                this.overwhelmingBlastCooldown = 800;

                if (tickCount % 4 == 0) {
                    this.level().playSound(null, this.getOnPos(), SoundEvents.BEACON_AMBIENT, SoundSource.HOSTILE, 5f, 0.5f + overwhelmingBlastProgress * 1.5f);
                    this.level().playSound(null, this.getOnPos(), SoundEvents.EVOKER_PREPARE_SUMMON, SoundSource.HOSTILE, 5f, 0.5f + overwhelmingBlastProgress * 1.5f);
                    this.setExposed(true);
                }
            }

            // At full charge each ServerPlayer within 80 blocks takes 50 plus 90% of its max
            // health, 68 for a 20-health player, and the blast then ends and the boss hides again.
            if (this.overwhelmingBlastProgress >= 1) {
                var players = this.level().getEntitiesOfClass(ServerPlayer.class, this.getBoundingBox().inflate(80));
                for (var player : players) {
                    player.hurt(damageSources().sonicBoom(this), 50f + player.getMaxHealth() * 0.9f);
                }

                ((ServerLevel)this.level()).sendParticles(ParticleTypes.EXPLOSION, this.getX(), this.getY(), this.getZ(), 10, 0, 0, 0, 10);
                this.level().playSound(null, this.getOnPos(), SoundEvents.TOTEM_USE, SoundSource.HOSTILE, 5f, 0.5f);
                this.level().playSound(null, this.getOnPos(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 5f, 0.5f);
                this.level().playSound(null, this.getOnPos(), SoundEvents.ZOMBIE_BREAK_WOODEN_DOOR, SoundSource.HOSTILE, 5f, 0.5f);

                this.endOverwhelmingBlast();
            }

            // Volleys need the boss agitated and hidden, so blasts and beams, which expose it,
            // also stop the barrage.
            if (this.isAgitated() && barrageTimer <= 20 && barrageTimer % 5 == 0 && !this.isExposed()) {
                for (int i = 0; i < 3; i++) {
                    this.level().playSound(null, this.getOnPos(), SoundEvents.SHULKER_SHOOT, SoundSource.HOSTILE, 1f, 0.5f);
                    this.level().playSound(null, this.getOnPos(), SoundEvents.BREEZE_SHOOT, SoundSource.HOSTILE, 1f, 0.5f);
                    var proj = new PrimeSpreaderProjectile(ModEntities.PRIME_SPREADER_PROJECTILE.get(), this.level());
                    this.level().addFreshEntity(proj);
                    proj.setProjectileOwner(this);
                    proj.setPos(this.getX(), this.getY() + 2.5, this.getZ());
                    // Every projectile keeps the default batch, so each one chains to the nearest
                    // barrage projectile within 6 blocks.
                    proj.setChainDistance(6);

                    // Aimed straight up at speed 0.8 with an inaccuracy of 30, so the three
                    // projectiles of a volley scatter.
                    proj.shoot(0, 2, 0, 0.8f, 30);

                    proj.setDamage(12);
                }
            }

            // Help comes when the timer runs out while agitated, and the timer restarts at 300.
            if (helpTimer <= 0 && this.isAgitated())
                this.summonHelp();
            // The boss ticks the current puddles itself each server tick, whether or not it is
            // agitated.
            puddles.forEach(SpreaderPuddle::tick);

            // Reset after the volley at 0: 100 × (fraction + 0.5) gives 150 at full health, 100 at
            // half and 90 at 40%, so volleys come faster as the boss weakens.
            if (barrageTimer <= 0)
                barrageTimer = (int)(100 * (((this.getHealth() / this.getMaxHealth()) + 0.5)));

            // Every 10 ticks each survival or adventure player within 48 blocks is passed to
            // Util.contaminate with 15, and the root count is refreshed; with no such player left,
            // the boss calms.
            if (tickCount % 10 == 0) {
                var players = this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(48));
                players.removeIf(player -> player.isCreative() || player.isSpectator());

                var roots = this.level().getEntitiesOfClass(SpreaderRoot.class, this.getBoundingBox().inflate(24));
                this.roots = roots.size();
                for (var player : players) {
                    Util.contaminate(player, 15, null);
                }

                if (players.isEmpty()) {
                    this.setAgitated(false);
                }
            }

            // A calm boss regains 3 health per tick, 60 per second, so an abandoned fight resets
            // quickly.
            if (!this.isAgitated()) {
                this.heal(3f);
            }

            // This check counts every Player within 36 blocks, creative and spectator included; an
            // empty box also calms the boss.
            if (tickCount % 100 == 0) {
                var players = this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(36));
                if (players.isEmpty())
                    this.setAgitated(false);
            }
        }
    }

    /**
     * The puddles of the last call for help, ticked by the boss until the next call replaces them.
     */
    final List<SpreaderPuddle> puddles = new ArrayList<>();

    /**
     * A tentacle rises 3 to 5 blocks from each survival player within 48 blocks, close enough for
     * its 8-block strike, since it picks the nearest player within 16. Four blooms stand 8 blocks
     * out, so killing all of them exposes the boss. Three puddles circle it 6, 10 and 14 blocks out,
     * turning 0.02 radians per tick in alternating directions.
     */
    private void summonHelp() {
        helpTimer = 300;

        var players = this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(48));
        players.removeIf(player -> player.isCreative() || player.isSpectator());
        for (var player : players) {
            var tentacle = ModEntities.SPREADER_TENTICLE.get().create(level());
            if (tentacle != null) {
                tentacle.setPos(new Vec3(3 + random.nextInt(3), 0, 0).yRot(random.nextFloat() * (float) Math.PI * 2).add(player.position()));
                level().addFreshEntity(tentacle);
            }
        }

        for (int i = 0; i < 4; i++) {
            var bloom = ModEntities.PRIME_SPREADER_BLOOM.get().create(level());
            if (bloom != null) {
                // Rotating by i·π/2 places the blooms at +x and then in 90° steps around the boss.
                bloom.setPos(new Vec3(8, 0, 0).yRot(i * (float) Math.PI / 2).add(this.position()));
                level().addFreshEntity(bloom);
            }
        }

        puddles.clear();
        for (int i = 0; i < 3; i++)
            puddles.add(new SpreaderPuddle(this.getX(), this.getY(), this.getZ(), level(), 6 + i * 4, i % 2 == 0 ? 0.02f : -0.02f));
    }

    /**
     * Radius of the spherical arena, and the z slice placeArena fills next; each call fills one
     * slice and advances it, wrapping from 20 back to -20.
     */
    int arenaRadius = 20;
    int arenaZ = -arenaRadius;

    /**
     * Fills one 41×41 x–y slice per call, clipped to a sphere around the block under the boss.
     * Positions above that block's y become air, and those at or below become consuming mass. In
     * 100 ticks the 41 slices are all covered more than once.
     */
    private void placeArena() {
        if (this.level().isClientSide)
            return;

        if (this.tickCount > 100)
            return;

        for (int x = -arenaRadius; x <= arenaRadius; x++) {
            for (int y = -arenaRadius; y <= arenaRadius; y++) {
                var pos = this.getOnPos().offset(x, y, arenaZ);
                // Comparing against 400 keeps the sphere; a corner such as (20, 20, -20) is about
                // 34.6 blocks out and is skipped.
                if (pos.distSqr(this.getOnPos()) > arenaRadius * arenaRadius) {
                    continue;
                }

                if (pos.getY() > this.getOnPos().getY()) {
                    if (!(this.level().getBlockState(pos).getBlock() instanceof AirBlock))
                        this.level().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                } else {
                    // Blocks that are already ContaminatedBlock are kept, but a
                    // ContaminatedBushBlock is still replaced; air below the floor is filled too.
                    if (!(this.level().getBlockState(pos).getBlock() instanceof ContaminatedBlock) || (this.level().getBlockState(pos).getBlock() instanceof ContaminatedBushBlock))
                        this.level().setBlock(pos, ModBlocks.CONSUMING_MASS.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }

        arenaZ++;
        if (arenaZ > arenaRadius)
            arenaZ = -arenaRadius;
    }

    @Override
    protected int getBaseExperienceReward() {
        return 8000;
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer serverPlayer) {
        // Drops the player from all three bars when it stops tracking the boss; a hit or the next
        // attack start adds them back.
        bossEvent.removePlayer(serverPlayer);
        overwhelmingBlast.removePlayer(serverPlayer);
        dissolvingMist.removePlayer(serverPlayer);
    }

    public void setExposed(boolean val) {
        this.entityData.set(IS_EXPOSED, val);
    }

    public boolean isExposed() {
        return this.entityData.get(IS_EXPOSED);
    }

    @Override
    public boolean hurt(DamageSource damageSource, float amount) {
        // am is the damage passed on; each rule below rewrites it from amount, not from the
        // previous value.
        var am = amount;

        // Any attacking server player joins the health bar, even if the hit is refused below.
        if (!this.level().isClientSide() && damageSource.getEntity() instanceof ServerPlayer serverPlayer) {
            this.bossEvent.addPlayer(serverPlayer);
        }

        // While hidden the boss refuses the hit: only two shroomlight sounds play, and false
        // reports that no damage was taken.
        if (!this.isExposed() && !shouldTakeDamage) {
            if (!this.level().isClientSide) {
                this.level().playSound(null, this.getOnPos(), SoundEvents.SHROOMLIGHT_BREAK, SoundSource.HOSTILE, 1f, 0.5f);
                this.level().playSound(null, this.getOnPos(), SoundEvents.SHROOMLIGHT_PLACE, SoundSource.HOSTILE, 1f, 0.5f);
            }

            return false;
        }

        // The first accepted hit on a calm, exposed boss hides it and starts the fight, so later
        // hits bounce until something exposes it again.
        if (!this.isAgitated()) {
            this.setExposed(false);
            this.setAgitated(true);
        }

        if (!this.level().isClientSide) {
            this.level().playSound(null, this.getOnPos(), SoundEvents.ENDER_DRAGON_HURT, SoundSource.HOSTILE, 3f, 0.5f);
            this.level().playSound(null, this.getOnPos(), SoundEvents.WARDEN_HURT, SoundSource.HOSTILE, 3f, 0.5f);


            // Damage drains the charge by amount × 0.007 × difficulty scale: 20 damage on normal
            // removes 0.14, so about 72 damage from the starting 0.5 cancels the blast. Health
            // meanwhile takes only 5%.
            if (overwhelmingBlastProgress > 0) {
                overwhelmingBlastProgress -= amount * 0.007f * this.blastDifficultyScale();
                if (overwhelmingBlastProgress <= 0)
                    this.endOverwhelmingBlast();
                am = amount * 0.05f;
            }
        }

        // Below 40% health hits are cut to 30% (20 becomes 6); since this is taken from amount, it
        // replaces the 5% blast value rather than stacking with it.
        if (((this.getHealth() / this.getMaxHealth()) < 0.4) && !shouldTakeDamage)
            am = amount * 0.3f;

        return super.hurt(damageSource, am);
    }

    @Override
    protected void actuallyHurt(DamageSource damageSource, float damageAmount) {
        super.actuallyHurt(damageSource, damageAmount);
    }

    public boolean isAgitated() {
        return this.entityData.get(SPREADER_AGITATED);
    }

    public void setAgitated(boolean val) {
        this.entityData.set(SPREADER_AGITATED, val);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        if (!this.level().isClientSide()) {
            // The core spawns 5 blocks above the boss, on top of the normal loot.
            var itemEntity = new ItemEntity(level, this.getX(), this.getY() + 5, this.getZ(), new ItemStack(ModItems.PRIME_SPREADER_CORE.get()));
            this.level().addFreshEntity(itemEntity);
        }
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean isPersistenceRequired() {
        return true;
    }

    @Override
    public void onAddedToLevel() {
        super.onAddedToLevel();
        if (level().isClientSide)
            return;

        // The node carries the boss's UUID so remove can later mark it by that UUID.
        ContaminationNode node = new ContaminationNode(getOnPos(), 22);
        node.setUuid(this.getUUID());
        ContaminationNodes.get((ServerLevel) this.level()).add(node, this.level().getServer());
    }

    @Override
    public void remove(RemovalReason reason) {
        super.remove(reason);
        if (level().isClientSide)
            return;

        // Unloading or changing dimension keeps the node; only KILLED or DISCARDED removals reach
        // the mark.
        if (reason == RemovalReason.UNLOADED_TO_CHUNK || reason == RemovalReason.CHANGED_DIMENSION || reason == RemovalReason.UNLOADED_WITH_PLAYER) {
            return;
        }

        ContaminationNodes.get((ServerLevel) this.level()).markForRemoval(this.getUUID());
    }

    //=========================================Dissolving Mist=========================================

    private float dissolvingMistSpeed() {
        // Radians per tick that the safe circle turns: 0.0135 by default, 0.015 on hard, 0.012 on
        // easy; 12 blocks out on normal this is about 0.16 blocks per tick.
        float f = 0.0135f;

        if (this.level().getDifficulty() == Difficulty.HARD) {
            f = 0.015f;
        }

        if (this.level().getDifficulty() == Difficulty.EASY) {
            f = 0.012f;
        }

        return f;
    }

    private float dissolvingMistRadius() {
        // Safe-circle radius in blocks: 3.6 by default, 3 on hard, 4.2 on easy.
        float f = 3.6f;

        if (this.level().getDifficulty() == Difficulty.HARD) {
            f = 3f;
        }

        if (this.level().getDifficulty() == Difficulty.EASY) {
            f = 4.2f;
        }

        return f;
    }

    private boolean isSafeFromMist(Vec3 pos) {
        // Only x and z are compared, so height never matters; a point 4 blocks from the centre is
        // safe on easy but not on normal or hard.
        var radius = this.dissolvingMistRadius();
        return new Vec2((float)this.getDissolvingMistSafePoint().x, (float)this.getDissolvingMistSafePoint().z).distanceToSqr(new Vec2((float)pos.x, (float)pos.z)) <= radius * radius;
    }

    private Vec3 getDissolvingMistSafePoint() {
        // mistSafeZone is an offset, so the circle follows the boss's current position.
        return mistSafeZone.add(new Vec3(this.getX(), this.getY(), this.getZ()));
    }

    /**
     * +1 or -1; phase 2 flips it at random to reverse the circle's rotation.
     */
    private int mistDirection = 1;

    private void dissolvingMistTick() {
        if (this.level().isClientSide)
            return;

        if (dissolvingMistProgress < 0)
            return;

        if (dissolvingMistPhase <= 0)
            return;

        dissolvingMist.setProgress(this.dissolvingMistProgress);

        Vec3 localSafeCenter = mistSafeZone;

        // Outlines the safe circle with sparks every π/16 radians, 0.4 above the boss; phase 1
        // spreads them 1.5 vertically as a warning, phase 2 only 0.1.
        for (var i = 0f; i <= (float) Math.PI * 2; i += (float) Math.PI / 16) {
            Vec3 localCirclePoint = new Vec3(this.dissolvingMistRadius(), 0, 0).yRot(i);
            Vec3 worldParticlePos = localCirclePoint.add(localSafeCenter).add(new Vec3(this.getX(), this.getY() + 0.4, this.getZ()));

            ((ServerLevel) this.level()).sendParticles(ParticleTypes.ELECTRIC_SPARK, worldParticlePos.x, worldParticlePos.y, worldParticlePos.z, 5, 0, dissolvingMistPhase == 1 ? 1.5 : 0.1, 0, 0.0);
        }

        if (dissolvingMistPhase == 1) {
            if (tickCount % 4 == 0) {
                this.level().playSound(null, this.getOnPos(), SoundEvents.CONDUIT_ATTACK_TARGET, SoundSource.HOSTILE, 5F, 0.5f + dissolvingMistProgress * 1.5f);
                this.level().playSound(null, this.getOnPos(), SoundEvents.ILLUSIONER_CAST_SPELL, SoundSource.HOSTILE, 5F, 0.5f + dissolvingMistProgress * 1.5f);
            }
            // Charging at 0.0075 per tick takes about 134 ticks to reach 1 and switch to phase 2.
            dissolvingMistProgress += 0.0075f;
            if (dissolvingMistProgress >= 1) {
                dissolvingMistProgress = 1;
                dissolvingMistPhase = 2;
            }

            // Fifty random points in a 50×50 square around the boss show smoke wherever the mist
            // will hit, skipping the safe circle.
            for (var i = 0; i < 50; i++) {
                Vec3 particlePos = new Vec3(this.getX() + (random.nextDouble() * 50 - 25), this.getY() + 1.0, this.getZ() + (random.nextDouble() * 50 - 25));

                if (!isSafeFromMist(particlePos)) {
                    ((ServerLevel) this.level()).sendParticles(ParticleTypes.LARGE_SMOKE, particlePos.x, particlePos.y, particlePos.z, 1, 0, 1, 0, 0.0);
                }
            }
        }

        if (dissolvingMistPhase == 2) {
            if (tickCount % 2 == 0) {
                this.level().playSound(null, this.getOnPos(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.HOSTILE, 5F, 2f - dissolvingMistProgress * 1.5f);
            }

            // Phase 2 samples 200 points; each unsafe one gets a sculk pop, and every fourth index
            // also gets smoke.
            for (var i = 0; i < 200; i++) {
                Vec3 particlePos = new Vec3(this.getX() + (random.nextDouble() * 50 - 25), this.getY() + 1.0, this.getZ() + (random.nextDouble() * 50 - 25));

                if (!isSafeFromMist(particlePos)) {
                    if (i % 4 == 0)
                        ((ServerLevel) this.level()).sendParticles(ParticleTypes.SMOKE, particlePos.x, particlePos.y, particlePos.z, 1, 0, 1, 0, 0.0);

                    ((ServerLevel) this.level()).sendParticles(ParticleTypes.SCULK_CHARGE_POP, particlePos.x, particlePos.y, particlePos.z, 1, 0, 1, 0, 0.0);
                }
            }

            // Every 10 ticks each ServerPlayer within 24 blocks and outside the circle loses a
            // sixth of its max health as generic damage, 3.33 for a 20-health player.
            if (tickCount % 10 == 0) {
                var players = this.level().getEntitiesOfClass(ServerPlayer.class, this.getBoundingBox().inflate(24));
                for (var player : players) {
                    if (!isSafeFromMist(new Vec3(player.getX(), player.getY(), player.getZ()))) {
                        player.hurt(damageSources().generic(), player.getMaxHealth() / 6.0f);
                    }
                }
            }

            // A 1-in-81 chance each tick reverses the rotation, with a wind burst as a cue.
            if (random.nextIntBetweenInclusive(0, 80) == 1) {
                mistDirection = -mistDirection;
                this.level().playSound(null, this.getOnPos(), SoundEvents.BREEZE_WIND_CHARGE_BURST.value(), SoundSource.HOSTILE, 5F, 2f);
            }

            mistSafeZone = mistSafeZone.yRot(this.dissolvingMistSpeed() * mistDirection);
            // Drains by mistLength per tick, so from 1 the mist lasts about 334 ticks on normal,
            // 385 on hard and 295 on easy; the clamp makes the equality test below land exactly on
            // 0.
            dissolvingMistProgress = Math.max(dissolvingMistProgress - this.mistLength(), 0);

            if (dissolvingMistProgress == 0)
                endDissolvingMist();
        }
    }

    public boolean isUsingDissolvingMist = false;

    /**
     * The early return keeps a call made during cooldown from doing anything; otherwise it
     * restarts the 1000 cooldown, begins phase 1 at 0 and shows the bar to ServerPlayers within 80
     * blocks.
     */
    public void startDissolvingMist() {
        if (dissolvingMistCooldown > 0)
            return;

        if (this.level().isClientSide)
            return;

        dissolvingMistCooldown = 1000;
        dissolvingMistPhase = 1;
        isUsingDissolvingMist = true;
        dissolvingMistProgress = 0;

        var players = this.level().getEntitiesOfClass(ServerPlayer.class, this.getBoundingBox().inflate(80));
        for (var player : players) {
            this.dissolvingMist.addPlayer(player);
        }
    }

    /**
     * Ends the mist, hides its bar, resets progress to -1 and phase to 0, and restarts the 1000
     * cooldown, which tick only counts down while no blast charges.
     */
    public void endDissolvingMist() {
        if (this.level().isClientSide)
            return;

        this.level().playSound(null, this.getOnPos(), SoundEvents.WARDEN_DEATH, SoundSource.HOSTILE, 3f, 2f);
        this.level().playSound(null, this.getOnPos(), SoundEvents.WARDEN_DEATH, SoundSource.HOSTILE, 3f, 0.5f);
        this.level().playSound(null, this.getOnPos(), SoundEvents.BEACON_DEACTIVATE, SoundSource.HOSTILE, 3f, 0.5f);

        dissolvingMist.removeAllPlayers();
        dissolvingMistProgress = -1;
        dissolvingMistCooldown = 1000;
        dissolvingMistPhase = 0;
        isUsingDissolvingMist = false;
    }

    //=========================================Overwhelming Blast=========================================

    public void startOverwhelmingBlast() {
        // Exposing the boss at the start lets hurt accept the damage that drains the charge; the
        // bar reaches ServerPlayers within 80 blocks, and roots within 30 get setInactiveTicks(-1)
        // and a 999 heal.
        if (overwhelmingBlastCooldown > 0)
            return;

        if (this.level().isClientSide)
            return;

        overwhelmingBlastCooldown = 800;
        this.setExposed(true);
        overwhelmingBlastProgress = 0.5f;

        var players = this.level().getEntitiesOfClass(ServerPlayer.class, this.getBoundingBox().inflate(80));
        var roots = this.level().getEntitiesOfClass(SpreaderRoot.class, this.getBoundingBox().inflate(30));

        for (var player : players)
            overwhelmingBlast.addPlayer(player);

        for (var root : roots) {
            root.setInactiveTicks(-1);
            root.heal(999);
        }
    }

    public void endOverwhelmingBlast() {
        // Used both when the blast fires and when damage cancels it; hiding the boss returns it to
        // barrage mode, though below 40% health beamTick exposes it again on the next tick.
        if (this.level().isClientSide)
            return;

        this.level().playSound(null, this.getOnPos(), SoundEvents.GHAST_HURT, SoundSource.HOSTILE, 3f, 1f);
        this.level().playSound(null, this.getOnPos(), SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.HOSTILE, 3f, 1f);
        this.level().playSound(null, this.getOnPos(), SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.HOSTILE, 3f, 2f);
        this.level().playSound(null, this.getOnPos(), SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.HOSTILE, 3f, 0.5f);
        this.level().playSound(null, this.getOnPos(), SoundEvents.WARDEN_DEATH, SoundSource.HOSTILE, 3f, 2f);
        this.level().playSound(null, this.getOnPos(), SoundEvents.WARDEN_DEATH, SoundSource.HOSTILE, 3f, 0.5f);

        this.setExposed(false);
        overwhelmingBlast.removeAllPlayers();
        overwhelmingBlastProgress = -1;
    }

    private float blastDifficultyScale() {
        // Multiplies the progress lost per damage point: 1 by default, 0.8 on hard so a blast is
        // harder to stop, 1.3 on easy.
        float f = 1f;

        if (this.level().getDifficulty() == Difficulty.HARD) {
            f = 0.8f;
        }

        if (this.level().getDifficulty() == Difficulty.EASY) {
            f = 1.3f;
        }

        return f;
    }

    private float mistLength() {
        // Per-tick drain of mist progress in phase 2; a smaller value means a longer mist.
        float f = 0.003f;

        if (this.level().getDifficulty() == Difficulty.HARD) {
            f = 0.0026f;
        }

        if (this.level().getDifficulty() == Difficulty.EASY) {
            f = 0.0034f;
        }

        return f;
    }

    private int beamCount() {
        // Beams per wave: 3 by default, 4 on hard, 2 on easy.
        int i = 3;

        if (this.level().getDifficulty() == Difficulty.HARD) {
            i = 4;
        }

        if (this.level().getDifficulty() == Difficulty.EASY) {
            i = 2;
        }

        return i;
    }

    private void beamTick() {
        if (this.level().isClientSide)
            return;

        // Beams start at or below 40% health, 280 of 700, and pause while any mist phase runs;
        // past these checks the boss is exposed every tick.
        if (this.getHealth() / this.getMaxHealth() > 0.4)
            return;

        if (dissolvingMistPhase > 0)
            return;

        this.setExposed(true);

        if (tickCount % 4 == 0) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.BEACON_AMBIENT, SoundSource.HOSTILE, 3f, 2f);
        }

        if (tickCount % 4 == 0) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.BEACON_AMBIENT, SoundSource.HOSTILE, 3f, 1.5f);
        }

        if (tickCount % 4 == 0) {
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ZOMBIE_INFECT, SoundSource.HOSTILE, 2f, 0.5f);
        }

        // A new wave spawns only when no SpreaderBeam is within 5 blocks of the boss's box, so
        // each wave must be gone before the next.
        var beams = level().getEntitiesOfClass(SpreaderBeam.class, this.getBoundingBox().inflate(5));
        if (!beams.isEmpty())
            return;

        // Beams are spread evenly: with 3 beams rotPerBeam is 120, giving 120, 240 and 360
        // degrees; with 4 they sit at 90 to 360.
        for (int i = 1; i <= beamCount(); i++) {
            float rotPerBeam = 360f / beamCount();

            var beam = ModEntities.SPREADER_BEAM.get().create(this.level());
            if (beam == null)
                return;
            // A dying boss stops spawning beams, and a failed create also ends the wave early.
            if (isDeadOrDying())
                return;

            beam.setPos(this.getX(), this.getY() + 0.01f, this.getZ());
            beam.setRot(rotPerBeam * i);
            level().addFreshEntity(beam);
        }
    }

    @Override
    protected boolean shouldDespawnInPeaceful() {
        return false;
    }

}
