/*
 * Drives a multi-select list of playlist details that can be added to the player. A click on a row
 * toggles that position in checkedItems, counts the checked rows, enforces PlayListState's maximum
 * and posts two flags on the FmViewModel. allSelected means at least one row is checked, and
 * editMode means every selectable row is checked. toggleAll flips every selectable row at once,
 * and buildMediaItemsJson and getCheckedDetails read the checked positions back in item order.
 * Only rows whose cmsArticles has status 2 are clickable, and that same status defines the
 * selectable total.
 */
package playlistadapter;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import databinding.ItemChooseAudioBinding;

import app.fm2.FmViewModel;
import app.fm2.StringIds;

import app.timeutil.TextSpanHelper;

import app.util.ToastUtils;

import app.view_json.PlayListState;

import binding.adapter.SimpleItemAdapter;

import com.zenmenix.android.component_fm.info.AudioInfo;
import com.zenmenix.android.component_fm.info.AudioMediaItem;
import com.zenmenix.android.component_fm.playlist.add.ChooseAudioAddToPlayerFragment;
import com.zenmenix.android.component_fm.playlist.info.Detail;
import com.growingio.android.sdk.autoburry.VdsAgent;

import http.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import binding.adapter.BindingViewHolder;

public final class ChooseAudioAdapter extends SimpleItemAdapter<Detail> {
    /**
     * Keyed by adapter position. Unchecking stores false rather than removing the key, so counts
     * must look at values, not size().
     */
    public final SparseBooleanArray checkedItems = new SparseBooleanArray();
    public final FmViewModel viewModel;
    public final ChooseAudioAddToPlayerFragment fragment;

    public ChooseAudioAdapter(int resId,
                              ArrayList<Detail> data,
                              FmViewModel viewModel,
                              ChooseAudioAddToPlayerFragment fragment) {
        super(resId, data);
        this.viewModel = viewModel;
        this.fragment = fragment;
    }

    /*************Getter & Setter**************/
    public final FmViewModel getViewModel() {
        return this.viewModel;
    }

