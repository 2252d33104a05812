package binding.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one item view. When the layout is a data-binding layout, its binding is kept on the
 * view (DataBindingUtil.getBinding(itemView)).
 */
public class BindingViewHolder extends RecyclerView.ViewHolder {

    public BindingViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** The item view's data binding, or null when the layout has none. */
    public final <B extends ViewDataBinding> B getBinding() {
        return DataBindingUtil.getBinding(itemView);
    }

    public final <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }
}
