/*
 * Records one logged action as formatted date and time strings and as epoch milliseconds. Both
 * constructors stamp the current moment. The two-argument constructor also sets action to "Delete"
 * and adds a newline to the end of content. Its title argument is not stored.
 */
package torrira.app.rpass.model;

public class LogEntry {
    public String action = "Last Login";
    public String date = "date";
    public String time = "time";
    public long timestamp = 0;
    public String content = "";

    public LogEntry(String title, String content){

        this.action = "Delete";
        // The trailing newline makes the text that HomeAdapter adds after content start on a new
        // line.
        this.content = content + "\n";

        // Both formats use the default locale. Date, time and timestamp come from separate clock
        // reads, so they can fall on either side of a minute boundary.
        java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("dd MMM yyyy");

        date = dateFormat.format(new java.util.Date());

        java.text.DateFormat timeFormat = new java.text.SimpleDateFormat("h:mm a");

        time = timeFormat.format(new java.util.Date());

        timestamp = System.currentTimeMillis();

    }

    public LogEntry() {
        java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("dd MMM yyyy");

        date = dateFormat.format(new java.util.Date());

        java.text.DateFormat timeFormat = new java.text.SimpleDateFormat("h:mm a");

        time = timeFormat.format(new java.util.Date());

        timestamp = System.currentTimeMillis();
    }
}
