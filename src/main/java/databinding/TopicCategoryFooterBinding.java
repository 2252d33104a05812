/*
 * Holds the topic category footer's show-more view, title and layout, and offers the inflate and
 * bind entry points for the topic_category_footer layout. The view model is kept as a plain Object
 * without any rebind, and every binding hook is a no-op, so callers fill the footer's views
 * themselves. Views are looked up once, in the constructor.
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
 * Binding of topic_category_footer: the views its callers use (looked up by id) and the variables they set.
 */
public class TopicCategoryFooterBinding extends ViewDataBinding {

    @NonNull
    public final android.view.View footerShowMore;
    @NonNull
    public final android.widget.TextView footerTitle;
    @NonNull
    public final android.widget.FrameLayout footerLayout;

    public TopicCategoryFooterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.footerShowMore = root.findViewById(R.id.footer_show_more);
        this.footerTitle = root.findViewById(R.id.footer_title);
        this.footerLayout = root.findViewById(R.id.footer_layout);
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
    public static TopicCategoryFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes a null DataBindingComponent, so no custom binding component takes part in
        // inflation.
        return ViewDataBinding.inflateInternal(inflater, R.layout.topic_category_footer, root, attachToRoot, null);
    }

    @NonNull
    public static TopicCategoryFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout root's XML layout params are not applied until a
        // caller adds the view to a parent.
        return inflate(inflater, null, false);
    }

    public static TopicCategoryFooterBinding bind(@NonNull View view) {
        // Binds an already inflated view. The cast succeeds only if the framework maps this layout
        // id to this class.
        return (TopicCategoryFooterBinding) ViewDataBinding.bind(null, view, R.layout.topic_category_footer);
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
