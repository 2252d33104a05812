/*
 * Wires the downloaded-topics screen's buttons to TopicFragment and shows the sort panel according
 * to the view model's selectAllEnabled value. setHandlers attaches the click listeners and
 * setViewModel passes that value to watch under slot 0. Both end in invalidateAll, after which
 * bind sets the panel's visibility.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of fragment_topic (the downloaded topics): back, sort, edit, select all and delete. */
public class FragmentTopicBinding extends DownloadBinding {

    @NonNull
    public final android.widget.FrameLayout content;
    @NonNull
    public final com.yanzhenjie.recyclerview.SwipeRecyclerView topicListSwipeRecyclerView;
    @Nullable
    protected com.zenmenix.android.component_download.topic.TopicFragment mHandlers;
    @Nullable
    protected app.topic.TopicViewModel mViewModel;

    public FragmentTopicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, 0, used for selectAllEnabled.
        super(bindingComponent, root, 1);
        this.content = root.findViewById(downloadres.R.id.content);
        this.topicListSwipeRecyclerView = root.findViewById(downloadres.R.id.topicListSwipeRecyclerView);
    }

    public void setHandlers(@Nullable com.zenmenix.android.component_download.topic.TopicFragment handlers) {
        this.mHandlers = handlers;
        // Each listener captures handlers; the sort button calls toggleSelectState, while the
        // three sort choices pick download time, create time ascending or create time descending.
        getRoot().findViewById(downloadres.R.id.back).setOnClickListener(v -> handlers.navigateBack());
        getRoot().findViewById(downloadres.R.id.sort).setOnClickListener(v -> handlers.toggleSelectState());
        getRoot().findViewById(downloadres.R.id.sortByDownload).setOnClickListener(v -> handlers.showSortByDownloadTime());
        getRoot().findViewById(downloadres.R.id.sortByCreateAsc).setOnClickListener(v -> handlers.showSortByCreateTimeAsc());
        getRoot().findViewById(downloadres.R.id.sortByCreateDesc).setOnClickListener(v -> handlers.showSortByCreateTimeDesc());
        getRoot().findViewById(downloadres.R.id.edit).setOnClickListener(v -> handlers.toggleEditMode());
        getRoot().findViewById(downloadres.R.id.selectAll).setOnClickListener(v -> handlers.toggleSelectAll());
        getRoot().findViewById(downloadres.R.id.delete).setOnClickListener(v -> handlers.deleteSelected());
        // Passes the new handlers on to a rebind, the same as setViewModel does.
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.topic.TopicFragment getHandlers() {
        return mHandlers;
    }

    public void setViewModel(@Nullable app.topic.TopicViewModel viewModel) {
        // viewModel is dereferenced just below, so it must not be null here.
        this.mViewModel = viewModel;
        // Slot 0 matches the single slot given to the base constructor.
        watch(0, viewModel.getSelectAllEnabled());
        invalidateAll();
    }

    @Nullable
    public app.topic.TopicViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        // the sort choices, while selectAllEnabled holds
        if (mViewModel != null) getRoot().findViewById(downloadres.R.id.sortPanel).setVisibility(shown(mViewModel.getSelectAllEnabled()));
    }
}
