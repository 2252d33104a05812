/*
 * Holds one category header row's title view and two variables: setTitle and setViewModel each
 * store their value and call invalidateAll, and bind copies the stored title into headerTitle.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of topic_header (a category of a downloaded topic): its name. */
public class TopicHeaderBinding extends DownloadBinding {

    @NonNull
    public final android.widget.TextView headerTitle;
    /**
     * This is the only value that reaches the screen, because bind reads this field alone; a null
     * title goes to setText unchanged, and TextView shows it as empty text.
     */
    @Nullable
    protected String mTitle;
    /**
     * Kept for callers through getViewModel; bind does not read it.
     */
    @Nullable
    protected app.topic.TopicIndexViewModel mViewModel;

    public TopicHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.headerTitle = root.findViewById(downloadres.R.id.headerTitle);
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        invalidateAll();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setViewModel(@Nullable app.topic.TopicIndexViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public app.topic.TopicIndexViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        headerTitle.setText(mTitle);
    }
}
