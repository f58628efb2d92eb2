// Stand-in for FML: a config specification the loader can fill from a file's values.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public interface IConfigSpec {
    /** Takes the file's values (or none, for the defaults); a missing, wrong or out-of-range value keeps its default. */
    void acceptConfig(UnmodifiableConfig values);
}
