/*
 * Holds shared static state: a mutable list of teleporter entries plus a reload flag, initially
 * false.
 */
package by.calterio.contamination;

import by.calterio.contamination.item.custom.PersonalTeleporterItem;

import java.util.ArrayList;
import java.util.List;

public class ClientData {
    public static List<PersonalTeleporterItem.Entry> teleporterEntries = new ArrayList<>();
    public static boolean shouldReloadTeleporter = false;
}
