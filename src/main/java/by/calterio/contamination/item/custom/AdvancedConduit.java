/*
 * A conduit item whose FE-per-RE rate is Config.advancedConduitFE, read fresh on every call.
 */
package by.calterio.contamination.item.custom;

import by.calterio.contamination.Config;

public class AdvancedConduit extends ConduitItem {
    public AdvancedConduit(Properties properties) {
        super(properties);
    }

    @Override
    public int getFePerRe() {
        return Config.advancedConduitFE;
    }
}
