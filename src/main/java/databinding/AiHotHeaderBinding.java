/*
 * Binds the AI hot news message header: the title and close views are looked up once, the root
 * itself serves as the container, and the view model is only stored for callers. No data is
 * observed, so executeBindings has nothing to do and setViewModel triggers no rebind. The static
 * inflate and bind helpers create the binding for item_ai_hot_msg_header through the data binding
 * library.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of item_ai_hot_msg_header: the message bar above the AI hot news list; close closes it.
 */
public class AiHotHeaderBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.ImageView close;
    @Nullable
    protected viewmodel.AiHotNewsViewModel mViewModel;

    public AiHotHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root is cast directly, so the layout's root must be a LinearLayout or construction
        // throws ClassCastException.
        this.container = (android.widget.LinearLayout) root;
        this.title = root.findViewById(R.id.title);
        this.close = root.findViewById(R.id.close);
        setRootTag(root);
    }

    @Nullable
    public viewmodel.AiHotNewsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable viewmodel.AiHotNewsViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @NonNull
    public static AiHotHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a null parent the view is created unattached, whatever attachToRoot says.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_ai_hot_msg_header, root, attachToRoot, null);
    }

    @NonNull
    public static AiHotHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AiHotHeaderBinding bind(@NonNull View view) {
        // Casts the binding the library returns for this layout id, so the view must come from
        // item_ai_hot_msg_header.
        return (AiHotHeaderBinding) ViewDataBinding.bind(null, view, R.layout.item_ai_hot_msg_header);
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
