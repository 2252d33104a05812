/*
 * Gives a topic category header a binding shell around its root only. Callers inflate through the
 * static methods and get back a binding whose hooks never read or write any data.
 */
package topicbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of component_topic_list_item_section (a topic's category header): its root.
 */
public class TopicListItemSectionBinding extends ViewDataBinding {

    public TopicListItemSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @NonNull
    public static TopicListItemSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new TopicListItemSectionBinding(null, inflater.inflate(R.layout.component_topic_list_item_section, root, attachToRoot));
    }

    @NonNull
    public static TopicListItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because there are no bound expressions that could be out of date.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reached only for observed fields, and the constructor registers none; a true answer
        // would only ask for a rebind that does nothing.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
