/*
 * Binds the AI search history page: the back button, progress bar and web view are looked up once,
 * the back click goes to the activity, and two LiveData values from AISearchViewModel drive the
 * progress bar. Setting the view model or a change in either value requests a rebind, and each
 * pass rereads both values.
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
import com.zenmenix.android.component_search.search.activity.AISearchHistoryActivity;

import viewmodel.AISearchViewModel;

/**
 * Binding of component_search_ai_history (component_search's AISearchHistoryActivity): the history web page, its
 * progress from the view model, and the back button's click to the activity.
 */
public class AiSearchHistoryBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView backButton;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.webkit.WebView webContent;
    @Nullable
    protected AISearchHistoryActivity mActivity;
    @Nullable
    protected AISearchViewModel mViewModel;

    public AiSearchHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local fields, matching registrations 0 (progressVisible) and 1 (progress) in
        // executeBindings.
        super(bindingComponent, root, 2);
        this.backButton = root.findViewById(R.id.backButton);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.webContent = root.findViewById(R.id.webContent);
        // Reads mActivity at click time, so setActivity may come after construction; until then
        // the click does nothing.
        this.backButton.setOnClickListener(v -> {
            if (mActivity != null) mActivity.exitActivity();
        });
        setRootTag(root);
    }

    @Nullable
    public AISearchHistoryActivity getActivity() {
        return mActivity;
    }

    public void setActivity(@Nullable AISearchHistoryActivity activity) {
        this.mActivity = activity;
    }

    @Nullable
    public AISearchViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable AISearchViewModel viewModel) {
        this.mViewModel = viewModel;
        // The next pass moves the LiveData registrations over to the new model.
        requestRebind();
    }

    @NonNull
    public static AiSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.component_search_ai_history, root, attachToRoot, null);
    }

    @NonNull
    public static AiSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AiSearchHistoryBinding bind(@NonNull View view) {
        return (AiSearchHistoryBinding) ViewDataBinding.bind(null, view, R.layout.component_search_ai_history);
    }

    @Override
    protected void executeBindings() {
        AISearchViewModel viewModel = mViewModel;
        // Registering before the null check means a null model also drops the old model's
        // registrations.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getProgressVisible());
        updateLiveDataRegistration(1, viewModel == null ? null : viewModel.getProgress());
        // Without a model the progress bar keeps its last state.
        if (viewModel == null) return;
        // Visible only when progressVisible holds TRUE; false or null hides it.
        progressBar.setVisibility(Boolean.TRUE.equals(viewModel.getProgressVisible().getValue()) ? View.VISIBLE : View.GONE);
        Integer progress = viewModel.getProgress().getValue();
        // A null progress sets the bar to 0.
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
        // Every change in either registered value is accepted, so each one schedules a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
