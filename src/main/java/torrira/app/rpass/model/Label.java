package torrira.app.rpass.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson names type "a" in JSON, the key each entry keeps its type under.
 */
public class Label {

    //Already cached/persisted/saved
    @SerializedName("a")
    public String type = "";

}
