/*
 * Defines a chargeable handheld teleporter that stores named destinations (name, block position,
 * dimension id) on the item stack and spends charge to move the player to one of them. Using the
 * item on the server sends the stack's entries to that player's client in a packet that opens the
 * selection screen. A later call to teleport with a chosen entry resolves its dimension, prices
 * the jump with getCost, checks the charge and moves the player. Charge and the durability bar are
 * linked: setCharge rewrites the damage value so the bar shows the remaining charge. Subclasses
 * set the entry limit and may raise the capacity.
 */
package by.calterio.contamination.item.custom;

import by.calterio.contamination.data.component.ChargeComponent;
import by.calterio.contamination.data.component.TeleporterEntriesComponent;
import by.calterio.contamination.item.ChargeableItem;
import by.calterio.contamination.network.to_client.SendOpenTeleporterScreen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.text.DecimalFormat;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

public abstract class PersonalTeleporterItem extends Item implements ChargeableItem {
    public PersonalTeleporterItem(Properties properties) {
        // Durability of 100 turns the damage bar into a percentage scale for charge; getMaxDamage
        // and isDamageable below report the same values so the bar is shown.
        super(properties.durability(100));
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        return 100;
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return true;
    }

    /**
     * One saved destination. dimension holds a resource location string that teleport and getCost
     * parse, so a malformed string makes the entry unusable.
     */
    public static class Entry {

        public String name;
        public BlockPos pos;
        public String dimension;

        public Entry(String name, BlockPos pos, String dimension) {
            this.name = name;
            this.pos = pos;
            this.dimension = dimension;
        }

        /**
         * Maps the fields to named keys for saving on the stack; the group order name, pos,
         * dimension must match the constructor parameters used by Entry::new.
         */
        public static final Codec<Entry> CODEC = RecordCodecBuilder.create((inst) -> inst.group(
                Codec.STRING.fieldOf("name").forGetter((ent) -> ent.name),
                BlockPos.CODEC.fieldOf("pos").forGetter((ent) -> ent.pos),
                Codec.STRING.fieldOf("dimension").forGetter((ent) -> ent.dimension)
        ).apply(inst, Entry::new));

        /**
         * Network form: decode reads name, position and dimension in the same order that encode
         * writes them, so the two methods must change together.
         */
        public static final StreamCodec<FriendlyByteBuf, Entry> STREAM_CODEC = new StreamCodec<>() {
            @Override
            public Entry decode(FriendlyByteBuf buf) {return new Entry(buf.readUtf(), buf.readBlockPos(), buf.readUtf());}

            @Override
            public void encode(FriendlyByteBuf buf, Entry entry) {
                buf.writeUtf(entry.name);
                buf.writeBlockPos(entry.pos);
                buf.writeUtf(entry.dimension);
            }
        };
    }

    public void tryAddEntry(ItemStack stack, Entry entry) {
        TeleporterEntriesComponent.add(stack, entry);
    }

    public void removeEntry(ItemStack stack, String name) {
        TeleporterEntriesComponent.remove(stack, name);
    }

    /**
     * Entry limit for each tier, shown in the tooltip; the shown subclasses return 3, 5 or 8.
     */
    public abstract int maxEntries();

    @Override
    public float maxCharge(ItemStack stack) {
        return 250;
    }

    public TeleporterEntriesComponent getEntries(ItemStack stack) {
        return TeleporterEntriesComponent.getOrCreate(stack);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        // Only the logical server has a ServerPlayer, so the packet is sent once per use from the
        // server; on the client this call does nothing.
        if (player instanceof ServerPlayer serverPlayer)
            PacketDistributor.sendToPlayer(serverPlayer, new SendOpenTeleporterScreen(getEntries(player.getItemInHand(usedHand)).entries()));
        return super.use(level, player, usedHand);

    }

    @Override
    public void setCharge(ItemStack stack, float val) {
        ChargeableItem.super.setCharge(stack, val);
        // Maps charge to damage 1..99. With the base 250 capacity, 125 charge gives (1 - 0.5) *
        // 100 = 50; a full 250 gives 0, which clamps to 1; 0 charge gives 100, which clamps to 99,
        // so the stack stays below its maximum damage of 100.
        stack.setDamageValue( (int) Mth.clamp((1-(getCharge(stack) / maxCharge(stack)))*100, 1, 99));
    }

