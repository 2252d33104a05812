/*
 * Binds PlayList items to data-binding views for a MyPlayListFragment. Each new binding receives
 * the shared FmViewModel, the fragment and the fragment's view lifecycle owner in onCreateItem,
 * and onBindItem afterwards sets only the playlist shown at that position. No click handling is
 * wired up in this adapter.
 */
package app.playlist;

import androidx.databinding.DataBindingUtil;

import app.binding.MyPlayListItemBinding;

import com.zenmenix.android.component_fm.playlist.info.PlayList;
import com.zenmenix.android.component_fm.playlist.pager.MyPlayListFragment;

import binding.adapter.SimpleItemAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.fm2.FmViewModel;

import binding.adapter.BindingViewHolder;

public final class MyPlayListAdapter extends SimpleItemAdapter<PlayList> {
    public final FmViewModel viewModel;
    public final MyPlayListFragment fragment;

    public MyPlayListAdapter(int layoutResId, List<PlayList> data, FmViewModel viewModel, MyPlayListFragment fragment) {
        super(layoutResId, data);
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    public final FmViewModel getViewModel() {
        return this.viewModel;
    }

    public final MyPlayListFragment getFragment() {
        return this.fragment;
    }

    @Override
    public void onBindItem(BindingViewHolder holder, PlayList playList, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(playList, "playList");
        // Returns null when onCreateItem did not bind this view, in which case nothing is set.
        MyPlayListItemBinding binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setPlayList(playList);
            // Applies the playlist immediately so a reused row never displays stale data.
            binding.executePendingBindings();
        }

    }

    @Override
    public void onCreateItem(BindingViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MyPlayListItemBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(this.viewModel);
            binding.setFragment(this.fragment);
            // This call requires the fragment's view to exist, otherwise getViewLifecycleOwner
            // throws, and it ties bound observers to the view rather than the fragment.
            binding.setLifecycleOwner(this.fragment.getViewLifecycleOwner());
        }

    }
}
