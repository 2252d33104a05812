/*
 * Holds the topic category header's title, divider and layout, and offers the inflate and bind
 * entry points for the topic_category_header layout. The view model is kept as a plain Object and
 * is never read, and every binding hook is a no-op, so callers set the title and the divider's
 * state directly on the fields. Views are looked up once, in the constructor.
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
 * Binding of topic_category_header: the views its callers use (looked up by id) and the variables they set.
 */
public class TopicCategoryHeaderBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView headerTitle;
    @NonNull
    public final android.view.View headerDivider;
    @NonNull
    public final android.widget.RelativeLayout headerLayout;

    public TopicCategoryHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.headerTitle = root.findViewById(R.id.header_title);
        this.headerDivider = root.findViewById(R.id.header_divider);
        this.headerLayout = root.findViewById(R.id.header_layout);
        setRootTag(root);
    }

    /**
     * Untyped and never read by this binding, so any object, or null, is accepted.
     */
    @Nullable
    protected Object mViewModel;

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable Object viewModel) {
        // No rebind is requested, because no view depends on the view model.
        this.mViewModel = viewModel;
    }

    @NonNull
    public static TopicCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes a null DataBindingComponent, so no custom binding component takes part in
        // inflation.
        return ViewDataBinding.inflateInternal(inflater, R.layout.topic_category_header, root, attachToRoot, null);
    }

    @NonNull
    public static TopicCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout root's XML layout params are not applied until a
        // caller adds the view to a parent.
        return inflate(inflater, null, false);
    }

    public static TopicCategoryHeaderBinding bind(@NonNull View view) {
        // Binds an already inflated view. The cast succeeds only if the framework maps this layout
        // id to this class.
        return (TopicCategoryHeaderBinding) ViewDataBinding.bind(null, view, R.layout.topic_category_header);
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
