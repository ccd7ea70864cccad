/*
 * Reads the log list stored in Paper under "log" and shows it through HomeAdapter as a vertical
 * list with the default item animator. onCreateView inflates the layout and finds the list, then
 * calls loadList and setupRecyclerView. onResume calls loadList again, so entries written while
 * the fragment was hidden appear on return. On first display the list is therefore read twice.
 */
package torrira.app.rpass.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.model.LogEntry;

import io.paperdb.Paper;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    RecyclerView recyclerView;
    HomeAdapter adapter;
    View rootView;

    private void loadList() {
        // The second argument is the value returned when nothing is stored under "log", so the
        // adapter gets an empty list rather than null.
        ArrayList<LogEntry> entries = Paper.book().read("log", new ArrayList<LogEntry>());
        // Each call builds a new adapter. The adapter sorts the freshly read list, newest first.
        adapter = new HomeAdapter(getActivity(), entries);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Reuses the card list layout and its rv_cc list. A null parent means the layout's root
        // params are not resolved against container.
        rootView = inflater.inflate(R.layout.fragment_creditcard, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_cc);
        // The adapter is set before the layout manager. The RecyclerView lays out rows only once
        // both are present.
        loadList();
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadList();
    }
}
