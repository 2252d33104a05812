/*
 * Shows one history entry in a list row: setHistory writes the title and marks selection through
 * the root's activated state.
 */
package historybinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.constants.R;
import binding.ViewsBinding;
import com.zenmenix.android.component_history.history.service.History;

import history.HistoryViewModel;

/** Binding of component_history_fragment_item_layout: one read article, marked when it is selected. */
public class HistoryFragmentItemBinding extends ViewsBinding {
    public final TextView titleText;
    @Nullable
    public HistoryViewModel viewModel;

    public HistoryFragmentItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        titleText = root.findViewById(R.id.titleText);
    }

    public void setViewModel(@Nullable HistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setHistory(History history) {
        titleText.setText(history.getTitle());
        // Set on every call, false included, so a reused row shows only the selection of the last
        // history given.
        getRoot().setActivated(history.isSelect());
    }
}
