/*
 * Fills one followed-author row from an AuthorInfo. setAuthor writes the name, the tag and the
 * follow button's label; updateTimeView is found but never written here. setViewModel does
 * nothing, so the row depends only on the author passed to setAuthor.
 */
package focusbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;
import com.velvaro.news.R;

import app.focus2.FocusAuthorListViewModel;
import com.zenmenix.android.component_focus.focus.service.AuthorInfo;

/** Binding of component_focus_list_fragment_item_layout: a followed author, their tag, last update and follow button. */
public class FocusListFragmentItemBinding extends ViewsBinding {
    public final TextView nameView;
    public final TextView focusButton;
    public final TextView tagView;
    public final TextView updateTimeView;

    public FocusListFragmentItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        nameView = root.findViewById(R.id.nameView);
        focusButton = root.findViewById(R.id.focusButton);
        tagView = root.findViewById(R.id.tagView);
        updateTimeView = root.findViewById(R.id.updateTimeView);
    }

    public void setViewModel(FocusAuthorListViewModel viewModel) {
    }

    /**
     * Each call overwrites all three texts, so a reused row shows only the latest author.
     */
    public void setAuthor(AuthorInfo author) {
        nameView.setText(author.getAuthor());
        tagView.setText(author.getAuthorTag());
        // isFollowed picks the string resource: true gives focus_followed, false gives
        // focus_follow.
        focusButton.setText(author.isFollowed() ? R.string.focus_followed : R.string.focus_follow);
    }
}
