package torrira.app.rpass.format;

public class TimeFormatter {
    /**
     * The time since a log entry in words: "Just now" under a minute, else whole minutes, hours
     * or days followed by "ago".
     */
    public static String formatElapsed(long elapsedMillis) {
        long minutes = elapsedMillis / 60000;
        if (minutes < 1) {
            return "Just now";
        } else if (minutes < 60) {
            return plural(minutes, "minute");
        } else if (minutes < 24 * 60) {
            return plural(minutes / 60, "hour");
        }
        return plural(minutes / (24 * 60), "day");
    }

    private static String plural(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }
}
