/*
 * Binds the activity_login layout to fields for a PIN entry field, a confirmation field and its
 * toggle, login and forgot-PIN buttons, fingerprint and info images, an info text, an options
 * container and a plain view. The constructor runs one mapBindings pass over the tree and casts
 * each of the eleven slots to its widget type. It then clears the root's tag, attaches itself with
 * setRootTag and schedules a rebind. Nothing is bound by expression, so the rebind only clears the
 * dirty flag that hasPendingBindings reports.
 */
package torrira.app.rpass.binding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.torrira.reniepasswordmanager.R;

public class LoginBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These slot numbers decide which array entry each field reads; for example, txtPin is
     * registered at 2 and read from bindings[2], while confirmField at 10 is the highest slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatButton btnForgotPin;
    public final AppCompatButton btnLogin;
    public final AppCompatEditText confirmField;
    public final TextView confirmToggle;
    public final ConstraintLayout rootView;
    public final ImageView ivFingerprint;
    public final ImageView ivInfo;
    public final LinearLayout optionsView;
    public final TextView tvInfo;
    public final AppCompatEditText txtPin;
    /**
     * Typed as a plain View, so callers get no widget-specific methods from it.
     */
    public final View view;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.txtPin, 2);
        sViewsWithIds.put(R.id.ivInfo, 3);
        sViewsWithIds.put(R.id.tvInfo, 4);
        sViewsWithIds.put(R.id.btnForgotPin, 5);
        sViewsWithIds.put(R.id.btnLogin, 6);
        sViewsWithIds.put(R.id.ivFingerprint, 7);
        sViewsWithIds.put(R.id.optionsView, 8);
        sViewsWithIds.put(R.id.confirmToggle, 9);
        sViewsWithIds.put(R.id.confirmField, 10);
    }

    public LoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 11 holds the root plus the ten ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnForgotPin = (AppCompatButton) bindings[5];
        this.btnLogin = (AppCompatButton) bindings[6];
        this.confirmField = (AppCompatEditText) bindings[10];
        this.confirmToggle = (TextView) bindings[9];
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.ivFingerprint = (ImageView) bindings[7];
        this.ivInfo = (ImageView) bindings[3];
        this.optionsView = (LinearLayout) bindings[8];
        this.tvInfo = (TextView) bindings[4];
        this.txtPin = (AppCompatEditText) bindings[2];
        this.view = (View) bindings[1];
        // Registers this binding on the root view after the root's plain tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * Checks the tag first, so a view inflated from another layout is rejected before any cast on
     * the array could fail.
     */
    public static LoginBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
