/*
 * Starts the test host and checks the en_us language table for completeness, then spot-checks a
 * few rendered strings. All gaps go into one list so a single failure shows them all. That list
 * covers translatable keys found by regex in the main sources, each mod item's description id,
 * tooltip lines that still look like raw keys, each mod entity type's name, and a configuration
 * key for each config value.
 */
package by.calterio.contamination;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;

/** The mod's text resolves through assets/contamination/lang/en_us.json. */
class ClientLangTest {
    @Test
    void everyKeyTheCodeNamesAndEveryNameResolves() throws IOException {
        TestHost.start();
        Language lang = Language.getInstance();
        List<String> missing = new ArrayList<>();
        // literal captures the first quoted argument of translatable("..."). rawKey matches any
        // text containing "contamination." followed by a lowercase letter, which is how an
        // unresolved key appears once rendered.
        Pattern literal = Pattern.compile("translatable\\(\"([^\"]+)\""), rawKey = Pattern.compile("contamination\\.[a-z]");
        // The path is relative to the working directory, so the test has to run from the project
        // root to find the sources.
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java")).toList()) {
                Matcher m = literal.matcher(Files.readString(file));
                while (m.find()) if (!lang.has(m.group(1))) missing.add(m.group(1));
            }
        }
        for (var id : BuiltInRegistries.ITEM.keySet()) {
            if (!id.getNamespace().equals(Contamination.MODID)) continue;
            Item item = BuiltInRegistries.ITEM.get(id);
            ItemStack stack = new ItemStack(item);
            if (!lang.has(item.getDescriptionId())) missing.add(item.getDescriptionId());
            List<Component> tooltip = new ArrayList<>();
            // Tooltips are built with an empty context and the normal flag, so only the default
            // lines are checked.
            item.appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
            // A key with no translation renders as the key itself, so any line matching rawKey is
            // recorded as missing.
            tooltip.stream().map(Component::getString).filter(rawKey.asPredicate()).forEach(missing::add);
        }
        for (var id : BuiltInRegistries.ENTITY_TYPE.keySet())
            if (id.getNamespace().equals(Contamination.MODID) && !lang.has(BuiltInRegistries.ENTITY_TYPE.get(id).getDescriptionId())) missing.add(id.toString());
        // Each config value needs a key of the form contamination.configuration plus its path. A
        // missing key records the path rather than the full key.
        for (var config : TestHost.loader().containers.get(Contamination.MODID).getConfigs())
            for (var value : ((ModConfigSpec) config.getSpec()).getValues())
                if (!lang.has("contamination.configuration." + value.getPath())) missing.add(value.getPath());
        // Comparing with an empty list makes a failure print every missing entry at once.
        assertEquals(List.of(), missing);

        assertEquals("Contamination", Contamination.IRRADIATION_TAB.get().getDisplayName().getString());
        assertEquals("Hazmat Suit", new ItemStack(BuiltInRegistries.ITEM.get(
                net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("contamination", "hazmat_suit"))).getHoverName().getString());
        // The small battery's first tooltip line must show its charge formatted as 15.0.
        assertEquals("Restores 15.0 charge to the suit or badge.", tooltipOf("small_redstone_emergency_battery").get(0));
    }

    /**
     * Resolves a contamination item by id and returns its default tooltip lines as plain strings.
     */
    private static List<String> tooltipOf(String id) {
        Item item = BuiltInRegistries.ITEM.get(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("contamination", id));
        List<Component> lines = new ArrayList<>();
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }
}
