/*
 * Shows a title in the add-audio item's titleView and keeps a playlist pager view model that
 * executeBindings does not read. Both setters store their value and then run executeBindings at
 * once rather than through a scheduled rebind, so the title changes before the setter returns.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of add_audio_item: the views and variables its screen uses.
 */
public class AddAudioItemBinding extends ViewDataBinding {

    @Nullable
    protected app.playlist.adapter.AddAudioToPlayerPagerViewModel mViewModel;
    @Nullable
    protected String mTitle;

    public AddAudioItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    public void setViewModel(@Nullable app.playlist.adapter.AddAudioToPlayerPagerViewModel viewModel) {
        this.mViewModel = viewModel;
        // Runs the binding even though only the title is bound, so setting the model rewrites the
        // current title.
        executeBindings();
    }

    @Nullable
    public app.playlist.adapter.AddAudioToPlayerPagerViewModel getViewModel() {
        return mViewModel;
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        executeBindings();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Looks up titleView on every run, so the view must exist in the layout; a null title clears
     * the text.
     */
    @Override
    protected void executeBindings() {
        ((android.widget.TextView) getRoot().findViewById(com.zenmenix.android.component_fm.R.id.titleView)).setText(mTitle);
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
