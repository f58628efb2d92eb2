/*
 * Base for staged features that the server tick advances until removal; by itself it is removed at
 * once.
 */
package by.calterio.contamination.event.node_spread;

public class NodeFeature {

    public void tick() {

    }

    public boolean shouldBeRemoved() {
        return true;
    }

}
