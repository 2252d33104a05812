/*
 * Binds the graph captcha dialog: taps on the image and the confirm button go to the dialog, which
 * is read at click time. The view model is not observed when it is set. Instead, setLifecycleOwner
 * attaches observers that put the captcha image into captchaImage and drive confirmButton's
 * enabled state from the loading LiveData.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import captcha.GraphCaptchaViewModel;
import com.zenmenix.android.component_dialog.R;
import com.zenmenix.android.component_dialog.captcha.GraphCaptchaDialog;

/**
 * Binding of dialog_graph_captcha_layout: the code input, the captcha image (a tap reloads it) and
 * the confirm button, enabled once the view model's loading flag says enough is typed.
 */
public class CaptchaDialogBinding extends ViewDataBinding {

    @NonNull
    public final EditText captcha;
    @NonNull
    public final ImageView captchaImage;
    @NonNull
    public final TextView confirmButton;
    /**
     * Public and assignable directly; the listeners read it on each click, so it may be set after
     * construction.
     */
    @Nullable
    public GraphCaptchaDialog mDialog;
    @Nullable
    public GraphCaptchaViewModel mViewModel;

    /**
     * Zero observable slots: the LiveData here is observed by hand, not registered with the base
     * class.
     */
    public CaptchaDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.captcha = root.findViewById(R.id.captcha);
        this.captchaImage = root.findViewById(R.id.captchaImage);
        this.confirmButton = root.findViewById(R.id.confirmButton);
        setRootTag(root);
        captchaImage.setOnClickListener(v -> {
            if (mDialog != null) mDialog.reloadCaptcha();
        });
        confirmButton.setOnClickListener(v -> {
            if (mDialog != null) mDialog.submitCaptcha();
        });
    }

    @Nullable
    public GraphCaptchaDialog getDialog() {
        return mDialog;
    }

    public void setDialog(@Nullable GraphCaptchaDialog dialog) {
        this.mDialog = dialog;
    }

    @Nullable
    public GraphCaptchaViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Stores only; call it before setLifecycleOwner, since a view model set afterwards is never
     * observed.
     */
    public void setViewModel(@Nullable GraphCaptchaViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // A null owner or view model attaches nothing; each call with both set adds another pair
        // of observers.
        if (owner != null && mViewModel != null) {
            mViewModel.getCaptchaImage().observe(owner, captchaImage::setImageDrawable);
            // A null or false value leaves the button disabled; only Boolean.TRUE enables it.
            mViewModel.getLoading().observe(owner, enabled -> confirmButton.setEnabled(Boolean.TRUE.equals(enabled)));
        }
    }

    @Override
    protected void executeBindings() {
    }

    /**
     * Always false: the observers update the views directly, so no binding pass is ever pending.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
