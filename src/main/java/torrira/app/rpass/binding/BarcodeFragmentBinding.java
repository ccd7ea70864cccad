/*
 * Holds direct references to the views of the fragment_barcode layout, so callers reach them
 * without looking them up by id. The constructor walks the view tree once through mapBindings and
 * stores the root ScrollView and its container. It then marks itself dirty and asks for a rebind.
 * The later executeBindings pass only clears that flag, since the binding has no variables or
 * observed fields.
 */
package torrira.app.rpass.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.torrira.reniepasswordmanager.R;

public class BarcodeFragmentBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root, so
     * container sits at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout container;
    private final ScrollView rootView;
    /**
     * Starts with all bits set until invalidateAll narrows it to 1; hasPendingBindings reads it
     * under the same lock.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.container, 1);
    }

    public BarcodeFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[1];
        this.rootView = (ScrollView) bindings[0];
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

    public static BarcodeFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_barcode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BarcodeFragmentBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
