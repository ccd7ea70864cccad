/*
 * Shows the stored activity log in a RecyclerView, newest entry first. The constructor sorts the
 * list it is given in place with DateComparator and keeps that same list. onCreateViewHolder
 * inflates each row through inflateHolder, and onBindViewHolder fills it through bindItem with the
 * entry's action and one line built from its content, the elapsed time, and its date and time.
 */
package torrira.app.rpass.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.format.TimeFormatter;
import torrira.app.rpass.model.LogEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeViewHolder> {

    /**
     * Holds the caller's list itself, so the caller also sees the sorted order. getItemCount
     * treats null as zero rows.
     */
    public ArrayList<LogEntry> items = new ArrayList<LogEntry>();

    Context context;

    public HomeAdapter(Context c, ArrayList<LogEntry> collection){
        this.context = c;
        // The sort runs before the list is stored, so rows are in order from the first bind. A
        // null collection throws here, before getItemCount's null check is ever reached.
        Collections.sort(collection,new DateComparator());
        this.items = collection;
    }


    @Override
    public int getItemCount() {

        if (items == null){
            return 0;
        }

        return items.size();
    }

    public class DateComparator implements Comparator<LogEntry>
    {
        public int compareDates(LogEntry a, LogEntry b)
        {
            // Orders by descending timestamp. With timestamps 2000 and 1000, compare returns -1,
            // so the entry at 2000 is placed before the one at 1000. Equal timestamps return 0,
            // and the stable sort keeps their stored order.
            if (a.timestamp > b.timestamp) return -1;

            if (a.timestamp == b.timestamp) return 0;

            return 1;
        }
        public int compare(LogEntry a, LogEntry b)
        {
            return compareDates(a,b);
        }
    }


    public class HomeViewHolder extends RecyclerView.ViewHolder {


        public TextView actionText,contentText;

        public HomeViewHolder(View itemView) {
            super(itemView);

            actionText = (TextView) itemView.findViewById(R.id.txtLast);
            contentText = (TextView) itemView.findViewById(R.id.txtContent);

        }


    }

    public HomeViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_home_item_row, parent, false);
        return new HomeViewHolder(view);
    }


    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final HomeViewHolder holder, int position) {

        final LogEntry entry = items.get(position);


        holder.actionText.setText(entry.action);
        // Elapsed time is the current time minus the stored timestamp, in milliseconds. Entries
        // built by LogEntry(String, String) already end their content with a newline, so the
        // elapsed text starts on its own line, followed by ", " and the stored date and time.
        holder.contentText.setText(entry.content + TimeFormatter.formatElapsed(System.currentTimeMillis() - entry.timestamp)+ ", " +entry.date+" "+entry.time);


    }




    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but not used, because every row uses the same layout.
        return inflateHolder(parent, viewType);
    }
}
