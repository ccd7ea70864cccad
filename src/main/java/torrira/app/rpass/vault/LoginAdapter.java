/*
 * Binds stored logins to rows that show title, email, username, password and website. An empty
 * field is shown as its label in faded text instead of blank. The row's QR icon passes the login
 * bound at that time to MainActivity.showLoginQr. Tapping the row opens EditLoginActivity with the
 * login's id in the "id" extra. The list is kept by reference and is not copied.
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
import torrira.app.rpass.edit.EditLoginActivity;
import torrira.app.rpass.model.Login;

import java.util.ArrayList;

public class LoginAdapter extends RecyclerView.Adapter<LoginAdapter.LoginViewHolder> {

    public ArrayList<Login> items = new ArrayList<Login>();

    /**
     * It is cast to MainActivity when the QR icon is clicked, and it is used to start the edit
     * activity.
     */
    Context context;

    public LoginAdapter(Context c, ArrayList<Login> collection){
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



    public class LoginViewHolder extends RecyclerView.ViewHolder {


        public TextView title, email, username, password,website;
        public ImageView qrButton;

        public LoginViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.txtTitle);
            email = (TextView) itemView.findViewById(R.id.txtEmail);
            username = (TextView) itemView.findViewById(R.id.txtUsername);
            password = (TextView) itemView.findViewById(R.id.txtPassword);
            qrButton = (ImageView) itemView.findViewById(R.id.ivShowQR);
            website = (TextView) itemView.findViewById(R.id.txtWebsite);

        }


    }

    public LoginViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_login_item_row, parent, false);
        return new LoginViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoginViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * The fields are set first, then alpha is reset, then placeholders are applied. Each later
     * step overrides the earlier ones for empty fields.
     */
    public void bindItem(final LoginViewHolder holder, int position) {

        final Login login = items.get(position);



        holder.title.setText(login.title);
        holder.email.setText(login.email);
        holder.username.setText(login.username);
        holder.password.setText(login.password);
        holder.website.setText(login.website);

        // Rows are recycled, so alpha must go back to full on every bind. Otherwise a row faded
        // for one login's empty field would stay faded for the next login.
        holder.title.setAlpha(1);
        holder.email.setAlpha(1);
        holder.username.setAlpha(1);
        holder.password.setAlpha(1);
        holder.website.setAlpha(1);

        // A title of "" shows "Title" at 0.3 alpha, while "Bank" shows "Bank" at full alpha. These
        // checks call isEmpty, so each field must be non-null.
        if(login.title.isEmpty()){
            holder.title.setAlpha(0.3f);
            holder.title.setText("Title");
        }

        // The same placeholder rule applies to each of the remaining fields, using that field's
        // label.
        if(login.email.isEmpty()){
            holder.email.setAlpha(0.3f);
            holder.email.setText("Email");
        }

        if(login.username.isEmpty()){
            holder.username.setAlpha(0.3f);
            holder.username.setText("Username");
        }

        if(login.password.isEmpty()){
            holder.password.setAlpha(0.3f);
            holder.password.setText("Password");
        }

        if(login.website.isEmpty()){
            holder.website.setAlpha(0.3f);
            holder.website.setText("Website");
        }


        // Captures the login from bind time. The listener is replaced on each bind, so a recycled
        // row uses the new login.
        holder.qrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)context).showLoginQr(login);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the login up again through holder.getAdapterPosition() at click time, not the one bound
                // earlier.
                Login login = items.get(holder.getAdapterPosition());

                Intent intent = new Intent(context, EditLoginActivity.class);
                // Only the id string is sent, under the key "id".
                intent.putExtra("id", login.id);
                context.startActivity(intent);

            }
        });

    }




    @Override
    public LoginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return inflateHolder(parent, viewType);
    }
}
