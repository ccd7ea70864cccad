/*
 * Binds the activity_pass_login layout, a PIN pad screen, to public fields: ten digit buttons, an
 * enter button, a PIN field, hint and note texts, and a fingerprint image with its note. A single
 * mapBindings walk fills a nineteen-slot array whose slot numbers come from the id table. The
 * constructor casts each slot into its field, then clears the root tag and schedules a rebind. No
 * variables or observed fields exist, so the rebind only resets the dirty flag.
 */
package torrira.app.rpass.binding;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.torrira.reniepasswordmanager.R;

public class PassLoginBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatButton btn0;
    public final AppCompatButton btn1;
    public final AppCompatButton btn2;
    public final AppCompatButton btn3;
    public final AppCompatButton btn4;
    public final AppCompatButton btn5;
    public final AppCompatButton btn6;
    public final AppCompatButton btn7;
    public final AppCompatButton btn8;
    public final AppCompatButton btn9;
    public final AppCompatButton btnEnter;
    public final LinearLayout container;
    public final RelativeLayout contentMain;
    public final ImageView ivFingerprint;
    /**
     * Private, unlike contentMain, so callers reach the outer RelativeLayout only through the
     * inherited getRoot accessor.
     */
    private final RelativeLayout rootView;
    public final TextView txtFingerprintNote;
    public final TextView txtHint;
    public final TextView txtNote;
    public final AppCompatEditText txtPin;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.content_main, 1);
        sViewsWithIds.put(R.id.txtPin, 2);
        sViewsWithIds.put(R.id.txtHint, 3);
        sViewsWithIds.put(R.id.txtNote, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.btn1, 6);
        sViewsWithIds.put(R.id.btn2, 7);
        sViewsWithIds.put(R.id.btn3, 8);
        sViewsWithIds.put(R.id.btn4, 9);
        sViewsWithIds.put(R.id.btn5, 10);
        sViewsWithIds.put(R.id.btn6, 11);
        sViewsWithIds.put(R.id.btn7, 12);
        sViewsWithIds.put(R.id.btn8, 13);
        sViewsWithIds.put(R.id.btn9, 14);
        sViewsWithIds.put(R.id.btn0, 15);
        sViewsWithIds.put(R.id.btnEnter, 16);
        sViewsWithIds.put(R.id.txtFingerprintNote, 17);
        sViewsWithIds.put(R.id.ivFingerprint, 18);
    }

    public PassLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nineteen slots hold the root at 0 and the eighteen ids above at 1 through 18;
        // ivFingerprint, at 18, is the last valid index.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // btn0 reads slot 15, not slot 0, because slot 0 holds the root.
        this.btn0 = (AppCompatButton) bindings[15];
        this.btn1 = (AppCompatButton) bindings[6];
        this.btn2 = (AppCompatButton) bindings[7];
        this.btn3 = (AppCompatButton) bindings[8];
        this.btn4 = (AppCompatButton) bindings[9];
        this.btn5 = (AppCompatButton) bindings[10];
        this.btn6 = (AppCompatButton) bindings[11];
        this.btn7 = (AppCompatButton) bindings[12];
        this.btn8 = (AppCompatButton) bindings[13];
        this.btn9 = (AppCompatButton) bindings[14];
        this.btnEnter = (AppCompatButton) bindings[16];
        this.container = (LinearLayout) bindings[5];
        this.contentMain = (RelativeLayout) bindings[1];
        this.ivFingerprint = (ImageView) bindings[18];
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.txtFingerprintNote = (TextView) bindings[17];
        this.txtHint = (TextView) bindings[3];
        this.txtNote = (TextView) bindings[4];
        this.txtPin = (AppCompatEditText) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Narrows the all-ones initial value to a single bit; any nonzero value still counts
            // as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static PassLoginBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_pass_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PassLoginBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // Read and reset happen under one lock, so an invalidateAll running at the same moment
        // either lands before and is cleared here, or lands after and stays pending.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
