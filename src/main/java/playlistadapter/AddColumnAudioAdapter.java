/*
 * Binds a grid of recommended audio columns that can be added to a playlist, using data binding
 * for each cell. onCreateItem wires the theme, fragment and lifecycle owner once per view holder,
 * and onBindItem fills the cell on every bind. Check state lives in a SparseBooleanArray keyed by
 * adapter position rather than by item, so replacing or reordering the data leaves old marks on
 * the same positions. onBindItem also marks a position as checked when its subject id is in
 * SelectedSubjects, and then picks mask, icon and tag visibility from that state.
 */
package playlistadapter;

import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;

import databinding.ItemAddColumnAudioBinding;

import app.fm2.StringIds;

import app.util.AppEnv;
import app.util.DeviceInfo;
import app.util.DimensionUtils;

import playlist.SelectedSubjects;

import binding.adapter.SimpleItemAdapter;

import com.zenmenix.android.component_fm.info.AudioRecommendItemInfo;
import com.zenmenix.android.component_fm.playlist.add.AddColumnToPlayListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.List;

import theme.ThemeColors;
import theme.ThemeObservable;

import binding.adapter.BindingViewHolder;

public final class AddColumnAudioAdapter extends SimpleItemAdapter<AudioRecommendItemInfo> {
    /**
     * Maps adapter position to checked state, and any position never set reads as false.
     */
    public final SparseBooleanArray checkedItems = new SparseBooleanArray();
    public final AddColumnToPlayListFragment fragment;

    public AddColumnAudioAdapter(int resId, List<? extends AudioRecommendItemInfo> data, AddColumnToPlayListFragment fragment) {
        super(resId, data);
        this.fragment = fragment;
    }

    /*************Getter & Setter**************/
    public final AddColumnToPlayListFragment getFragment() {
        return this.fragment;
    }

    public final boolean isChecked(int position) {
        return this.checkedItems.get(position);
    }

    public final void setChecked(int position, boolean isChecked) {
        this.checkedItems.put(position, isChecked);
    }

    /**
     * notifyItemChanged makes onBindItem run again for this position, which redraws the mask and
     * icon from the new state.
     */
    public final void setCheckedAndRefresh(int position, boolean isChecked) {
        setChecked(position, isChecked);
        notifyItemChanged(position);
    }

    /*************项目方法**************/
    @Override
    public void onCreateItem(BindingViewHolder holder) {
        // Created once per holder here, and onBindItem later looks it up with findBinding; when
        // bind returns null, the cell is left unwired.
        ItemAddColumnAudioBinding binding = DataBindingUtil.bind(holder.itemView);
        if (binding != null) {
            binding.setTheme(ThemeObservable.INSTANCE);
            binding.setFragment(this.getFragment());
            binding.setLifecycleOwner(this.getFragment().getViewLifecycleOwner());
        }
    }

    @Override
    public void onBindItem(BindingViewHolder holder, AudioRecommendItemInfo info, int position) {
        ItemAddColumnAudioBinding binding = DataBindingUtil.findBinding(holder.itemView);
        if (binding != null) {
            // Square cells, three per row
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((DeviceInfo.INSTANCE.getScreenWidth()
                    - (int) DimensionUtils.dipToPx(20) * 2 - (int) DimensionUtils.dipToPx(15) * 2) / 3,
                    (DeviceInfo.INSTANCE.getScreenWidth()
                            - (int) DimensionUtils.dipToPx(20) * 2 - (int) DimensionUtils.dipToPx(15) * 2) / 3);
            // Width and height are both screen width minus two 20dp and two 15dp margins, divided
            // by 3. For a 1080px screen at density 3 this gives (1080 − 120 − 90) / 3 = 290px.
            binding.container.setLayoutParams(layoutParams);
            binding.setInfo(info);
            binding.setPosition(position);
            // This step can only set positions to checked and never clears them, so a check made
            // earlier survives rebinding.
            Collection<String> subjectIds = SelectedSubjects.INSTANCE.getSubjectIds();
            if (subjectIds != null && !subjectIds.isEmpty()) {
                List<String> selectedIds = SelectedSubjects.INSTANCE.getSubjectIds();
                if (selectedIds != null && selectedIds.contains(info.getSubjectId())) {
                    setChecked(position, true);
                }
            }
            TextView checkMask = binding.checkMask;
            // A checked row hides the mask and shows the icon, so exactly one of the two is visible.
            int maskVisibility = this.isChecked(position) ? View.GONE : View.VISIBLE;
            checkMask.setVisibility(maskVisibility);
            // Each setVisibility is followed by the same VdsAgent report, so the tracker sees the
            // same state as the view.
            VdsAgent.onSetViewVisibility(checkMask, maskVisibility);
            TextView checkedIcon = binding.checkedIcon;
            int iconVisibility = this.isChecked(position) ? View.VISIBLE : View.GONE;
            checkedIcon.setVisibility(iconVisibility);
            VdsAgent.onSetViewVisibility(checkedIcon, iconVisibility);
            // Fills the count format resource with the item's total, turned into a string.
            binding.countText.setText(AppEnv.INSTANCE.getAppContext()
                    .getResources()
                    .getString(StringIds.audioCountFormat, String.valueOf(info.getTotal())
                    )
            );
            // The tag shows when the tag text is non-null and passes StringsKt.isBlank, or when the subject id
            // is non-empty. getSubjectId() must not be null here.
            if ((info.getTagText() != null && !StringsKt.isBlank(info.getTagText())) || info.getSubjectId().length() > 0) {
                TextView tagView = binding.tagView;
                tagView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tagView, View.VISIBLE);
                String tagColor;
                // The item's own colour is used only when both the tag text and the tag colour are
                // non-blank. Otherwise the colour comes from the binding's theme.
                if (info.getTagText() != null && !StringsKt.isBlank(info.getTagText()) && !StringsKt.isBlank(info.getTagColor())) {
                    tagColor = info.getTagColor();
                } else {
                    LiveData<?> theme = binding.getTheme();
                    // A null theme or any value other than ThemeColors.Day takes the second
                    // colour.
                    tagColor = (theme == null ? null : theme.getValue()) == ThemeColors.Day ? "#FF0050F2" : "#FF173FD7";
                }
                // Color.parseColor throws IllegalArgumentException when the string is not a colour
                // it can parse.
                binding.tagView.setBackgroundColor(Color.parseColor(tagColor));

                // When the tag text is blank, attr 0 shows the default tag string and any other
                // attr shows the source channel name.
                binding.tagView.setText(info.getTagText() == null || StringsKt.isBlank(info.getTagText()) ? (info.getAttr() == 0 ?
                        AppEnv.INSTANCE.getAppContext().getResources().getString(StringIds.attrDefaultTag) :
                        info.getFromChannelName()) : info.getTagText());
            } else {
                // Hiding the tag here matters because a recycled cell may still show the tag from
                // its previous item.
                TextView tagView = binding.tagView;
                tagView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tagView, View.GONE);
            }
        }
    }
}
