/*
 * Shows MessageInfo items in a RecyclerView through SimpleItemAdapter. onCreateItem binds each new
 * holder's view once and gives it the shared view model, the lifecycle owner and a click listener.
 * onBindItem then only swaps in the message for the position. A click passes the item and its
 * current adapter position to the callback given to the constructor.
 */
package app.message.adapter;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import app.message.databinding.MessageItemBinding;
import com.zenmenix.android.component_message.message.service.MessageInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import binding.adapter.SimpleItemAdapter;
import kotlin.jvm.functions.Function2;

import binding.adapter.BindingViewHolder;

public final class MessageAdapter extends SimpleItemAdapter<MessageInfo> {
  public final MessageViewModel mViewModel;
  public final LifecycleOwner mLifecycleOwner;
  public final Function2<MessageInfo, Integer, Unit> mOnItemClick;

  public MessageAdapter(int itemLayout, List<MessageInfo> items, MessageViewModel viewModel,
                        LifecycleOwner lifecycleOwner,
                        Function2<? super MessageInfo, ? super Integer, Unit> onItemClick) {
    super(itemLayout, items);
    mViewModel = viewModel;
    mLifecycleOwner = lifecycleOwner;
    // The cast narrows the wildcard callback type so the callback can be stored and invoked with
    // MessageInfo and Integer; because of erasure it does no runtime check.
    mOnItemClick = (Function2<MessageInfo, Integer, Unit>) onItemClick;
  }

  @Override
  public void onCreateItem(BindingViewHolder holder) {
    MessageItemBinding binding = DataBindingUtil.bind(holder.itemView);
    if (binding != null) {
      binding.setViewModel(getViewModel());
      binding.setLifecycleOwner(getLifecycleOwner());
      binding.getRoot().setOnClickListener(view -> {
        VdsAgent.lambdaOnClick(view);
        // The position is read at click time, not when the holder was created, so a moved item
        // reports its current position. NO_POSITION, which shows up while an item is being
        // removed, ends the click.
        if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
        getOnItemClick().invoke(getItem(holder.getBindingAdapterPosition()),
                holder.getBindingAdapterPosition());
      });
    }
  }

  @Override
  public void onBindItem(BindingViewHolder holder, MessageInfo t, int position) {
    // findBinding returns the binding made in onCreateItem; if none was made, the row gets no
    // message.
    MessageItemBinding binding = DataBindingUtil.findBinding(holder.itemView);
    if (binding != null) {
      binding.setMessage(t);
      // Applying the bindings at once keeps a recycled row from drawing its previous message until
      // the next frame.
      binding.executePendingBindings();
    }
  }

  public final LifecycleOwner getLifecycleOwner() {
    return mLifecycleOwner;
  }

  public final Function2<MessageInfo, Integer, Unit> getOnItemClick() {
    return mOnItemClick;
  }

  public final MessageViewModel getViewModel() {
    return mViewModel;
  }
}
