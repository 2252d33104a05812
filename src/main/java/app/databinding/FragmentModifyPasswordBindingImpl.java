/*
 * Connects the change-password layout to its fragment. The constructor finds each view by id and
 * passes them to the FragmentModifyPasswordBinding constructor, then attaches nine click listeners
 * that forward to fragment methods. Every listener checks mFragment when tapped, so taps do
 * nothing until setFragment has run. The view model is only stored; no fields are observed and
 * executeBindings is empty, so no input is filled from it here.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenmenix.android.component_usercenter.password.ModifyPasswordFragment;

import lanvavik.ModifyPasswordViewModel;
import usercenter.R;

/**
 * Binds fragment_modify_password (change the password): its views by id; holds the fragment and the view model.
 */
public class FragmentModifyPasswordBindingImpl extends FragmentModifyPasswordBinding {

    public FragmentModifyPasswordBindingImpl(@Nullable DataBindingComponent bc, @NonNull View root) {
        // Arguments follow the superclass constructor's parameter order, so adding or moving a
        // view means changing both; one position gets null, and 0 declares no observed fields.
        super(bc, root, 0, root.findViewById(R.id.backButton), root.findViewById(R.id.titleText),
                root.findViewById(R.id.submitText), root.findViewById(R.id.oldPasswordDivider),
                root.findViewById(R.id.newPasswordDivider), root.findViewById(R.id.confirmPasswordDivider),
                root.findViewById(R.id.oldPasswordInput), root.findViewById(R.id.newPasswordInput),
                root.findViewById(R.id.oldPasswordToggle), root.findViewById(R.id.oldPasswordHint),
                root.findViewById(R.id.newPasswordToggle), root.findViewById(R.id.newPasswordClear),
                root.findViewById(R.id.newPasswordHint), root.findViewById(R.id.confirmPasswordToggle),
                root.findViewById(R.id.confirmPasswordInput), root.findViewById(R.id.confirmPasswordClear),
                root.findViewById(R.id.confirmPasswordHint), root.findViewById(R.id.confirmPasswordIcon),
                root.findViewById(R.id.contentLayout), null, root.findViewById(R.id.appBarLayout));
        root.setTag(null);
        setRootTag(root);
        // Each handler reads mFragment at tap time, not at attach time, so a fragment set after
        // construction still receives the clicks.
        root.findViewById(R.id.submitText).setOnClickListener(v -> { if (mFragment != null) mFragment.submitPasswordChange(); });
        root.findViewById(R.id.backButton).setOnClickListener(v -> { if (mFragment != null) mFragment.closePage(); });
        root.findViewById(R.id.oldPasswordToggle).setOnClickListener(v -> { if (mFragment != null) mFragment.toggleOldPasswordVisibility(); });
        root.findViewById(R.id.newPasswordToggle).setOnClickListener(v -> { if (mFragment != null) mFragment.toggleNewPasswordVisibility(); });
        root.findViewById(R.id.confirmPasswordToggle).setOnClickListener(v -> { if (mFragment != null) mFragment.toggleNewPasswordAgainVisibility(); });
        // oldPasswordClear and, below, forgetPasswordText are looked up only for their listeners;
        // neither is among the views passed to the superclass.
        root.findViewById(R.id.oldPasswordClear).setOnClickListener(v -> { if (mFragment != null) mFragment.clearOldPassword(); });
        root.findViewById(R.id.newPasswordClear).setOnClickListener(v -> { if (mFragment != null) mFragment.clearNewPassword(); });
        root.findViewById(R.id.confirmPasswordClear).setOnClickListener(v -> { if (mFragment != null) mFragment.clearNewPasswordAgain(); });
        root.findViewById(R.id.forgetPasswordText).setOnClickListener(v -> { if (mFragment != null) mFragment.openForgotPassword(); });
    }

    @Override
    public void setFragment(@Nullable ModifyPasswordFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void setViewModel(@Nullable ModifyPasswordViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the fragment and view model are set only through their
        // own setters.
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
