package torrira.app.rpass.model;

import com.google.gson.annotations.SerializedName;

import torrira.app.rpass.storage.IdGenerator;

/**
 * Fields use Gson keys a to h. The transient selected flag is left out by Gson and reads back
 * false.
 */
public class Login {

    //Already cached/persisted/saved
    @SerializedName("a")
    public String type = "email";                 //gson
    @SerializedName("b")
    public String id = "0";                       //gson
    @SerializedName("c")
    public String title = "";                     //gson
    @SerializedName("d")
    public String username = "";                  //gson
    @SerializedName("e")
    public String email = "";                     //gson
    @SerializedName("f")
    public String password = "";                  //gson
    @SerializedName("g")
    public String website = "";                   //gson
    @SerializedName("h")
    public String notes = "";                     //gson

    //Unimportant/Dumb Data
    public transient boolean selected = false;               //local data

    /**
     * Parameter order is title, email, username, which is not the field order, so callers must
     * pass email before username.
     */
    public Login(String title, String email, String username, String password, String website, String notes) {

        // Replaces the "0" default with a generated id.
        this.id = IdGenerator.generate();
        this.title = title;
        this.username = username;
        this.email = email;
        this.password = password;
        this.website = website;
        this.notes = notes;
    }
}
