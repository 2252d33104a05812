/*
 * Wires the search page's views from the base binding, plus its own expand button, routes taps to
 * the fragment and redraws from three LiveData of the view model. A new view model requests a
 * rebind. executeBindings registers the LiveData under local ids 0 to 2, and a change in any of
 * them reports a field change that requests another rebind. Setting the fragment requests none,
 * because the click handlers read it only when tapped.
 */
package app.article.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.search.adapter.SearchHotViewModel;

import com.velvaro.news.R;
import com.zenmenix.android.component_search.search.SearchFragment;

/**
 * Binding of search_fragment: the search field's hint and the shown sections follow the view model, the
 * clear button clears the history, the expand button shows the history in three lines (or one again) and the close
 * button leaves the page.
 */
public class SearchBindingImpl extends SearchBinding {

    private final View expandButton;

    public SearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The three local fields match the three LiveData registered in executeBindings;
        // clearButton, searchButton and expandButton must be in the layout, because listeners go
        // on them at once.
        super(bindingComponent, root, 3, root.findViewById(R.id.fragment_container), root.findViewById(R.id.clearButton),
                root.findViewById(R.id.searchButton), root.findViewById(R.id.resultList), root.findViewById(R.id.toolbar),
                root.findViewById(R.id.scrollContainer), root.findViewById(R.id.searchEdit), root.findViewById(R.id.hotTagLayout),
                root.findViewById(R.id.historyTagLayout), root.findViewById(R.id.emptyHint), root.findViewById(R.id.hotLabel),
                root.findViewById(R.id.historyLabel), root.findViewById(R.id.divider));
        // Each listener reads fragment at tap time, so taps before setFragment, or after fragment
        // is set to null, do nothing.
        clearButton.setOnClickListener(v -> { if (fragment != null) fragment.clearHistory(); });
        searchButton.setOnClickListener(v -> { if (fragment != null) fragment.onClickBack(); });
        expandButton = root.findViewById(R.id.expandButton);
        expandButton.setOnClickListener(v -> { if (fragment != null) fragment.onClickExpand(); });
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable SearchHotViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    public void setFragment(@Nullable SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void executeBindings() {
        // With no view model the views keep their last state and nothing is registered.
        if (viewModel == null) return;
        updateLiveDataRegistration(0, viewModel.getHintText());
        updateLiveDataRegistration(1, viewModel.getRecommendVisible());
        updateLiveDataRegistration(2, viewModel.getClearVisible());
        searchEdit.setHint(viewModel.getHintText().getValue());
        // Boolean.TRUE.equals treats a null value as false: while recommendVisible has no value,
        // these four views are GONE.
        int history = Boolean.TRUE.equals(viewModel.getRecommendVisible().getValue()) ? View.VISIBLE : View.GONE;
        historyLabel.setVisibility(history);
        clearButton.setVisibility(history);
        hotTagLayout.setVisibility(history);
        expandButton.setVisibility(history);
        int hot = Boolean.TRUE.equals(viewModel.getClearVisible().getValue()) ? View.VISIBLE : View.GONE;
        hotLabel.setVisibility(hot);
        historyTagLayout.setVisibility(hot);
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
        // A change in any of the three registered LiveData counts, so the runtime requests a
        // rebind and all values are read again.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
