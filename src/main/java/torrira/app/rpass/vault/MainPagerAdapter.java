/*
 * Supplies the main pager's pages: 0 is the log home, 1 the cards, 2 the logins, 3 the notes, and
 * any other position an empty page. The page count and titles both come from ItemTypes.pageTitles.
 * The static notes and cards lists are shared by every instance and by any other class that reads
 * them.
 */
package torrira.app.rpass.vault;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import torrira.app.rpass.ItemTypes;
import torrira.app.rpass.home.HomeFragment;
import torrira.app.rpass.model.CreditCard;
import torrira.app.rpass.model.Note;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Being static, these lists outlive any one adapter and are shared across all instances.
     * Nothing in this class reads them.
     */
    public static ArrayList<Note> notes = new ArrayList<Note>();
    public static ArrayList<CreditCard> cards = new ArrayList<CreditCard>();

    /**
     * keepNotes controls whether the shared notes list survives creating a new adapter.
     */
    public MainPagerAdapter(FragmentManager fm,boolean keepNotes) {
        super(fm);

        // notes is replaced by an empty list unless keepNotes is set. cards is never reset
        // here.
        if(!keepNotes){
            notes = new ArrayList<Note>();
        }
    }

    @Override
    public Fragment getItem(int i) {

        Fragment fragment;

        switch (i) {

            case 0:
                // Each call builds a new fragment. FragmentPagerAdapter calls getItem only when it
                // has no fragment stored for that position.
                fragment = new HomeFragment();
                break;

            case 1:
                fragment = new CreditCardFragment();
                break;

            case 2:
                fragment = new LoginFragment();
                break;


            case 3:
                fragment = new NoteFragment();
                break;


            case 4:
            default:
                // Positions past 3 fall here, so if pageTitles has more than four entries, the
                // extra pages are empty.
                fragment = new EmptyFragment();
                break;

        }

        return fragment;
    }

    @Override
    public int getCount() {
        // The count must match the positions getItem handles. getPageTitle indexes the same array.
        return ItemTypes.pageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ItemTypes.pageTitles[position];
    }
}
