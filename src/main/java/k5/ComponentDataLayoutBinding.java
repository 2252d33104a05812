/*
 * Holds the data screen's views, each looked up once by id in the constructor, plus the fragment
 * and view model that its owner sets. No expression binding runs here: executeBindings,
 * invalidateAll and setVariable do nothing, so view updates go through the public fields.
 * setFragment is the only method that wires clicks, so the toolbar's know-more, search and share
 * respond only after it has been called.
 */
package k5;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenmenix.android.component_data.data.DataFragment;

import app.data.R;
import data.DataViewModel;

/**
 * Binding of component_data_layout (DataFragment): the app bar with toolbar icons, the product card list, the
 * channel tabs and their pager.
 */
public class ComponentDataLayoutBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView toolbarIcon;
    @NonNull
    public final ImageView toolbarCollapsedIcon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final ViewPager2 container;
    @NonNull
    public final TabLayout tabs;
    /**
     * mFragment and mViewModel are public and mutable, so assigning them directly skips the click
     * wiring that setFragment does.
     */
    @Nullable
    public DataFragment mFragment;
    @Nullable
    public DataViewModel mViewModel;

    public ComponentDataLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields are registered, which is why onFieldChange can always answer
        // false.
        super(bindingComponent, root, 0);
        this.appbar = root.findViewById(R.id.appbar);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.toolbarIcon = root.findViewById(R.id.toolbarIcon);
        this.toolbarCollapsedIcon = root.findViewById(R.id.toolbarCollapsedIcon);
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.refreshLayout = root.findViewById(R.id.refreshLayout);
        this.container = root.findViewById(R.id.container);
        this.tabs = root.findViewById(R.id.tabs);
        // Tagging the root with this binding lets DataBindingUtil.getBinding recover it from the
        // view.
        setRootTag(root);
    }

    @Nullable
    public DataFragment getFragment() {
        return mFragment;
    }

    /** The toolbar's know-more, search and share open the products' introduction, the data search page and the share dialog. */
    public void setFragment(@Nullable DataFragment fragment) {
        this.mFragment = fragment;
        // These three views have no field: they are looked up at each call, and a later
        // setFragment replaces the listeners with ones that capture the new fragment.
        getRoot().findViewById(R.id.knowMore).setOnClickListener(v -> fragment.knowMore());
        getRoot().findViewById(R.id.search).setOnClickListener(v -> fragment.search());
        getRoot().findViewById(R.id.share).setOnClickListener(v -> fragment.share());
    }

    @Nullable
    public DataViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable DataViewModel viewModel) {
        // The view model is stored only for getViewModel; no view is updated from it here.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Because every id is refused, setFragment and setViewModel must be called directly.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
