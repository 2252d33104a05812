/*
 * Binds the audio player screen. It locates the screen's views, attaches thirteen click listeners
 * that call into the AudioPlayFragment, and paints the label and subscribe backgrounds from the
 * view model's theme LiveData. setFragment and setPlaylistViewModel each set a bit in dirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits and reapplies only the
 * groups they cover. A theme change comes back through onFieldChange as bit 1. Every method here
 * changes dirtyFlags under the instance lock, so bits set while a pass runs are kept for the next
 * pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zenmenix.android.component_fm.control.AudioPlayFragment;
import com.zenmenix.android.component_fm.view.TextViewMarquee;
import com.zenmenix.android.component_fm.view.seekbar.IndicatorSeekBar;

import app.audio.AudioPlayViewModel;
import app.click.listener.PositionClickListener;
import app.fm2.BindingVariables;
import app.fm2.ViewIds;
import core.viewmodel.BaseViewModel;
import poster.adapters.BindingAdaptersKt;
import theme.ThemeColors;
import theme.ThemeObservable;

/**
 * Implements PositionClickListener.Listener so that the single callback _internalCallbackOnClick
 * serves every clickable view, with the view told apart by a number.
 */
public class AudioPlayBinding extends AudioPlayBindingBase implements PositionClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap;
    static {
        // Slots 0 to 14 of the bindings array are filled by mapBindings from the views' tags. The
        // views listed here are found by id instead and land in slots 15 to 24. This is why the
        // first constructor passes 25, one above the highest slot.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.coverImage, 15);
        viewIdMap.put(ViewIds.backgroundImage, 16);
        viewIdMap.put(ViewIds.headerFrame, 17);
        viewIdMap.put(ViewIds.marqueeTitle, 18);
        viewIdMap.put(ViewIds.seekBar, 19);
        viewIdMap.put(ViewIds.loadingProgress, 20);
        viewIdMap.put(ViewIds.seekBarBackground, 21);
        viewIdMap.put(ViewIds.durationText, 22);
        viewIdMap.put(ViewIds.controlGroup, 23);
        viewIdMap.put(ViewIds.maskView, 24);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 8. Bits: 1
     * means the theme LiveData changed, 2 the fragment was set, 4 the view model was set, 8 a full
     * rebind. executeBindings tests combinations such as 13 (1, 4 and 8).
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * One listener per clickable view. Each is created once in the constructor and attached in
     * executeBindings, and the number it is built with selects its case in
     * _internalCallbackOnClick.
     */
    @Nullable
    public final View.OnClickListener previousClickListener;
    @Nullable
    public final View.OnClickListener rewindClickListener;
    @Nullable
    public final View.OnClickListener channelClickListener;
    @Nullable
    public final View.OnClickListener playlistClickListener;
    @Nullable
    public final View.OnClickListener articleClickListener;
    @Nullable
    public final View.OnClickListener forwardClickListener;
    @Nullable
    public final View.OnClickListener addToPlaylistClickListener;
    @Nullable
    public final View.OnClickListener stopClickListener;
    @Nullable
    public final View.OnClickListener playPauseClickListener;
    @Nullable
    public final View.OnClickListener voiceClickListener;
    @Nullable
    public final View.OnClickListener speedClickListener;
    @Nullable
    public final View.OnClickListener subscribeClickListener;
    @Nullable
    public final View.OnClickListener timerClickListener;

    public AudioPlayBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        // Passes the id table whose slot numbers the array constructor's casts depend on. Changing
        // one without the other shifts every cast.
        this(component, view, mapBindings(component, view, 25, includedLayouts, viewIdMap));
    }

    public AudioPlayBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 is the count of observed local fields: slot 0 holds the theme LiveData registered
        // in executeBindings. Each cast index must match the slot mapBindings filled for that
        // view.
        super(component, view, 1, (FrameLayout) bindings[17], (TextView) bindings[1], (TextView) bindings[2], (TextViewMarquee) bindings[18], (Group) bindings[23], (View) bindings[21], (ImageView) bindings[8], (ImageView) bindings[15], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5], (ProgressBar) bindings[20], (ImageView) bindings[6], (IndicatorSeekBar) bindings[19], (ImageView) bindings[24], (ImageView) bindings[9], (ImageView) bindings[7], (ImageView) bindings[16], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[10], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[22]);
        // The tags held the markers mapBindings read to place each view in the array. Once the
        // views are placed the markers are no longer needed, so they are cleared.
        this.labelView.setTag((Object) null);
        this.channelView.setTag((Object) null);
        this.articleView.setTag((Object) null);
        this.rewindButton.setTag((Object) null);
        this.forwardButton.setTag((Object) null);
        this.playPauseButton.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.speedView.setTag((Object) null);
        this.stopButton.setTag((Object) null);
        this.previousButton.setTag((Object) null);
        this.addToPlaylistView.setTag((Object) null);
        this.voiceView.setTag((Object) null);
        this.playlistView.setTag((Object) null);
        this.timerView.setTag((Object) null);
        this.subscribeButton.setTag((Object) null);
        // Links the root view to this binding so the binding can later be found from the view.
        this.setRootTag(view);
        // Each id here must agree with a case in _internalCallbackOnClick. For example,
        // playPauseClickListener carries 4, which calls togglePlayPause, and stopClickListener
        // carries 8, which calls playNext.
        this.previousClickListener = new PositionClickListener(this, 6);
        this.rewindClickListener = new PositionClickListener(this, 2);
        this.channelClickListener = new PositionClickListener(this, 1);
        this.playlistClickListener = new PositionClickListener(this, 9);
        this.articleClickListener = new PositionClickListener(this, 7);
        this.forwardClickListener = new PositionClickListener(this, 3);
        this.addToPlaylistClickListener = new PositionClickListener(this, 10);
        this.stopClickListener = new PositionClickListener(this, 8);
        this.playPauseClickListener = new PositionClickListener(this, 4);
        this.voiceClickListener = new PositionClickListener(this, 11);
        this.speedClickListener = new PositionClickListener(this, 5);
        this.subscribeClickListener = new PositionClickListener(this, 13);
        this.timerClickListener = new PositionClickListener(this, 12);
        // Runs after every listener field is assigned, because the bit-8 pass it schedules
        // attaches those listeners to the views.
        this.invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // The fragment is read when the click happens, not when the listener was attached, so a
        // later setFragment takes effect without reattaching. While the fragment is null a click
        // does nothing, and an id with no case, such as 0 or 14, is ignored.
        switch(sourceId) {
            case 1: {
                AudioPlayFragment fragment = this.fragment;
                boolean hasFragment = fragment != null;
                if (hasFragment) {
                    fragment.openChannelPage();
                }

                return;
            }
            case 2: {
                AudioPlayFragment fragment = this.fragment;
                boolean hasFragment = fragment != null;
                if (hasFragment) {
                    fragment.rewind15s();
                }

                return;
            }
            case 3: {
                AudioPlayFragment fragment = this.fragment;
                boolean hasFragment = fragment != null;
                if (hasFragment) {
                    fragment.forward15s();
                }

                return;
            }
            case 4: {
                AudioPlayFragment fragment = this.fragment;
                boolean hasFragment = fragment != null;
                if (hasFragment) {
                    fragment.togglePlayPause();
                }

                return;
            }
            case 5: {
                AudioPlayFragment fragment = this.fragment;
                boolean hasFragment = fragment != null;
                if (hasFragment) {
                    fragment.showSpeedDialog();
                }

                return;
            }
            case 6: {
                AudioPlayFragment fragment = this.fragment;
                boolean hasFragment = fragment != null;
                if (hasFragment) {
                    fragment.playPrevious();
                }

                return;
            }
            case 7: {
                AudioPlayFragment fragment = this.fragment;
                boolean hasFragment = fragment != null;
                if (hasFragment) {
                    fragment.openArticlePage();
                }

                return;
            }
            case 8: {
                AudioPlayFragment fragment = this.fragment;
                boolean hasFragment = fragment != null;
                if (hasFragment) {
                    fragment.playNext();
                }

                return;
            }
            case 9: {
                AudioPlayFragment fragment = this.fragment;
                boolean hasFragment = fragment != null;
                if (hasFragment) {
                    fragment.showPlaylistDialog();
                }

                return;
            }
            case 10: {
                AudioPlayFragment fragment = this.fragment;
                boolean hasFragment = fragment != null;
                if (hasFragment) {
                    fragment.addToPlaylist();
                }

                return;
            }
            case 11: {
                AudioPlayFragment fragment = this.fragment;
                boolean hasFragment = fragment != null;
                if (hasFragment) {
                    fragment.showVoiceDialog();
                }

                return;
            }
            case 12: {
                AudioPlayFragment fragment = this.fragment;
                boolean hasFragment = fragment != null;
                if (hasFragment) {
                    fragment.showTimerDialog();
                }

                return;
            }
            case 13: {
                AudioPlayFragment fragment = this.fragment;
                boolean hasFragment = fragment != null;
                if (hasFragment) {
                    fragment.loginOrSubscribe();
                }

                return;
            }
            default:
        }
    }

    @Override
    public void setFragment(@Nullable AudioPlayFragment fragment) {
        // Bit 2 is in no mask that executeBindings tests, so the pass this requests changes no
        // view. The new fragment still takes effect because clicks read this field directly.
        this.fragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public void setPlaylistViewModel(@Nullable AudioPlayViewModel playModel) {
        // Bit 4 is in mask 13, so the next pass reads the theme LiveData from this model and
        // registers it in slot 0, replacing the observer on the previous model's LiveData.
        this.viewModel = playModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(BindingVariables.playlistViewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, and the pass then works on the copy. A
        // setter called during the pass sets fresh bits that schedule another pass instead of
        // being lost.
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Both colours stay 0 when the view model, its theme LiveData or that LiveData's current
        // value is null. The backgrounds below are still applied with 0.
        int backgroundColor = 0;
        int borderColor = 0;
        BaseViewModel viewModel = this.viewModel;
        // Mask 13 is bits 1, 4 and 8. Example: after setPlaylistViewModel dirty is 4, and 13 & 4 =
        // 4, so the theme is read. After setFragment alone dirty is 2, and 13 & 2 = 0, so the read
        // is skipped.
        if ((13L & dirty) != 0L) {
            LiveData themeData = null;
            if (viewModel != null) {
                themeData = viewModel.getTheme();
            }
            // A null LiveData is registered too, which drops the observer on any earlier one. A
            // later value change on the registered LiveData arrives in onFieldChange with local id
            // 0.
            this.updateLiveDataRegistration(0, themeData);
            ThemeColors colors = null;
            if (themeData != null) {
                colors = (ThemeColors) themeData.getValue();
            }
            if (colors != null) {
                backgroundColor = colors.getColor("#FFFFFF", "#FFFFFF");
                borderColor = colors.getColor("#ffffff", "#ffffff");
            }
        }
        if ((13L & dirty) != 0L) {
            // Uses the same mask as the read above, so colours are applied only in a pass that
            // computed them. With dirty 2 neither block runs and the old backgrounds stay.
            BindingAdaptersKt.applyBackground(this.labelView, null, borderColor, 1.0F, null, null, null, null, 1.0F, borderColor, null, 0, 0, 0.0F, 0.0F, 0.0F);
            BindingAdaptersKt.applyBackground(this.subscribeButton, null, backgroundColor, 12.0F, null, null, null, null, null, null, null, 0, 0, 0.0F, 0.0F, 0.0F);
        }

        // Only bit 8 attaches listeners, and only invalidateAll sets it. The listeners are
        // therefore attached on the first pass after construction and again after any later
        // invalidateAll.
        if ((8L & dirty) != 0L) {
            this.channelView.setOnClickListener(this.channelClickListener);
            this.articleView.setOnClickListener(this.articleClickListener);
            this.rewindButton.setOnClickListener(this.rewindClickListener);
            this.forwardButton.setOnClickListener(this.forwardClickListener);
            this.playPauseButton.setOnClickListener(this.playPauseClickListener);
            this.speedView.setOnClickListener(this.speedClickListener);
            this.stopButton.setOnClickListener(this.stopClickListener);
            this.previousButton.setOnClickListener(this.previousClickListener);
            this.addToPlaylistView.setOnClickListener(this.addToPlaylistClickListener);
            this.voiceView.setOnClickListener(this.voiceClickListener);
            this.playlistView.setOnClickListener(this.playlistClickListener);
            this.timerView.setOnClickListener(this.timerClickListener);
            this.subscribeButton.setOnClickListener(this.subscribeClickListener);
        }
    }

    public final boolean onStateFlagChanged(ThemeObservable observable, int fieldId) {
        // Only the catch-all field id marks the theme dirty. Returning true makes the binding
        // schedule a rebind; any other id is refused.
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
            // Any set bit counts as pending until the next executeBindings clears it, including
            // bit 2 left by setFragment.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of adding, so pending bits are replaced by 8. That value still
            // reruns the theme work of bits 1 and 4, because 8 is part of mask 13, and it also
            // attaches the listeners.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the theme LiveData, is observed.
        if (localFieldId != 0) {
            return false;
        } else {
            return this.onStateFlagChanged((ThemeObservable) object, fieldId);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true only for the fragment and playlistViewModel ids. For a matched id, a value
        // of the wrong type fails the cast with ClassCastException.
        if (BindingVariables.fragment == variableId) {
            this.setFragment((AudioPlayFragment) value);
        } else {
            if (BindingVariables.playlistViewModel != variableId) {
                return false;
            }
            this.setPlaylistViewModel((AudioPlayViewModel) value);
        }

        return true;
    }
}
