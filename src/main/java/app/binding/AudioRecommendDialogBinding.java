/*
 * Binds the recommend dialog: it holds the close button and the fragment and view model variables.
 * Each setter stores its value and then runs executeBindings at once, which points the close
 * button's tap at the fragment when one is present.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of audio_recommend_dialog: the views and variables its screen uses.
 */
public class AudioRecommendDialogBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView closeButton;
    @Nullable
    protected com.zenmenix.android.component_fm.control.AudioRecommendDialogFragment mFragment;
    @Nullable
    protected app.audio.AudioRecommendDialogViewModel mViewModel;

    /**
     * Inflates audio_recommend_dialog through DataBindingUtil, which returns the binding
     * registered for that layout; attachToParent is passed on as given.
     */
    @NonNull
    public static AudioRecommendDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.zenmenix.android.component_fm.R.layout.audio_recommend_dialog, parent, attachToParent);
    }

    public AudioRecommendDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.closeButton = root.findViewById(com.zenmenix.android.component_fm.R.id.closeButton);
        setRootTag(root);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_fm.control.AudioRecommendDialogFragment fragment) {
        this.mFragment = fragment;
        // Binding right away means the close tap works as soon as a fragment is set, with no
        // pending pass.
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.control.AudioRecommendDialogFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable app.audio.AudioRecommendDialogViewModel viewModel) {
        this.mViewModel = viewModel;
        // Also reruns executeBindings, which reinstalls the same close listener when a fragment is
        // already set.
        executeBindings();
    }

    @Nullable
    public app.audio.AudioRecommendDialogViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        // The lambda reads the mFragment field when tapped, not at bind time, so the tap goes to
        // whichever fragment the field holds at that moment.
        if (mFragment != null) closeButton.setOnClickListener(v -> mFragment.close());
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
