/*
 * Binds the audio column screen: the constructor looks up its nine views by id, and each setter
 * stores its variable and runs executeBindings at once instead of queuing a rebind. That run wires
 * the back, share, subscribe and add-to-playlist clicks to the fragment. When the view model is
 * also set, it feeds the title LiveData into titleText for the fragment's view lifecycle.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of audio_column: the views and variables its screen uses.
 */
public class AudioColumnBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView backButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView shareButton;
    @NonNull
    public final android.widget.LinearLayout actionLayout;
    @NonNull
    public final android.widget.TextView addStateText;
    @NonNull
    public final android.widget.TextView addPlayListButton;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    @NonNull
    public final android.widget.FrameLayout statusContainer;
    @Nullable
    protected com.zenmenix.android.component_fm.column.AudioColumnFragment mFragment;
    @Nullable
    protected app.column2.AudioColumnViewModel mViewModel;

    /**
     * Zero observable slots, since this binding registers no fields with the base class.
     */
    public AudioColumnBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.backButton = root.findViewById(com.zenmenix.android.component_fm.R.id.backButton);
        this.titleText = root.findViewById(com.zenmenix.android.component_fm.R.id.titleText);
        this.shareButton = root.findViewById(com.zenmenix.android.component_fm.R.id.shareButton);
        this.actionLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.actionLayout);
        this.addStateText = root.findViewById(com.zenmenix.android.component_fm.R.id.addStateText);
        this.addPlayListButton = root.findViewById(com.zenmenix.android.component_fm.R.id.addPlayListButton);
        this.tabLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.tabLayout);
        this.viewPager = root.findViewById(com.zenmenix.android.component_fm.R.id.viewPager);
        this.statusContainer = root.findViewById(com.zenmenix.android.component_fm.R.id.statusContainer);
        setRootTag(root);
    }

    /**
     * With setFragment then setViewModel, the first run wires only the click listeners and the
     * second adds the title observer.
     */
    public void setFragment(@Nullable com.zenmenix.android.component_fm.column.AudioColumnFragment fragment) {
        this.mFragment = fragment;
        executeBindings();
    }

    @Nullable
    public com.zenmenix.android.component_fm.column.AudioColumnFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable app.column2.AudioColumnViewModel viewModel) {
        this.mViewModel = viewModel;
        executeBindings();
    }

    @Nullable
    public app.column2.AudioColumnViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected void executeBindings() {
        // Until a fragment is set, no click listener is attached and the title is not observed.
        if (mFragment != null) {
            com.zenmenix.android.component_fm.column.AudioColumnFragment fragment = mFragment;
            backButton.setOnClickListener(v -> fragment.onClickBack());
            shareButton.setOnClickListener(v -> fragment.onClickShare());
            addStateText.setOnClickListener(v -> fragment.onClickSub());
            addPlayListButton.setOnClickListener(v -> fragment.onClickAddPlayList());
            // getViewLifecycleOwner throws while the fragment has no view, so both variables must
            // be set between view creation and destruction; each run with both set registers one
            // more observer.
            if (mViewModel != null) mViewModel.getTitleText().observe(fragment.getViewLifecycleOwner(), titleText::setText);
        }
    }

    /**
     * Always false, because all work happens inside the setters and nothing is left for a later
     * pass.
     */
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
     * Returns false for every id, so the variables can be set only through the typed setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
