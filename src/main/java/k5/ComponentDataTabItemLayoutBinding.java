/*
 * Holds the tab's icon and name views. setTabInfo writes the name, and setViewModel recolours it,
 * but only once the view model's theme LiveData has a value. A tab bound before the theme is
 * loaded keeps the colour from its layout until setViewModel runs again.
 */
package k5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_data.info.TabInfo;

import app.data.R;
import data.DataViewModel;

/**
 * Binding of component_data_tab_item_layout (a data channel tab): the channel name, coloured by the view model's tab
 * text colours, and the icon DataFragment loads.
 */
public class ComponentDataTabItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView tabText;
    @Nullable
    public DataViewModel mViewModel;
    @Nullable
    public TabInfo mTabInfo;

    public ComponentDataTabItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout must have icon and tabText ids, or these @NonNull fields end up null.
        this.icon = root.findViewById(R.id.icon);
        this.tabText = root.findViewById(R.id.tabText);
        setRootTag(root);
    }

    public void setViewModel(@Nullable DataViewModel viewModel) {
        this.mViewModel = viewModel;
        // Both a non-null view model and a loaded theme are needed; otherwise the text colour is
        // left as it was.
        if (viewModel != null && viewModel.getTheme().getValue() != null) {
            tabText.setTextColor(viewModel.getTabTextColors());
        }
    }

    public void setTabInfo(@Nullable TabInfo tabInfo) {
        this.mTabInfo = tabInfo;
        // A null tabInfo clears the name.
        tabText.setText(tabInfo != null ? tabInfo.getName() : null);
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
     * Every id is refused here, so callers must use setViewModel and setTabInfo directly.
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
