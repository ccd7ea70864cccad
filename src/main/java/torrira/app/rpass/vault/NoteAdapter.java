/*
 * Binds stored notes to rows that show the title and a one-line preview of the content, at most 80
 * characters plus "...". The row's QR icon passes the note bound at that time to
 * MainActivity.showNoteQr. Tapping the row opens EditNoteActivity with the note's id in the "id"
 * extra. The list is kept by reference, not copied.
 */
package torrira.app.rpass.vault;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.MainActivity;
import torrira.app.rpass.edit.EditNoteActivity;
import torrira.app.rpass.model.Note;

import java.util.ArrayList;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {

    public ArrayList<Note> items = new ArrayList<Note>();

    /**
     * It is cast to MainActivity for the QR action and used to start the edit activity.
     */
    Context context;

    public NoteAdapter(Context c, ArrayList<Note> collection){
        this.context = c;
        // Stored as given. getItemCount returns 0 when it is null.
        this.items = collection;
    }


    @Override
    public int getItemCount() {

        if (items == null){
            return 0;
        }

        return items.size();
    }



    public class NoteViewHolder extends RecyclerView.ViewHolder {


        public TextView title, content;
        public ImageView qrButton;

        public NoteViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.txtTitle);
            content = (TextView) itemView.findViewById(R.id.txtContent);
            qrButton = (ImageView) itemView.findViewById(R.id.ivShowQR);
        }


    }

    public NoteViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_note_item_row, parent, false);
        return new NoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final NoteViewHolder holder, int position) {

        final Note note = items.get(position);

         holder.title.setText(note.title);

        // Line breaks are replaced with spaces before the length check, so each one counts as a
        // single character of the preview.
        String contentText =note.content .replace("\n", " ");
        // Content of 100 characters shows its first 80 plus "...", for 83 in total. Content of
        // exactly 80 characters is shown unchanged.
        String previewText = contentText.length() > 80? contentText.substring(0, 80) +"..." : contentText;

        holder.content.setText(previewText);

        // Captures the note from bind time. The listener is replaced on each bind, so a recycled
        // row uses the new note.
        holder.qrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)context).showNoteQr(note);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the note up again through holder.getAdapterPosition() at click time, not the one bound
                // earlier.
                Note note = items.get(holder.getAdapterPosition());

                Intent intent = new Intent(context, EditNoteActivity.class);
                // Only the id string is sent, under the key "id".
                intent.putExtra("id", note.id);
                context.startActivity(intent);

            }
        });

    }




    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because all rows use one layout.
        return inflateHolder(parent, viewType);
    }
}
