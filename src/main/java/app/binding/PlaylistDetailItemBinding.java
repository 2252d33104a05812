/*
 * Gives a detail play-list row typed access to four views found by id at construction: a select
 * layout, a cover image, a play-state icon and an audio title. It also holds three variables: the
 * fragment's view model, the detail fragment and the row's Detail data, each with a plain getter
 * and setter. No setter rebinds and executeBindings does nothing, so nothing in this class writes
 * to the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_detail_play_list: the views and variables its screen uses.
 */
public class PlaylistDetailItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout selectView;
    @NonNull
    public final android.widget.ImageView coverImage;
    @NonNull
    public final android.widget.ImageView playState;
    @NonNull
    public final android.widget.TextView audioTitle;
    @Nullable
    protected app.fm2.FmViewModel mFragmentViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.pager.detail.DetailPlayListFragment mDetailFragment;
    /**
     * Set through setData. The getter returns the same reference, so changes made to the object
     * elsewhere show when it is read back.
     */
    @Nullable
    protected com.zenmenix.android.component_fm.playlist.info.Detail mData;

    public PlaylistDetailItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.selectView = root.findViewById(com.zenmenix.android.component_fm.R.id.selectView);
        this.coverImage = root.findViewById(com.zenmenix.android.component_fm.R.id.coverImage);
        this.playState = root.findViewById(com.zenmenix.android.component_fm.R.id.playState);
        this.audioTitle = root.findViewById(com.zenmenix.android.component_fm.R.id.audioTitle);
        setRootTag(root);
    }

    public void setFragmentViewModel(@Nullable app.fm2.FmViewModel fragmentViewModel) {
        this.mFragmentViewModel = fragmentViewModel;
    }

    @Nullable
    public app.fm2.FmViewModel getFragmentViewModel() {
        return mFragmentViewModel;
    }

    public void setDetailFragment(@Nullable com.zenmenix.android.component_fm.playlist.pager.detail.DetailPlayListFragment detailFragment) {
        this.mDetailFragment = detailFragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.pager.detail.DetailPlayListFragment getDetailFragment() {
        return mDetailFragment;
    }

    public void setData(@Nullable com.zenmenix.android.component_fm.playlist.info.Detail data) {
        this.mData = data;
    }

    @Nullable
    public com.zenmenix.android.component_fm.playlist.info.Detail getData() {
        return mData;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings skips this binding even right after a setter
        // call.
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
     * Ignores the id and returns false, so a generic setVariable call has no effect and reports
     * the variable as unknown.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
