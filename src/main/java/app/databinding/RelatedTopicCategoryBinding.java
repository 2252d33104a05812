/*
 * Gives callers of the related-topic head view typed handles to its title, front line and root
 * container, each found by id once in the constructor, plus a public vm slot. Both inflate and
 * bind go through the data binding library with the related_topic_head_view layout. The binding
 * itself pushes no values into the views, so callers set their contents directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of related_topic_head_view: the views its callers use (looked up by id) and the variables they set.
 */
public class RelatedTopicCategoryBinding extends ViewDataBinding {

    /**
     * Plain public field that setVariable does not fill, so callers assign it directly.
     */
    @Nullable
    public pribeno.PribeNoViewModel vm;

    @NonNull
    public final android.widget.TextView itemTitle;
    @NonNull
    public final android.view.View frontLine;
    @NonNull
    public final android.widget.RelativeLayout rootView;

    public RelatedTopicCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.itemTitle = root.findViewById(R.id.item_title);
        this.frontLine = root.findViewById(R.id.front_line);
        this.rootView = root.findViewById(R.id.root_view);
        setRootTag(root);
    }

    @NonNull
    public static RelatedTopicCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates related_topic_head_view and returns the binding the library
        // maps to that layout; null means the default binding component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.related_topic_head_view, root, attachToRoot, null);
    }

    @NonNull
    public static RelatedTopicCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root element gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static RelatedTopicCategoryBinding bind(@NonNull View view) {
        // Wraps a view already inflated from related_topic_head_view; the cast holds only when the
        // library maps that layout to this class.
        return (RelatedTopicCategoryBinding) ViewDataBinding.bind(null, view, R.layout.related_topic_head_view);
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
