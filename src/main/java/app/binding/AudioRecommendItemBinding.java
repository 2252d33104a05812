/*
 * Binds a recommended album row: the container, tag and total views are found once, while the
 * title view is found again on each pass. Each of the three setters stores its value and then runs
 * executeBindings straight away. That pass writes the item's title when an item is set.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of audio_recommend_item: the views and variables its screen uses.
 */
public class AudioRecommendItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView tagView;
    @NonNull
    public final android.widget.TextView totalView;
    @Nullable
    protected com.zenmenix.android.component_fm.info.AudioRecommendItemInfo mItem;
    @Nullable
    protected app.audio.AudioRecommendViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.control.AudioRecommendFragment mFragment;

    public AudioRecommendItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.container = root.findViewById(com.zenmenix.android.component_fm.R.id.container);
        this.tagView = root.findViewById(com.zenmenix.android.component_fm.R.id.tagView);
        this.totalView = root.findViewById(com.zenmenix.android.component_fm.R.id.totalView);
        setRootTag(root);
    }

    public void setItem(@Nullable com.zenmenix.android.component_fm.info.AudioRecommendItemInfo item) {
        this.mItem = item;
        // Binds at once. Because the pass only writes when the item is non-null, setItem(null)
        // leaves the last title shown.
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.info.AudioRecommendItemInfo getItem() {
        return mItem;
    }

    public void setViewModel(@Nullable app.audio.AudioRecommendViewModel viewModel) {
        this.mViewModel = viewModel;
        // Reruns the pass too, which rewrites the current item's title; the view model itself is
        // not read there.
        executeBindings();
    }

    @Nullable
    public app.audio.AudioRecommendViewModel getViewModel() {
        return mViewModel;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.control.AudioRecommendFragment fragment) {
        this.mFragment = fragment;
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.control.AudioRecommendFragment getFragment() {
        return mFragment;
    }

    @Override
    protected void executeBindings() {
        // The title view has no field, so it is looked up by id on every pass. For example, three
        // setter calls mean three lookups, each writing the same title.
        if (mItem != null) ((android.widget.TextView) getRoot().findViewById(com.zenmenix.android.component_fm.R.id.titleView)).setText(mItem.getTitle());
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
     * Every id is refused; only the typed setters update this binding.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
