/*
 * Checks whether fingerprint login can be used and, when it can, prepares an AES key in the
 * Android Keystore, a cipher bound to it, and a FingerprintCallback that waits for a touch.
 * initFingerprint is the entry point. On API 23 and above it runs checkStatus, which tests
 * hardware, permission, enrolled fingerprints and a secure lock screen in that order. Only when
 * all four pass does it create the key, initialise the cipher and start listening. The key store,
 * cipher, crypto object and callback are static, so stopListening acts on the callback built most
 * recently. Any failure in key or cipher setup is reported as NoHardware.
 */
package torrira.app.rpass.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.support.v4.content.ContextCompat;

import app.torrira.reniepasswordmanager.R;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class FingerprintHelper {
    private static KeyStore keyStore;
    private static Cipher cipher;
    private static FingerprintManager.CryptoObject cryptoObject;
    private static FingerprintCallback callback;

    public static void stopListening() {
        // FingerprintManager exists only from API 23 (M), so older devices do nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.stopListening();
            }
        }
    }

    public static FingerprintStatus initFingerprint(Context context, FingerprintCallback.StatusListener statusListener) {
        // Pre-M devices keep this default, which the activity shows as a tinted icon with no note.
        FingerprintStatus status = FingerprintStatus.NoHardware;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status = checkStatus(context, statusListener);
            // When checkStatus reaches Enabled, its new callback is already listening. This branch
            // only restarts a callback kept from an earlier call, for example one stopped in
            // onPause, when checkStatus did not build a new one.
            if (callback != null && !callback.listening) {
                callback.startListening(cryptoObject);
            }
        }
        return status;
    }

    public static FingerprintStatus checkStatus(Context context, FingerprintCallback.StatusListener statusListener) {
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
        FingerprintStatus status;
        // The first failing check decides the status: with hardware present but permission denied,
        // the result is NoPermission even if no fingerprint is enrolled.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            status = FingerprintStatus.NoHardware;
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            status = FingerprintStatus.NoPermission;
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            status = FingerprintStatus.NoFingerprintSet;
        } else if (!keyguardManager.isKeyguardSecure()) {
            status = FingerprintStatus.NoLockScreen;
        } else {
            status = FingerprintStatus.Enabled;
            // createKey runs on every Enabled check and writes under the same alias that
            // initCipher looks up.
            if (createKey()) {
                if (initCipher()) {
                    // Wrapping the cipher in a CryptoObject ties a successful authenticate call to
                    // the key, which needs user authentication.
                    cryptoObject = new FingerprintManager.CryptoObject(cipher);
                    callback = new FingerprintCallback(fingerprintManager, statusListener);
                    callback.startListening(cryptoObject);
                } else {
                    // A cipher that cannot be initialised is reported the same way as missing
                    // hardware.
                    status = FingerprintStatus.NoHardware;
                }
            } else {
                status = FingerprintStatus.NoHardware;
            }
        }
        return status;
    }

    /**
     * Opens the Android Keystore and generates an AES key for CBC with PKCS7 padding, for
     * encryption and decryption. Because the key requires user authentication, it can only be used
     * through an authenticated fingerprint session. Returns false if the key store or key
     * generator can't be obtained or the key can't be generated; the opened key store stays in the
     * static field for initCipher.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean createKey() {
        boolean isSuccessful = true;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            return false;
        }
        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            return false;
        }
        try {
            // The AndroidKeyStore instance has to be loaded before use, and it takes no input
            // stream.
            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder("KEY", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException | IllegalStateException e) {
            isSuccessful = false;
        }
        return isSuccessful;
    }

    /**
     * Builds a cipher whose transformation matches the key's block mode and padding, then
     * initialises it for encryption with the stored key. It must run after a successful createKey,
     * since it uses the keyStore field. KeyPermanentlyInvalidatedException is raised when the key
     * stops being valid, for example after lock-screen or fingerprint enrolment changes. That case
     * and every other exception here give false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean initCipher() {
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return false;
        }
        try {
            keyStore.load(null);
            // Android Keystore keys have no password, so null is passed.
            SecretKey key = (SecretKey) keyStore.getKey("KEY", null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
            return false;
        }
    }

    /**
     * Each status carries the string resource the login screen shows. PassLoginActivity displays
     * msgResId only for statuses other than NoHardware and Enabled.
     */
    public enum FingerprintStatus {
        NoHardware(R.string.fp_no_hardware),
        NoPermission(R.string.fp_no_permission),
        NoFingerprintSet(R.string.fp_register_one),
        NoLockScreen(R.string.fp_no_lock_enabled),
        Enabled(R.string.fp_tap_authenticate);
        int msgResId;

        FingerprintStatus(int msgResId) {
            this.msgResId = msgResId;
        }
    }
}
