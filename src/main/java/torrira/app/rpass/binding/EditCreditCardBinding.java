/*
 * Binds the activity_edit_cc layout to named public fields: a RelativeLayout holding six EditText
 * fields for card details and two LinearLayout containers. The constructor fills a nine-slot array
 * in one tree walk, casts each slot to its field type and then schedules a rebind. The class
 * accepts no variables and observes no fields, so executeBindings only clears the dirty flag.
 */
package torrira.app.rpass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.torrira.reniepasswordmanager.R;

public class EditCreditCardBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * In this id-to-slot table the numbers follow the order in which the ids are registered, not
     * the order of the fields, so etCardNo reads slot 4 while etCardType reads slot 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout container;
    public final EditText etCardNo;
    public final EditText etCardType;
    public final EditText etExpDate;
    public final EditText etName;
    public final EditText etNote;
    public final EditText etPin;
    public final LinearLayout hintContainer;
    private final RelativeLayout rootView;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.etCardType, 2);
        sViewsWithIds.put(R.id.etName, 3);
        sViewsWithIds.put(R.id.etCardNo, 4);
        sViewsWithIds.put(R.id.etPin, 5);
        sViewsWithIds.put(R.id.etExpDate, 6);
        sViewsWithIds.put(R.id.etNote, 7);
        sViewsWithIds.put(R.id.hintContainer, 8);
    }

    public EditCreditCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[1];
        this.etCardNo = (EditText) bindings[4];
        this.etCardType = (EditText) bindings[2];
        this.etExpDate = (EditText) bindings[6];
        this.etName = (EditText) bindings[3];
        this.etNote = (EditText) bindings[7];
        this.etPin = (EditText) bindings[5];
        this.hintContainer = (LinearLayout) bindings[8];
        this.rootView = (RelativeLayout) bindings[0];
        // With the root's tag cleared, a later bind() on this same view fails its tag check and
        // throws.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        // Setting the flag to 1 under the lock makes hasPendingBindings report true until
        // executeBindings resets it to 0 under the same lock.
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

    public static EditCreditCardBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_edit_cc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditCreditCardBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags in one locked step; no view is written, because there are no
        // expressions to evaluate.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
