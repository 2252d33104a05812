/*
 * Base for one audio row's binding in an article's audio list. It stores the row's views, found
 * and passed in by a subclass, and declares the audio info and content view model as variables
 * with abstract setters. It binds nothing itself, so values reach the views only through a
 * subclass's setters and binding pass.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of component_content_item_content_audio (an audio of an article's audio list); the generated
 * AudioItemBinding binds them.
 */
public abstract class AudioItemBaseBinding extends ViewDataBinding {
    public final android.widget.TextView titleText;
    public final android.widget.LinearLayout actionLayout;
    public final android.widget.ImageView aiAudioIcon;
    public final android.widget.TextView subjectText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView statusText;
    /**
     * Protected so a subclass's setter can store the info; no getter returns it.
     */
    @Nullable
    protected com.zenmenix.android.component_content.content.info.AudioInfo mAudioInfo;
    @Nullable
    protected audio.player.ContentViewModel mViewModel;

    /**
     * bindingComponent is typed Object, as the library's constructor takes it; localFieldCount is
     * the number of fields the subclass observes.
     */
    public AudioItemBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView titleText,
                                android.widget.LinearLayout actionLayout, android.widget.ImageView aiAudioIcon,
                                android.widget.TextView subjectText, android.widget.TextView timeText,
                                android.widget.TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.actionLayout = actionLayout;
        this.aiAudioIcon = aiAudioIcon;
        this.subjectText = subjectText;
        this.timeText = timeText;
        this.statusText = statusText;
    }

    public abstract void setAudioInfo(@Nullable com.zenmenix.android.component_content.content.info.AudioInfo audioInfo);

    public abstract void setViewModel(@Nullable audio.player.ContentViewModel viewModel);
}
