/*
 * Shows the fixed fragment_empty layout and nothing else. The pager adapters use it for positions
 * that have no list.
 */
package torrira.app.rpass.vault;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.torrira.reniepasswordmanager.R;

public class EmptyFragment extends Fragment {
    View rootView;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment after a state
     * restore.
     */
    public EmptyFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so container's layout params are not applied to the root.
        rootView = inflater.inflate(R.layout.fragment_empty, null);

        return rootView;
    }
}
