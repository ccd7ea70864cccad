/*
 * Shows the credit cards stored in Paper under "cc" as a vertical list with dividers. An add
 * button appears only when there are no cards and asks the hosting MainActivity to show its add
 * dialog. onCreateView inflates the layout and finds the list and button, then calls loadList and
 * setupRecyclerView. onResume calls loadList again, so cards saved in the edit screen appear on
 * return. On first display the cards are therefore read twice.
 */
package torrira.app.rpass.vault;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.MainActivity;
import torrira.app.rpass.model.CreditCard;

import io.paperdb.Paper;

import java.util.ArrayList;

public class CreditCardFragment extends Fragment {

    RecyclerView recyclerView;
    CreditCardAdapter adapter;
    View rootView;
    AppCompatButton addButton;

    /**
     * Runs from onCreateView and again from onResume(). Each call builds a new adapter from storage under
     * "cc" and replaces the button's click listener.
     */
    private void loadList() {
        // The empty default is returned when nothing is stored under "cc", so cards is never null
        // below.
        ArrayList<CreditCard> cards = Paper.book().read("cc", new ArrayList<CreditCard>());
        // A fresh adapter on each load replaces the old one, which makes the following notify call
        // redundant but harmless.
        adapter = new CreditCardAdapter(getActivity(), cards);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // With 0 cards the add button shows. With 3 cards it is removed from the layout (GONE).
        if(cards.size() == 0){
            addButton.setVisibility(View.VISIBLE);
        }else{
            addButton.setVisibility(View.GONE);
        }

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check guards the cast, which requires getActivity() to return a
                // MainActivity.
                if(getActivity()!= null){
                    ((MainActivity)getActivity()).showAddDialog();
                }


            }
        });
    }

    /**
     * Runs once per created view, after loadList. onResume does not call it, so the divider is not
     * stacked.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The divider is added once per created view.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root's layout params are not resolved against
        // container.
        rootView = inflater.inflate(R.layout.fragment_creditcard, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_cc);
        addButton = (AppCompatButton) rootView.findViewById(R.id.btnAdd);
        // recyclerView and addButton must be assigned before this call, because loadList uses
        // both.
        loadList();
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from storage each time the fragment returns to the foreground.
        loadList();
    }
}
