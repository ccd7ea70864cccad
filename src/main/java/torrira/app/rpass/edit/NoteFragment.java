/*
 * Hosts the note selection list, reusing the credit card fragment layout and its rv_cc
 * RecyclerView. onCreateView inflates it, attaches a new NoteAdapter and sets up a vertical linear
 * layout with dividers. Notes come from MainPagerAdapter's static notes list when it is not empty,
 * and otherwise from the Paper book under "notes". onResume reloads with a fresh adapter, and
 * getSelectedNotes reads from whichever adapter is current.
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

import torrira.app.rpass.model.Note;
import torrira.app.rpass.vault.MainPagerAdapter;

import io.paperdb.Paper;

import java.util.ArrayList;

public class NoteFragment extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    NoteAdapter adapter;

    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void loadNotes() {
        // Paper returns the empty list given here when the "notes" key is missing, so the view
        // then shows no rows instead of failing on null.
        ArrayList<Note> items = (MainPagerAdapter.notes.size() > 0) ? MainPagerAdapter.notes : Paper.book().read("notes", new ArrayList<Note>());
        adapter = new NoteAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_creditcard, null);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.rv_cc);

        loadNotes();
        setupRecyclerView();

        return rootView;
    }

    /**
     * Needs the adapter created in onCreateView, so it cannot be called before the view exists;
     * each onResume swaps in a new adapter.
     */
    public ArrayList<Note> getSelectedNotes() {
        return adapter.getSelectedNotes();
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload the list
        loadNotes();
    }
}
