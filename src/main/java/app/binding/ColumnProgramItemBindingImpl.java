/*
 * Binds one program row. Title and progress colours and texts come from the ColumnProgram combined
 * with the ColumnProgramViewModel, while the icon tints, divider colour and time colour come from
 * the view model's theme LiveData. The two setters set dirty bits and request a rebind, and
 * executeBindings snapshots those bits to choose which groups to recompute. Bits 16 and 32 exist
 * only inside a pass: they record whether the program lacks voice audio, which together with its
 * AI audio flag decides the AI audio icon's visibility.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.zenmenix.android.component_fm.column.service.ColumnProgram;

import app.column2.ColumnProgramViewModel;
import app.fm2.BindingVariables;
import app.fm2.ViewIds;
import poster.adapters.BindingAdaptersKt;
import theme.ThemeColors;
import theme.ThemeObservable;

public class ColumnProgramItemBindingImpl extends ColumnProgramItemBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // Slots 7 to 10 are found by id, and slots 0 to 6 come from tags, so mapBindings is given
        // 11 slots.
        viewIdMap.put(ViewIds.itemContentLayout, 7);
        viewIdMap.put(ViewIds.itemStateLayout, 8);
        viewIdMap.put(ViewIds.itemInfoLayout, 9);
        viewIdMap.put(ViewIds.itemFrame, 10);
    }
    /**
     * Bits: 1 means the theme LiveData changed, 2 the view model was set, 4 the program was set, 8
     * a full rebind. Bits 16 and 32 are set only on the local copy in executeBindings. The
     * constructor's invalidateAll replaces the initial -1 with 8.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final LinearLayout rootLayout;

    public ColumnProgramItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 11, includedLayouts, viewIdMap));
    }

    public ColumnProgramItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // One observed local field, slot 0, which holds the theme LiveData.
        super(component, view, 1, (FrameLayout) bindings[10], (LinearLayout) bindings[9], (TextView) bindings[1], (ImageView) bindings[2], (View) bindings[6], (LinearLayout) bindings[8], (ImageView) bindings[5], (ConstraintLayout) bindings[7], (TextView) bindings[3], (TextView) bindings[4]);
        this.titleText.setTag((Object) null);
        this.aiAudioIcon.setTag((Object) null);
        this.dividerView.setTag((Object) null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.actionIcon.setTag((Object) null);
        this.timeText.setTag((Object) null);
        this.progressText.setTag((Object) null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void setProgram(@Nullable ColumnProgram program) {
        this.program = program;
        synchronized (this) {
            // Bit 4 falls in masks 14 and 12. Texts, title and progress colours and the AI icon's
            // visibility are recomputed, but the theme colours under mask 11 are not.
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BindingVariables.program);
        super.requestRebind();
    }

    @Override
    public void setProgressViewModel(@Nullable ColumnProgramViewModel viewModel) {
        this.progressViewModel = viewModel;
        synchronized (this) {
            // Bit 2 falls in masks 11 and 14, so both the theme colours and the program-derived
            // texts and colours are redone, since both depend on the view model. The AI icon's
            // visibility, mask 12, is not.
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BindingVariables.progressViewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ColumnProgramViewModel viewModel = this.progressViewModel;
        ColumnProgram program = this.program;
        boolean listened = false;
        int iconColor = 0;
        int dividerColor = 0;
        int timeColor = 0;
        int actionColor = 0;
        // The pair of tests passes exactly when a bit of 11 (1, 2 or 8) is set. With dirty 4 the
        // theme is not read and the colours stay 0, and mask 11 below also skips applying them.
        if ((15L & dirty) != 0L && (dirty & 11L) != 0L) {
            LiveData themeData = null;
            if (viewModel != null) {
                themeData = viewModel.getTheme();
            }
            this.updateLiveDataRegistration(0, themeData);
            ThemeColors colors = null;
            if (themeData != null) {
                colors = (ThemeColors) themeData.getValue();
            }

            if (colors != null) {
                iconColor = colors.getColor("#999999", "#6F6F6F");
                dividerColor = colors.getColor("#1A000820", "#14F1F3FA");
                timeColor = colors.getColor("#FF999999", "#FF747474");
                actionColor = colors.getColor("#808080", "#666666");
            }
        }
        boolean showAiAudio = true;
        String percentText = null;
        String formattedTime = null;
        int titleColor = 0;
        int progressColor = 0;
        boolean noVoiceAudio = false;
        if ((dirty & 14L) != 0L) {
            // With a null program these stay at 0 and false and are still passed to the view
            // model, so a row without a program shows the view model's answers for state 0.
            int state = 0;
            long timestamp = 0L;
            int percent = 0;
            boolean listen = false;
            if (program != null) {
                state = program.getState();
                listened = program.isListen();
                timestamp = program.getTimestamp();
                percent = program.getPercent();
                listen = program.isListen();
            }

            // The timestamp is scaled by 1000 before formatting; for example, 90 becomes 90000.
            long timeMillis = timestamp * 1000L;
            // Without a view model the texts stay null and both colours stay 0, and the mask-14
            // block below still applies those values.
            if (viewModel != null) {
                percentText = viewModel.getListenedPercentText(state, listened, percent);
                titleColor = viewModel.getTabTextColor(state, listen);
                progressColor = viewModel.getTextColor(state, listen, percent);
            }

            if (viewModel != null) {
                formattedTime = viewModel.formatTime(timeMillis);
            }
            // Only bits 4 and 8, a new program or a full rebind, cause the voice-audio flag to be
            // evaluated again.
            long programBits = dirty & 12L;
            if (programBits != 0L) {
                // A null program counts as having no voice audio, because the fallback 0 equals 0.
                // The result is kept as bit 32 (no voice audio) or bit 16 on the local dirty copy.
                noVoiceAudio = (program != null ? program.getHasVoiceAudio() : 0) == 0;

                if (programBits != 0L) {
                    if (noVoiceAudio) {
                        dirty |= 32L;
                    } else {
                        dirty |= 16L;
                    }
                }
            }
        }
        // The AI audio icon is shown only for programs with AI audio and without voice audio.
        if ((dirty & 32L) == 0L || (program != null ? program.getHasAiAudio() : 0) != 1) {
            showAiAudio = false;
        }
        long programDirty = dirty & 12L;
        if (programDirty == 0L || !noVoiceAudio) {
            showAiAudio = false;
        }
        if ((14L & dirty) != 0L) {
            // Mask 14 (2, 4 and 8) covers values that depend on both the program and the view
            // model.
            this.titleText.setTextColor(titleColor);
            TextViewBindingAdapter.setText(this.timeText, formattedTime);
            TextViewBindingAdapter.setText(this.progressText, percentText);
            this.progressText.setTextColor(progressColor);
        }
        // Mask 11 (1, 2 and 8) covers the theme-derived colours. convertColorToDrawable wraps the
        // divider colour in a ColorDrawable.
        if ((11L & dirty) != 0L) {
            BindingAdaptersKt.setImageTint(this.aiAudioIcon, iconColor);
            ViewBindingAdapter.setBackground(this.dividerView, Converters.convertColorToDrawable(dividerColor));
            BindingAdaptersKt.setImageTint(this.actionIcon, actionColor);
            this.timeText.setTextColor(timeColor);
        }

        // Visibility is touched only with bit 4 or 8, so a theme or view model change alone leaves
        // the icon as it was.
        if (programDirty != 0L) {
            BindingAdaptersKt.setVisibleOrGone(this.aiAudioIcon, showAiAudio);
        }

    }

    public final boolean onStateFlagChanged(ThemeObservable observable, int fieldId) {
        // Only the catch-all field id counts. It sets bit 1 and returns true so that a rebind is
        // scheduled.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 8, which lies in masks 11, 14 and 12, so every group
            // is redone.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        } else {
            return this.onStateFlagChanged((ThemeObservable) object, fieldId);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true only for the progressViewModel and program ids; for a matched id, a value
        // of another type fails the cast.
        if (BindingVariables.progressViewModel == variableId) {
            this.setProgressViewModel((ColumnProgramViewModel) value);
        } else {
            if (BindingVariables.program != variableId) {
                return false;
            }
            this.setProgram((ColumnProgram) value);
        }
        return true;
    }
}
