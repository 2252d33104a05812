/*
 * Abstract base for the player page's binding: a subclass builds it by passing the layout's views
 * in a fixed order, and the constructor stores each one. Several of those views are stored under
 * two field names that point at the same view. Five more views are looked up by id in the inflated
 * root. The fragment and view model fields are declared @Bindable, but this class only reads them;
 * storing them is up to the subclass's setFragment and setPlaylistViewModel, to which the
 * player-page setters setClickHandler and setViewModel forward.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_fm.control.AudioPlayFragment;
import com.zenmenix.android.component_fm.view.TextViewMarquee;
import com.zenmenix.android.component_fm.view.seekbar.IndicatorSeekBar;

import app.audio.AudioPlayViewModel;

/**
 * Binding of audio_play_layout (the player page). The fields are the views in the order AudioPlayBinding hands them
 * in; the player page names several of them by what they show (playIcon is the play/pause button, timeText the
 * timer's text ...), so those stand under both names. The share button, the login bar and the locked hint are
 * looked up by id.
 */
public abstract class AudioPlayBindingBase extends ViewDataBinding {
    /**
     * Filled from the constructor's headerFrame argument.
     */
    @NonNull public final FrameLayout adContainer;
    @NonNull public final TextView labelView;
    @NonNull public final TextView noPowerTag;
    @NonNull public final TextView channelView;
    @NonNull public final TextView categoryText;
    @NonNull public final TextViewMarquee titleText;
    @NonNull public final Group controlGroup;
    @NonNull public final View seekBarBackground;
    @NonNull public final ImageView stopButton;
    @NonNull public final ImageView coverImage;
    @NonNull public final ImageView articleView;
    @NonNull public final ImageView articleTypeIcon;
    @NonNull public final ImageView rewindButton;
    @NonNull public final ImageView forwardButton;
    @NonNull public final ProgressBar loadingBar;
    @NonNull public final ImageView playPauseButton;
    @NonNull public final ImageView playIcon;
    @NonNull public final IndicatorSeekBar seekBar;
    @NonNull public final ImageView maskView;
    @NonNull public final ImageView previousButton;
    @NonNull public final ImageView speedView;
    @NonNull public final ImageView speedIcon;
    @NonNull public final ImageView backgroundImage;
    @NonNull public final TextView voiceView;
    @NonNull public final TextView voiceText;
    @NonNull public final TextView playlistView;
    @NonNull public final TextView addToPlaylistView;
    @NonNull public final TextView timerView;
    @NonNull public final TextView timeText;
    @NonNull public final TextView subscribeButton;
    @NonNull public final TextView actionText;
    @NonNull public final TextView durationText;
    @NonNull public final TextView shareButton;
    @NonNull public final TextView actionTitle;
    @NonNull public final View bottomLayout;
    @NonNull public final View lockedLayout;
    @NonNull public final TextView lockedHint;
    @Bindable
    @Nullable
    protected AudioPlayFragment fragment;
    @Bindable
    @Nullable
    protected AudioPlayViewModel viewModel;

    /**
     * The argument order is the contract with the subclass: each position lands in a fixed field.
     * Swapping two arguments of the same type, such as two ImageViews, compiles but wires the
     * wrong view. component and localFieldCount go straight to ViewDataBinding.
     */
    public AudioPlayBindingBase(Object component, View root, int localFieldCount, FrameLayout headerFrame, TextView labelView,
            TextView channelView, TextViewMarquee marqueeTitle, Group controlGroup, View seekBarBackground, ImageView stopButton,
            ImageView coverImage, ImageView articleView, ImageView rewindButton, ImageView forwardButton, ProgressBar loadingProgress,
            ImageView playPauseButton, IndicatorSeekBar seekBar, ImageView maskView, ImageView previousButton, ImageView speedView,
            ImageView backgroundImage, TextView voiceView, TextView playlistView, TextView addToPlaylistView, TextView timerView,
            TextView subscribeButton, TextView durationText) {
        super(component, root, localFieldCount);
        this.adContainer = headerFrame;
        this.labelView = labelView;
        // Alias: noPowerTag is the very same TextView as labelView, so hiding noPowerTag also
        // hides labelView. The same holds for each pair below that shares one argument.
        this.noPowerTag = labelView;
        this.channelView = channelView;
        this.categoryText = channelView;
        this.titleText = marqueeTitle;
        this.controlGroup = controlGroup;
        this.seekBarBackground = seekBarBackground;
        this.stopButton = stopButton;
        this.coverImage = coverImage;
        this.articleView = articleView;
        this.articleTypeIcon = articleView;
        this.rewindButton = rewindButton;
        this.forwardButton = forwardButton;
        this.loadingBar = loadingProgress;
        this.playPauseButton = playPauseButton;
        // playIcon and playPauseButton are one view: the play/pause button, which the player page
        // calls playIcon.
        this.playIcon = playPauseButton;
        this.seekBar = seekBar;
        this.maskView = maskView;
        this.previousButton = previousButton;
        this.speedView = speedView;
        this.speedIcon = speedView;
        this.backgroundImage = backgroundImage;
        this.voiceView = voiceView;
        this.voiceText = voiceView;
        this.playlistView = playlistView;
        this.addToPlaylistView = addToPlaylistView;
        this.timerView = timerView;
        // timeText is the timer view, under the name the player page uses for its text.
        this.timeText = timerView;
        this.subscribeButton = subscribeButton;
        this.actionText = subscribeButton;
        this.durationText = durationText;
        // These five are not passed in. They are found under ids from app.fm2.R, a different
        // resource class from the one the other views' bindings use, by searching the whole root.
        this.shareButton = root.findViewById(app.fm2.R.id.shareButton);
        this.actionTitle = root.findViewById(app.fm2.R.id.actionTitle);
        this.bottomLayout = root.findViewById(app.fm2.R.id.bottomLayout);
        this.lockedLayout = root.findViewById(app.fm2.R.id.lockedLayout);
        this.lockedHint = root.findViewById(app.fm2.R.id.lockedHint);
    }

    /**
     * Implemented by the subclass, which decides how the fragment is stored and bound;
     * setClickHandler calls it.
     */
    public abstract void setFragment(@Nullable AudioPlayFragment fragment);

    public abstract void setPlaylistViewModel(@Nullable AudioPlayViewModel viewModel);

    /** The player page's names for the two variables. */
    @Nullable
    public AudioPlayFragment getClickHandler() {
        return fragment;
    }

    @Nullable
    public AudioPlayViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Alias setter for the player page: it forwards unchanged to setFragment, so any rebind
     * behaviour comes from the subclass.
     */
    public void setClickHandler(@Nullable AudioPlayFragment clickHandler) {
        setFragment(clickHandler);
    }

    /**
     * Forwards to setPlaylistViewModel; the paired getViewModel reads the viewModel field
     * directly.
     */
    public void setViewModel(@Nullable AudioPlayViewModel viewModel) {
        setPlaylistViewModel(viewModel);
    }
}
