/*
 * Shows History rows and reports taps on them. onCreateItem binds each new row view once and gives
 * it the shared view model, the lifecycle owner and a click handler. onBindItem finds that same
 * binding and sets the row's History. A tap passes the item and its current position to the
 * listener given at construction.
 */
package history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import binding.adapter.SimpleItemAdapter;

import com.zenmenix.android.component_history.history.service.History;
import com.growingio.android.sdk.autoburry.VdsAgent;

import historybinding.HistoryFragmentItemBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import binding.adapter.BindingViewHolder;

/**
 * 历史记录适配器
 */
public final class HistoryAdapter extends SimpleItemAdapter<History> {

	@NonNull public final HistoryViewModel viewModel;
	@NonNull public final LifecycleOwner lifecycleOwner;
	@NonNull public final Function2<History, Integer, Unit> itemClickListener;

	public HistoryAdapter(
			int layoutResId,
			@Nullable List<History> data,
			@NonNull HistoryViewModel viewModel,
			@NonNull LifecycleOwner lifecycleOwner,
			@NonNull Function2<? super History, ? super Integer, Unit> itemClickListener
	) {
		super(layoutResId, data);
		this.viewModel = viewModel;
		this.lifecycleOwner = lifecycleOwner;
		// Stored under the exact type the getter returns; a listener that takes supertypes of
		// History and Integer also accepts these arguments.
		this.itemClickListener = (Function2<History, Integer, Unit>) itemClickListener;
	}

	@Override
	public void onCreateItem(@NonNull BindingViewHolder holder) {
		// bind attaches the binding once per holder. onBindItem gets it back through findBinding
		// and skips the row if it is missing.
		HistoryFragmentItemBinding binding = DataBindingUtil.bind(holder.itemView);
		if (binding != null) {
			binding.setViewModel(getViewModel());
			binding.setLifecycleOwner(getLifecycleOwner());
			
			binding.getRoot().setOnClickListener(v -> {
				VdsAgent.lambdaOnClick(v);
				// The position is read at tap time. A -1 from a holder no longer in the adapter is
				// ignored, and so is an index past the end after the list shrank.
				if (holder.getBindingAdapterPosition() >= 0 &&
				    holder.getBindingAdapterPosition() < getData().size()) {
					getItemClickListener().invoke(getItem(holder.getBindingAdapterPosition()), holder.getBindingAdapterPosition());
				}
			});
		}
	}

	@Override
	public void onBindItem(@NonNull BindingViewHolder holder, @NonNull History t, int position) {
		HistoryFragmentItemBinding binding = DataBindingUtil.findBinding(holder.itemView);
		if (binding != null) {
			binding.setHistory(t);
			// Applies the new History at once, so a reused row does not show its previous item
			// until the next frame.
			binding.executePendingBindings();
		}
	}

	@NonNull
	public final LifecycleOwner getLifecycleOwner() {
		return lifecycleOwner;
	}

	@NonNull
	public final Function2<History, Integer, Unit> getItemClickListener() {
		return itemClickListener;
	}

	@NonNull
	public final HistoryViewModel getViewModel() {
		return viewModel;
	}
}
