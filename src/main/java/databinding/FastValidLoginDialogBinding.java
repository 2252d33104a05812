/*
 * Wires the re-login dialog layout to a FastValidLoginDialog. The constructor finds the avatar,
 * nickname and agreement views and attaches seven click listeners to views looked up by id, each
 * forwarding to one dialog method. The listeners read mFragment at tap time, so setFragment may
 * run after construction, and taps before it are ignored. This class fills none of the views
 * itself, and the view model is only stored.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_usercenter.fast.FastValidLoginDialog;

import usercenter.R;
import viewmodel.FastValidLoginViewModel;

/**
 * Binds dialog_fast_valid_login (signing the last reader in again): the reader's avatar and nickname, the agreement
 * line, the terms box and the sign-in entries, whose taps call the dialog's handlers; holds the dialog and the view
 * model.
 */
public class FastValidLoginDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView protocolText;
    @Nullable
    protected FastValidLoginDialog mFragment;
    @Nullable
    protected FastValidLoginViewModel mViewModel;

    public FastValidLoginDialogBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        // Zero observable fields are tracked, matching onFieldChange always returning false.
        super(bc, root, 0);
        avatarImage = root.findViewById(R.id.avatarImage);
        nicknameText = root.findViewById(R.id.nicknameText);
        protocolText = root.findViewById(R.id.protocolText);
        // Clears the root's plain tag; then setRootTag stores this binding on the root so the
        // library can find it from the view.
        root.setTag(null);
        setRootTag(root);
        // Like the other six listeners, this does nothing while mFragment is null.
        root.findViewById(R.id.closeButton).setOnClickListener(v -> { if (mFragment != null) mFragment.dismissDialog(); });
        root.findViewById(R.id.agreeBox).setOnClickListener(v -> { if (mFragment != null) mFragment.toggleAgreement(); });
        // The login button is the one entry here beyond those in the quick-login layout; it calls
        // onClickLogin.
        root.findViewById(R.id.loginButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickLogin(); });
        root.findViewById(R.id.oneClickButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickOneClick(); });
        root.findViewById(R.id.weChatButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickWeChat(); });
        root.findViewById(R.id.thirdButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickThirdParty(); });
        root.findViewById(R.id.emailButton).setOnClickListener(v -> { if (mFragment != null) mFragment.onClickEmail(); });
    }

    public void setFragment(@Nullable FastValidLoginDialog fragment) {
        mFragment = fragment;
    }

    public void setViewModel(@Nullable FastValidLoginViewModel viewModel) {
        mViewModel = viewModel;
    }

    /**
     * Always false; setFragment and setViewModel are the only way to supply variables.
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
