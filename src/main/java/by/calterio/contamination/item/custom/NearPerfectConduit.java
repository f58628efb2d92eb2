/*
 * A conduit item whose FE-per-RE rate is Config.nearPerfectConduitFE, read fresh on each call.
 */
package by.calterio.contamination.item.custom;

import by.calterio.contamination.Config;

public class NearPerfectConduit extends ConduitItem {
    public NearPerfectConduit(Properties properties) {
        super(properties);
    }

    @Override
    public int getFePerRe() {
        return Config.nearPerfectConduitFE;
    }
}
