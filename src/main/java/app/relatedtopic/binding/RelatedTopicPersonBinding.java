/*
 * Data binding for one person row, kept by hand. The constructor looks up the name and info text
 * views once, and setInfo copies a RelatedTopicItemInfo's name and description into them straight
 * away. No work is ever deferred, so the overridden binding hooks do nothing and report no pending
 * work.
 */
package app.relatedtopic.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.relatedtopic.RelatedTopicViewModel;

import com.velvaro.news.R;
import com.zenmenix.android.component_related_topic.info.RelatedTopicItemInfo;

/**
 * Binding of person_item: one person of a related topic's page, its name and description.
 */
public class RelatedTopicPersonBinding extends ViewDataBinding {

    @NonNull
    public final TextView name;
    @NonNull
    public final TextView infoText;
    @Nullable
    public RelatedTopicViewModel viewModel;
    @Nullable
    private RelatedTopicItemInfo mInfo;

    public RelatedTopicPersonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.name = root.findViewById(R.id.name);
        this.infoText = root.findViewById(R.id.info);
        setRootTag(root);
    }

    @Nullable
    public RelatedTopicItemInfo getInfo() {
        return mInfo;
    }

    /**
     * Updates the views at once instead of scheduling executeBindings; a null info clears both
     * texts rather than leaving an earlier row's values showing.
     */
    public void setInfo(@Nullable RelatedTopicItemInfo info) {
        this.mInfo = info;
        name.setText(info == null ? null : info.getName());
        infoText.setText(info == null ? null : info.getInfo());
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

    /**
     * Returns false for every id, so a caller setting the item by variable id finds it unsupported
     * and must call setInfo instead.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
