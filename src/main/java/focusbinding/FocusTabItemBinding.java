/*
 * Holds a focus tab's title text and its indicator image. setTitle writes the title, the indicator
 * is left as the layout sets it, and setViewModel does nothing.
 */
package focusbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import binding.ViewsBinding;
import com.velvaro.news.R;

import app.focus2.FocusTabTitles;

/** Binding of component_focus_tab_item_layout: a tab's title and the indicator under the selected one. */
public class FocusTabItemBinding extends ViewsBinding {
    public final TextView tabTitle;
    public final ImageView tabIndicator;

    public FocusTabItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tabTitle = root.findViewById(R.id.tabTitle);
        tabIndicator = root.findViewById(R.id.tabIndicator);
    }

    /**
     * Empty: titles arrive only through setTitle.
     */
    public void setViewModel(FocusTabTitles viewModel) {
    }

    /**
     * Writes the text at once, with no rebind step.
     */
    public void setTitle(String title) {
        tabTitle.setText(title);
    }
}
