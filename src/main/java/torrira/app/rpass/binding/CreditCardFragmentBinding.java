/*
 * Exposes the views of the fragment_creditcard layout as public final fields: a ConstraintLayout
 * root, a RecyclerView and an add button. Construction maps the tree once, flags a pending rebind
 * and requests it. The later executeBindings pass only resets the dirty flag, so
 * hasPendingBindings turns false without any view being touched.
 */
package torrira.app.rpass.binding;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import app.torrira.reniepasswordmanager.R;

public class CreditCardFragmentBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppCompatButton btnAdd;
    public final ConstraintLayout rootView;
    public final RecyclerView rvCc;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.rv_cc, 1);
        sViewsWithIds.put(R.id.btnAdd, 2);
    }

    public CreditCardFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The length 3 covers slot 0 for the root plus the two ids registered above, so a new view
        // needs both a new id entry and a larger count, or its slot falls outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnAdd = (AppCompatButton) bindings[2];
        this.rootView = (ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        this.rvCc = (RecyclerView) bindings[1];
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
     * Only a view whose tag is exactly this string is accepted; a null or different tag throws,
     * with the tag in the message.
     */
    public static CreditCardFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_creditcard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CreditCardFragmentBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
