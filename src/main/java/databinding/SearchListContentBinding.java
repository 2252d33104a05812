/*
 * Binds a search result list: it finds the refresh layout, its loading footer, the list and three
 * no-data texts, and shows or hides those texts from two LiveData of the view model. setViewModel
 * schedules executeBindings. After that, any change of either LiveData makes onFieldChange return
 * true, so the library runs the whole pass again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.search.adapter.SearchListContentViewModel;

import com.velvaro.news.R;

/**
 * Binding of fragment_search_list_content: the views its callers use (looked up by id) and the variables they set.
 * The no-data texts follow the view model: noDataTv and noDataTv2 show while loading is true (the fragment posts
 * it for an empty or failed search), noDataTv3 while emptyState is true (the server's message); else the list
 * has the room.
 */
public class SearchListContentBinding extends ViewDataBinding {

    @NonNull
    public final com.scwang.smart.refresh.footer.ClassicsFooter loadingLayout;
    @NonNull
    public final android.widget.TextView noDataTv;
    @NonNull
    public final android.widget.TextView noDataTv2;
    @NonNull
    public final android.widget.TextView noDataTv3;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * The model whose loading and emptyState LiveData drive the three no-data texts; null hides
     * all three on the next pass.
     */
    @Nullable
    protected SearchListContentViewModel mViewModel;

    public SearchListContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // two local fields: loading 0, emptyState 1
        super(bindingComponent, root, 2);
        this.loadingLayout = root.findViewById(R.id.loadingLayout);
        this.noDataTv = root.findViewById(R.id.noDataTv);
        this.noDataTv2 = root.findViewById(R.id.noDataTv2);
        this.noDataTv3 = root.findViewById(R.id.noDataTv3);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        setRootTag(root);
    }

    @Nullable
    public SearchListContentViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable SearchListContentViewModel viewModel) {
        this.mViewModel = viewModel;
        // Binds later, on the library's next scheduled pass, not inside this call.
        requestRebind();
    }

    @NonNull
    public static SearchListContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the library, which builds the binding registered for this layout id.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_list_content, root, attachToRoot, null);
    }

    @NonNull
    public static SearchListContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchListContentBinding bind(@NonNull View view) {
        // Returns the binding the library keeps for an already inflated view of this layout; a
        // view of another layout makes the cast fail.
        return (SearchListContentBinding) ViewDataBinding.bind(null, view, R.layout.fragment_search_list_content);
    }

    @Override
    protected void executeBindings() {
        LiveData<Boolean> loading = mViewModel == null ? null : mViewModel.getLoading();
        LiveData<Boolean> emptyState = mViewModel == null ? null : mViewModel.getEmptyState();
        // Registering even when null drops the observers of a previous model.
        updateLiveDataRegistration(0, loading);
        updateLiveDataRegistration(1, emptyState);
        // The first two texts share one visibility. E.g. loading TRUE with emptyState null shows
        // noDataTv and noDataTv2 and hides noDataTv3, while a null or false loading value hides
        // both.
        int noData = loading != null && Boolean.TRUE.equals(loading.getValue()) ? View.VISIBLE : View.GONE;
        noDataTv.setVisibility(noData);
        noDataTv2.setVisibility(noData);
        // The third text depends only on emptyState, so all three can show at once when both
        // values are TRUE.
        noDataTv3.setVisibility(emptyState != null && Boolean.TRUE.equals(emptyState.getValue()) ? View.VISIBLE : View.GONE);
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
