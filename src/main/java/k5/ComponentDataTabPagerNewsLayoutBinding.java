/*
 * Binds a news tab page. setFragment wires the tip and sub-menu clicks to the fragment, and
 * setTabInfo fills the tip text and button label and decides which of the tip, button and date
 * line are shown. The view model is only stored.
 */
package k5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding that DataBinderMapperImpl makes for component_data_tab_pager_news_layout: the views and variables its callers use. */
public class ComponentDataTabPagerNewsLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView dateTextView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.view.View tipLayout;
    @NonNull
    public final android.widget.TextView tvSubMenu;
    @Nullable
    protected com.zenmenix.android.component_data.news.DataTabPagerNewsFragment mFragment;
    @Nullable
    protected news.NewsViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_data.info.TabInfo mTabInfo;

    public ComponentDataTabPagerNewsLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dateTextView = root.findViewById(app.data.R.id.dateTextView);
        this.recyclerView = root.findViewById(app.data.R.id.recyclerView);
        this.tipLayout = root.findViewById(app.data.R.id.tipLayout);
        this.tvSubMenu = root.findViewById(app.data.R.id.tvSubMenu);
        setRootTag(root);
    }

    public void setFragment(@Nullable com.zenmenix.android.component_data.news.DataTabPagerNewsFragment fragment) {
        this.mFragment = fragment;
        // The lambdas capture the fragment passed in, not the field, so a later setFragment call
        // replaces both listeners with ones that call the new fragment.
        tipLayout.setOnClickListener(v -> fragment.hideTipLayout());
        tvSubMenu.setOnClickListener(v -> fragment.goTo());
    }

    @Nullable
    public com.zenmenix.android.component_data.news.DataTabPagerNewsFragment getFragment() {
        return mFragment;
    }

    public void setViewModel(@Nullable news.NewsViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public news.NewsViewModel getViewModel() {
        return mViewModel;
    }

    /** The channel's tip (its descText, with its button) shows when it has one; the date line on the flash channel. */
    public void setTabInfo(@Nullable com.zenmenix.android.component_data.info.TabInfo tabInfo) {
        this.mTabInfo = tabInfo;
        // One flag drives both views. Example: descText "" hides the tip and the button even when
        // a button text is set; descText "x" shows both; a null tabInfo hides both.
        boolean tip = tabInfo != null && !tabInfo.getDescText().isEmpty();
        ((android.widget.TextView) tipLayout).setText(tabInfo == null ? null : tabInfo.getDescText());
        tvSubMenu.setText(tabInfo == null ? null : tabInfo.getButtonText());
        // GONE rather than INVISIBLE, so a hidden tip and button take no space in the page.
        tipLayout.setVisibility(tip ? View.VISIBLE : View.GONE);
        tvSubMenu.setVisibility(tip ? View.VISIBLE : View.GONE);
        // Example: column flag "kx" shows the date line. Any other flag, or a null tabInfo,
        // removes it with GONE.
        dateTextView.setVisibility(tabInfo != null && "kx".equals(tabInfo.getColumnFlag()) ? View.VISIBLE : View.GONE);
    }

    @Nullable
    public com.zenmenix.android.component_data.info.TabInfo getTabInfo() {
        return mTabInfo;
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

    /**
     * False for every id, so all three variables must be set through their typed setters.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
