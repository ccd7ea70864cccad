/*
 * Binds a list of credit cards to rows that show title, name, card number and pin. Each row's QR
 * icon passes the card bound to that row to MainActivity.showCreditCardQr. Tapping the row opens
 * EditCreditCardActivity with the card's id in the "id" extra. The list is kept by reference, so
 * edits to it appear only after the adapter is notified.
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
import torrira.app.rpass.edit.EditCreditCardActivity;
import torrira.app.rpass.model.CreditCard;

import java.util.ArrayList;

public class CreditCardAdapter extends RecyclerView.Adapter<CreditCardAdapter.CreditCardViewHolder> {

    public ArrayList<CreditCard> items = new ArrayList<CreditCard>();

    /**
     * Used to start the edit activity. It is cast to MainActivity for the QR action, so it must be
     * one.
     */
    Context context;

    public CreditCardAdapter(Context c, ArrayList<CreditCard> collection){
        this.context = c;
        // Stored as given, without a copy. getItemCount returns 0 when it is null.
        this.items = collection;
    }


    @Override
    public int getItemCount() {

        if (items == null){
            return 0;
        }

        return items.size();
    }



    public class CreditCardViewHolder extends RecyclerView.ViewHolder {


        public TextView title, name, cardNo, pin;
        public ImageView qrButton;

        public CreditCardViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.txtCardType);
            name = (TextView) itemView.findViewById(R.id.txtName);
            cardNo = (TextView) itemView.findViewById(R.id.txtCardNo);
            pin = (TextView) itemView.findViewById(R.id.txtPin);
            qrButton = (ImageView) itemView.findViewById(R.id.ivShowQR);
        }


    }

    public CreditCardViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cc_item_row, parent, false);
        return new CreditCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CreditCardViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Rows are recycled, so both listeners are replaced on every bind. A reused row never keeps
     * the previous card's actions.
     */
    public void bindItem(final CreditCardViewHolder holder, int position) {

        final CreditCard card = items.get(position);

        holder.title.setText(card.title);

        holder.name.setText(card.name);
        holder.cardNo.setText(card.cardNo);
        holder.pin.setText(card.pin);

        // This listener captures the card from bind time, unlike the row listener below, which
        // looks the card up again when clicked.
        holder.qrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)context).showCreditCardQr(card);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the card up again through holder.getAdapterPosition() at click time, not the one bound
                // earlier.
                CreditCard card = items.get(holder.getAdapterPosition());

                Intent intent = new Intent(context, EditCreditCardActivity.class);
                // Only the card's id string is sent, under the key "id". It is not the card
                // object.
                intent.putExtra("id", card.id);
                context.startActivity(intent);

            }
        });


    }




    @Override
    public CreditCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return inflateHolder(parent, viewType);
    }
}
