/*
 * Looks up the title, cover image, video view and tap area of a video ad row by id. Setting the
 * item stores it and at once loads the item's first picture into image through Glide, using the
 * shared video request options. Nothing is left for executeBindings, so the binding never reports
 * pending work and the other hooks return at once. The video view and tap area are only exposed as
 * fields; this class neither plays video nor listens for taps.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bumptech.glide.Glide;
import com.velvaro.news.R;

/**
 * Binding of ad_video: an ad with a video that plays in the row over its cover (the item's first picture); a tap on
 * clickArea starts it.
 */
public class AdVideoBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final com.zenmenix.android.component_news.list.base.item.view.TextureVideoView videoContainer;
    @NonNull
    public final android.view.View clickArea;
    @Nullable
    protected app.home.adapter.ArticleInfoOptions mItem;

    public AdVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.title = root.findViewById(R.id.title);
        this.image = root.findViewById(R.id.image);
        this.videoContainer = root.findViewById(R.id.videoContainer);
        this.clickArea = root.findViewById(R.id.clickArea);
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getItem() {
        return mItem;
    }

    public void setItem(@Nullable app.home.adapter.ArticleInfoOptions item) {
        this.mItem = item;
        // A null item passes a null model, so Glide shows the options' fallback or placeholder
        // instead of leaving a recycled row's old cover.
        Glide.with(image).load(item == null ? null : item.getFirstPic())
                .apply(app.home.adapter.ArticleInfoOptions.Companion.getVideoOptions()).into(image);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
