package torrira.app.rpass.model;

import com.google.gson.annotations.SerializedName;

import torrira.app.rpass.storage.IdGenerator;

/**
 * Fields use Gson keys a to d. The transient selected flag is left out by Gson and reads back
 * false.
 */
public class Note {

    //Already cached/persisted/saved
    @SerializedName("a")
    public String type = "note";                  //gson
    @SerializedName("b")
    public String id = "0";                          //gson
    @SerializedName("c")
    public String title = "";                           //gson
    @SerializedName("d")
    public String content = "";                       //gson

    //Unimportant/Dumb Data
    public transient boolean selected = false;          //local data

    /**
     * A generated id replaces the "0" default; NoteAdapter passes it to the edit screen.
     */
    public Note(String title, String content) {
        this.id = IdGenerator.generate();
        this.title = title;
        this.content = content;

    }
}
