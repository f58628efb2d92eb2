/*
 * Keeps a suit's installed upgrades on an item stack as an array of SuitUpgrade ids and derives
 * the suit's stats from them. Each stat method reads the array through getOrCreate, maps the ids
 * to SuitUpgrade constants and sums one column. HazmatBadge stacks have some of these sums scaled
 * down or zeroed. A stack without the component gets six empty slots on first access, so readers
 * also write to the stack. Updates replace the whole component instead of editing the stored
 * array.
 */
package by.calterio.contamination.data.component;

import by.calterio.contamination.item.custom.HazmatBadge;
import by.calterio.contamination.item.suit_upgrades.PrimeUpgrade;
import by.calterio.contamination.item.suit_upgrades.ToughnessUpgrade;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record HazmatSuitData(int[] upgrades)
{
    public static final Codec<HazmatSuitData> BASIC_CODEC = RecordCodecBuilder.create((instance) ->
            instance.group(
                    Codec.INT.listOf()
                            .optionalFieldOf("upgrades", List.of())
                            .forGetter(data -> Arrays.stream(data.upgrades()).boxed().toList())
            ).apply(instance, upgradesList -> {
                int[] upgrades = upgradesList.stream().mapToInt(i -> i).toArray();
                return new HazmatSuitData(upgrades);
            }));
    public static final StreamCodec<ByteBuf, HazmatSuitData> BASIC_STREAM_CODEC = StreamCodec.of(
            (buf, data) -> {
                int[] up = data.upgrades();
                // Wire format: an int count followed by that many ints of four bytes each.
                buf.writeInt(up.length);
                for (int i : up)
                {
                    buf.writeInt(i);
                }
            }
            ,
            buf -> {
                int len = buf.readInt();
                // Rejects a negative count or one larger than the remaining bytes allow, before
                // any array is allocated; e.g. len 10 with 20 readable bytes fails because 20 / 4
                // = 5.
                if (len < 0 || len > buf.readableBytes() / Integer.BYTES) {
                    throw new DecoderException("Invalid upgrade count: " + len);
                }
                int[] upgrades = new int[len];
                for (int i = 0; i < len; i++)
                {
                    upgrades[i] = buf.readInt();
                }
                return new HazmatSuitData(upgrades);
            }
        );

    public static void setUpgrade(ItemStack stack, int index, int id) {
        HazmatSuitData data = getOrCreate(stack);
        // Cloned so the array inside the current component is left untouched. index must fall
        // within the array, which has six slots when getOrCreate created it.
        int[] newUpgrades = data.upgrades().clone();
        newUpgrades[index] = id;
        stack.set(ModDataComponents.HAZMAT_SUIT_DATA.get(), new HazmatSuitData(newUpgrades));
    }

    public static List<SuitUpgrade> getUpgrades(ItemStack stack) {
        int[] arr = getOrCreate(stack).upgrades();
        List<SuitUpgrade> list = new ArrayList<>(arr.length);
        for (int id : arr) {
            // Ids with no matching constant come back as NONE, so each slot keeps its position in
            // the list.
            list.add(SuitUpgrade.getFromId(id));
        }
        return list;
    }

    public static boolean hasToughnessUpgrade(ItemStack stack) {
        List<SuitUpgrade> list = getUpgrades(stack);
        for (SuitUpgrade upgrade : list) {
            if (upgrade.getItem() instanceof ToughnessUpgrade) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPrimeUpgrade(ItemStack stack) {
        List<SuitUpgrade> list = getUpgrades(stack);
        for (SuitUpgrade upgrade : list) {
            if (upgrade.getItem() instanceof PrimeUpgrade) {
                return true;
            }
        }
        return false;
    }

    public static float getMaxCharge(ItemStack stack) {
        List<SuitUpgrade> list = getUpgrades(stack);
        // Base charge of 100 plus each upgrade's bonus, e.g. EXPANSION and MINOR_CAPACITY give 100
        // + 400 + 40 = 540.
        float f = 100;
        for (SuitUpgrade upgrade : list) {
            f += upgrade.getMaxCharge();
        }
        return f;
    }

    public static float getResistance(ItemStack stack) {
        List<SuitUpgrade> list = getUpgrades(stack);
        // Base of 10; capacity upgrades subtract from it, e.g. MINOR_RESISTANCE with
        // MINOR_CAPACITY gives 10 + 5 - 0.2 = 14.8.
        float f = 10;
        for (SuitUpgrade upgrade : list) {
            f += upgrade.getRadiationResistance();
        }
        return f;
    }

    public static float getAttackDamage(ItemStack stack) {
        List<SuitUpgrade> list = getUpgrades(stack);
        float f = 0.00f;
        for (SuitUpgrade upgrade : list) {
            f += upgrade.getAttackDamage();
        }
        if (stack.getItem() instanceof HazmatBadge) {
            // Badges keep 30% of the bonus, e.g. HYPERFORCE's 0.6 becomes 0.18.
            f *= 0.3f;
        }
        return f;
    }

    public static float getArmor(ItemStack stack) {
        List<SuitUpgrade> list = getUpgrades(stack);
        float f = 0.00f;
        for (SuitUpgrade upgrade : list) {
            f += upgrade.getArmor();
        }
        if (stack.getItem() instanceof HazmatBadge) {
            // Badges always end with zero armor.
            f *= 0.00f;
        }
        return f;
    }

    public static float getArmorToughness(ItemStack stack) {
        List<SuitUpgrade> list = getUpgrades(stack);
        float f = 0.00f;
        boolean toughnessAdded = false;
        for (SuitUpgrade upgrade : list) {
            // only the first toughness upgrade counts
            if (!(upgrade.getItem() instanceof ToughnessUpgrade) || !toughnessAdded) {
                // Upgrades whose item is not a ToughnessUpgrade always add. Of two that are, worth
                // 8 and 6, only the one in the earlier slot counts, so the result is 8.
                f += upgrade.getArmorToughness();
                if (upgrade.getItem() instanceof ToughnessUpgrade) {
                    toughnessAdded = true;
                }
            }
        }
        if (stack.getItem() instanceof HazmatBadge) {
            f *= 0.00f;
        }
        return f;
    }

    public static float getMovementSpeed(ItemStack stack) {
        List<SuitUpgrade> list = getUpgrades(stack);
        float f = 0.00f;
        for (SuitUpgrade upgrade : list) {
            f += upgrade.getMovementSpeed();
        }
        if (stack.getItem() instanceof HazmatBadge) {
            // Badges keep 30% here as well, e.g. ACCELERATOR's 0.75 becomes 0.225.
            f *= 0.3f;
        }
        return f;
    }

    public static HazmatSuitData getOrCreate(ItemStack stack) {
        HazmatSuitData component = stack.get(ModDataComponents.HAZMAT_SUIT_DATA.get());
        if (component == null)
        {
            // Six zeroed slots, and id 0 maps to NONE, so a new suit starts with no upgrades.
            int[] arr = new int[6];
            stack.set(ModDataComponents.HAZMAT_SUIT_DATA.get(), new HazmatSuitData(arr));
            return stack.get(ModDataComponents.HAZMAT_SUIT_DATA.get());
        }
        return component;
    }

    public static boolean shouldAbsorb(ItemStack stack) {
        // Badges never absorb, whatever upgrades they hold.
        if (stack.getItem() instanceof HazmatBadge) {
            return false;
        }
        for (SuitUpgrade upgrade : getUpgrades(stack)) {
            if (upgrade == SuitUpgrade.ABSORPTION) {
                return true;
            }
        }
        return false;
    }
}
