/*
 * Holds the date heading row of the history list; the date is kept only in its TextView.
 */
package historybinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.constants.R;
import binding.ViewsBinding;

import history.HistoryViewModel;

/** Binding of component_history_fragment_item_head_layout: the date above a day's reads. */
public class HistoryFragmentItemHeadBinding extends ViewsBinding {
    public final TextView dateText;
    @Nullable
    public HistoryViewModel viewModel;

    public HistoryFragmentItemHeadBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        dateText = root.findViewById(R.id.dateText);
    }

    public void setDate(String date) {
        dateText.setText(date);
    }

    public String getDate() {
        // Reads back what setDate last wrote, or the layout's own text if setDate never ran; a
        // null date set earlier reads back as an empty string.
        return dateText.getText().toString();
    }
}
