/*
 * Holds a channel row's container and name views, found by id in the constructor, plus item, view
 * model and fragment variables. The setters only store their values: executeBindings is empty and
 * the binding reports no pending work, so nothing here writes to the views. The getters return
 * exactly what was last set, null included.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of audio_channel_item: the views and variables its screen uses.
 */
public class AudioChannelItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.TextView nameView;
    @Nullable
    protected com.zenmenix.android.component_fm.info.AudioChannelItemInfo mItem;
    @Nullable
    protected app.audio.AudioRecommendViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_fm.control.AudioRecommendFragment mFragment;

    /**
     * Zero local fields means no observable is watched. The root tag lets
     * DataBindingUtil.getBinding find this binding from the row's root view.
     */
    public AudioChannelItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.container = root.findViewById(com.zenmenix.android.component_fm.R.id.container);
        this.nameView = root.findViewById(com.zenmenix.android.component_fm.R.id.nameView);
        setRootTag(root);
    }

    /**
     * Storing an item triggers no rebind, so the name view keeps whatever text it had.
     */
    public void setItem(@Nullable com.zenmenix.android.component_fm.info.AudioChannelItemInfo item) {
        this.mItem = item;
    }

    @Nullable
    public com.zenmenix.android.component_fm.info.AudioChannelItemInfo getItem() {
        return mItem;
    }

    public void setViewModel(@Nullable app.audio.AudioRecommendViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public app.audio.AudioRecommendViewModel getViewModel() {
        return mViewModel;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.control.AudioRecommendFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public com.zenmenix.android.component_fm.control.AudioRecommendFragment getFragment() {
        return mFragment;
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
     * No variable id is recognised, so setting a variable by id reports false for every id; use
     * the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
