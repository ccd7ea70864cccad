package torrira.app.rpass.vault;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import torrira.app.rpass.ItemTypes;
import torrira.app.rpass.edit.CreditCardFragment;
import torrira.app.rpass.edit.NoteFragment;

/**
 * Edit pages: 0 is the card editor, 2 is the note editor, and any other position is empty.
 */
public class EditPagerAdapter extends FragmentPagerAdapter {

    private NoteFragment editFragment;
    private CreditCardFragment cardEditFragment;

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
                if (cardEditFragment == null) {
                    cardEditFragment = new CreditCardFragment();
                }
                fragment = cardEditFragment;
                break;

            case 2:
                if (editFragment == null) {
                    editFragment = new NoteFragment();
                }
                fragment = editFragment;
                break;

            case 1:
            default:
                // A new empty fragment on every call, so page 1 never has an editor.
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
