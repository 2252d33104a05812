package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of audio_play_list_item: the views and variables its screen uses.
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

    public AudioQueueItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleText = root.findViewById(com.zenmenix.android.component_fm.R.id.titleText);
        this.closeImage = root.findViewById(com.zenmenix.android.component_fm.R.id.closeImage);
        setRootTag(root);
    }

    public void setItem(@Nullable com.zenmenix.android.component_fm.info.AudioMediaItem item) {
        this.mItem = item;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
