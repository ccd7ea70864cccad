/*
 * Runs the PIN screen for both first-time setup and login, depending on whether PinStore already
 * holds a PIN. In setup mode the confirm field is shown, and a PIN of at least 2 characters that
 * matches its confirmation is saved. In login mode the input is compared with the stored PIN. A
 * match opens MainActivity and appends a LogEntry to the log list stored in Paper under "log". The
 * welcome snackbar reads the same log to show the last login time. The animating flag makes
 * toggleConfirmField ignore calls while its previous animation is still running.
 */
package torrira.app.rpass;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.binding.LoginBinding;
import torrira.app.rpass.model.LogEntry;
import torrira.app.rpass.storage.PinStore;

import io.paperdb.Paper;

import java.util.ArrayList;

public class LoginActivity extends AppCompatActivity {

    LoginBinding binding;

    /**
     * Set at the start of a confirm-field toggle and reset only in the animation end actions; any
     * toggle requested in between is ignored.
     */
    private boolean animating = false;
    private boolean pinChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // Bring up the keyboard once the layout is shown
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.txtPin, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
        setListeners();
        // toggleConfirmField flips visibility, so in setup mode this shows the confirm field only
        // if it is not visible at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!PinStore.hasPin()) {
                    toggleConfirmField();
                    binding.btnLogin.setText("Set Pin");
                    binding.optionsView.setVisibility(View.INVISIBLE);
                } else {
                    binding.btnLogin.setText("Login");
                    binding.optionsView.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
        showWelcomeMessage();
    }

    private void setListeners() {

        binding.txtPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result;
                // Only the keyboard's Go action submits; returning false for other actions leaves
                // them to default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submitPin();
                    result = true;
                } else {
                    result = false;
                }
                return result;
            }
        });

        binding.confirmToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                toggleConfirmField();
            }
        });

        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPin();
            }
        });
    }

    private void toggleConfirmField() {
        if (!animating) {
            animating = true;
            if (binding.confirmField.getVisibility() == View.VISIBLE) {
                // Fade the field out, then move the views below it up
                binding.confirmField.animate().alpha(0).setDuration(150).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The field's height is read before it is set to GONE, and the views below
                        // move up by that amount, e.g. a button at y 800 moves to 680 when the
                        // field is 120 pixels tall.
                        binding.btnLogin.animate().y(binding.btnLogin.getY() - binding.confirmField.getHeight()).start();
                        binding.optionsView.animate().y(binding.optionsView.getY() - binding.confirmField.getHeight()).start();
                        binding.confirmField.setVisibility(View.GONE);
                        animating = false;
                    }
                }).start();
            } else {
                // Move the views below down, then fade the field in
                binding.optionsView.animate().y(binding.optionsView.getY() + binding.confirmField.getHeight());
                binding.btnLogin.animate().y(binding.btnLogin.getY() + binding.confirmField.getHeight()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Alpha is set to 0 before the field becomes visible, so it fades in
                        // instead of flashing at full opacity first.
                        binding.confirmField.setAlpha(0);
                        binding.confirmField.setVisibility(View.VISIBLE);
                        binding.confirmField.animate().alpha(1).start();
                        animating = false;
                    }
                }).start();
            }
        }
    }

    private void submitPin() {
        String pin = binding.txtPin.getText().toString();
        // Input shorter than 2 characters gets the length message; e.g. "7" is rejected here,
        // while "74" goes on to the set or login check.
        if (pin.length() >= 2) {
            if (!PinStore.hasPin()) {
                // In setup mode the PIN and the confirmation must match exactly before anything is
                // saved.
                if (!pin.equals(binding.confirmField.getText().toString())) {
                    Snackbar bar = Snackbar.make(binding.rootView, "PINs do not match. Please try again.", Snackbar.LENGTH_LONG);
                    bar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.redSoft));
                    bar.show();
                    return;
                }
                binding.txtPin.setText("");
                PinStore.savePin(pin);
                Snackbar bar = Snackbar.make(binding.rootView, "PIN successfully created!", Snackbar.LENGTH_LONG).setDuration(Snackbar.LENGTH_LONG);
                bar.getView().setBackgroundColor(0xffffffff);
                ((TextView) bar.getView().findViewById(R.id.snackbar_text)).setTextColor(ContextCompat.getColor(this, R.color.redSoft));
                bar.show();
                binding.btnLogin.setText("Login");
                binding.optionsView.setVisibility(View.VISIBLE);
            } else {
                // The comparison ignores case. On a match, MainActivity is started without
                // finishing this activity, so going back returns to this screen.
                if (PinStore.getPin().equalsIgnoreCase(pin)) {
                    binding.txtPin.setText("");
                    startActivity(new Intent(this, MainActivity.class));
                    // The log is read in full, extended by one entry and written back whole; with
                    // no saved log, it starts from an empty list.
                    ArrayList<LogEntry> log = Paper.book().read("log", new ArrayList<LogEntry>());
                    log.add(new LogEntry());
                    Paper.book().write("log", log);
                } else {
                    // A wrong PIN clears the input so the user can retype it.
                    binding.txtPin.setText("");
                    Snackbar bar = Snackbar.make(binding.rootView, "Incorrect PIN. Please try again.", Snackbar.LENGTH_LONG);
                    bar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.redSoft));
                    bar.show();
                }
            }
        } else {
            Snackbar bar = Snackbar.make(binding.rootView, "PIN must be between 2-10 numbers", Snackbar.LENGTH_LONG);
            bar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.redSoft));
            bar.show();
        }
    }

    private void showWelcomeMessage() {
        if (PinStore.hasPin()) {
            String lastLogin = "";
            // Each entry whose action is "Last Login" overwrites lastLogin, so the last such entry
            // in stored order wins; if none match, the message ends with an empty time.
            for (LogEntry entry : Paper.book().read("log", new ArrayList<LogEntry>()))
                if (entry.action.equals("Last Login")) lastLogin = entry.date + " " + entry.time;
            Snackbar bar = Snackbar.make(binding.rootView, "Welcome back! Your last login is " + lastLogin, Snackbar.LENGTH_LONG).setDuration(5000);
            bar.getView().setBackgroundColor(0xffffffff);
            ((TextView) bar.getView().findViewById(R.id.snackbar_text)).setTextColor(ContextCompat.getColor(this, R.color.redSoft));
            bar.show();
        } else {
            // The first-run prompt stays until dismissed, and two lines let its text wrap instead
            // of being cut off.
            Snackbar bar = Snackbar.make(binding.rootView, "Welcome! Please set your PIN!", Snackbar.LENGTH_LONG).setDuration(Snackbar.LENGTH_INDEFINITE);
            bar.getView().setBackgroundColor(0xffffffff);
            TextView text = (TextView) bar.getView().findViewById(R.id.snackbar_text);
            text.setTextColor(ContextCompat.getColor(this, R.color.redSoft));
            text.setMaxLines(2);
            bar.show();
        }
    }

}
