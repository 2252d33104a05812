/*
 * Drives a multi-select list of channel audios that can be added to a playlist. A click toggles
 * that position in checkedItems, counts the checked positions and posts two flags on the
 * FmViewModel. allSelected means at least one is checked, and editMode means every item is
 * checked. Unlike the audio chooser, there is no cap and no status filter, so every row counts
 * toward the total. getCheckedSourceIds and getCheckedIds return the source ids or ids of checked
 * positions in item order.
 */
package playlistadapter;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import databinding.ItemChooseChannelBinding;

import app.fm2.FmViewModel;

import binding.adapter.SimpleItemAdapter;

import com.zenmenix.android.component_fm.info.AudioCommonInfo;
import com.zenmenix.android.component_fm.playlist.add.ChooseChannelAudioAddToPlayListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Iterator;

import binding.adapter.BindingViewHolder;

public final class ChooseChannelAdapter extends SimpleItemAdapter<AudioCommonInfo> {
    public final SparseBooleanArray checkedItems = new SparseBooleanArray();
    public final FmViewModel viewModel;
    public final ChooseChannelAudioAddToPlayListFragment fragment;

    public ChooseChannelAdapter(int resId,
                                ArrayList<AudioCommonInfo> data,
                                FmViewModel viewModel,
                                ChooseChannelAudioAddToPlayListFragment fragment) {
        super(resId, data);
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    /*************Getter & Setter**************/
    public final FmViewModel getViewModel() {
        return this.viewModel;
    }

    public final ChooseChannelAudioAddToPlayListFragment getFragment() {
        return this.fragment;
    }

    public final boolean isChecked(int position) {
        return this.checkedItems.get(position);
    }

    public final void setChecked(int position, boolean isChecked) {
        this.checkedItems.put(position, isChecked);
    }

    /*************项目方法**************/
    @Override
    public void onCreateItem(BindingViewHolder holder) {
        ItemChooseChannelBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(this.getViewModel());
            binding.setFragment(this.getFragment());
            binding.setLifecycleOwner(this.getFragment().getViewLifecycleOwner());

            View.OnClickListener clickListener = new View.OnClickListener() {
                public final void onClick(View it) {
                    VdsAgent.lambdaOnClick(it);
                    MutableLiveData<Boolean> editMode;
                    int allChecked;
                    // The position is read from the holder at click time, because the holder is
                    // reused for other positions.
                    setChecked(holder.getBindingAdapterPosition(), !isChecked(holder.getBindingAdapterPosition()));
                    notifyItemChanged(holder.getBindingAdapterPosition());
                    int checkedCount = 0;
                    SparseBooleanArray sparseBooleanArray = checkedItems;
                    int size = sparseBooleanArray.size();
                    // Counts only true values, because unchecked positions remain in the array as
                    // false.
                    for (int index = 0; index < size; index++) {
                        sparseBooleanArray.keyAt(index);
                        if (sparseBooleanArray.valueAt(index)) {
                            ++checkedCount;
                        }
                    }

                    getViewModel().getAllSelected().postValue(checkedCount > 0);

                    editMode = getViewModel().getEditMode();
                    allChecked = 1;
                    // With 4 items and all 4 checked, editMode is posted true. Any other count
                    // posts false.
                    if (checkedCount != getItemCount()) {
                        allChecked = 0;
                    }

                    editMode.postValue(allChecked != 0);
                }
            };
            binding.getRoot().setOnClickListener(clickListener);

        }
    }

    /**
     * Sets every position to the opposite of the current editMode value, which must be non-null.
     * It then flips editMode. Because postValue applies later when called on the main thread,
     * allSelected receives the same value as the new editMode.
     */
    public final void toggleAll() {
        int index = 0;
        for (Iterator<AudioCommonInfo> iterator = this.getItems().iterator(); iterator.hasNext(); ++index) {
            iterator.next();
            this.setChecked(index, !this.getViewModel().getEditMode().getValue());
        }

        this.viewModel.getEditMode().postValue(!this.viewModel.getEditMode().getValue());
        this.notifyDataSetChanged();
        this.viewModel.getAllSelected().postValue(!this.viewModel.getEditMode().getValue());
    }

    /**
     * Collects getSource_id of each checked position, in item order.
     */
    public final ArrayList<String> getCheckedSourceIds() {
        ArrayList<String> checkedList = new ArrayList<>();

        int index = 0;

        for (Iterator<AudioCommonInfo> iterator = this.getItems().iterator(); iterator.hasNext(); ++index) {
            AudioCommonInfo info = iterator.next();
            if (this.isChecked(index)) {
                checkedList.add(info.getSource_id());
            }
        }

        return checkedList;
    }

    /**
     * Same walk as getCheckedSourceIds, but collects getId instead.
     */
    public final ArrayList<String> getCheckedIds() {
        ArrayList<String> checkedList = new ArrayList<>();

        int index = 0;

        for (Iterator<AudioCommonInfo> iterator = this.getItems().iterator(); iterator.hasNext(); ++index) {
            AudioCommonInfo info = iterator.next();
            if (this.isChecked(index)) {
                checkedList.add(info.getId());
            }
        }

        return checkedList;
    }

    @Override
    public void onBindItem(BindingViewHolder holder, AudioCommonInfo info, int position) {
        ItemChooseChannelBinding binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            binding.setInfo(info);
            binding.title.setText(info.getTitle());
            // The timestamp is multiplied by 1000 as a long, so seconds become milliseconds for
            // formatTime.
            binding.timeText.setText(this.viewModel.formatTime(info.getTimestamp() * 1000L));
            // The icon shows only when audios exist with an empty URL. A non-null audios must have a
            // non-null URL.
            int visibility = info.getAudios() == null || info.getAudios().getAudio_url().length() != 0 ? View.GONE : View.VISIBLE;

            binding.audioIcon.setVisibility(visibility);
            // The check icon is drawn from the position's stored state, so notifyItemChanged after
            // a toggle redraws it.
            binding.checkIcon.setImageDrawable(this.viewModel.getIconDrawable(this.isChecked(position)));
        }
    }
}
