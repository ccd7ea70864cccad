/*
 * PIN keypad login screen that opens MainActivity after a correct PIN or an accepted fingerprint.
 * Keypad presses append the pressed button's text to the PIN field, and Enter is handled according
 * to mode. In Login mode it checks the block time, stores the first PIN if none exists, or
 * compares the entry with the stored PIN. EnterOldPin and EnterNewPin make up the change-PIN flow
 * started from the menu. Three counted failures set a one-minute block in LoginPrefs, and
 * countdownRunnable re-posts itself each second to show the seconds left. onResume resets the
 * mode, reshuffles the keypad and restarts fingerprint listening; onPause stops listening and the
 * countdown.
 */
package torrira.app.rpass.login;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.MainActivity;
import torrira.app.rpass.binding.PassLoginBinding;
import torrira.app.rpass.model.LogEntry;
import torrira.app.rpass.util.ActivityUtils;
import torrira.app.rpass.util.AppInitializer;
import torrira.app.rpass.util.QrDimens;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PassLoginActivity extends AppCompatActivity implements View.OnClickListener, FingerprintCallback.StatusListener {

    PassLoginBinding binding;
    /**
     * Decides what Enter does; it is reset to Login in onResume and after each change step
     * finishes or fails.
     */
    PinMode mode = PinMode.Login;
    final Handler handler = new Handler();
    /**
     * Reads the block time from preferences on every run, so it stops by itself once that time has
     * passed and then restores the normal prompt.
     */
    final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            long blockOver = LoginPrefs.getBlockedUntil();
            long now = System.currentTimeMillis();
            if (now < blockOver) {
                // Integer division truncates, so 2500 ms left shows as 2 seconds.
                int countdown = (int)((blockOver - now) / 1000);
                // With under a second left the count is 0 and the previous text is kept instead of
                // showing zero.
                if (countdown > 0)
                    showMessage(getString(R.string.login_blocked) + " " + countdown + " " + getString(R.string.login_blocked_seconds));
                // Runs again in one second for as long as the block lasts.
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                showStatus(LoginPrefs.getPin() == null ? R.string.login_no_pin_yet : R.string.login_key_in_pin);
            }
        }
    };

    /**
     * Fades the note to half opacity over 200 ms, swaps the text when the fade ends, then fades
     * back in over 400 ms, so the text changes about 200 ms after the call.
     */
    private void showStatus(int msgRes) {
        binding.txtNote.animate()
                .alpha(0.5f)
                .setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        binding.txtNote.setText(msgRes);
                        binding.txtNote.animate()
                                .alpha(1.0f)
                                .setDuration(400)
                                .start();
                    }
                }).start();
    }

    private void showStatus(String msg) {
        binding.txtNote.animate()
                .alpha(0.5f)
                .setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        binding.txtNote.setText(msg);
                        binding.txtNote.animate()
                                .alpha(1.0f)
                                .setDuration(400)
                                .start();
                    }
                }).start();
    }

    /**
     * Sets the note at once, with no fade; the countdown uses this for its once-a-second update.
     */
    private void showMessage(String msg) {
        binding.txtNote.setText(msg);
    }

    /**
     * Same fade-swap-fade as showStatus but shorter (50 ms and 100 ms), so the new PIN text
     * appears after about 50 ms.
     */
    private void showPinText(final String text) {
        binding.txtPin.animate()
                .alpha(0.5f)
                .setDuration(50)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        binding.txtPin.setText(text);
                        binding.txtPin.animate()
                                .alpha(1.0f)
                                .setDuration(100)
                                .start();
                    }
                }).start();
    }

    /**
     * The list is shuffled on every call but used only when the random-PIN option is on. btn1 to
     * btn9 take list items 0 to 8 and btn0 takes item 9. Since onClick appends a button's
     * displayed text, the PIN typed is the same whatever the layout.
     */
    private void shuffleKeypad() {
        boolean isRandomPin = LoginPrefs.isRandomPin();
        String[] numsArray = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        List<String> numsList = new ArrayList<>(Arrays.asList(numsArray));
        Collections.shuffle(numsList);
        if (isRandomPin) {
            binding.btn1.setText(numsList.get(0));
            binding.btn2.setText(numsList.get(1));
            binding.btn3.setText(numsList.get(2));
            binding.btn4.setText(numsList.get(3));
            binding.btn5.setText(numsList.get(4));
            binding.btn6.setText(numsList.get(5));
            binding.btn7.setText(numsList.get(6));
            binding.btn8.setText(numsList.get(7));
            binding.btn9.setText(numsList.get(8));
            binding.btn0.setText(numsList.get(9));
        } else {
            binding.btn1.setText("1");
            binding.btn2.setText("2");
            binding.btn3.setText("3");
            binding.btn4.setText("4");
            binding.btn5.setText("5");
            binding.btn6.setText("6");
            binding.btn7.setText("7");
            binding.btn8.setText("8");
            binding.btn9.setText("9");
            binding.btn0.setText("0");
        }
    }

    private void clearPin() {
        showPinText("");
        binding.txtHint.animate()
                .alpha(0.0f)
                .start();
    }

    /**
     * initFingerprint also starts listening, with this activity as the status listener. NoHardware
     * tints the icon and hides the note, Enabled shows the icon untinted, and any other status
     * shows its message below the icon.
     */
    private void updateFingerprintIcon() {
        FingerprintHelper.FingerprintStatus status = FingerprintHelper.initFingerprint(this, this);
        if (status == FingerprintHelper.FingerprintStatus.NoHardware) {
            binding.ivFingerprint.setImageResource(R.drawable.ic_action_fingerprint_color);
            // SRC_ATOP paints this single colour over every opaque pixel of the icon.
            binding.ivFingerprint.setColorFilter(0xFFCCCCCC, PorterDuff.Mode.SRC_ATOP);
            binding.txtFingerprintNote.setVisibility(View.GONE);
        } else if (status == FingerprintHelper.FingerprintStatus.Enabled) {
            binding.ivFingerprint.setImageResource(R.drawable.ic_action_fingerprint_color);
            binding.ivFingerprint.setColorFilter(null);
            binding.txtFingerprintNote.setVisibility(View.GONE);
        } else {
            binding.ivFingerprint.setColorFilter(null);
            binding.txtFingerprintNote.setText(status.msgResId);
            binding.txtFingerprintNote.setVisibility(View.VISIBLE);
        }
    }

    private void startBlockCountdown() {
        // A zero delay runs the countdown on the next pass of the main loop, then it keeps
        // re-posting itself.
        handler.postDelayed(countdownRunnable, 0);
    }

    /**
     * Called when a fingerprint is accepted. With no PIN stored yet, it asks for one and calls
     * updateFingerprintIcon, because the successful session has ended and listening must start
     * again.
     */
    @Override
    public void onSuccess(String message) {
        if (LoginPrefs.getPin() == null) {
            showStatus(R.string.login_no_pin_yet);
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            binding.txtNote.startAnimation(shake);
            updateFingerprintIcon();
        } else {
            // fingerprint accepted
            showStatus(R.string.login_success);
            // After 300 ms it opens MainActivity, then blanks the status and PIN so the screen is
            // empty when the user comes back.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(PassLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    showStatus(R.string.empty);
                    clearPin();
                }
            }, 300);
        }
    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onClick(View v) {
        // A tap on the background clears the typed digits.
        if (binding.contentMain == v) {
            // clear pin
            clearPin();
            return;
        } else if (binding.btnEnter == v) {
            String pin = binding.txtPin.getText().toString();
            // An empty entry is rejected in every mode before the mode is checked.
            if (pin.length() == 0) {
                // empty pin
                showStatus(R.string.login_pin_empty);
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                binding.txtNote.startAnimation(shake);
                return;
            } else if (mode == PinMode.Login) {
                // check login
                long blockOver = LoginPrefs.getBlockedUntil();
                long now = System.currentTimeMillis();
                // While blocked, the entry is discarded without being compared or counted as a
                // failure.
                if (now < blockOver) {
                    int countdown = (int)((blockOver - now) / 1000);
                    showStatus(getString(R.string.login_blocked) + " " + countdown + " " + getString(R.string.login_blocked_seconds));
                    clearPin();
                } else if (LoginPrefs.getPin() == null) {
                    LoginPrefs.savePin(pin);
                    showStatus(R.string.login_pin_set);
                    clearPin();
                } else if (LoginPrefs.getPin().equals(pin)) {
                    // correct PIN
                    LoginPrefs.resetFailedAttempts();
                    showStatus(R.string.login_success);
                    // After 500 ms it opens MainActivity, reads the Paper list stored under "log"
                    // (an empty list if none exists), appends a new LogEntry and writes the list
                    // back.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(PassLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            List<LogEntry> log = Paper.book().read("log", new ArrayList<LogEntry>());
                            log.add(new LogEntry());
                            Paper.book().write("log", log);
                            showStatus(R.string.empty);
                            clearPin();
                        }
                    }, 500);
                } else {
                    // login failure
                    LoginPrefs.incrementFailedAttempts();
                    // With two failures already stored, a third brings the counter to 3. That sets
                    // the one-minute block and resets the counter to 0, so the user gets three
                    // more tries once the block ends.
                    if (LoginPrefs.getFailedAttempts() >= 3) {
                        LoginPrefs.blockLogin();
                        LoginPrefs.resetFailedAttempts();
                        startBlockCountdown();
                    } else {
                        showStatus(R.string.login_incorrect_pin);
                    }
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    binding.txtNote.startAnimation(shake);
                    clearPin();
                    binding.txtHint.animate()
                            .alpha(0.0f)
                            .start();
                }
            } else if (mode == PinMode.EnterOldPin) {
                // enter old pin
                if (LoginPrefs.getPin().equals(pin)) {
                    // enter new pin
                    clearPin();
                    showStatus(R.string.login_key_new_pin);
                    // The next Enter press stores whatever is then typed as the new PIN.
                    mode = PinMode.EnterNewPin;
                } else {
                    // incorrect pin, cancel change; counts as a failed login attempt
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    binding.txtNote.startAnimation(shake);
                    LoginPrefs.incrementFailedAttempts();
                    // Uses the same counter and threshold as Login, so two wrong logins followed
                    // by one wrong current PIN also block.
                    if (LoginPrefs.getFailedAttempts() >= 3) {
                        LoginPrefs.blockLogin();
                        LoginPrefs.resetFailedAttempts();
                        startBlockCountdown();
                    } else {
                        showStatus(R.string.login_change_cancel);
                    }
                    clearPin();
                    // After a failed check the user must start the change again from the menu.
                    mode = PinMode.Login;
                }
            } else if (mode == PinMode.EnterNewPin) {
                // entered new pin, change
                LoginPrefs.savePin(pin);
                showStatus(R.string.login_change_success);
                clearPin();
                mode = PinMode.Login;
            }
            return;
        } else {
            binding.txtHint.animate()
                    .alpha(1.0f)
                    .start();
            // Any other registered view is a digit button, so it is cast to TextView and its
            // displayed text is appended.
            showPinText("" + binding.txtPin.getText() + ((TextView) v).getText());
        }
    }

    /**
     * LoginPrefs.init must run before shuffleKeypad, which reads the random-PIN flag.
     * QrDimens.init receives this activity, which it casts to Activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pass_login);
        ActivityUtils.setupActivity(this);
        LoginPrefs.init(this);
        AppInitializer.init(this);
        QrDimens.init(this);

        shuffleKeypad();

        binding.contentMain.setOnClickListener(this);
        binding.btn0.setOnClickListener(this);
        binding.btn1.setOnClickListener(this);
        binding.btn2.setOnClickListener(this);
        binding.btn3.setOnClickListener(this);
        binding.btn4.setOnClickListener(this);
        binding.btn5.setOnClickListener(this);
        binding.btn6.setOnClickListener(this);
        binding.btn7.setOnClickListener(this);
        binding.btn8.setOnClickListener(this);
        binding.btn9.setOnClickListener(this);
        binding.btnEnter.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown so it does not run against this activity after it is
        // destroyed.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Change PIN needs a stored PIN. While login is blocked, the mode stays as it is and no
        // prompt is shown.
        if (id == R.id.action_change_pin) {
            if (LoginPrefs.getPin() == null) {
                showStatus(R.string.login_no_pin_yet);
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                binding.txtNote.startAnimation(shake);
            } else {
                long blockOver = LoginPrefs.getBlockedUntil();
                long now = System.currentTimeMillis();
                // PIN changes are ignored while login is blocked
                if (now >= blockOver) {
                    mode = PinMode.EnterOldPin;
                    showStatus(R.string.login_current_pin);
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintHelper.stopListening();
        }
        // The countdown stops while paused; onResume posts it again.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs the countdown at once: during a block it shows the seconds left, otherwise it sets
        // the normal prompt.
        handler.post(countdownRunnable);

        mode = PinMode.Login;
        shuffleKeypad();
        LoginPrefs.init(this);
        if (LoginPrefs.getPin() == null) {
            showStatus(R.string.login_no_pin_yet);
        } else {
            showStatus(R.string.login_key_in_pin);
        }
        // Without FingerprintManager before API 23, the icon is tinted and the note hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            updateFingerprintIcon();
        } else {
            binding.ivFingerprint.setImageResource(R.drawable.ic_action_fingerprint_color);
            binding.ivFingerprint.setColorFilter(0xFF888888, PorterDuff.Mode.SRC_ATOP);
            binding.txtFingerprintNote.setVisibility(View.GONE);
        }
    }

    /**
     * Tells onClick how to treat Enter: a normal login, checking the current PIN, or saving a new
     * one.
     */
    public enum PinMode {
        Login,
        EnterOldPin,
        EnterNewPin
    }
}
