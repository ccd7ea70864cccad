package torrira.app.rpass.model;

import com.google.gson.annotations.SerializedName;

import torrira.app.rpass.storage.IdGenerator;

/**
 * Fields use single-letter Gson keys a to h. The transient selected flag is left out by Gson and
 * reads back false.
 */
public class CreditCard {

    //Already cached/persisted/saved
    @SerializedName("a")
    public String type = "cc";                  //gson
    @SerializedName("b")
    public String id = "";                   //gson
    @SerializedName("c")
    public String title = "-";                //gson
    @SerializedName("d")
    public String name = "-";                //gson
    @SerializedName("e")
    public String cardNo = "-";                 //gson
    @SerializedName("f")
    public String pin = "-";                //gson
    @SerializedName("g")
    public String expiry = "-";                //gson
    @SerializedName("h")
    public String cvv = "-";                //gson

    //Unimportant/Dumb Data
    public transient boolean selected = false;          //local data



    /**
     * Each card gets a fresh id, which the edit screen is opened by.
     */
    public CreditCard(String title, String name, String cardNo, String pin, String expiry, String cvv) {

        this.id = IdGenerator.generate();

        this.title = title;
        this.name = name;
        this.cardNo = cardNo;
        this.pin = pin;
        this.expiry = expiry;
        this.cvv = cvv;
    }

    /**
     * Gets a fresh id; all text fields keep their "-" defaults.
     */
    public CreditCard() {

        this.id = IdGenerator.generate();
    }
}