    public void teleport(ItemStack stack, ServerPlayer player, Entry entry) {
        BlockPos targetPos = entry.pos;
        // A dimension string that cannot be parsed, or a dimension the server does not have, ends
        // the call silently before any charge is checked or spent.
        ResourceLocation dimLoc = ResourceLocation.tryParse(entry.dimension);
        if(dimLoc == null)
            return;
        ResourceKey<Level> targetDimKey = ResourceKey.create(Registries.DIMENSION, dimLoc);
        ServerLevel targetLevel = player.getServer().getLevel(targetDimKey);
        if(targetLevel == null)
            return;

        // Cost is measured from the player's position before the jump.
        float chargeCost = getCost(entry, player, entry.pos);

        // Not enough charge: play a bass drum at the player and leave both the position and the
        // charge unchanged.
        if(getCharge(stack) < chargeCost) {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.NOTE_BLOCK_BASEDRUM.value(), SoundSource.PLAYERS);
            return;
        }

        // Aims at the center of the block horizontally by adding 0.5 on X and Z, and places the
        // player one block above the stored position.
        double targetX = targetPos.getX() + .5;
        double targetY = (targetPos.getY()) + 1;
        double targetZ = targetPos.getZ() + .5;

        player.teleportTo(targetLevel, targetX, targetY, targetZ, player.getYRot(), player.getXRot());

        // Charge is taken only after the move, and it goes through setCharge so the damage bar is
        // updated too.
        setCharge(stack, getCharge(stack) - chargeCost);

        // These sounds use the player's coordinates after teleportTo, so they play at the
        // destination; the null player argument lets the user hear them as well.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.CHORUS_FRUIT_TELEPORT, SoundSource.PLAYERS, 1f, 2f);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.END_PORTAL_FRAME_FILL, SoundSource.PLAYERS, 1f, 1f);

    }

    /**
     * Prices a jump at one charge per 100 blocks of straight-line distance from the player to the
     * target block's center, capped at 125 inside one dimension; any jump to another dimension
     * costs a flat 125. Example: a target 5000 blocks away gives 5000 * 0.01 = 50, and one 20000
     * blocks away gives 200, which is capped to 125. A dimension string that fails to parse
     * returns Integer.MAX_VALUE, which no capacity shown here can cover.
     */
    public static float getCost(Entry entry, Player player, BlockPos targetPos) {
        ResourceLocation dimLoc = ResourceLocation.tryParse(entry.dimension);
        if(dimLoc == null)
            return Integer.MAX_VALUE;
        ResourceKey<Level> targetDimKey = ResourceKey.create(Registries.DIMENSION, dimLoc);
        double distSqr = targetPos.distToCenterSqr(player.getX(), player.getY(), player.getZ());
        double rawCost = (Math.sqrt(distSqr)) * .01;


        float chargeCost;

        if(player.level().dimension() == targetDimKey) {
            // 125 stright jump around same dim limit
            chargeCost = (float) Mth.clamp(rawCost, 0, 125);
        } else {
            chargeCost = 125f;
        }

        return chargeCost;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
        // The pattern prints at most two decimals and no trailing zeros, so 250 shows as 250 and
        // 12.5 as 12.5.
        DecimalFormat decimalFormat = new DecimalFormat("##.##");

        tooltipComponents.add(Component.translatable("contamination.teleporter.desc.1").withStyle(ChatFormatting.GRAY));

        // The label is resolved to a plain string and the limit is appended directly, so the
        // translation itself must supply any separator.
        String maxEntries = Component.translatable("contamination.teleporter.desc.max_entries").getString() + maxEntries();
        String chargeString = Component.translatable("contamination.desc.charge").getString();

        // Charge is read straight from ChargeComponent and shown against this tier's capacity; the
        // blank line that follows separates it from the entry limit.
        tooltipComponents.add(Component.literal(chargeString + ": " + decimalFormat.format(ChargeComponent.getCharge(stack)) + "/" + decimalFormat.format(maxCharge(stack))));
        tooltipComponents.add(Component.literal(" "));
        tooltipComponents.add(Component.literal(maxEntries));
    }
}
