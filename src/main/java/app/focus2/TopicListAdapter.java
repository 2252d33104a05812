/*
 * Shows TopicInfo rows in a RecyclerView through SimpleItemAdapter. onCreateItem attaches the
 * binding, the shared view model, the lifecycle owner and two click listeners once per holder.
 * onBindItem only swaps in the topic and binds at once, leaving what is displayed to the layout's
 * binding.
 */
package app.focus2;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import focusbinding.FocusTopicFragmentItemBinding;

import binding.adapter.SimpleItemAdapter;
import binding.adapter.BindingViewHolder;

import com.zenmenix.android.component_focus.focus.service.TopicInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 描述：专题Adapter
 */
public final class TopicListAdapter extends SimpleItemAdapter<TopicInfo> {

    public final FocusTopicListViewModel viewModel;

    public final LifecycleOwner lifecycleOwner;

    public final Function1<TopicInfo, Unit> onItemClick;

    public final Function2<TopicInfo, Integer, Unit> onFocusBtClick;

    public TopicListAdapter(final int layoutId, final List<TopicInfo> data, final FocusTopicListViewModel viewModel, final LifecycleOwner lifecycleOwner,
                            final Function1<? super TopicInfo, Unit> onItemClick,
                            final Function2<? super TopicInfo, ? super Integer, Unit> onFocusBtClick) {
        super(layoutId, data);
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        // The casts drop the wildcards. Within this class, the functions are only invoked with
        // TopicInfo and Integer arguments.
        this.onItemClick = (Function1<TopicInfo, Unit>) onItemClick;
        this.onFocusBtClick = (Function2<TopicInfo, Integer, Unit>) onFocusBtClick;
    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        FocusTopicFragmentItemBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            //绑定数据，实现事件监听
            binding.setViewModel(this.viewModel);
            // The lifecycle owner lets the binding observe the view model's LiveData while that
            // owner is active.
            binding.setLifecycleOwner(this.lifecycleOwner);
            binding.getRoot().setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                // The position is read on each click, so a moved holder reports its current topic.
                // NO_POSITION means the row has no adapter position, and the click is dropped.
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    TopicListAdapter.this.getItemClickListener().invoke(getItem(position));
                }
            });
            binding.focusButton.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // Row clicks pass only the topic, while focus button clicks also pass the
                    // adapter position.
                    TopicListAdapter.this.getFocusClickListener().invoke(getItem(position), position);
                }
            });
        }
    }

    @Override
    public void onBindItem(BindingViewHolder holder, TopicInfo t, int position) {
        // Finds the binding made in onCreateItem. Without one, the row stays as it was.
        FocusTopicFragmentItemBinding binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setTopic(t);
            // Pushes the topic into the views now, so a recycled row does not show the previous
            // topic in its next frame.
            binding.executePendingBindings();
        }
    }


    public FocusTopicListViewModel getViewModel() {
        return this.viewModel;
    }

    public Function1<TopicInfo, Unit> getItemClickListener() {
        return this.onItemClick;
    }

    public Function2<TopicInfo, Integer, Unit> getFocusClickListener() {
        return this.onFocusBtClick;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
}
