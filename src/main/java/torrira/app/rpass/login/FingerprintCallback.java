/*
 * Wraps one fingerprint authentication session on the platform FingerprintManager and turns its
 * callbacks into status strings for a StatusListener. startListening opens a session with a fresh
 * CancellationSignal, but only when hardware is present and a fingerprint is enrolled.
 * stopListening cancels that session. The cancelled flag hides the error callback that a
 * cancellation from stopListening produces, so the listener only hears about other errors.
 */
package torrira.app.rpass.login;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {

    /**
     * Package-visible so FingerprintHelper can avoid starting a second session; it is set after
     * authenticate is called and cleared only by stopListening.
     */
    boolean listening = false;
    private final FingerprintManager fingerprintManager;
    private final StatusListener statusListener;
    private CancellationSignal cancellationSignal;
    private boolean cancelled;

    FingerprintCallback(FingerprintManager fingerprintManager, StatusListener statusListener) {
        this.fingerprintManager = fingerprintManager;
        this.statusListener = statusListener;
    }

    private boolean isFingerprintAvailable() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    void stopListening() {
        if (cancellationSignal != null) {
            // Set before cancel() so the error callback that reports this cancellation is ignored
            // in onAuthenticationError.
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
            listening = false;
        }
    }

    void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // Returns without starting, leaving listening false, so a later initFingerprint call will
        // try again.
        if (!isFingerprintAvailable()) {
            return;
        }
        // A cancelled CancellationSignal stays cancelled, so each session needs a new one.
        cancellationSignal = new CancellationSignal();
        cancelled = false;
        // A null handler delivers the callbacks on the main thread's looper.
        fingerprintManager
                .authenticate(cryptoObject, cancellationSignal, 0, this, null);
        listening = true;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (!cancelled) {
            statusListener.onError("onAuthenticationError : " + errString.toString());
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A finger was read but not matched; the session keeps running, so the user can try again.
        statusListener.onError("Please try again");
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        statusListener.onError("onAuthenticationHelp : " + helpString.toString());
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        statusListener.onSuccess("Authenticated");
    }

    public interface StatusListener {
        void onSuccess(String statusWithResults);

        void onError(String errorMsg);
    }
}
