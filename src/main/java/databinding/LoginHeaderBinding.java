/*
 * Finds the login button in the header and keeps one untyped view model that is only stored and
 * returned. No click listener is set in this class; callers reach the button through the public
 * field. Every binding hook does nothing.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of login_header: the prompt to log in shown above the recommend list; loginButton closes it.
 */
public class LoginHeaderBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View loginButton;
    /**
     * Typed as Object, so any value is accepted and nothing checks its kind.
     */
    @Nullable
    protected Object mViewModel;

    public LoginHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.loginButton = root.findViewById(R.id.loginButton);
        setRootTag(root);
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable Object viewModel) {
        // Stores the value without drawing or scheduling a rebind.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
