/*
 * Finds the focus page's tabs and pager once under the root so the fragment can set them up.
 * setFragment sends back-button clicks to the fragment; setViewModel accepts the tab titles but
 * writes nothing.
 */
package focusbinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;
import com.velvaro.news.R;

import app.focus2.FocusTabTitles;
import com.google.android.material.tabs.TabLayout;
import com.zenmenix.android.component_focus.focus.FocusFragment;

/** Binding of component_focus_fragment_layout: the back button, the tabs and their pager. */
public class FocusFragmentBinding extends ViewsBinding {
    public final TabLayout tab;
    public final ViewPager2 pager;

    public FocusFragmentBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tab = root.findViewById(R.id.tab);
        pager = root.findViewById(R.id.pager);
    }

    /**
     * The back view is found on each call, so a second call replaces the listener.
     */
    public void setFragment(FocusFragment fragment) {
        getRoot().findViewById(R.id.back).setOnClickListener(v -> fragment.onClickBack());
    }

    /**
     * Empty: this binding does not show the titles.
     */
    public void setViewModel(FocusTabTitles viewModel) {
    }
}
