/*
 * Binds the AI search page for either an activity or a fragment. The views are looked up once, and
 * each button's click goes to the activity if one is set, otherwise to the fragment. Three
 * LiveData values from AISearchViewModel drive the menu and the progress bar. setViewModel and any
 * change in those values request a rebind, and executeBindings rereads all three each time rather
 * than tracking which one changed.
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
import com.zenmenix.android.component_content.ai.AISearchFragment;
import com.zenmenix.android.component_search.search.activity.AISearchActivity;

import viewmodel.AISearchViewModel;

/**
 * Binding of component_search_ai_layout (component_search's AISearchActivity) and ai_search_layout (AISearchFragment):
 * the AI search web page with its back and "more" buttons, the menu (feedback, history) that the view model shows, the
 * page's progress, and each button's click to the page that is set.
 */
public class AiSearchBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView backButton;
    @NonNull
    public final android.widget.TextView moreButton;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.webkit.WebView webContent;
    @NonNull
    public final android.view.View menuMask;
    @NonNull
    public final android.widget.LinearLayout menuLayout;
    @NonNull
    public final android.widget.TextView feedbackButton;
    @NonNull
    public final android.widget.TextView historyButton;
    @Nullable
    protected AISearchActivity mActivity;
    @Nullable
    protected AISearchFragment mFragment;
    @Nullable
    protected AISearchViewModel mViewModel;

    public AiSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three local fields, matching registrations 0 (menuVisible), 1 (progressVisible) and 2
        // (progress) in executeBindings.
        super(bindingComponent, root, 3);
        this.backButton = root.findViewById(R.id.backButton);
        this.moreButton = root.findViewById(R.id.moreButton);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.webContent = root.findViewById(R.id.webContent);
        this.menuMask = root.findViewById(R.id.menuMask);
        this.menuLayout = root.findViewById(R.id.menuLayout);
        this.feedbackButton = root.findViewById(R.id.feedbackButton);
        this.historyButton = root.findViewById(R.id.historyButton);
        // The activity takes precedence when both are set, and with neither set the click does
        // nothing. Both fields are read at click time, so setActivity or setFragment may come
        // after construction.
        this.backButton.setOnClickListener(v -> {
            if (mActivity != null) mActivity.exitActivity();
            else if (mFragment != null) mFragment.onBackPressed();
        });
        // The more button and the mask call different methods on each host: toggleFlag or
        // resetFlag on the activity, toggleLoading or hideLoading on the fragment.
        this.moreButton.setOnClickListener(v -> {
            if (mActivity != null) mActivity.toggleFlag();
            else if (mFragment != null) mFragment.toggleLoading();
        });
        this.menuMask.setOnClickListener(v -> {
            if (mActivity != null) mActivity.resetFlag();
            else if (mFragment != null) mFragment.hideLoading();
        });
        this.feedbackButton.setOnClickListener(v -> {
            if (mActivity != null) mActivity.openFeedback();
            else if (mFragment != null) mFragment.openFeedback();
        });
        this.historyButton.setOnClickListener(v -> {
            if (mActivity != null) mActivity.openHistory();
            else if (mFragment != null) mFragment.openHistory();
        });
        setRootTag(root);
    }

    @Nullable
    public AISearchActivity getActivity() {
        return mActivity;
    }

    public void setActivity(@Nullable AISearchActivity activity) {
        this.mActivity = activity;
    }

    @Nullable
    public AISearchFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable AISearchFragment fragment) {
        this.mFragment = fragment;
    }

    @Nullable
    public AISearchViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable AISearchViewModel viewModel) {
        this.mViewModel = viewModel;
        // Requests a rebind so the next pass registers the new model's LiveData in place of the
        // old model's.
        requestRebind();
    }

    @NonNull
    public static AiSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.component_search_ai_layout, root, attachToRoot, null);
    }

    @NonNull
    public static AiSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AiSearchBinding bind(@NonNull View view) {
        return (AiSearchBinding) ViewDataBinding.bind(null, view, R.layout.component_search_ai_layout);
    }

    @Override
    protected void executeBindings() {
        AISearchViewModel viewModel = mViewModel;
        // Registration happens before the null check, so a null model also unregisters the
        // previous model's LiveData.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getMenuVisible());
        updateLiveDataRegistration(1, viewModel == null ? null : viewModel.getProgressVisible());
        updateLiveDataRegistration(2, viewModel == null ? null : viewModel.getProgress());
        // With no model the views keep whatever state they last had.
        if (viewModel == null) return;
        // Only an explicit TRUE shows the menu; false or a null value gives GONE, and the menu and
        // its mask always share one visibility.
        int menu = Boolean.TRUE.equals(viewModel.getMenuVisible().getValue()) ? View.VISIBLE : View.GONE;
        menuLayout.setVisibility(menu);
        menuMask.setVisibility(menu);
        progressBar.setVisibility(Boolean.TRUE.equals(viewModel.getProgressVisible().getValue()) ? View.VISIBLE : View.GONE);
        Integer progress = viewModel.getProgress().getValue();
        // A null progress is shown as 0.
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
        // Any change in any of the three registered values counts as relevant, so it schedules a
        // full rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
