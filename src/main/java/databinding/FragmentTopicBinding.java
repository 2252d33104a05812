package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of fragment_topic (the downloaded topics): back, edit, select all and delete. */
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
        super(bindingComponent, root, 0);
        this.content = root.findViewById(downloadres.R.id.content);
        this.topicListSwipeRecyclerView = root.findViewById(downloadres.R.id.topicListSwipeRecyclerView);
    }

    public void setHandlers(@Nullable com.zenmenix.android.component_download.topic.TopicFragment handlers) {
        this.mHandlers = handlers;
        getRoot().findViewById(downloadres.R.id.back).setOnClickListener(v -> handlers.navigateBack());
        getRoot().findViewById(downloadres.R.id.edit).setOnClickListener(v -> handlers.toggleEditMode());
        getRoot().findViewById(downloadres.R.id.selectAll).setOnClickListener(v -> handlers.toggleSelectAll());
        getRoot().findViewById(downloadres.R.id.delete).setOnClickListener(v -> handlers.deleteSelected());
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.topic.TopicFragment getHandlers() {
        return mHandlers;
    }

    public void setViewModel(@Nullable app.topic.TopicViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public app.topic.TopicViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
    }
}
