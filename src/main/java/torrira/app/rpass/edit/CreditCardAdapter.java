/*
 * Lists credit cards in a RecyclerView, one row per card, showing its position-numbered card
 * number, its pin and a checkbox. onCreateViewHolder inflates a row and looks up its three views
 * once. onBindViewHolder fills them from the card at that position and attaches listeners that
 * write the checkbox state into the card's selected flag. Tapping anywhere on the row flips the
 * flag and the checkbox together. getSelectedCards reads those flags back, so selection lives on
 * the CreditCard objects in the list, not in the views.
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

import torrira.app.rpass.model.CreditCard;

import java.util.ArrayList;

/**
 * Shows one row per card with a checkbox. The checkbox drives each card's selected flag.
 */
public class CreditCardAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Rows are drawn from this list directly, and the constructor replaces it with the caller's
     * list, so flag changes land on the caller's own card objects.
     */
    public ArrayList<CreditCard> cards = new ArrayList<>();

    public class CreditCardViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, contentView;
        public CheckBox checkBox;

        public CreditCardViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.txtTitle);
            contentView = (TextView) view.findViewById(R.id.txtContent);
            checkBox= (CheckBox) view.findViewById(R.id.cbSelected);
        }
    }

    public CreditCardAdapter(Context context, ArrayList<CreditCard> data) {
        this.context = context;
        cards = data;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        if(cards==null)
            return 0;
        return cards.size();
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself; the parent is
     * still passed so the row's layout parameters are resolved against it.
     */
    public CreditCardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.cc_item_row, parent, false);

        return new CreditCardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindCardViewHolder((CreditCardViewHolder)viewHolder, position);
    }

    public void bindCardViewHolder(final CreditCardViewHolder holder, final int position) {
        final CreditCard card = cards.get(position);
        // The int sum is formed before concatenation, so position 0 shows as "1. " followed by the
        // card number.
        holder.titleView.setText(position+1 + ". " +  card.cardNo);
        holder.contentView.setText(card.pin);
        // The checkbox is set before the new listener is attached, so a listener left on this
        // recycled holder by an earlier bind may fire here; it looks the card up through the
        // holder's current position and writes the bound card's own flag back.
        holder.checkBox.setChecked(card.selected);
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read when the event fires rather than taken from the captured
                // index, so the right card is updated after items shift.
                cards.get(holder.getAdapterPosition()).selected = isChecked;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreditCard i = cards.get(holder.getAdapterPosition());
                // Flips the flag and then syncs the checkbox; that fires the checkbox listener,
                // which writes the same value again, keeping flag and box in step.
                i.selected = !i.selected;
                holder.checkBox.setChecked(i.selected);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    /**
     * Returns the cards whose selected flag is set, in list order. The result is an empty list when
     * none are marked.
     */
    public ArrayList<CreditCard> getSelectedCards() {
        ArrayList<CreditCard> selected = new ArrayList<>();
        for(CreditCard p : cards) {
            if(p.selected) {
                selected.add(p);
            }
        }

        return selected;
    }
}
