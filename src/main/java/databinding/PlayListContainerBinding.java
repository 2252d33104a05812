/*
 * Wraps an inflated play-list container and exposes its tab strip, page swiper and fragment frame
 * as fields, each looked up once by id. It has no variables or observed data, so every binding
 * hook here does nothing.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of play_list_container: the views and variables its screen uses.
 */
public class PlayListContainerBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    @NonNull
    public final android.widget.FrameLayout fragmentContainer;

    /**
     * Passes zero observed fields to the base class, so nothing is ever registered for change.
     * Each lookup relies on the layout holding that id. setRootTag lets the library find this
     * binding from the root view.
     */
    public PlayListContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.tabLayout = root.findViewById(com.zenmenix.android.component_fm.R.id.tabLayout);
        this.viewPager = root.findViewById(com.zenmenix.android.component_fm.R.id.viewPager);
        this.fragmentContainer = root.findViewById(com.zenmenix.android.component_fm.R.id.fragmentContainer);
        setRootTag(root);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
