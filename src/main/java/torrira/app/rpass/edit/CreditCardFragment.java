/*
 * Hosts the credit card selection list. onCreateView inflates the layout, finds the RecyclerView,
 * attaches a fresh CreditCardAdapter and gives it a vertical linear layout with dividers. The
 * cards come from MainPagerAdapter's static cards list when the size check on
 * MainPagerAdapter.notes passes, and otherwise from the Paper book under "cc". onResume builds a
 * new adapter each time, so getSelectedCards reflects whichever list was loaded last.
 */
package torrira.app.rpass.edit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.model.CreditCard;
import torrira.app.rpass.vault.MainPagerAdapter;

import io.paperdb.Paper;

import java.util.ArrayList;

public class CreditCardFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    CreditCardAdapter adapter;

    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void loadCards() {
        // The empty list passed to read is Paper's default for a missing "cc" key, so a missing
        // key gives zero rows instead of null.
        ArrayList<CreditCard> items = (MainPagerAdapter.notes.size() > 0) ? MainPagerAdapter.cards : Paper.book().read("cc", new ArrayList<CreditCard>());
        adapter = new CreditCardAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        // The adapter was created just above, so this refresh only redraws the rows it already
        // holds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_creditcard, null);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.rv_cc);

        loadCards();
        setupRecyclerView();

        return rootView;
    }

    /**
     * Delegates to the current adapter, so it works only after onCreateView has run; each reload
     * in onResume swaps in a new adapter.
     */
    public ArrayList<CreditCard> getSelectedCards() {
        return adapter.getSelectedCards();
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload the list
        loadCards();
    }
}
