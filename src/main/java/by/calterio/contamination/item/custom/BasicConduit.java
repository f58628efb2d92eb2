/*
 * A conduit item whose FE-per-RE rate is Config.basicConduitFE, read fresh on every call.
 */
package by.calterio.contamination.item.custom;

import by.calterio.contamination.Config;

public class BasicConduit extends ConduitItem {
    public BasicConduit(Properties properties) {
        super(properties);
    }

    @Override
    public int getFePerRe() {
        return Config.basicConduitFE;
    }
}
