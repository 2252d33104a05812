/*
 * Holds the root of news_container_layout and its one referenced view, the FrameLayout found by
 * R.id.fragmentContainer. The layout declares no variables and no expressions, so every binding
 * hook does nothing, hasPendingBindings always returns false and setVariable accepts no id. An
 * instance comes from inflate, which creates the views, or from bind, which wraps views that
 * already exist.
 */
package newsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of news_container_layout: the views its callers use (looked up by id) and the variables they set.
 */
public class NewsContainerBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout fragmentContainer;

    public NewsContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 is the number of observed fields, since the layout observes nothing.
        super(bindingComponent, root, 0);
        this.fragmentContainer = root.findViewById(R.id.fragmentContainer);
        // Links the binding to root, so a later lookup from that view finds this instance.
        setRootTag(root);
    }

    @NonNull
    public static NewsContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the new view stays
        // detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.news_container_layout, root, attachToRoot, null);
    }

    @NonNull
    public static NewsContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NewsContainerBinding bind(@NonNull View view) {
        return (NewsContainerBinding) ViewDataBinding.bind(null, view, R.layout.news_container_layout);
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
        // Every id is refused, because the layout has no variables.
        return false;
    }
}
