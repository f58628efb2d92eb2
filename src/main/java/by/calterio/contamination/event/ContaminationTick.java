/*
 * Server-side tick handlers that apply ambient dimension contamination to living entities, keep
 * hazmat-suit stat modifiers and a max-health penalty current on players, keep head, leg and foot
 * armour off a player wearing the hazmat chestplate, and broadcast the world contamination stage.
 * onTick drives the per-entity work: it counts down two invulnerability timers every tick, runs
 * the suit and irradiation updates and particle sync for players every 10 ticks, then every 5
 * ticks from stage one onward adds a share of the dimension's contamination. The suit and health
 * modifiers are transient and reuse fixed ids, so each reapplication replaces the previous
 * modifier rather than stacking. serverTick refreshes safety zones, derives the stage from the
 * overworld alone, sends it to every player each tick and then advances the countdown.
 */
package by.calterio.contamination.event;

import by.calterio.contamination.Config;
import by.calterio.contamination.Util;
import by.calterio.contamination.data.component.HazmatSuitData;
import by.calterio.contamination.data.entity.ContaminationData;
import by.calterio.contamination.data.entity.DataAttachments;
import by.calterio.contamination.data.level.ContaminationNodes;
import by.calterio.contamination.data.level.CountdownData;
import by.calterio.contamination.data.level.SafetyZones;
import by.calterio.contamination.entity.Spreader;
import by.calterio.contamination.item.ChargeableItem;
import by.calterio.contamination.item.HazmatSuitArmorItem;
import by.calterio.contamination.network.to_client.SyncContaminationStage;
import by.calterio.contamination.network.to_client.SyncParticleDensity;
import by.calterio.contamination.network.to_client.SyncWorldContamination;

import com.google.common.collect.HashMultimap;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "contamination")
public class ContaminationTick {

    /**
     * Runs on every living entity after its tick on both sides; blacklisted types and client
     * copies exit before any data is touched.
     */
    @SubscribeEvent
    public static void onTick(EntityTickEvent.Post event) {

        /// Entity Contamination

        //entity is living
        if (!(event.getEntity() instanceof LivingEntity livingEntity)) {
            return;
        }
        //simple blacklist check
        if (Config.unaffectedEntitiesByCont.contains(livingEntity.getType())) {
            return;
        }

        //no logic on client
        if (livingEntity.level().isClientSide || livingEntity.getServer() == null) {
            return;
        }

        //decrement invulnerability frame timers
        Level level = livingEntity.level();
        ContaminationData data = livingEntity.getData(DataAttachments.CONTAMINATION_DATA);
        // Both timers are clamped at -1, so an expired timer rests at -1 instead of decreasing
        // without bound.
        data.setContaminationInvulnerabilityTime(Math.max(-1, data.getContaminationInvulnerabilityTime() - 1));
        data.setContaminationSicknessIframeTime(Math.max(-1, data.getContaminationSicknessIframeTime() - 1));

        //update suit attributes and health modifier per 10 ticks
        if (livingEntity instanceof Player player && player.tickCount % 10 == 0) {
            updateSuitAttributes(player);
            updateEntityIrradiation(player);

            //update particle density
            float particleDensity = data.updateContaminationHistory(player);

            //sync particle density to client
            PacketDistributor.sendToPlayer((ServerPlayer) player, new SyncParticleDensity(particleDensity));
        }


        //no damage if we are in creative or spectator mode
        if (livingEntity instanceof Player player && (player.isCreative() || player.isSpectator()))
        {
            // Creative and spectator players leave after the 10-tick block, so their suit stats
            // and health modifier stay current, but their exposure is reset and no contamination
            // is added.
            data.setExposureTime(0);
            return;
        }

        //contamination logic once per 5 ticks
        if (livingEntity.tickCount % 5 != 0 || !CountdownData.isWorldStageOne(level)) {
            return;
        }

        //grab the dimension contamination
        float contamination = Config.getContaminationForDimension(
                livingEntity.level().dimension().location().toString()
        );

        //no contamination in this dimension
        if (contamination <= 0) {
            data.setExposureTime(0);
            return;
        }

        //immunity zone
        if (SafetyZones.get((ServerLevel) level).isSafe(livingEntity.getOnPos())) {
            data.setExposureTime(0);
            return;
        }

        // When both stage checks pass the factors multiply: a base of 0.4 becomes 1.0 after stage
        // two and 2.5 after stage three.
        if (CountdownData.isWorldStageTwo(level)) {
            contamination *= 2.5f;
        }
        if (CountdownData.isWorldStageThree(level)) {
            contamination *= 2.5f;
        }

        //a quarter of the dimension contamination per 5 ticks
        float contValue = contamination / 4;
        Util.contaminate(livingEntity, contValue, null);
    }

