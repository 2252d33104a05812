/*
 * Exposes the message bar's root, title and icon, with the root itself serving as the container.
 * The view model is typed as Object and is only stored and returned. No override binds anything,
 * so the bar's text and icon are set by code that uses these fields.
 */
package bindings;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of msg_header: the message bar above the home list; icon closes it.
 */
public class MsgHeaderBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.ImageView icon;
    @Nullable
    protected Object mViewModel;

    public MsgHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root must be a LinearLayout, since a root of any other class makes this cast throw
        // ClassCastException.
        this.container = (android.widget.LinearLayout) root;
        this.title = root.findViewById(R.id.title);
        this.icon = root.findViewById(R.id.icon);
        setRootTag(root);
    }

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable Object viewModel) {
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
