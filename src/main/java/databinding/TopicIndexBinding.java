/*
 * Binds a downloaded topic's index screen to its fragment and view model. The constructor looks up
 * the list, the two bars and two text views by id. setView wires the back, contents and delete
 * buttons to fragment methods. setViewModel registers the view model's title and date text under
 * watch slots 0 and 1, and bind then fills the two text views from those values once a view model
 * is present.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of topic_index (a downloaded topic): its title and summary, its articles by category, back, the topic online and delete. */
public class TopicIndexBinding extends DownloadBinding {

    @NonNull
    public final com.yanzhenjie.recyclerview.SwipeRecyclerView recyclerview;
    @NonNull
    public final android.view.View topBar;
    @NonNull
    public final android.view.View bottomBar;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView dateText;
    @Nullable
    protected com.zenmenix.android.component_download.topic.TopicIndexFragment mView;
    @Nullable
    protected app.topic.TopicIndexViewModel mViewModel;

    public TopicIndexBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 matches the two watch slots, 0 and 1, that setViewModel fills; the header and item
        // bindings pass 0 and watch nothing.
        super(bindingComponent, root, 2);
        this.recyclerview = root.findViewById(downloadres.R.id.recyclerview);
        this.topBar = root.findViewById(downloadres.R.id.topBar);
        this.bottomBar = root.findViewById(downloadres.R.id.bottomBar);
        this.title = root.findViewById(downloadres.R.id.title);
        this.dateText = root.findViewById(downloadres.R.id.dateText);
    }

    public void setView(@Nullable com.zenmenix.android.component_download.topic.TopicIndexFragment view) {
        this.mView = view;
        // Each listener captures the view argument, not mView, so taps go to the fragment given in
        // this call; the three buttons are looked up on every call rather than kept as fields.
        getRoot().findViewById(downloadres.R.id.back).setOnClickListener(v -> view.onClickBack());
        getRoot().findViewById(downloadres.R.id.contents).setOnClickListener(v -> view.openTopicDetail());
        getRoot().findViewById(downloadres.R.id.delete).setOnClickListener(v -> view.openDeleteFragment());
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.topic.TopicIndexFragment getView() {
        return mView;
    }

    public void setViewModel(@Nullable app.topic.TopicIndexViewModel viewModel) {
        this.mViewModel = viewModel;
        // Slot 0 watches the title text and slot 1 the date text; viewModel must be non-null here,
        // since both getters run at once.
        watch(0, viewModel.getTitleText());
        watch(1, viewModel.getDateText());
        invalidateAll();
    }

    @Nullable
    public app.topic.TopicIndexViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        // With no view model yet there is nothing to read, so both text views keep whatever they
        // already show.
        if (mViewModel == null) return;
        title.setText(mViewModel.getDateText().getValue());
        dateText.setText(mViewModel.getTitleText().getValue());
    }
}