    public final ChooseAudioAddToPlayerFragment getFragment() {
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
        // The listener is attached once per holder and reads the position at click time, because a
        // recycled holder serves different positions.
        ItemChooseAudioBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setViewModel(this.getViewModel());
            binding.setFragment(this.getFragment());
            binding.setLifecycleOwner(this.getFragment().getViewLifecycleOwner());
            View.OnClickListener clickListener = new View.OnClickListener() {
                public final void onClick(View it) {
                    VdsAgent.lambdaOnClick(it);
                    // A negative value means the holder currently has no adapter position, so the
                    // click is ignored.
                    if (holder.getBindingAdapterPosition() < 0) {
                        return;
                    }
                    MutableLiveData<Boolean> editMode;
                    int allChecked;
                    setChecked(holder.getBindingAdapterPosition(), !isChecked(holder.getBindingAdapterPosition()));
                    notifyItemChanged(holder.getBindingAdapterPosition());
                    int checkedCount = 0;
                    SparseBooleanArray sparseBooleanArray = checkedItems;
                    int size = sparseBooleanArray.size();
                    // Counts only true values, because unchecked positions stay in the array as
                    // false.
                    for (int index = 0; index < size; index++) {
                        sparseBooleanArray.keyAt(index);
                        if (sparseBooleanArray.valueAt(index)) {
                            ++checkedCount;
                        }
                    }

                    // Only items with status 2 can be selected
                    int totalVipAudiosCount = 0;
                    // The selectable total counts items with non-null cmsArticles and status 2,
                    // which are the rows onBindItem makes clickable.
                    for (Iterator<Detail> iterator = getItems().iterator(); iterator.hasNext(); ) {
                        Detail detail = iterator.next();
                        AudioInfo cmsArticles = detail.getCmsArticles();
                        if (cmsArticles != null && cmsArticles.getStatus() == 2) {
                            ++totalVipAudiosCount;
                        }
                    }

                    // Checking a row past the maximum is undone: with a maximum of 50 and 50
                    // already checked, a 51st click makes the count 51, shows the toast, brings
                    // the count back to 50 and unchecks the row. If the click had unchecked a row
                    // while the list was already over the limit, no toast is shown.
                    if (checkedCount > PlayListState.INSTANCE.getMaxCount()) {
                        if (isChecked(holder.getBindingAdapterPosition())) {
                            ToastUtils.show(StringIds.selectLimitTip);
                            --checkedCount;
                        }

                        setChecked(holder.getBindingAdapterPosition(), false);
                        notifyItemChanged(holder.getBindingAdapterPosition());
                    }

                    // allSelected becomes true as soon as any row is checked.
                    getViewModel().getAllSelected().postValue(checkedCount > 0);
                    editMode = getViewModel().getEditMode();
                    allChecked = 1;
                    // With 3 status-2 items all checked, the counts match and editMode is posted
                    // true. Any mismatch posts false.
                    if (checkedCount != totalVipAudiosCount) {
                        allChecked = 0;
                    }

                    editMode.postValue(allChecked != 0);
                }
            };
            binding.getRoot().setOnClickListener(clickListener);
        }
    }

    /**
     * Reads editMode as "all are checked". False checks every status-2 position and true unchecks
     * them, while other positions keep their state and the maximum is not enforced. editMode must
     * hold a non-null value or unboxing throws. When called on the main thread, postValue has not
     * yet applied at the last line, so allSelected receives the same value that editMode is being
     * set to.
     */
    public final void toggleAll() {
        int index = 0;
        for (Iterator<Detail> iterator = this.getItems()
                .iterator(); iterator.hasNext(); ++index) {
            Detail detail = iterator.next();
            AudioInfo cmsArticles = detail.getCmsArticles();
            if (cmsArticles != null && cmsArticles.getStatus() == 2) {
                this.setChecked(index, !this.getViewModel().getEditMode().getValue());
            }
        }

        this.viewModel.getEditMode().postValue(!this.viewModel.getEditMode().getValue());
        this.notifyDataSetChanged();
        this.viewModel.getAllSelected().postValue(!this.viewModel.getEditMode().getValue());
    }

    /**
     * Builds one AudioMediaItem for each checked position with non-null cmsArticles, in item
     * order, and serialises the array with Moshi. String.valueOf turns null fields into the text
     * "null".
     */
    public final String buildMediaItemsJson() {
        ArrayList<AudioMediaItem> mediaItems = new ArrayList<>();

        int index = 0;

        for (Iterator<Detail> iterator = this.getItems().iterator(); iterator.hasNext(); ++index) {
            Detail detail = iterator.next();
            if (this.isChecked(index)) {
                AudioInfo cmsArticles = detail.getCmsArticles();
                if (cmsArticles != null) {
                    AudioMediaItem mediaItem = new AudioMediaItem(String.valueOf(cmsArticles.getId()), String.valueOf(cmsArticles.getTitle()),
                            String.valueOf(cmsArticles.getPicture()),
                            String.valueOf(cmsArticles.getArticles_id()),
                            "", cmsArticles.getUrl(), cmsArticles.getAType(),
                            String.valueOf(cmsArticles.getCategory_id()),
                            cmsArticles.isFree(), cmsArticles.getAudio(),
                            cmsArticles.getProductCodeList(), cmsArticles.getSubjectId(),
                            "", null, 0, 0, null, null, null, true);
                    mediaItems.add(mediaItem);
                }
            }
        }

        JsonUtil jsonUtil = JsonUtil.INSTANCE;
        Object[] items = mediaItems.toArray();
        Type type = (new MediaItemArrayType()).getType();
        // If no type is available, json stays null and the method returns the text "null".
        Object json = type != null ? jsonUtil.getMoshi().adapter(type).toJson(items) : null;
        return String.valueOf(json);
    }

    /**
     * Returns the checked items in the adapter's item order. Positions without a matching item are
     * not included.
     */
    public final List<Detail> getCheckedDetails() {
        ArrayList<Detail> checkedList = new ArrayList<>();
        int index = 0;

        for (Iterator<Detail> iterator = this.getItems()
                .iterator(); iterator.hasNext(); ++index) {
            Detail detail = iterator.next();
            if (this.isChecked(index)) {
                checkedList.add(detail);
            }
        }

        return checkedList;
    }

    @Override
    public void onBindItem(BindingViewHolder holder, Detail info, int position) {
        ItemChooseAudioBinding binding = DataBindingUtil.findBinding(holder.itemView);

        if (binding != null) {
            binding.setInfo(info);
            AudioInfo cmsArticles = info.getCmsArticles();
            if (cmsArticles != null) {
                // The timestamp is multiplied by 1000 as a long, so seconds become milliseconds
                // for formatTime.
                binding.timeText.setText(this.viewModel.formatTime(cmsArticles.getTimestamp() * 1000L));
                // Rows that are not clickable never reach the click listener, so they cannot be
                // checked by tapping.
                binding.getRoot().setClickable(cmsArticles.getStatus() == 2);
                binding.subjectText.setText(cmsArticles.getSubject());
                TextSpanHelper.INSTANCE.setTimeLabel(binding.audioTitle, cmsArticles.getTitle(), cmsArticles.getAType(), cmsArticles.getFee_duration());
            } else {
                // With no cmsArticles, the time, subject and title views keep whatever a previous
                // bind left in them.
                binding.getRoot().setClickable(false);
            }

            // The view model supplies the icon for the checked or unchecked state.
            binding.checkIcon.setImageDrawable(this.viewModel.getIconDrawable(this.isChecked(position)));
        }
    }
}
