/*
 * Shows one play-list row. Setting an item marks the binding dirty and asks for a rebind, and the
 * rebind writes the item's audio title into titleText. The view model is only stored.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of audio_play_list_item: a row of the player's play-list dialog, showing its audio's title.
 */
public class AudioQueueItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView closeImage;
    @Nullable
    protected com.zenmenix.android.component_fm.info.AudioMediaItem mItem;
    @Nullable
    protected app.article.AudioViewModel mViewModel;
    /**
     * Starts true so the first pending pass fills the title even before any item is set.
     */
    private boolean mDirty = true;

    public AudioQueueItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleText = root.findViewById(com.zenmenix.android.component_fm.R.id.titleText);
        this.closeImage = root.findViewById(com.zenmenix.android.component_fm.R.id.closeImage);
        setRootTag(root);
    }

    public void setItem(@Nullable com.zenmenix.android.component_fm.info.AudioMediaItem item) {
        this.mItem = item;
        // invalidateAll both flags the change and schedules the rebind, so the title updates on
        // the next pass rather than here.
        invalidateAll();
    }

    @Nullable
    public com.zenmenix.android.component_fm.info.AudioMediaItem getItem() {
        return mItem;
    }

    public void setViewModel(@Nullable app.article.AudioViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public app.article.AudioViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the write, so hasPendingBindings reports false once this pass
        // has run.
        mDirty = false;
        // A null item clears the text by setting null, rather than keeping the previous row's
        // title.
        titleText.setText(mItem == null ? null : mItem.getAudio_title());
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
