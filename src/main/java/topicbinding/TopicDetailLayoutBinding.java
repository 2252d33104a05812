/*
 * Binds the topic page layout as a bare root. Inflating creates the view, the constructor attaches
 * this binding as the root's tag, and every binding hook is a no-op or gives a fixed answer, since
 * no variables or fields exist here.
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
 * Binding of component_topic_detail_layout (a topic's page): its root.
 */
public class TopicDetailLayoutBinding extends ViewDataBinding {

    public TopicDetailLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @NonNull
    public static TopicDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new TopicDetailLayoutBinding(null, inflater.inflate(R.layout.component_topic_detail_layout, root, attachToRoot));
    }

    @NonNull
    public static TopicDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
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
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
