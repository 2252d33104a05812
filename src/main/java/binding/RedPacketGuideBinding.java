/*
 * Holds the guide dialog's text and close views, found by id under the root, and a view model that
 * callers can store and read back. No binding expressions run here. executeBindings is empty, and
 * the other overrides report no pending work, no field change and no variable taken, so the views
 * change only through code that uses the public fields.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_audio_flowlayer: the views and variables its screen uses.
 */
public class RedPacketGuideBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView guideText;
    @NonNull
    public final android.widget.TextView closeButton;
    @Nullable
    protected app.audio.AudioControlViewModel mViewModel;

    public RedPacketGuideBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.guideText = root.findViewById(com.zenmenix.android.component_fm.R.id.guideText);
        this.closeButton = root.findViewById(com.zenmenix.android.component_fm.R.id.closeButton);
        setRootTag(root);
    }

    /**
     * Only stores the model. Nothing here reads it, so the views keep whatever they already show.
     */
    public void setViewModel(@Nullable app.audio.AudioControlViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public app.audio.AudioControlViewModel getViewModel() {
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
