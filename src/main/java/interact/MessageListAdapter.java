/*
 * Turns a list of MessageInfo items into data-bound rows that share one InteractMessageViewModel
 * and LifecycleOwner. onCreateItem binds each new holder's view once and installs its click
 * listener, and onBindItem only swaps the row's MessageInfo. handleItemClick throttles clicks and
 * checks the holder's position before it calls onItemClick with the item and its index.
 */
package interact;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import binding.adapter.SimpleItemAdapter;

import com.zenmenix.android.component_message.message.service.MessageInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import binding.adapter.BindingViewHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.message.databinding.MessageItemBaseBinding;

import app.util.ClickThrottle;

public final class MessageListAdapter extends SimpleItemAdapter<MessageInfo> {

    public final InteractMessageViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    public final Function2<MessageInfo, Integer, Unit> onItemClick;

    public MessageListAdapter(
            int layoutResId,
            @Nullable List<MessageInfo> data,
            @NonNull InteractMessageViewModel viewModel,
            @NonNull LifecycleOwner lifecycleOwner,
            @NonNull Function2<? super MessageInfo, ? super Integer, Unit> onItemClick) {
        super(layoutResId, data);
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        // An unchecked cast drops the wildcards so that the field and its getter expose plain
        // MessageInfo and Integer parameters.
        this.onItemClick = (Function2<MessageInfo, Integer, Unit>) onItemClick;
    }

    public static void handleItemClick(BindingViewHolder holder, MessageListAdapter adapter, View it) {
        VdsAgent.lambdaOnClick(it);
        // Clicks that arrive before ClickThrottle reports the interval as elapsed are dropped.
        if (ClickThrottle.INSTANCE.isIntervalElapsed()) {
            // The position is -1 for a detached holder and can pass the end of the list after the
            // data shrinks. With 3 items, only positions 0, 1 and 2 reach the callback.
            if (holder.getBindingAdapterPosition() >= 0 && holder.getBindingAdapterPosition() < adapter.getData().size()) {
                adapter.getOnItemClick().invoke(adapter.getItem(holder.getBindingAdapterPosition()), holder.getBindingAdapterPosition());
            }
        }
    }

    @Override
    public void onCreateItem(@NonNull BindingViewHolder holder) {
        // Runs once per holder. onBindItem later finds this same binding with findBinding, so if
        // bind returns null here the row is never filled.
        MessageItemBaseBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(getViewModel());
            binding.setLifecycleOwner(getLifecycleOwner());
            MessageListAdapter this_ = this;
            // The listener reads the position when the click happens, so it stays correct after
            // the row moves.
            binding.getRoot().setOnClickListener(v -> handleItemClick(holder, this_, v));
        }
    }

    @Override
    public void onBindItem(@NonNull BindingViewHolder holder, @NonNull MessageInfo t, int position) {
        MessageItemBaseBinding binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setMessageInfo(t);
            // Applies the item at once so that a recycled row does not show the previous item
            // until the next frame.
            binding.executePendingBindings();
        }
    }

    /**
     * Gets the value of lifecycleOwner.
     *
     * @return the value of lifecycleOwner
     */
    public final LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Gets the value of onItemClick.
     *
     * @return the value of onItemClick
     */
    public final Function2<MessageInfo, Integer, Unit> getOnItemClick() {
        return onItemClick;
    }

    /**
     * Gets the value of viewModel.
     *
     * @return the value of viewModel
     */
    public final InteractMessageViewModel getViewModel() {
        return viewModel;
    }
}
