/*
 * Shows the item types offered in the "Add New" dialog as rows with a title and an icon, and opens
 * the matching edit screen when a row is tapped. MainActivity.showAddDialog builds the title list
 * so that position 0 is Credit Card, 1 is Email / Login and 2 is Note, and both switches in
 * bindItem rely on that order. The Context passed in must be a MainActivity. The click handler
 * casts it to Activity to call startActivityForResult, then to MainActivity to close the dialog.
 */
package torrira.app.rpass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.edit.EditCreditCardActivity;
import torrira.app.rpass.edit.EditLoginActivity;
import torrira.app.rpass.edit.EditNoteActivity;

import java.util.ArrayList;

public class AddItemAdapter extends RecyclerView.Adapter{

    /**
     * Static and shared with MainActivity.onActivityResult, which compares an incoming result code
     * against this 200 to spot a finished add.
     */
    public static int requestCode = 200;

    public ArrayList<String> items = new ArrayList<>();

    Context context;

    public AddItemAdapter(Context con, ArrayList<String> items){
        this.context = con;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    public AddItemViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
        final View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_item_row, parent, false);
        return new AddItemViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        AddItemViewHolder vh = (AddItemViewHolder)viewHolder;
        bindItem(vh, position);
    }

    /**
     * Sets the row's title and picks the icon and click target by position, not by title text, so
     * a reordered list would pair titles with the wrong icon and editor.
     */
    public void bindItem(AddItemViewHolder viewHolder, final int position) {

        String item = items.get(position);

        viewHolder.titleText.setText(item);

        // Positions above 2 get no icon, so the row shows whatever image the inflated layout
        // holds.
        switch (position){
            case 0:
                viewHolder.iconImage.setImageResource(R.drawable.ic_action_cc);
                break;
            case 1:
                viewHolder.iconImage.setImageResource(R.drawable.ic_action_email);
                break;
            case 2:
                viewHolder.iconImage.setImageResource(R.drawable.ic_action_note);
                break;
        }

        // The listener captures the position it was bound with. Because this list never changes
        // while the dialog is shown, the captured value stays valid.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the editor is started, the dialog is dismissed through MainActivity. That
                // call needs showAddDialog to have created the dialog.
                switch (position){
                    case 0:
                            Intent intent = new Intent(context, EditCreditCardActivity.class);
                            ((Activity) context).startActivityForResult(intent, requestCode);

                        break;
                    case 1:
                            Intent loginIntent = new Intent(context, EditLoginActivity.class);
                            ((Activity) context).startActivityForResult(loginIntent, requestCode);

                        break;
                    case 2:
                            Intent noteIntent = new Intent(context, EditNoteActivity.class);
                            ((Activity)context).startActivityForResult(noteIntent, requestCode);

                        break;
                    // Any other position falls back to the note editor.
                    default:
                            Intent viewIntent = new Intent(context, EditNoteActivity.class);
                            ((Activity)context).startActivityForResult(viewIntent, requestCode);

                        break;
                }

                ((MainActivity)context).dismissAddDialog();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }


    /**
     * Inner, non-static class. It looks up the title and icon views once per inflated row so
     * bindItem can reuse them.
     */
    public class AddItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView iconImage;

        public AddItemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView)itemView.findViewById(R.id.txtTitle);
            iconImage = (ImageView)itemView.findViewById(R.id.ivImage);
        }

    }
}
