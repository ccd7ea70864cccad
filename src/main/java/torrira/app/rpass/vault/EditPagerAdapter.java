package torrira.app.rpass.vault;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import torrira.app.rpass.ItemTypes;
import torrira.app.rpass.edit.CreditCardFragment;
import torrira.app.rpass.edit.NoteFragment;

/**
 * Export pages: 0 lists the cards and 2 the notes to pick from; any other position is empty.
 */
public class EditPagerAdapter extends FragmentPagerAdapter {

    private NoteFragment noteFragment;
    private CreditCardFragment cardFragment;

    public EditPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {

        Fragment fragment;

        switch (i) {

            case 0:
                // Card and note fragments are made once per adapter and returned again on later
                // calls.
                if (cardFragment == null) {
                    cardFragment = new CreditCardFragment();
                }
                fragment = cardFragment;
                break;

            case 2:
                if (noteFragment == null) {
                    noteFragment = new NoteFragment();
                }
                fragment = noteFragment;
                break;

            case 1:
            default:
                // A new empty fragment on every call, so page 1 never has a list.
                fragment = new EmptyFragment();
                break;

        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Page count follows addTypeTitles, so getPageTitle stays inside the array for every
        // counted position.
        return ItemTypes.addTypeTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ItemTypes.addTypeTitles[position];
    }
}
