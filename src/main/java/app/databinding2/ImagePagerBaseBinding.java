/*
 * Stores views that a concrete subclass has already looked up, and exposes them twice: under the
 * layout's names and again under the fragment's names, which are plain aliases of the same
 * objects. inflate hands the layout to DataBindingUtil, which builds the generated binding for
 * that layout and returns it as this type. Callers pass the view model, picture and fragment only
 * through the three abstract setters. The protected fields let the subclass read those values when
 * it binds.
 */
package app.databinding2;

import android.view.View;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of component_content_image_pager (one picture of the gallery, ImagePagerFragment); the
 * generated FragmentImagePagerBinding binds them. The fragment names some views otherwise: those names are kept as
 * second references to the same views.
 */
public abstract class ImagePagerBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView shadowImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout infoLayout;
    @NonNull
    public final com.zenmenix.android.component_content.view.photoview.PhotoView photoView;
    @NonNull
    public final android.widget.ProgressBar loadingProgress;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView actionText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout powerLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView hintText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView labelText;
    @NonNull
    public final com.zenmenix.android.component_content.view.MaxHeightFrameLayout descriptionContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView captionText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView positionText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView pagePositionText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editorText;
    @NonNull
    public final com.zenmenix.android.lib_component.widgets.EllipsizeTextView descriptionText;
    @NonNull
    public final com.zenmenix.android.lib_component.widgets.EllipsizeTextView ellipsizeText;

    // The fragment's names: the member tip, the paywall text and button, the bottom info, the loading bar, the
    // picture's frame, the description, the title and the time.
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textTip;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textPayDesc;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textPayButton;
    @NonNull
    public final android.widget.LinearLayout layoutBottom;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutContent;
    @NonNull
    public final com.zenmenix.android.lib_component.widgets.EllipsizeTextView textComment;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textTitle;
    @NonNull
    public final com.zenmenix.android.lib_component.widgets.EllipsizeTextView textTime;

    /**
     * Protected so the generated subclass can read the variables in its bindings; no code in this
     * class writes them.
     */
    @Nullable
    protected audio.player.ContentViewModel mViewModel;
    @Nullable
    protected com.zenmenix.android.component_content.content.info.Image mImage;
    @Nullable
    protected com.zenmenix.android.component_content.content.image.ImagePagerFragment mFragment;

    /**
     * The view parameters are matched by position, and several share a type: seven are
     * AppCompatTextView, two are EllipsizeTextView and two are ConstraintLayout. Swapping two
     * same-typed arguments still compiles but stores the wrong view under each name, so the
     * subclass must pass them in this order.
     */
    public ImagePagerBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                 android.widget.ImageView shadowImage,
                                 androidx.constraintlayout.widget.ConstraintLayout rootLayout,
                                 android.widget.LinearLayout infoLayout,
                                 com.zenmenix.android.component_content.view.photoview.PhotoView photoView,
                                 android.widget.ProgressBar loadingProgress,
                                 androidx.appcompat.widget.AppCompatTextView actionText,
                                 androidx.constraintlayout.widget.ConstraintLayout powerLayout,
                                 androidx.appcompat.widget.AppCompatTextView hintText,
                                 androidx.appcompat.widget.AppCompatTextView labelText,
                                 com.zenmenix.android.component_content.view.MaxHeightFrameLayout descriptionContainer,
                                 androidx.appcompat.widget.AppCompatTextView captionText,
                                 androidx.appcompat.widget.AppCompatTextView positionText,
                                 androidx.appcompat.widget.AppCompatTextView pagePositionText,
                                 androidx.appcompat.widget.AppCompatTextView editorText,
                                 com.zenmenix.android.lib_component.widgets.EllipsizeTextView descriptionText,
                                 com.zenmenix.android.lib_component.widgets.EllipsizeTextView ellipsizeText) {
        // localFieldCount is forwarded unchanged. It sets how many observable slots the subclass
        // can register in its bindings.
        super(bindingComponent, root, localFieldCount);
        // Seven views get no alias and are reached only by their layout names: shadowImage,
        // rootLayout's siblings powerLayout and descriptionContainer, photoView, positionText,
        // pagePositionText and editorText.
        this.shadowImage = shadowImage;
        this.rootLayout = rootLayout;
        this.infoLayout = infoLayout;
        this.photoView = photoView;
        this.loadingProgress = loadingProgress;
        this.actionText = actionText;
        this.powerLayout = powerLayout;
        this.hintText = hintText;
        this.labelText = labelText;
        this.descriptionContainer = descriptionContainer;
        this.captionText = captionText;
        this.positionText = positionText;
        this.pagePositionText = pagePositionText;
        this.editorText = editorText;
        this.descriptionText = descriptionText;
        this.ellipsizeText = ellipsizeText;
        // The aliases copy references, so textTip == hintText holds and text set through either
        // name changes the same view. The pairs are textTip/hintText, textPayDesc/labelText,
        // textPayButton/actionText, layoutBottom/infoLayout, progressBar/loadingProgress,
        // layoutContent/rootLayout, textComment/descriptionText, textTitle/captionText and
        // textTime/ellipsizeText.
        this.textTip = hintText;
        this.textPayDesc = labelText;
        this.textPayButton = actionText;
        this.layoutBottom = infoLayout;
        this.progressBar = loadingProgress;
        this.layoutContent = rootLayout;
        this.textComment = descriptionText;
        this.textTitle = captionText;
        this.textTime = ellipsizeText;
    }

    @NonNull
    public static ImagePagerBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id comes from contentcomponent.R. DataBindingUtil looks up the binding class
        // for that id and casts the result to this type, so the layout's generated binding must
        // extend this class. With a null root and attachToRoot false, the view comes back
        // detached.
        return DataBindingUtil.inflate(inflater, contentcomponent.R.layout.component_content_image_pager, root, attachToRoot);
    }

    /**
     * The generated subclass supplies the body, so what a call rebinds is decided there.
     */
    public abstract void setViewModel(@Nullable audio.player.ContentViewModel viewModel);

    /**
     * Sets the picture this page shows. Like the other two setters, it is implemented by the
     * generated subclass.
     */
    public abstract void setImage(@Nullable com.zenmenix.android.component_content.content.info.Image image);

    public abstract void setFragment(@Nullable com.zenmenix.android.component_content.content.image.ImagePagerFragment fragment);
}
