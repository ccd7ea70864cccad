package torrira.app.rpass.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson names text "a" in JSON; renaming the field keeps that key.
 */
public class Label {

    //Already cached/persisted/saved
    @SerializedName("a")
    public String text = "";

}
