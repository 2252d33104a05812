/*
 * Binds one audio list row. An AudioInfo supplies the title, subject and icon visibility. A
 * ContentViewModel turns its state, progress and timestamp into a time string, a status string and
 * two colors, and the view model's theme LiveData picks the icon drawable and the secondary text
 * colors. Setters and the theme observer only store values and OR bits into mDirtyFlags before
 * requesting a rebind. executeBindings later takes and clears those bits under the object lock and
 * rewrites just the views whose inputs changed. Bits: 0x1 theme value, 0x2 audioInfo, 0x4 view
 * model, 0x8 full rebind, plus 0x10 and 0x20, which are added only inside a pass.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.zenmenix.android.component_content.content.info.AudioInfo;

import poster.adapters.BindingAdaptersKt;
import contentcomponent.BR;
import contentcomponent.R;
import theme.ThemeColors;

public class AudioItemBinding extends AudioItemBaseBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // action_layout is found by id rather than by a binding tag and fills slot 6, which the
        // constructor casts to LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.action_layout, 6);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 0x8 before
     * any pass runs.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public AudioItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings fills an array of 7 slots: 0 is the root ConstraintLayout and 1 to 6 are the
        // child views handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public AudioItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is the theme LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags mapBindings used to locate these views.
        this.titleText.setTag(null);
        this.aiAudioIcon.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.subjectText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind; until it runs, the views keep their layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings (0xe, 0xa, 0xd, 0xf), so the
                // next pass rewrites every bound view; assigning rather than OR-ing loses nothing
                // for that reason.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any leftover bit, including 0x1 from a theme change with no setter call, means a
            // pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell the variable
        // was not taken; the audioViewModel id routes to setViewModel.
        boolean variableSet = true;
        if (BR.audioInfo == variableId) {
            setAudioInfo((com.zenmenix.android.component_content.content.info.AudioInfo) variable);
        }
        else if (BR.audioViewModel == variableId) {
            setViewModel((audio.player.ContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAudioInfo(@Nullable com.zenmenix.android.component_content.content.info.AudioInfo AudioInfo) {
        // The field is written before the dirty bit, so the pass that sees 0x2 also reads the new
        // object; null is accepted and makes the pass fall back to 0, false and null values.
        this.mAudioInfo = AudioInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.audioInfo);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable audio.player.ContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 reaches the view-model strings and colors (mask 0xe) and the theme work (mask
            // 0xd), but not the title or subject text (mask 0xa).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.audioViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; a notification for any other slot returns false and
        // requests nothing.
        switch (localFieldId) {
            case 0 :
                return onStateChanged((theme.ThemeObservable) object, fieldId);
        }
        return false;
    }
    public final boolean onStateChanged(theme.ThemeObservable State, int fieldId) {
        // Only a whole-object change marks 0x1; returning true tells the caller a rebind is
        // needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock means a setter call during this pass leaves
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AudioInfo audioInfo = mAudioInfo;
        audio.player.ContentViewModel viewModel = mViewModel;
        int audioInfoState;
        boolean audioInfoGetHasVoiceAudioEq0;
        long audioInfoTimestampMillis;
        int audioInfoPercent;
        boolean audioInfoIsListen;
        java.lang.String audioInfoGetSubject;
        java.lang.String audioInfoGetTitle;
        boolean audioInfoGetSubjectNotNull;

        // 0xe means audioInfo, view model or full rebind, so a theme-only change (0x1) skips
        // reading audioInfo; with audioInfo null, every field falls back to 0, false or null.
        if ((dirtyFlags & 0xeL) != 0) {
            long audioInfoTimestamp;
            if (audioInfo != null) {
                // read audioInfo.getState()
                audioInfoState = audioInfo.getState();
                // read audioInfo.getTimestamp()
                audioInfoTimestamp = audioInfo.getTimestamp();
                // read audioInfo.getPercent()
                audioInfoPercent = audioInfo.getPercent();
                // read audioInfo.isListen()
                audioInfoIsListen = audioInfo.isListen();
            } else {
                audioInfoTimestamp = 0L;
                audioInfoState = 0;
                audioInfoPercent = 0;
                audioInfoIsListen = false;
            }
            // read audioInfo.getTimestamp() * 1000L
            audioInfoTimestampMillis = audioInfoTimestamp * 1000L;
            // Title, subject and the voice-audio flag depend only on audioInfo, so a
            // view-model-only change (0x4) leaves them and their views untouched.
            if ((dirtyFlags & 0xaL) != 0) {
                int audioInfoGetHasVoiceAudio;
                if (audioInfo != null) {
                    // read audioInfo.getSubject()
                    audioInfoGetSubject = audioInfo.getSubject();
                    // read audioInfo.getTitle()
                    audioInfoGetTitle = audioInfo.getTitle();
                    // read audioInfo.getHasVoiceAudio()
                    audioInfoGetHasVoiceAudio = audioInfo.getHasVoiceAudio();
                } else {
                    audioInfoGetHasVoiceAudio = 0;
                    audioInfoGetSubject = null;
                    audioInfoGetTitle = null;
                }
                // read audioInfo.getSubject() != null
                audioInfoGetSubjectNotNull = audioInfoGetSubject != null;
                // read audioInfo.getHasVoiceAudio() == 0
                audioInfoGetHasVoiceAudioEq0 = audioInfoGetHasVoiceAudio == 0;
                if ((dirtyFlags & 0xaL) != 0) {
                    // Records the voice-audio branch as an extra bit for this pass: 0x20 when
                    // getHasVoiceAudio() is 0 and 0x10 otherwise; only 0x20 lets the AI-audio
                    // check below read getHasAiAudio().
                    if (audioInfoGetHasVoiceAudioEq0) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
            } else {
                audioInfoGetHasVoiceAudioEq0 = false;
                audioInfoGetSubjectNotNull = false;
                audioInfoGetSubject = null;
                audioInfoGetTitle = null;
            }
        } else {
            audioInfoTimestampMillis = 0L;
            audioInfoState = 0;
            audioInfoIsListen = false;
            audioInfoPercent = 0;
            audioInfoGetHasVoiceAudioEq0 = false;
            audioInfoGetSubjectNotNull = false;
            audioInfoGetSubject = null;
            audioInfoGetTitle = null;
        }

        java.lang.String viewModelFormatPublishTime;
        int viewModelGetProgressColor;
        int textColorSubject;
        int textColorTime;
        Drawable aiAudioIconDrawable;
        int viewModelGetTitleColor;
        java.lang.String viewModelGetListenStatusText;
        // View-model strings and colors are computed only under 0xe and with a non-null view
        // model; otherwise they are null or 0, e.g. a null view model gives a null status text and
        // a status color of 0.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xeL) != 0 && viewModel != null) {
                // read viewModel.getTitleColor(audioInfo.getState(), audioInfo.isListen())
                viewModelGetTitleColor = viewModel.getTitleColor(audioInfoState, audioInfoIsListen);
                // read viewModel.formatPublishTime(audioInfo.getTimestamp() * 1000L)
                viewModelFormatPublishTime = viewModel.formatPublishTime(audioInfoTimestampMillis);
                // read viewModel.getListenStatusText(audioInfo.getState(), audioInfo.isListen(), audioInfo.getPercent())
                viewModelGetListenStatusText = viewModel.getListenStatusText(audioInfoState, audioInfoIsListen, audioInfoPercent);
                // read viewModel.getProgressColor(audioInfo.getState(), audioInfo.isListen(), audioInfo.getPercent())
                viewModelGetProgressColor = viewModel.getProgressColor(audioInfoState, audioInfoIsListen, audioInfoPercent);
            } else {
                viewModelGetProgressColor = 0;
                viewModelGetTitleColor = 0;
                viewModelFormatPublishTime = null;
                viewModelGetListenStatusText = null;
            }
            // 0xd means theme value, view model or full rebind, so a change to audioInfo alone
            // does not touch the theme registration or the icon drawable.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.themeColors
                LiveData viewModelThemeColors = ((viewModel != null) ? viewModel.getTheme() : null);
                // Ties slot 0 to the view model's current theme LiveData, so its later value
                // changes come back through onFieldChange and set 0x1.
                updateLiveDataRegistration(0, viewModelThemeColors);
                // read viewModel.themeColors.getValue()
                ThemeColors viewModelThemeColorsValue = (viewModelThemeColors != null) ? (ThemeColors) viewModelThemeColors.getValue() : null;
                // Without a theme value, the subject and time colors are 0 and the icon drawable
                // is null.
                if (viewModelThemeColorsValue != null) {
                    textColorSubject = viewModelThemeColorsValue.getColor("#FF999999", "#FF747474");
                    // Both drawables are loaded from the icon's context, and pickDrawable chooses
                    // between them using the theme value.
                    aiAudioIconDrawable = viewModelThemeColorsValue.pickDrawable(
                            AppCompatResources.getDrawable(this.aiAudioIcon.getContext(), R.drawable.ic_ai_audio_day),
                            AppCompatResources.getDrawable(this.aiAudioIcon.getContext(), R.drawable.ic_ai_audio_night));
                    textColorTime = viewModelThemeColorsValue.getColor("FF999999", "FF747474");
                } else {
                    textColorTime = 0;
                    aiAudioIconDrawable = null;
                    textColorSubject = 0;
                }
            } else {
                textColorTime = 0;
                aiAudioIconDrawable = null;
                textColorSubject = 0;
            }
        } else {
            textColorTime = 0;
            aiAudioIconDrawable = null;
            viewModelGetTitleColor = 0;
            viewModelGetProgressColor = 0;
            viewModelFormatPublishTime = null;
            textColorSubject = 0;
            viewModelGetListenStatusText = null;
        }

        // read audioInfo.getHasAiAudio() == 1
        boolean audioInfoGetHasAiAudioEq1 = (dirtyFlags & 0x20L) != 0 && ((audioInfo != null) ? audioInfo.getHasAiAudio() : 0) == 1;
        // Outside a 0xa pass this stays false, but it is applied only inside the 0xa block below
        // anyway.
        boolean aiAudioIconVisible = ((dirtyFlags & 0xaL) != 0) ? ((audioInfoGetHasVoiceAudioEq0) ? audioInfoGetHasAiAudioEq1 : false) : false;
        if ((dirtyFlags & 0xaL) != 0) {
            // Subject visibility follows getSubject() != null and is passed to setVisibleOrGone
            // together with the icon flag.
            TextViewBindingAdapter.setText(this.titleText, audioInfoGetTitle);
            BindingAdaptersKt.setVisibleOrGone(this.aiAudioIcon, aiAudioIconVisible);
            TextViewBindingAdapter.setText(this.subjectText, audioInfoGetSubject);
            BindingAdaptersKt.setVisibleOrGone(this.subjectText, audioInfoGetSubjectNotNull);
        }
        // Title color, time and status combine audioInfo and view-model values, so they are
        // rewritten under 0xe.
        if ((dirtyFlags & 0xeL) != 0) {
            this.titleText.setTextColor(viewModelGetTitleColor);
            TextViewBindingAdapter.setText(this.timeText, viewModelFormatPublishTime);
            TextViewBindingAdapter.setText(this.statusText, viewModelGetListenStatusText);
            this.statusText.setTextColor(viewModelGetProgressColor);
        }
        // Theme-driven values are applied only under 0xd; a new theme value alone (0x1) updates
        // just these three views.
        if ((dirtyFlags & 0xdL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.aiAudioIcon, aiAudioIconDrawable);
            this.subjectText.setTextColor(textColorSubject);
            this.timeText.setTextColor(textColorTime);
        }
    }
}
