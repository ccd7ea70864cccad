/*
 * Pairs a name, empty by default, with a list of tag strings.
 */
package torrira.app.rpass.model;

import java.util.ArrayList;

public class ItemGroup {

    public String name= "";

    ArrayList<String> tags = new ArrayList<>();

}
