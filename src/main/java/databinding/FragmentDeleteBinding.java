/*
 * Wires the delete page: setOnBackClick gives the back, edit, select all and delete clicks to
 * DeleteFragment, and setViewModel puts the title, subtitle and edit-bar LiveData in watch slots 0
 * to 2. bind writes the title, and puts the subtitle into the edit button's text. It shows select
 * all and delete together only when the edit flag is true.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import downloadbinding.DownloadBinding;

/** Binding of fragment_delete: the downloaded articles to delete, edit (choose), select all and delete. */
public class FragmentDeleteBinding extends DownloadBinding {

    @NonNull
    public final android.widget.FrameLayout content;
    @NonNull
    public final com.yanzhenjie.recyclerview.SwipeRecyclerView mSwipeMenuRecyclerView;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView edit;
    @NonNull
    public final android.widget.TextView selectAll;
    @NonNull
    public final android.widget.TextView delete;
    @Nullable
    protected com.zenmenix.android.component_download.delete.DeleteFragment mOnBackClick;
    @Nullable
    protected app.download2.DeleteViewModel mViewModel;

    public FragmentDeleteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        this.content = root.findViewById(downloadres.R.id.content);
        // The swipe list field mSwipeMenuRecyclerView is found by the recyclerView id.
        this.mSwipeMenuRecyclerView = root.findViewById(downloadres.R.id.recyclerView);
        this.title = root.findViewById(downloadres.R.id.title);
        this.edit = root.findViewById(downloadres.R.id.edit);
        this.selectAll = root.findViewById(downloadres.R.id.selectAll);
        this.delete = root.findViewById(downloadres.R.id.delete);
    }

    /**
     * This setter installs all four click handlers, each calling the fragment passed to this call,
     * and then invalidates the binding.
     */
    public void setOnBackClick(@Nullable com.zenmenix.android.component_download.delete.DeleteFragment onBackClick) {
        this.mOnBackClick = onBackClick;
        getRoot().findViewById(downloadres.R.id.back).setOnClickListener(v -> onBackClick.goBack());
        edit.setOnClickListener(v -> onBackClick.toggleEditMode());
        selectAll.setOnClickListener(v -> onBackClick.toggleAllSelect());
        delete.setOnClickListener(v -> onBackClick.deleteSelected());
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_download.delete.DeleteFragment getOnBackClick() {
        return mOnBackClick;
    }

    public void setViewModel(@Nullable app.download2.DeleteViewModel viewModel) {
        this.mViewModel = viewModel;
        // Slot 0 title, 1 subtitle, 2 edit-bar flag, matching the three slots passed to the base
        // constructor.
        watch(0, viewModel.getTitleLiveData());
        watch(1, viewModel.getSubtitleLiveData());
        watch(2, viewModel.getEditLayoutVisible());
        invalidateAll();
    }

    @Nullable
    public app.download2.DeleteViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind() {
        // Nothing is written until a view model is set.
        if (mViewModel == null) return;
        title.setText(mViewModel.getTitleLiveData().getValue());
        edit.setText(mViewModel.getSubtitleLiveData().getValue());
        // One value drives both buttons, so they show and hide together; null or false gives GONE,
        // which removes them from the layout.
        int editBar = Boolean.TRUE.equals(mViewModel.getEditLayoutVisible().getValue()) ? View.VISIBLE : View.GONE;
        selectAll.setVisibility(editBar);
        delete.setVisibility(editBar);
    }
}
