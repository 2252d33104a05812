/*
 * Wraps an e-mail registration screen: it exposes the code button, agreement box and the e-mail,
 * code and password inputs, and routes six taps to the page set by setEventHandler. Each listener
 * reads mEventHandler when tapped, so taps before the page is set, or after it is cleared, are
 * dropped. The view model is only stored; nothing is observed.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_usercenter.register.RegisterEmailFragment;

import usercenter.R;
import viewmodel.RegisterViewModel;

/**
 * Binds register_email (register by e-mail): the e-mail, code and password inputs, the code button, the agreement box
 * and the page's buttons, whose taps call the page's handlers; holds the page and the view model.
 */
public class RegisterEmailBinding extends ViewDataBinding {
    @NonNull
    public final View btnGetCode;
    @NonNull
    public final CheckBox cb;
    @NonNull
    public final EditText userRegisterEmail;
    @NonNull
    public final EditText userRegisterLayoutCaptcha;
    @NonNull
    public final EditText userRegisterLayoutPassword;
    @Nullable
    protected RegisterEmailFragment mEventHandler;
    @Nullable
    protected RegisterViewModel mVm;

    public RegisterEmailBinding(@Nullable DataBindingComponent bc, @NonNull View root) {
        super(bc, root, 0);
        btnGetCode = root.findViewById(R.id.btnGetCode);
        cb = root.findViewById(R.id.cb);
        userRegisterEmail = root.findViewById(R.id.userRegisterEmail);
        userRegisterLayoutCaptcha = root.findViewById(R.id.userRegisterLayoutCaptcha);
        userRegisterLayoutPassword = root.findViewById(R.id.userRegisterLayoutPassword);
        // Clears the root's layout tag before setRootTag marks it with this binding.
        root.setTag(null);
        setRootTag(root);
        // Uses the btnGetCode field, so the exposed field and the tapped code button are the same
        // view; the 1 is handed to the page as it is.
        btnGetCode.setOnClickListener(v -> { if (mEventHandler != null) mEventHandler.requestEmailCaptcha(1); });
        root.findViewById(R.id.backButton).setOnClickListener(v -> { if (mEventHandler != null) mEventHandler.onClickBack(); });
        root.findViewById(R.id.areaButton).setOnClickListener(v -> { if (mEventHandler != null) mEventHandler.onClickSelectCountry(); });
        // The register button's tap is handled by onClickLogin, and the rules button's tap by
        // userRegisterLayoutRegisterGroup below.
        root.findViewById(R.id.registerButton).setOnClickListener(v -> { if (mEventHandler != null) mEventHandler.onClickLogin(); });
        root.findViewById(R.id.globalLoginButton).setOnClickListener(v -> { if (mEventHandler != null) mEventHandler.onClickGlobalLogin(); });
        root.findViewById(R.id.rulesButton).setOnClickListener(v -> { if (mEventHandler != null) mEventHandler.userRegisterLayoutRegisterGroup(); });
    }

    /**
     * No rebind is needed, since only the click listeners read the handler.
     */
    public void setEventHandler(@Nullable RegisterEmailFragment eventHandler) {
        mEventHandler = eventHandler;
    }

    @Nullable
    public RegisterEmailFragment getEventHandler() {
        return mEventHandler;
    }

    /**
     * Stores the model only; no rebind follows and no view reads it here.
     */
    public void setVm(@Nullable RegisterViewModel vm) {
        mVm = vm;
    }

    @Nullable
    public RegisterViewModel getVm() {
        return mVm;
    }

    /**
     * Rejects every variable id; the page and model go only through setEventHandler and setVm.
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
