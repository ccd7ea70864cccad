/*
 * Maps layouts to their generated binding classes in two steps: getLayoutId turns a root view's
 * tag into a layout id, and getDataBinder turns that id into the matching binding, built by its
 * static bind over the given view. Both switches cover the same seven layouts, so a layout added
 * to one has to be added to the other. Unknown input gives 0 from getLayoutId and null from
 * getDataBinder.
 */
package android.databinding;

import android.view.View;

import app.torrira.reniepasswordmanager.R;

import torrira.app.rpass.binding.BarcodeFragmentBinding;
import torrira.app.rpass.binding.CreditCardFragmentBinding;
import torrira.app.rpass.binding.EditCreditCardBinding;
import torrira.app.rpass.binding.EditLoginBinding;
import torrira.app.rpass.binding.EmptyFragmentBinding;
import torrira.app.rpass.binding.LoginBinding;
import torrira.app.rpass.binding.PassLoginBinding;

/**
 * What the data binding compiler generates: DataBindingUtil asks it for the binding class of each
 * bound layout, found by layout id or by the root's "layout/..._0" tag.
 */
public class DataBinderMapper {
    public static final int TARGET_MIN_SDK = 21;

    public DataBinderMapper() {
    }

    /**
     * Each case hands the single root view and the component to the binding class's static bind,
     * which returns the bound instance.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_pass_login:
                return PassLoginBinding.bind(view, bindingComponent);
            case R.layout.activity_login:
                return LoginBinding.bind(view, bindingComponent);
            case R.layout.activity_edit_cc:
                return EditCreditCardBinding.bind(view, bindingComponent);
            case R.layout.activity_edit_login:
                return EditLoginBinding.bind(view, bindingComponent);
            case R.layout.fragment_barcode:
                return BarcodeFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_creditcard:
                return CreditCardFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_empty:
                return EmptyFragmentBinding.bind(view, bindingComponent);
        }
        // Reached for any layout id not listed above, including 0 from an unknown tag.
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * For example, the tag "layout/fragment_empty_0" gives R.layout.fragment_empty, which
     * getDataBinder then turns into an EmptyFragmentBinding.
     */
    public int getLayoutId(String tag) {
        if (tag == null) {
            // A view without a tag is not a bound layout, so it gets the same 0 as an unknown tag
            // rather than a NullPointerException from the string switch.
            return 0;
        }
        switch (tag) {
            case "layout/activity_pass_login_0":
                return R.layout.activity_pass_login;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_edit_cc_0":
                return R.layout.activity_edit_cc;
            case "layout/activity_edit_login_0":
                return R.layout.activity_edit_login;
            case "layout/fragment_barcode_0":
                return R.layout.fragment_barcode;
            case "layout/fragment_creditcard_0":
                return R.layout.fragment_creditcard;
            case "layout/fragment_empty_0":
                return R.layout.fragment_empty;
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        return null;
    }
}
