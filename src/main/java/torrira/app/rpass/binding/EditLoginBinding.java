/*
 * Gives typed access to the views of the activity_edit_login layout: six EditText fields for a
 * login entry and two LinearLayout containers inside a RelativeLayout root. One mapBindings walk
 * fills a nine-slot array. The constructor casts each slot into its field, clears the root's
 * layout tag and requests a rebind. That rebind only resets the dirty flag.
 */
package torrira.app.rpass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.torrira.reniepasswordmanager.R;

public class EditLoginBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout container;
    public final EditText etEmail;
    public final EditText etNote;
    public final EditText etPassword;
    public final EditText etTitle;
    public final EditText etUsername;
    public final EditText etWebsite;
    public final LinearLayout hintContainer;
    private final RelativeLayout rootView;
    /**
     * Starts at -1 with every bit set, so a fresh binding counts as pending even before
     * invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.etTitle, 2);
        sViewsWithIds.put(R.id.etEmail, 3);
        sViewsWithIds.put(R.id.etUsername, 4);
        sViewsWithIds.put(R.id.etPassword, 5);
        sViewsWithIds.put(R.id.etWebsite, 6);
        sViewsWithIds.put(R.id.etNote, 7);
        sViewsWithIds.put(R.id.hintContainer, 8);
    }

    public EditLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots hold the root at 0 and the eight ids above at 1 through 8; a slot holding a
        // different widget type than its cast throws ClassCastException during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[1];
        this.etEmail = (EditText) bindings[3];
        this.etNote = (EditText) bindings[7];
        this.etPassword = (EditText) bindings[5];
        this.etTitle = (EditText) bindings[2];
        this.etUsername = (EditText) bindings[4];
        this.etWebsite = (EditText) bindings[6];
        this.hintContainer = (LinearLayout) bindings[8];
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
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

    public static EditLoginBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails here, because equals on the literal returns false for null; the
        // exception then reports the tag as null.
        if (!"layout/activity_edit_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditLoginBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
