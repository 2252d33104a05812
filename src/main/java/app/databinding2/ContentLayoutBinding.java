/*
 * Wraps the article page layout. The constructor finds nineteen views, wires five clickable views
 * to the fragment and tags the root. setFragment and setViewModel store their object and schedule
 * a rebind. executeBindings then shows or hides the audio block and sets the collect button's
 * selected state from two LiveData values of the view model. Both LiveData are registered as
 * observed fields 0 and 1, so a change in either rebinds the page once a lifecycle owner is set.
 * The other views get no binding here and are only exposed as fields.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvaro.news.R;

/**
 * Binding of component_content_layout (the article page, ContentFragment): its views, the audio subject block and the collect state from the view model, and the buttons to the fragment.
 */
public class ContentLayoutBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarContent;

    @NonNull
    public final android.widget.TextView backButton;

    @NonNull
    public final android.widget.TextView titleText;


    @NonNull
    public final android.widget.TextView settingsButton;

    @NonNull
    public final android.widget.FrameLayout videoHolder;

    @NonNull
    public final com.zenmenix.android.component_content.view.xgvideo.VideoWebView videoWeb;

    @NonNull
    public final android.widget.LinearLayout audioColumnLayout;

    @NonNull
    public final android.widget.ImageView audioCover;

    @NonNull
    public final android.widget.TextView audioName;

    @NonNull
    public final android.widget.TextView audioCount;

    @NonNull
    public final android.widget.LinearLayout adContainer;

    @NonNull
    public final android.webkit.WebView webView;

    @NonNull
    public final android.widget.ImageView ivRedpacketGuide;

    @NonNull
    public final android.widget.FrameLayout statusContainer;

    @NonNull
    public final android.widget.TextView commentInput;

    @NonNull
    public final android.widget.TextView commentButton;

    @NonNull
    public final android.widget.TextView commentCount;

    @NonNull
    public final android.widget.TextView collectButton;

    @NonNull
    public final android.widget.ImageView shareButton;
    /**
     * Target of the back, settings, comment input, comment list and collect clicks. Clicks while
     * it is null are ignored.
     */
    @Nullable
    protected com.zenmenix.android.component_content.content.ContentFragment mFragment;
    /**
     * While this is null, no LiveData is observed and executeBindings leaves the audio block and
     * collect button untouched.
     */
    @Nullable
    protected audio.player.ContentViewModel mViewModel;

    public ContentLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed fields, matching slot 0 (showAudioSubject) and slot 1 (collected) in
        // executeBindings.
        super(bindingComponent, root, 2);
        // Each id must be present. A missing one leaves its non-null field null, and the listener
        // calls below throw for the clickable ones.
        this.appBarContent = root.findViewById(R.id.appBarContent);
        this.backButton = root.findViewById(R.id.backButton);
        this.titleText = root.findViewById(R.id.titleText);
        this.settingsButton = root.findViewById(R.id.settingsButton);
        this.videoHolder = root.findViewById(R.id.videoHolder);
        this.videoWeb = root.findViewById(R.id.videoWeb);
        this.audioColumnLayout = root.findViewById(R.id.audioColumnLayout);
        this.audioCover = root.findViewById(R.id.audioCover);
        this.audioName = root.findViewById(R.id.audioName);
        this.audioCount = root.findViewById(R.id.audioCount);
        this.adContainer = root.findViewById(R.id.adContainer);
        this.webView = root.findViewById(R.id.webView);
        this.ivRedpacketGuide = root.findViewById(R.id.ivRedpacketGuide);
        this.statusContainer = root.findViewById(R.id.statusContainer);
        this.commentInput = root.findViewById(R.id.commentInput);
        this.commentButton = root.findViewById(R.id.commentButton);
        this.commentCount = root.findViewById(R.id.commentCount);
        this.collectButton = root.findViewById(R.id.collectButton);
        this.shareButton = root.findViewById(R.id.shareButton);
        // Each listener reads mFragment at click time. shareButton gets no listener in this
        // binding.
        this.backButton.setOnClickListener(v -> {
            if (mFragment != null) mFragment.clickBack();
        });
        this.settingsButton.setOnClickListener(v -> {
            if (mFragment != null) mFragment.showSettings();
        });
        this.commentInput.setOnClickListener(v -> {
            if (mFragment != null) mFragment.showCommentDialog();
        });
        this.commentButton.setOnClickListener(v -> {
            if (mFragment != null) mFragment.showCommentList();
        });
        this.collectButton.setOnClickListener(v -> {
            if (mFragment != null) mFragment.clickCollect();
        });
        setRootTag(root);
    }

    @Nullable
    public com.zenmenix.android.component_content.content.ContentFragment getFragment() {
        return mFragment;
    }

    public void setFragment(@Nullable com.zenmenix.android.component_content.content.ContentFragment fragment) {
        this.mFragment = fragment;
        // The rebind runs later, so a fragment set before the first pass is seen by every click.
        requestRebind();
    }

    @Nullable
    public audio.player.ContentViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable audio.player.ContentViewModel viewModel) {
        this.mViewModel = viewModel;
        requestRebind();
    }

    @NonNull
    public static ContentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return new ContentLayoutBinding(null, inflater.inflate(R.layout.component_content_layout, root, attachToRoot));
    }

    @NonNull
    public static ContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    protected void executeBindings() {
        // Copied into a local so that both registrations and the reads below use the same view
        // model.
        audio.player.ContentViewModel viewModel = mViewModel;
        // Registered before the null return, so clearing the view model unregisters both old
        // LiveData; null in a slot removes that slot's observer.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getShowAudioSubject());
        updateLiveDataRegistration(1, viewModel == null ? null : viewModel.getCollected());
        if (viewModel == null) return;
        // For example, TRUE makes the audio block VISIBLE, while FALSE or a value not yet set
        // gives GONE, so the block takes no space.
        audioColumnLayout.setVisibility(Boolean.TRUE.equals(viewModel.getShowAudioSubject().getValue()) ? View.VISIBLE : View.GONE);
        // The collect button is selected only when collected holds TRUE.
        collectButton.setSelected(Boolean.TRUE.equals(viewModel.getCollected().getValue()));
    }

    @Override
    public boolean hasPendingBindings() {
        // Every requested rebind binds all of the views again.
        return true;
    }

    @Override
    public void invalidateAll() {
        // No per-field flags exist, so invalidating means one more full rebind.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in either slot returns true, so the whole page is rebound, not just the view
        // tied to that LiveData.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is accepted by id; setFragment and setViewModel are the only entry points.
        return false;
    }
}
