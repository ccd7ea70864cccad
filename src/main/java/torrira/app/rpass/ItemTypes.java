/*
 * Title lists for the type pages and the add dialog; both keep the type order Credit Card, Email /
 * Login, Note.
 */
package torrira.app.rpass;

public class ItemTypes {


    /**
     * Index 0 is the home page, so types sit at indices 1 to 3, matching the pager indices used in
     * MainActivity.onActivityResult.
     */
    public final static String[] pageTitles= new String[]{
            "Home",
            "Credit Card",
            "Email / Login",
            "Note"
    };

    public final static String[] addTypeTitles = new String[]{
            "Credit Card",
            "Email / Login",
            "Note"
    };
}
