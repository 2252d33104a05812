/*
 * Gives callers of the related-topic "more" footer typed handles to its background view, its more
 * text and a child with id root, all found by id in the constructor, plus a public vm slot. Both
 * inflate and bind go through the data binding library with related_topic_foot_more. Nothing is
 * bound by the binding itself, so callers set the views directly.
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
 * Binding of related_topic_foot_more: the views its callers use (looked up by id) and the variables they set.
 */
public class RelatedTopicMoreBinding extends ViewDataBinding {

    @Nullable
    public pribeno.PribeNoViewModel vm;

    @NonNull
    public final android.view.View frontGround;
    @NonNull
    public final android.widget.TextView more;
    @NonNull
    public final android.view.View root;

    public RelatedTopicMoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.frontGround = root.findViewById(R.id.front_ground);
        this.more = root.findViewById(R.id.more);
        // The parameter root shadows the field here, so the field gets the child whose id is root,
        // which need not be the view returned by getRoot().
        this.root = root.findViewById(R.id.root);
        setRootTag(root);
    }

    @NonNull
    public static RelatedTopicMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the binding the library maps to related_topic_foot_more; null selects the
        // default binding component.
        return ViewDataBinding.inflateInternal(inflater, R.layout.related_topic_foot_more, root, attachToRoot, null);
    }

    @NonNull
    public static RelatedTopicMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    public static RelatedTopicMoreBinding bind(@NonNull View view) {
        // The cast holds only if the view was inflated from related_topic_foot_more.
        return (RelatedTopicMoreBinding) ViewDataBinding.bind(null, view, R.layout.related_topic_foot_more);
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
