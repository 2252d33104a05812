/*
 * Shows AuthorInfo rows in a RecyclerView through SimpleItemAdapter. onCreateItem attaches the
 * data binding, the shared view model, the lifecycle owner and two click listeners once per
 * holder. onBindItem looks that same binding up again to fill the row for each position. Clicks
 * resolve the row position at click time and pass the author to the supplied callbacks.
 */
package app.focus2;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import focusbinding.FocusListFragmentItemBinding;

import binding.adapter.SimpleItemAdapter;
import binding.adapter.BindingViewHolder;

import com.zenmenix.android.component_focus.focus.service.AuthorInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import kotlin.text.StringsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 描述：作者列表Adapter
 */
public final class AuthorListAdapter extends SimpleItemAdapter<AuthorInfo> {

    public final FocusAuthorListViewModel viewModel;

    public final LifecycleOwner lifecycleOwner;

    public final Function1<AuthorInfo, Unit> onItemClick;

    public final Function2<AuthorInfo, Integer, Unit> onFocusBtClick;

    public AuthorListAdapter(final int layoutId, final List<AuthorInfo> data, final FocusAuthorListViewModel viewModel, final LifecycleOwner lifecycleOwner,
                             final Function1<? super AuthorInfo, Unit> onItemClick,
                             final Function2<? super AuthorInfo, ? super Integer, Unit> onFocusBtClick) {
        super(layoutId, data);
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        // The casts drop the wildcards. Within this class, the functions are only invoked with
        // AuthorInfo and Integer arguments.
        this.onItemClick = (Function1<AuthorInfo, Unit>) onItemClick;
        this.onFocusBtClick = (Function2<AuthorInfo, Integer, Unit>) onFocusBtClick;
    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        // When no binding comes back, the row gets no listeners, and onBindItem later finds
        // nothing to fill.
        FocusListFragmentItemBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            //绑定数据，实现事件监听
            binding.setViewModel(this.viewModel);
            binding.setLifecycleOwner(this.lifecycleOwner);
            // The position is read on each click rather than captured here, so a moved or recycled
            // holder reports its current item. NO_POSITION means the row has no adapter position,
            // and the click is dropped.
            binding.getRoot().setOnClickListener(view -> {
                // Reports the click to the GrowingIO agent before the app callback runs.
                VdsAgent.lambdaOnClick(view);
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    AuthorListAdapter.this.getItemClickListener().invoke(getItem(position));
                }
            });
            binding.focusButton.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // Unlike the row click, the focus callback also receives the adapter position.
                    AuthorListAdapter.this.getFocusClickListener().invoke(getItem(position), position);
                }
            });
        }
    }

    @Override
    public void onBindItem(BindingViewHolder holder, AuthorInfo t, int position) {
        // Finds the binding attached in onCreateItem. If none exists, the row is left unchanged.
        FocusListFragmentItemBinding binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setAuthor(t);
            //设置最新的更新时间
            if (!(t.getNews_list() == null || t.getNews_list().isEmpty())) {
                // Takes the time of the first news_list entry, formats it through the view model
                // and appends "更新". For example, a formatted value X is shown as X followed by
                // "更新".
                binding.updateTimeView.setText(this.getViewModel().formatRelativeTime(t.getNews_list().get(0).getTime()) + "更新");
            } else {
                // A null or empty list clears the text, so a recycled row does not keep a previous
                // author's time.
                binding.updateTimeView.setText("");
            }
            //标识
            int visibility = StringsKt.isBlank(t.getAuthorTag()) ? View.GONE : View.VISIBLE;
            // A blank tag, such as "" or only spaces, sets GONE, so the tag view also gives up its
            // space.
            binding.tagView.setVisibility(visibility);
            // Mirrors the visibility change to the GrowingIO agent.
            VdsAgent.onSetViewVisibility(binding.tagView, visibility);
            // Applies the new author at once, so the row shows the right data in this frame rather
            // than after the next scheduled rebind.
            binding.executePendingBindings();
        }
    }

    public FocusAuthorListViewModel getViewModel() {
        return this.viewModel;
    }

    public Function1<AuthorInfo, Unit> getItemClickListener() {
        return this.onItemClick;
    }

    public Function2<AuthorInfo, Integer, Unit> getFocusClickListener() {
        return this.onFocusBtClick;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
}
