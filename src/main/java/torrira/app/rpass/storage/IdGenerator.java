package torrira.app.rpass.storage;

import java.util.UUID;

public class IdGenerator {
    /**
     * A new unique id for each entry; the editors find entries by it.
     */
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
