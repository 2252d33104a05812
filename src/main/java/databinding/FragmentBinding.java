/*
 * Shows the AI search history screen: a web view, a title and a progress bar fed from three
 * LiveData values of AISearchViewModel, and a back button that calls the fragment. setViewModel
 * requests a rebind. executeBindings then moves the three slot registrations to the new model's
 * LiveData, or drops them when it is null, and copies the current values into the views. Any
 * observed change returns true from onFieldChange, so the next rebind reads all three values
 * again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;
import com.zenmenix.android.component_content.ai.AISearchHistoryFragment;

import viewmodel.AISearchViewModel;

/**
 * Binding of fragment_ai_search_history_layout (AISearchHistoryFragment): the history web page, the page's title and
 * progress from the view model, and the back button's click to the fragment.
 */
public class FragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView backButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.webkit.WebView webContent;
    @Nullable
    protected AISearchHistoryFragment mFragment;
    @Nullable
    protected AISearchViewModel mViewModel;

    public FragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, one for each LiveData registered in executeBindings: 0 title, 1 progress
        // visibility, 2 progress.
        super(bindingComponent, root, 3);
        this.backButton = root.findViewById(R.id.backButton);
        this.titleText = root.findViewById(R.id.titleText);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.webContent = root.findViewById(R.id.webContent);
        // Reads mFragment on each click, so this one listener serves fragments set later and does
        // nothing before one is set.
        this.backButton.setOnClickListener(v -> {
            if (mFragment != null) mFragment.onBackPressed();
        });
        setRootTag(root);
    }

    @Nullable
    public AISearchHistoryFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable AISearchHistoryFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public AISearchViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable AISearchViewModel viewModel) {
        this.mViewModel = viewModel;
        // Schedules executeBindings instead of running it, so the views update on the next binding
        // pass rather than during this call.
        requestRebind();
    }

    @NonNull
    public static FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ai_search_history_layout, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBinding bind(@NonNull View view) {
        // The view must be the root of fragment_ai_search_history_layout for the cast to hold.
        return (FragmentBinding) ViewDataBinding.bind(null, view, R.layout.fragment_ai_search_history_layout);
    }

    @Override
    protected void executeBindings() {
        AISearchViewModel viewModel = mViewModel;
        // Registrations come before the null check, so passing null for a removed view model drops
        // its old observers.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getTitle());
        updateLiveDataRegistration(1, viewModel == null ? null : viewModel.getProgressVisible());
        updateLiveDataRegistration(2, viewModel == null ? null : viewModel.getProgress());
        if (viewModel == null) return;
        titleText.setText(viewModel.getTitle().getValue());
        // A null or false flag hides the bar with GONE, so it takes no space; a null progress is
        // shown as 0.
        progressBar.setVisibility(Boolean.TRUE.equals(viewModel.getProgressVisible().getValue()) ? View.VISIBLE : View.GONE);
        Integer progress = viewModel.getProgress().getValue();
        progressBar.setProgress(progress == null ? 0 : progress);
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
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
