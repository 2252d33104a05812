/*
 * Binds column program rows that carry no ad view to the column_program_item layout through data
 * binding, and forwards taps on a row and on its more button to the two callbacks given at
 * construction. onViewHolderCreated runs once per holder to attach the view model, lifecycle owner
 * and click listeners. onBindViewHolder then fills that same binding for each position.
 * updateListenStates and resetListenStates change the items held by the adapter in place, pulling
 * saved listen progress from stored JSON, and then redraw every row.
 */
package app.column;

import app.timeutil.TextSpanHelper;


import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;

import com.zenmenix.android.component_fm.column.service.ColumnProgram;
import com.zenmenix.android.component_audio.info.AudioListenInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import app.binding.ColumnProgramItemBinding;

import http.JsonUtil;

import java.lang.reflect.Type;

import app.util.AppHelper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.fm2.LayoutIds;

import binding.adapter.BindingViewHolder;
import binding.adapter.ItemDelegate;

import binding.adapter.ItemAdapter;

import app.column2.ColumnProgramViewModel;

public final class ColumnProgramBinder implements ItemDelegate<ColumnProgram> {

    public final ColumnProgramViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;

    /**
     * Receives the row's layout position and the item at that position when the row content is
     * tapped.
     */
    public final Function2<Integer, ColumnProgram, Unit> onItemClick;
    /**
     * Receives only the item when the row's more button is tapped.
     */
    public final Function1<ColumnProgram, Unit> onItemMoreClick;

    public ColumnProgramBinder(ColumnProgramViewModel viewModel,
                               LifecycleOwner lifecycleOwner,
                               Function2<? super Integer, ? super ColumnProgram, Unit> onItemClick,
                               Function1<? super ColumnProgram, Unit> onItemMoreClick) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.onItemClick = (Function2<Integer, ColumnProgram, Unit>) onItemClick;
        this.onItemMoreClick = (Function1<ColumnProgram, Unit>) onItemMoreClick;
    }

    public final ColumnProgramViewModel getViewModel() {
        return viewModel;
    }

    public final LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public final Function2<Integer, ColumnProgram, Unit> getOnItemClick() {
        return onItemClick;
    }

    public final Function1<ColumnProgram, Unit> getOnItemMoreClick() {
        return onItemMoreClick;
    }

    @Override
    public boolean isForItemType(ColumnProgram item, int position) {
        // Claims only items without an ad view, so items that carry one are not bound by this
        // delegate.
        return item.getAdView() == null;
    }

    @Override
    public int getItemLayoutId() {
        return LayoutIds.column_program_item;
    }

    @Override
    public void onViewHolderCreated(final ItemAdapter<ColumnProgram> adapter, final BindingViewHolder holder) {
        // The binding is created once here, and onBindViewHolder later fetches this same binding
        // with findBinding; if it was never created, both methods do nothing.
        ColumnProgramItemBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(this.getViewModel());
            binding.setLifecycleOwner(this.getLifecycleOwner());

            binding.itemContent.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                getOnItemClick().invoke(holder.getLayoutPosition(), adapter.getItem(holder.getLayoutPosition()));
            });
            binding.moreButton.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                // A holder that is being removed or is not yet laid out reports NO_POSITION, which
                // cannot index the adapter data, so such a tap is ignored.
                if (holder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                getOnItemMoreClick().invoke(adapter.getItem(holder.getBindingAdapterPosition()));
            });
        }
    }

    @Override
    public void onBindViewHolder(final ItemAdapter<ColumnProgram> adapter, final BindingViewHolder holder,
                         final ColumnProgram item, final int position) {
        ColumnProgramItemBinding binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setItem(item);

            TextSpanHelper.INSTANCE.setTimeLabel(binding.audioTitle, item.getTitle(),
                    item.getAType(), item.getFee_duration());
            // Applies the new item to the views now rather than on the next frame, so a recycled
            // row is not drawn with the previous item's data.
            binding.executePendingBindings();
        }
    }

    // 更新专栏音频收听状态
    public final void updateListenStates(String currentMediaId, int state, ItemAdapter<ColumnProgram> columnProgramAdapter) throws java.io.IOException {
        for (ColumnProgram program : columnProgramAdapter.getData()) {
            // Only the program whose id equals currentMediaId gets the given state; every other
            // program is set back to 0.
            if (Intrinsics.areEqual(currentMediaId, program.getId())) {
                program.setState(state);
            } else {
                program.setState(0);
            }
            // Saved progress is read under the key "audio_" plus the program id; the empty default
            // means nothing is saved, and the percent and listen flag are then left as they were.
            String programJson = AppHelper.INSTANCE.getString("audio_" + program.getId(), "");
            if (programJson.length() > 0) {
                Type type = new ProgressListenInfoType().getType();
                // Malformed stored JSON makes fromJson throw IOException, which ends the loop and
                // skips the remaining items and the notify call.
                AudioListenInfo info = (AudioListenInfo) (type == null ? null
                        : JsonUtil.moshi.adapter(type).fromJson(programJson));

                if (info != null) {
                    // Percent is progress over duration scaled to 100 and truncated: progress 45
                    // of duration 180 gives 25. A program counts as listened once this reaches 1.
                    program.setPercent((int) (info.getProgress() * 100 / info.getDuration()));
                    program.setListen(program.getPercent() >= 1);
                }
            }
        }
        // Items were changed in place, so the whole list is redrawn rather than single rows.
        columnProgramAdapter.notifyDataSetChanged();
    }

    // 重置专栏音频收听状态
    public final void resetListenStates(ItemAdapter<ColumnProgram> columnProgramAdapter) throws java.io.IOException {
        // Same pass as updateListenStates but with no current media: every state goes to 0, while
        // percent and listen flag are still refreshed from stored progress.
        for (ColumnProgram program : columnProgramAdapter.getData()) {
            program.setState(0);
            String programJson = AppHelper.INSTANCE.getString("audio_" + program.getId(), "");
            if (programJson.length() > 0) {
                Type type = new StateResetListenInfoType().getType();
                AudioListenInfo info = (AudioListenInfo) (type == null ? null
                        : JsonUtil.moshi.adapter(type).fromJson(programJson));

                if (info != null) {
                    program.setPercent((int) (info.getProgress() * 100 / info.getDuration()));
                    program.setListen(program.getPercent() >= 1);
                }
            }
        }
        columnProgramAdapter.notifyDataSetChanged();
    }
}
