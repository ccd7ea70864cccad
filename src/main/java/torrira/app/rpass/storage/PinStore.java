/*
 * Stores the PIN with Paper under the key "pin", kept in the name field of an ItemGroup.
 */
package torrira.app.rpass.storage;

import torrira.app.rpass.model.ItemGroup;

import io.paperdb.Paper;

public class PinStore {
    public static void savePin(String pin) {
        ItemGroup itemGroup = new ItemGroup();
        itemGroup.name = pin;
        Paper.book().write("pin", itemGroup);
    }

    public static boolean hasPin() {
        // The PIN counts as present when the stored name is not empty, ignoring case.
        return !Paper.book().read("pin", new ItemGroup()).name.equalsIgnoreCase("");
    }

    public static String getPin() {
        return Paper.book().read("pin", new ItemGroup()).name;
    }
}
