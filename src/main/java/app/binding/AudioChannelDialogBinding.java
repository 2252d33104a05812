/*
 * Holds the channel dialog's six text views, found by id once when the binding is built, and its
 * fragment and view model variables. Each setter stores its value and then runs executeBindings at
 * once, with no deferred pass. When a fragment is present, that pass sends taps on five of the
 * buttons to the fragment's handlers. The binding reports no pending work and handles no
 * observable fields or variable ids, so the typed setters are the way to change it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of audio_channel_dialog: the views and variables its screen uses.
 */
public class AudioChannelDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView topButton;
    @NonNull
    public final android.widget.TextView favoriteView;
    @NonNull
    public final android.widget.TextView articleButton;
    @NonNull
    public final android.widget.TextView addPlayListButton;
    @NonNull
    public final android.widget.TextView commentButton;
    @NonNull
    public final android.widget.TextView closeButton;
    @Nullable
    protected com.zenmenix.android.component_fm.dialog.AudioChannelDialogFragment mFragment;
    @Nullable
    protected app.article.ProductPowerViewModel mViewModel;

    /**
     * A local field count of zero means the base class tracks no observable fields. setRootTag
     * marks the root so DataBindingUtil.getBinding can return this binding for it.
     */
    public AudioChannelDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.topButton = root.findViewById(com.zenmenix.android.component_fm.R.id.topButton);
        this.favoriteView = root.findViewById(com.zenmenix.android.component_fm.R.id.favoriteView);
        this.articleButton = root.findViewById(com.zenmenix.android.component_fm.R.id.articleButton);
        this.addPlayListButton = root.findViewById(com.zenmenix.android.component_fm.R.id.addPlayListButton);
        this.commentButton = root.findViewById(com.zenmenix.android.component_fm.R.id.commentButton);
        this.closeButton = root.findViewById(com.zenmenix.android.component_fm.R.id.closeButton);
        setRootTag(root);
    }

    /**
     * Rebinding here replaces the five listeners with ones for the new fragment. Passing null
     * leaves the previous listeners in place, since executeBindings only writes them when a
     * fragment is set.
     */
    public void setFragment(@Nullable com.zenmenix.android.component_fm.dialog.AudioChannelDialogFragment fragment) {
        this.mFragment = fragment;
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.dialog.AudioChannelDialogFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable app.article.ProductPowerViewModel viewModel) {
        this.mViewModel = viewModel;
        executeBindings();
    }

    @Nullable
    public app.article.ProductPowerViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        if (mFragment != null) {
            // Each lambda captures this local copy, so a tap calls the fragment current at this
            // pass. For example, after setFragment(a) then setFragment(null), taps still reach a.
            com.zenmenix.android.component_fm.dialog.AudioChannelDialogFragment fragment = mFragment;
            topButton.setOnClickListener(v -> fragment.onClickTopBtn());
            articleButton.setOnClickListener(v -> fragment.openPage());
            addPlayListButton.setOnClickListener(v -> fragment.addToPlaylist());
            commentButton.setOnClickListener(v -> fragment.showComments());
            closeButton.setOnClickListener(v -> fragment.close());
        }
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
