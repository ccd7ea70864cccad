/*
 * Lists notes in a RecyclerView, one row per note, showing its position-numbered title, its
 * content and a checkbox. onCreateViewHolder inflates a row and caches its views. onBindViewHolder
 * fills them and attaches listeners that keep each note's selected flag equal to the checkbox. A
 * tap on the row toggles both. getSelectedNotes collects the flagged notes, so selection state is
 * held on the Note objects in the list, not in the views.
 */
package torrira.app.rpass.edit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.model.Note;

import java.util.ArrayList;

/**
 * Shows one row per note with a checkbox. The checkbox drives each note's selected flag.
 */
public class NoteAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Replaced by the constructor with the caller's list, so selection flags are set on the
     * caller's note objects.
     */
    public ArrayList<Note> notes = new ArrayList<>();

    public class NoteViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, contentView;
        public CheckBox checkBox;

        public NoteViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.txtTitle);
            contentView = (TextView) view.findViewById(R.id.txtContent);
            checkBox= (CheckBox) view.findViewById(R.id.cbSelected);
        }
    }

    public NoteAdapter(Context context, ArrayList<Note> data) {
        this.context = context;
        notes = data;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        if(notes==null)
            return 0;
        return notes.size();
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; passing the parent still
     * lets the row's layout parameters apply.
     */
    public NoteViewHolder createNoteViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.note_item_row, parent, false);

        return new NoteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindNoteViewHolder((NoteViewHolder)viewHolder, position);
    }

    public void bindNoteViewHolder(final NoteViewHolder holder, final int position) {
        final Note note = notes.get(position);
        // The addition happens before string concatenation, so position 2 is shown as "3. "
        // followed by the title.
        holder.titleView.setText(position+1 + ". " +  note.title);
        holder.contentView.setText(note.content);
        // Set before the new listener is attached; an older listener on this recycled holder may
        // fire, but it resolves the note by the holder's current position and writes that note's
        // own flag back.
        holder.checkBox.setChecked(note.selected);
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is looked up when the event happens, not captured at bind time, so
                // the right note is updated after rows move.
                notes.get(holder.getAdapterPosition()).selected = isChecked;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Note i = notes.get(holder.getAdapterPosition());
                // Toggles the flag, then sets the checkbox; its listener then writes the same
                // value once more, so the two stay equal.
                i.selected = !i.selected;
                holder.checkBox.setChecked(i.selected);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNoteViewHolder(parent, viewType);
    }

    /**
     * Returns the notes whose selected flag is set, in list order. The result is an empty list when
     * none are marked.
     */
    public ArrayList<Note> getSelectedNotes() {
        ArrayList<Note> selected = new ArrayList<>();
        for(Note p : notes) {
            if(p.selected) {
                selected.add(p);
            }
        }

        return selected;
    }
}