    //block equipment
    @SubscribeEvent
    public static void blockEquipmentPieces(LivingEquipmentChangeEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity instanceof Player player)) return;
        ItemStack chestplate = entity.getItemBySlot(EquipmentSlot.CHEST);
        if (chestplate.getItem() instanceof HazmatSuitArmorItem) {
            if (event.getSlot() == EquipmentSlot.HEAD ||
                    event.getSlot() == EquipmentSlot.LEGS ||
                    event.getSlot() == EquipmentSlot.FEET) {

                ItemStack newItem = event.getTo();

                if (!newItem.isEmpty())
                    player.drop(newItem, false);

                // The new stack is dropped before the slot is cleared, so the item lands on the
                // ground instead of vanishing.
                entity.setItemSlot(event.getSlot(), ItemStack.EMPTY);
            }
        }
    }

    /**
     * Looks for the nearest Spreader inside the player's box inflated by 32 blocks. With none
     * nearby, entity contamination decays by 0.0025 per call, floored at 0; at one call per 10
     * ticks, a value of 1.0 takes 400 calls (4000 ticks) to reach 0. Otherwise the value is left
     * as it is. The value is then applied as a negative total multiplier on max health.
     */
    private static void updateEntityIrradiation(Player player) {
        //check for nearest entity to determine if we should get irradiated
        if (player.tickCount % 10 != 0) return;
        var nearestEnt = player.level().getNearestEntity(
                Spreader.class,
                TargetingConditions.forNonCombat(),
                player,
                player.getX(),
                player.getY(),
                player.getZ(),
                player.getBoundingBox().inflate(32)
        );

        // Creative players have their entity contamination zeroed before the modifier is built, so
        // they carry no health penalty.
        if (player.isCreative()) {
            player.getData(DataAttachments.CONTAMINATION_DATA).setEntityContamination(0);
        }

        ResourceLocation cs = ResourceLocation.fromNamespaceAndPath("contamination", "radiation_sickness");

        //entity contamination decays when no spreader is nearby
        if (nearestEnt == null) {
            player.getData(DataAttachments.CONTAMINATION_DATA).setEntityContamination(Math.max(
                    0.0f,
                    player.getData(DataAttachments.CONTAMINATION_DATA).getEntityContamination() - 0.0025f
            ));
        }

        double healthModifier = -player.getData(DataAttachments.CONTAMINATION_DATA).getEntityContamination();

        // ADD_MULTIPLIED_TOTAL scales final max health by (1 + amount): contamination 0.3 gives
        // ×0.7. The amount is clamped at -0.99999 so max health never reaches exactly zero.
        AttributeModifier mod = new AttributeModifier(cs, Math.max(-0.99999, healthModifier), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

        player.getAttributes().addTransientAttributeModifiers(makeAttributeMap(Attributes.MAX_HEALTH, mod));

        //damage we eat if we are max radced
        if (healthModifier <= -1) {
            mod = new AttributeModifier(cs, 0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
            player.getAttributes().addTransientAttributeModifiers(makeAttributeMap(Attributes.MAX_HEALTH, mod));
            player.hurt(player.level().damageSources().generic(), 999999f);
        }

        if (!player.level().isClientSide)
        {
            // Runs once per player per 10 ticks, so with several players in one level the nodes
            // are updated several times in that tick.
            ContaminationNodes.get((ServerLevel) player.level()).update(player.level());
        }
    }

    /**
     * Every 20 ticks on the server, reads stats from the item returned by
     * Util.getTargetAntiradItem. The stats are used only if the stack is non-empty, has suit data,
     * is chargeable and holds charge above 0. In every other case all four amounts stay 0 and are
     * still applied under the same ids, which removes the bonuses once the suit is taken off or
     * runs out of charge.
     */
    private static void updateSuitAttributes(Player player) {
        if (player.tickCount % 20 != 0) return;
        if (player.level().isClientSide) return;
        ItemStack suit = Util.getTargetAntiradItem(player);

        ResourceLocation rsArmor = ResourceLocation.fromNamespaceAndPath("contamination", "toughness_armor");
        ResourceLocation rsToughness = ResourceLocation.fromNamespaceAndPath("contamination", "toughness_armor_toughness");

        ResourceLocation rsAttackDamage = ResourceLocation.fromNamespaceAndPath("contamination", "upgrade_attack_damage");
        ResourceLocation rsMovementSpeed = ResourceLocation.fromNamespaceAndPath("contamination", "upgrade_movement_speed");

        double movSpeed = 0;
        double atkDmg = 0;
        double armor = 0;
        double toughness = 0;

        //get armor, toughness, attack damage and movement speed from a charged suit
        if (!suit.isEmpty() && HazmatSuitData.getOrCreate(suit) != null && suit.getItem() instanceof ChargeableItem chargeableItem) {
            if (chargeableItem.getCharge(suit) > 0) {
                armor = HazmatSuitData.getArmor(suit);
                toughness = HazmatSuitData.getArmorToughness(suit);
                atkDmg = HazmatSuitData.getAttackDamage(suit);
                movSpeed = HazmatSuitData.getMovementSpeed(suit);
            }
        }

        ///movement speed
        AttributeModifier modSpeed = new AttributeModifier(
                rsMovementSpeed,
                movSpeed,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        ///attack damage
        AttributeModifier modAtkDamage = new AttributeModifier(
                rsAttackDamage,
                atkDmg,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        //armor attribute
        AttributeModifier modArmor = new AttributeModifier(
                rsArmor,
                armor,
                AttributeModifier.Operation.ADD_VALUE
        );

        //toughness attribute
        AttributeModifier modToughness = new AttributeModifier(
                rsToughness,
                toughness,
                AttributeModifier.Operation.ADD_VALUE
        );

        //apply all modifiers
        player.getAttributes().addTransientAttributeModifiers(makeAttributeMap(Attributes.ARMOR, modArmor));
        player.getAttributes().addTransientAttributeModifiers(makeAttributeMap(Attributes.ARMOR_TOUGHNESS, modToughness));
        player.getAttributes().addTransientAttributeModifiers(makeAttributeMap(Attributes.MOVEMENT_SPEED, modSpeed));
        player.getAttributes().addTransientAttributeModifiers(makeAttributeMap(Attributes.ATTACK_DAMAGE, modAtkDamage));
    }

    /**
     * Wraps one attribute and modifier in a multimap, the shape addTransientAttributeModifiers
     * accepts.
     */
    private static HashMultimap<Holder<Attribute>, AttributeModifier> makeAttributeMap(Holder<Attribute> att, AttributeModifier mod) {
        HashMultimap<Holder<Attribute>, AttributeModifier> attributes = HashMultimap.create();
        attributes.put(att, mod);

        return attributes;
    }

    /**
     * Every 20 ticks, while the chest slot holds a hazmat suit, each non-empty head, leg or foot
     * slot is dropped and then cleared. This also catches armour that was already equipped when
     * the suit went on.
     */
    @SubscribeEvent
    public static void updateEquipment(PlayerTickEvent.Post event) {
        var player = event.getEntity();
        ItemStack chestplate = player.getItemBySlot(EquipmentSlot.CHEST);
        if (chestplate.getItem() instanceof HazmatSuitArmorItem) {
            //move any items off to the floor
            if (player.tickCount % 20 == 0) {
                if (!player.getItemBySlot(EquipmentSlot.HEAD).isEmpty()) {
                    player.drop(player.getItemBySlot(EquipmentSlot.HEAD), false);
                    player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
                }
                if (!player.getItemBySlot(EquipmentSlot.LEGS).isEmpty()) {
                    player.drop(player.getItemBySlot(EquipmentSlot.LEGS), false);
                    player.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
                }
                if (!player.getItemBySlot(EquipmentSlot.FEET).isEmpty()) {
                    player.drop(player.getItemBySlot(EquipmentSlot.FEET), false);
                    player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
                }
            }
        }
    }

    /**
     * Runs after each server tick. Each of the three vanilla dimensions is skipped when getLevel
     * returns null.
     */
    @SubscribeEvent
    public static void serverTick(ServerTickEvent.Post event) {
        var theEnd = event.getServer().getLevel(Level.END);
        var nether = event.getServer().getLevel(Level.NETHER);
        var overworld = event.getServer().getLevel(Level.OVERWORLD);

        if (theEnd != null) {
            SafetyZones.get(theEnd).update(theEnd);
        }
        if (nether != null) {
            SafetyZones.get(nether).update(nether);
        }
        if (overworld != null) {
            SafetyZones.get(overworld).update(overworld);
        }

        // The stage is nested: two and three are checked only after stage one passes, and three
        // overrides two. A missing overworld or a world before stage one sends false and stage 0.
        int irradiationStage = 0;
        if (overworld != null) {
            if (CountdownData.isWorldStageOne(overworld)) {
                PacketDistributor.sendToAllPlayers(new SyncWorldContamination(true));
                irradiationStage = 1;
                if (CountdownData.isWorldStageTwo(overworld)) {
                    irradiationStage = 2;
                }
                if (CountdownData.isWorldStageThree(overworld)) {
                    irradiationStage = 3;
                }
            } else {
                PacketDistributor.sendToAllPlayers(new SyncWorldContamination(false));
            }
        } else {
            PacketDistributor.sendToAllPlayers(new SyncWorldContamination(false));
        }
        PacketDistributor.sendToAllPlayers(new SyncContaminationStage(irradiationStage));

        // The countdown advances after the broadcasts, so this tick's packets carry the stage as
        // it stood before the tick.
        CountdownData.get(event.getServer()).tick(event.getServer());
    }
}
