/*
 * Binds recommended audio items into a square-celled RecyclerView grid for AudioRecommendFragment.
 * onCreateItem attaches the binding, view model, fragment and one click listener per holder.
 * onBindItem formats the count text and sizes the cell from the screen width and span count. It
 * also decides whether the tag label shows, and with what colour and text. A click looks up the
 * holder's current position and passes that item to the caller's onItemClick.
 */
package app.audio;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AudioRecommendItemBinding;
import app.fm2.StringIds;
import app.util.AppEnv;
import app.util.DeviceInfo;
import app.util.DimensionUtils;

import binding.adapter.SimpleItemAdapter;
import binding.adapter.BindingViewHolder;

import com.zenmenix.android.component_fm.control.AudioRecommendFragment;
import com.zenmenix.android.component_fm.info.AudioRecommendItemInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import theme.ThemeColors;

public final class AudioRecommendAdapter extends SimpleItemAdapter<AudioRecommendItemInfo> {
    public final AudioRecommendFragment fragment;
    public final Function1<AudioRecommendItemInfo, Unit> onItemClick;
    public final AudioRecommendViewModel viewModel;

    /**
     * The position is read at click time. NO_POSITION means the holder is detached from any item,
     * so the callback is skipped.
     */
    public static final void onClickItem(AudioRecommendAdapter adapter, BindingViewHolder holder, View view) {
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.getOnItemClick().invoke(adapter.getItem(position));
    }

    /**
     * items accepts a list of any AudioRecommendItemInfo subtype. The cast on the callback changes
     * only its compile-time generic type.
     */
    public AudioRecommendAdapter(AudioRecommendFragment fragment, AudioRecommendViewModel viewModel, int layoutId, List<? extends AudioRecommendItemInfo> items, Function1<? super AudioRecommendItemInfo, Unit> onItemClick) {
        super(layoutId, items);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.onItemClick = (Function1<AudioRecommendItemInfo, Unit>) onItemClick;
    }

    public final AudioRecommendViewModel getViewModel() {
        return this.viewModel;
    }

    public final Function1<AudioRecommendItemInfo, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    @Override // binding.adapter.SimpleItemAdapter
    public void onCreateItem(BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        AudioRecommendItemBinding itemBinding = DataBindingUtil.bind(holder.itemView);
        if (itemBinding != null) {
            // The view lifecycle owner is used so bound LiveData stops updating once the
            // fragment's view is torn down.
            itemBinding.setLifecycleOwner(getFragment().getViewLifecycleOwner());
            itemBinding.setViewModel(getViewModel());
            itemBinding.setFragment(getFragment());
            // Set once per created holder; recycled holders keep this listener across binds.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    AudioRecommendAdapter.onClickItem(AudioRecommendAdapter.this, holder, view);
                }
            });
        }
    }

    @Override // binding.adapter.SimpleItemAdapter
    public void onBindItem(BindingViewHolder holder, AudioRecommendItemInfo info, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(info, "info");
        AudioRecommendItemBinding itemBinding = DataBindingUtil.findBinding(holder.itemView);
        if (itemBinding != null) {
            itemBinding.setItem(info);
            TextView totalView = itemBinding.totalView;
            Resources resources = AppEnv.INSTANCE.getAppContext().getResources();
            int formatId = StringIds.recommendCountFormat;
            // The total is passed as a String, so the recommendCountFormat resource must use a
            // string placeholder for it. A numeric placeholder would throw an
            // IllegalFormatConversionException.
            String total = String.valueOf(info.getTotal());
            totalView.setText(resources.getString(formatId, total));
            // square cell sized from the screen width and the span count
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(((DeviceInfo.INSTANCE.getScreenWidth() - (((int) DimensionUtils.dipToPx(20)) * 2)) - (((int) DimensionUtils.dipToPx(15)) * 2)) / AudioRecommendFragment.Companion.getSpanCount(), ((DeviceInfo.INSTANCE.getScreenWidth() - (((int) DimensionUtils.dipToPx(20)) * 2)) - (((int) DimensionUtils.dipToPx(15)) * 2)) / AudioRecommendFragment.Companion.getSpanCount());
            // Width and height use the same formula as the channel grid. Example: on a 1080px
            // screen at density 3 with 3 spans, (1080 - 120 - 90) / 3 = 290, giving a 290 by 290px
            // cell.
            itemBinding.container.setLayoutParams(lp);
            // The tag shows only when the subject id is non-blank. Otherwise it is set to GONE, so
            // it takes no space in the layout.
            if (!StringsKt.isBlank(info.getSubjectId())) {
                TextView tagView = itemBinding.tagView;
                // 0 is View.VISIBLE. Each visibility change is reported to VdsAgent right after it
                // is made.
                tagView.setVisibility(0);
                VdsAgent.onSetViewVisibility(tagView, 0);
                String tagText = info.getTagText();
                // The item's tag colour is used only when both its tag text and tag colour are
                // non-blank. Otherwise a fixed ARGB colour is chosen: one for ThemeColors.Day, the
                // other for any other theme value, including null. Example: non-blank tag text
                // with a blank colour falls back to the theme colour. Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                itemBinding.tagView.setBackgroundColor(Color.parseColor((tagText != null && !StringsKt.isBlank(tagText) && !StringsKt.isBlank(info.getTagColor())) ? info.getTagColor() : getViewModel().getTheme().getValue() == ThemeColors.Day ? "#FF0050F2" : "#FF173FD7"));
                String tagText1 = info.getTagText();
                // The text is the item's own tag text if it is non-blank. Otherwise, attr 0 gives
                // the default channel name string, and any other attr gives the item's
                // from-channel name.
                itemBinding.tagView.setText((tagText1 != null && !StringsKt.isBlank(tagText1)) ? info.getTagText() : info.getAttr() == 0 ? AppEnv.INSTANCE.getAppContext().getResources().getString(StringIds.defaultChannelName) : info.getFromChannelName());
            } else {
                TextView tagView = itemBinding.tagView;
                tagView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tagView, View.GONE);
            }
            // Applies the pending binding values now rather than on the next frame, so a recycled
            // row does not briefly show the previous item.
            itemBinding.executePendingBindings();
        }
    }

    public final AudioRecommendFragment getFragment() {
        return this.fragment;
    }
}
