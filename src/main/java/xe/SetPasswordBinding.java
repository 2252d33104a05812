/*
 * Connects the fragment_set_password layout to a SetPasswordFragment: the constructor wires the
 * back, clear, visibility and submit buttons to the fragment's handlers, and the fragment and view
 * model are stored through their setters. Nothing is bound by data, since executeBindings is
 * empty, no binding is ever pending and setVariable takes no variable.
 */
package xe;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_usercenter.password.SetPasswordFragment;

import ef.SetPasswordViewModel;
import pe.R;

/**
 * Binds fragment_set_password (set a password): the password input and the buttons, whose taps call the page's
 * handlers; holds the page and the view model.
 */
public class SetPasswordBinding extends ViewDataBinding {
    @NonNull
    public final EditText newPasswordAgain;
    @Nullable
    protected SetPasswordFragment mFragment;
    @Nullable
    protected SetPasswordViewModel mViewModel;

    public SetPasswordBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        newPasswordAgain = root.findViewById(R.id.newPasswordAgain);
        // The root's plain tag is cleared before setRootTag tags it with this binding.
        root.setTag(null);
        setRootTag(root);
        // Each listener reads mFragment at tap time, so taps before setFragment, or after it is
        // set to null, do nothing, and setFragment can come after construction.
        root.findViewById(R.id.backButton).setOnClickListener(v -> { if (mFragment != null) mFragment.exitPage(); });
        root.findViewById(R.id.clearButton).setOnClickListener(v -> { if (mFragment != null) mFragment.clearInput(); });
        root.findViewById(R.id.visibilityButton).setOnClickListener(v -> { if (mFragment != null) mFragment.togglePasswordVisibility(); });
        root.findViewById(R.id.submitButton).setOnClickListener(v -> { if (mFragment != null) mFragment.submitPassword(); });
    }

    public void setFragment(@Nullable SetPasswordFragment fragment) {
        mFragment = fragment;
    }

    public void setViewModel(@Nullable SetPasswordViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the fragment and view model are set only through their
        // setters.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
