/*
 * Wires the quick-login dialog layout to a FastLoginDialog. The constructor finds the agreement
 * text and attaches six click listeners to views looked up by id, each forwarding to one dialog
 * method. The listeners read mFragment when tapped, so setFragment may run after construction;
 * until it does, taps are ignored. The view model is only stored, and the library's refresh and
 * variable hooks are empty.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_usercenter.fast.FastLoginDialog;

import usercenter.R;
import viewmodel.FastLoginViewModel;

/**
 * Binds dialog_fast_login (the quick-login dialog): the agreement line, the terms box and the sign-in entries, whose
 * taps call the dialog's handlers; holds the dialog and the view model.
 */
public class DialogFastLoginBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvAgreement;
    @Nullable
    protected FastLoginDialog mFragment;
    @Nullable
    protected FastLoginViewModel mViewModel;

    public DialogFastLoginBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // Zero observable fields are tracked, matching onFieldChange always returning false.
        super(bc, root, 0);
        tvAgreement = root.findViewById(R.id.tvAgreement);
        // Clears the root's plain tag; then setRootTag stores this binding on the root so the
        // library can find it from the view.
        root.setTag(null);
        setRootTag(root);
        root.findViewById(R.id.closeButton).setOnClickListener(v -> { if (mFragment != null) mFragment.close(); });
        // The terms box forwards to toggleAgreed; this class keeps no agreed state of its own.
        root.findViewById(R.id.agreeBox).setOnClickListener(v -> { if (mFragment != null) mFragment.toggleAgreed(); });
        root.findViewById(R.id.oneClickButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickFastOneClick(); });
        root.findViewById(R.id.weChatButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickFastWX(); });
        root.findViewById(R.id.thirdButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickFastThird(); });
        root.findViewById(R.id.emailButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickFastEmail(); });
    }

    public void setFragment(@Nullable FastLoginDialog fragment) {
        mFragment = fragment;
    }

    public void setViewModel(@Nullable FastLoginViewModel viewModel) {
        mViewModel = viewModel;
    }

    /**
     * Always false, so setting variables by id through the library has no effect; use setFragment
     * and setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
