/*
 * Wraps the reading-settings dialog layout. The constructor finds five views and sends the
 * night-mode and close clicks to the click handler, which is read at click time. setViewModel and
 * setClickHandler store their object and schedule a rebind. executeBindings then copies the font
 * size into the seek bar and the night-mode LiveData value into the button's selected state. Only
 * the night-mode LiveData is observed, so only its changes rebind the dialog by themselves, and
 * only once a lifecycle owner is set.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of component_content_choose_dialog (the reading settings, ContentDialog): the font size on the seek bar and the night mode from the view model, and the night-mode and close buttons to the dialog.
 */
public class ContentDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout dialogRoot;

    @NonNull
    public final android.widget.SeekBar fontSizeSeekBar;

    @NonNull
    public final android.widget.FrameLayout settingsContainer;

    @NonNull
    public final android.widget.TextView nightModeButton;

    @NonNull
    public final android.widget.TextView closeButton;
    /**
     * While this is null, executeBindings returns early and leaves the seek bar and button as they
     * are.
     */
    @Nullable
    protected audio.player.ReadingSettingsViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_content.content.ContentDialog mClickHandler;

    public ContentDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field, slot 0, which holds the night-mode LiveData.
        super(bindingComponent, root, 1);
        // Each id must be in the layout, or the field is null and the listener setup below throws.
        this.dialogRoot = root.findViewById(R.id.dialogRoot);
        this.fontSizeSeekBar = root.findViewById(R.id.fontSizeSeekBar);
        this.settingsContainer = root.findViewById(R.id.settingsContainer);
        this.nightModeButton = root.findViewById(R.id.nightModeButton);
        this.closeButton = root.findViewById(R.id.closeButton);
        // The handler is looked up on each click, so a click while it is null does nothing.
        this.nightModeButton.setOnClickListener(v -> {
            if (mClickHandler != null) mClickHandler.toggleTheme();
        });
        this.closeButton.setOnClickListener(v -> {
            if (mClickHandler != null) mClickHandler.close();
        });
        setRootTag(root);
    }

    @Nullable
    public audio.player.ReadingSettingsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable audio.player.ReadingSettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public com.zenmenix.android.component_content.content.ContentDialog getClickHandler() {
        return mClickHandler;
    }

    public void setClickHandler(@Nullable com.zenmenix.android.component_content.content.ContentDialog clickHandler) {
        this.mClickHandler = clickHandler;
        requestRebind();
    }

    @NonNull
    public static ContentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ContentDialogBinding(null, inflater.inflate(R.layout.component_content_choose_dialog, root, attachToRoot));
    }

    @NonNull
    public static ContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    protected void executeBindings() {
        // Registering before the null return means that clearing the view model also unregisters
        // the old night-mode LiveData.
        updateLiveDataRegistration(0, mViewModel == null ? null : mViewModel.getNightModeLiveData());
        if (mViewModel == null) return;
        // The font size is read, not observed. A new size reaches the seek bar only when something
        // else rebinds, such as a night-mode change, a setter or invalidateAll.
        fontSizeSeekBar.setProgress(mViewModel.getFontSize());
        // The button is selected only for TRUE. A false value, or a null value before the LiveData
        // is set, leaves it unselected.
        nightModeButton.setSelected(Boolean.TRUE.equals(mViewModel.getNightModeLiveData().getValue()));
    }

    @Override
    public boolean hasPendingBindings() {
        // Every requested rebind binds all of the views again.
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true turns every night-mode change into a full rebind, which also re-reads the
        // font size.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is accepted by id, so the typed setters are the only way in.
        return false;
    }
}
