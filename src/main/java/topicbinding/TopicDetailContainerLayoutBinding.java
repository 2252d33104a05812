/*
 * Wraps the inflated topic container layout in a binding with no variables and no observed fields.
 * The inflate overloads create the view and pass it to the constructor, which tags the root so the
 * binding can be found from it later.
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
 * Binding of component_topic_detail_container_layout (the topic screen TopicDetailContainerActivity, which hosts TopicDetailFragment): its root.
 */
public class TopicDetailContainerLayoutBinding extends ViewDataBinding {

    public TopicDetailContainerLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed fields, so this binding watches none.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @NonNull
    public static TopicDetailContainerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new TopicDetailContainerLayoutBinding(null, inflater.inflate(R.layout.component_topic_detail_container_layout, root, attachToRoot));
    }

    @NonNull
    public static TopicDetailContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns a detached root, and the layout's root
        // params are not resolved against any parent.
        return inflate(inflater, null, false);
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
        // Requests a rebind, which runs executeBindings; that body is empty, so nothing on screen
        // changes.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false rejects every variable id, so setting a variable through the generic API
        // has no effect.
        return false;
    }
}
