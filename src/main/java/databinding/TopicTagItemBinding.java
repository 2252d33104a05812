/*
 * A tag item binding that exposes only the tag_text view and an untyped view model slot, and draws
 * nothing itself. inflate and bind go through ViewDataBinding's own helpers for topic_tag_item.
 * Every rebind hook is empty, so callers write to tagText directly.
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
 * Binding of topic_tag_item: the views its callers use (looked up by id) and the variables they set.
 */
public class TopicTagItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tagText;

    public TopicTagItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tagText = root.findViewById(R.id.tag_text);
        setRootTag(root);
    }

    /**
     * Any object is accepted. setViewModel stores it without a rebind, and executeBindings never
     * reads it.
     */
    @Nullable
    protected Object mViewModel;

    @Nullable
    public Object getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.mViewModel = viewModel;
    }

    @NonNull
    public static TopicTagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and builds its binding through the data binding mapper; the result
        // has this type only when the mapper maps topic_tag_item to this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.topic_tag_item, root, attachToRoot, null);
    }

    @NonNull
    public static TopicTagItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The cast throws ClassCastException if the view's layout maps to a different binding class.
     */
    public static TopicTagItemBinding bind(@NonNull View view) {
        return (TopicTagItemBinding) ViewDataBinding.bind(null, view, R.layout.topic_tag_item);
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
        // Returning false tells generic callers the variable id is unknown, so the typed
        // setViewModel is the only way to set the view model.
        return false;
    }
}
