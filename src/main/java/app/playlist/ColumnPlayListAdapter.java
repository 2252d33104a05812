/*
 * Binds ColumnPlayList items to data-binding views for a ColumnPlayListFragment. onCreateItem
 * gives each new binding the shared FmViewModel, the fragment itself and the fragment's view
 * lifecycle owner; onBindItem then sets only the playlist for the position. No click listener is
 * attached in this adapter.
 */
package app.playlist;

import androidx.databinding.DataBindingUtil;

import app.binding.ColumnPlayListItemBinding;

import com.zenmenix.android.component_fm.playlist.info.ColumnPlayList;
import com.zenmenix.android.component_fm.playlist.pager.ColumnPlayListFragment;

import binding.adapter.SimpleItemAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.fm2.FmViewModel;

import binding.adapter.BindingViewHolder;

public final class ColumnPlayListAdapter extends SimpleItemAdapter<ColumnPlayList> {
    public final FmViewModel viewModel;
    public final ColumnPlayListFragment fragment;

    public ColumnPlayListAdapter(int layoutResId, List<ColumnPlayList> data, FmViewModel viewModel, ColumnPlayListFragment fragment) {
        super(layoutResId, data);
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    public final FmViewModel getViewModel() {
        return this.viewModel;
    }

    public final ColumnPlayListFragment getFragment() {
        return this.fragment;
    }

    @Override
    public void onBindItem(BindingViewHolder holder, ColumnPlayList playList, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(playList, "playList");
        // A view without a binding from onCreateItem yields null here, and the item is skipped.
        ColumnPlayListItemBinding binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setPlayList(playList);
            // Flushing at once keeps a recycled row from showing its old playlist for a frame.
            binding.executePendingBindings();
        }

    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ColumnPlayListItemBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.setFragment(this.fragment);
            // getViewLifecycleOwner throws while the fragment has no view, so holders must be
            // created only while that view exists; observers tied to it stop when the view is
            // destroyed.
            binding.setLifecycleOwner(this.fragment.getViewLifecycleOwner());
        }

    }
}
