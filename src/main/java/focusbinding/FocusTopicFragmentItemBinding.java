/*
 * Fills one followed-topic row from a TopicInfo: setTopic writes the tag name and the follow
 * button's label, and setViewModel does nothing.
 */
package focusbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;
import com.velvaro.news.R;

import app.focus2.FocusTopicListViewModel;
import com.zenmenix.android.component_focus.focus.service.TopicInfo;

/** Binding of component_focus_topic_fragment_item_layout: a followed topic and its follow button. */
public class FocusTopicFragmentItemBinding extends ViewsBinding {
    public final TextView nameView;
    public final TextView focusButton;

    public FocusTopicFragmentItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        nameView = root.findViewById(R.id.nameView);
        focusButton = root.findViewById(R.id.focusButton);
    }

    public void setViewModel(FocusTopicListViewModel viewModel) {
    }

    /**
     * Both texts are overwritten on each call, so a reused row shows only the latest topic.
     */
    public void setTopic(TopicInfo topic) {
        nameView.setText(topic.getTagName());
        // true gives focus_followed, false gives focus_follow.
        focusButton.setText(topic.isFollowed() ? R.string.focus_followed : R.string.focus_follow);
    }
}
