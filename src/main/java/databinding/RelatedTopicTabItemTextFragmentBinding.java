/*
 * Wraps one tab view of a related-topic page, a wrapper and its text, and sets that text directly
 * instead of through a binding pass.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of related_topic_tab_item_text_fragment: one tab of a related topic's page, its name and indicator.
 */
public class RelatedTopicTabItemTextFragmentBinding extends ViewDataBinding {

    @NonNull
    public final View rakingWrapperView;
    @NonNull
    public final TextView rankingTextView;
    @Nullable
    public app.relatedtopic.RelatedTopicViewModel vm;
    @Nullable
    private String mText;

    public RelatedTopicTabItemTextFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields: nothing is registered, so the views change only through setText or
        // the public fields.
        super(bindingComponent, root, 0);
        this.rakingWrapperView = root.findViewById(R.id.rakingWrapperView);
        this.rankingTextView = root.findViewById(R.id.rankingTextView);
        setRootTag(root);
    }

    @Nullable
    public String getText() {
        return mText;
    }

    /**
     * Stores the text and writes it to rankingTextView at once, and a null text leaves the view
     * empty. The executeBindings hook is empty, so no later pass restores or changes the text.
     */
    public void setText(@Nullable String text) {
        this.mText = text;
        rankingTextView.setText(text);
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
     * No variable ids are accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
