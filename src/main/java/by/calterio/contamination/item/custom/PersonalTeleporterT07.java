/*
 * Teleporter tier reporting a limit of three entries and keeping the base 250 charge capacity.
 */
package by.calterio.contamination.item.custom;

public class PersonalTeleporterT07 extends PersonalTeleporterItem {
    public PersonalTeleporterT07(Properties properties) {
        super(properties);
    }

    @Override
    public int maxEntries() {
        return 3;
    }
}
