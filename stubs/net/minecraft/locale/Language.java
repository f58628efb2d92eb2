// Stand-in for Minecraft: the English translations, read from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            try {
                Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) instance.loadFrom(roots.nextElement());
            } catch (Exception e) {
                throw new IllegalStateException("Could not read the language files", e);
            }
        }
        return instance;
    }

    private void loadFrom(URL assets) throws Exception {
        // Lang files inside jars are skipped here, since only file URLs are read.
        if (!"file".equals(assets.getProtocol())) return;
        java.io.File[] namespaces = new java.io.File(assets.toURI()).listFiles();
        if (namespaces == null) return;
        for (java.io.File ns : namespaces) {
            java.io.File lang = new java.io.File(ns, "lang/en_us.json");
            if (!lang.isFile()) continue;
            try (var reader = new InputStreamReader(new java.io.FileInputStream(lang), StandardCharsets.UTF_8)) {
                JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                // Values are kept as written; the game's loader turns %d and %f style placeholders
                // into %s.
                json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
            }
        }
    }

    public String getOrDefault(String key, String fallback) { return entries.getOrDefault(key, fallback); }

    public boolean has(String key) { return entries.containsKey(key); }
}
