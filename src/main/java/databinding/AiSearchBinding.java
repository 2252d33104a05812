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
 * Binding of component_search_ai_layout, ai_search_layout: the views its callers use (looked up by id) and the variables they set.
 */
public class AiSearchBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View historyButton;
    @NonNull
    public final android.widget.TextView webContent;

    public AiSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.historyButton = root.findViewById(R.id.historyButton);
        this.webContent = root.findViewById(R.id.webContent);
        setRootTag(root);
    }

    @NonNull
    public static AiSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.component_search_ai_layout, root, attachToRoot, null);
    }

    @NonNull
    public static AiSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AiSearchBinding bind(@NonNull View view) {
        return (AiSearchBinding) ViewDataBinding.bind(null, view, R.layout.component_search_ai_layout);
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
