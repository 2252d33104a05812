/*
 * Binds one column article row. The constructor finds five views, sizes the author picture once
 * and wires the row tap and the audio tap; setItem shows the audio icon and loads the author
 * picture for each article. The author picture is loaded with the Glide request options in
 * mOptions at the moment setItem runs, so setOptions must be called before setItem. Data and
 * position serve only the audio tap, and the description and delete views are found here but
 * filled and wired by callers.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of zl_item: a column article.
 */
public class ZlBinding extends ViewDataBinding {

    @NonNull
    public final com.zenmenix.android.lib_component.widgets.EllipsizeTextView title;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.ImageView audio;
    @NonNull
    public final android.widget.ImageView delete;
    @NonNull
    public final android.widget.ImageView authorImg;
    @Nullable
    protected app.home.adapter.ArticleInfoOptions mItem;
    @Nullable
    protected java.util.List<app.home.adapter.ArticleInfoOptions> mData;
    @Nullable
    protected com.bumptech.glide.request.RequestOptions mOptions;
    @Nullable
    protected Integer mPosition;

    public ZlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.title = root.findViewById(R.id.title);
        this.description = root.findViewById(R.id.description);
        this.audio = root.findViewById(R.id.audio);
        // the audio icon plays this row's audio among the list's audio articles
        this.audio.setOnClickListener(v -> {
            // Requires item, data and position all non-null; with mPosition 0 and a three-article
            // mData, clickAudio gets a fresh three-article copy and 0.
            if (mItem != null && mData != null && mPosition != null) mItem.clickAudio(new java.util.ArrayList<>(mData), mPosition);
        });
        // Looked up only; this class attaches no listener to delete.
        this.delete = root.findViewById(R.id.delete);
        // a tap on the row opens its article, as the layout's onClick does
        root.setOnClickListener(v -> {
            if (mItem != null) {
                // Opens whatever article is bound when tapped, not the one bound at construction.
                mItem.clickItem();
            }
        });
        // the picture is as wide as ArticleInfoOptions reckons it beside the title (imageWidth), at 4:3
        this.authorImg = root.findViewById(R.id.authorImg);
        // Sized before any item is set, so every article shown in this reused row uses the same
        // picture size.
        MultiPicBinding.sizePictures(this.authorImg);
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getItem() {
        return mItem;
    }

    public void setItem(@Nullable app.home.adapter.ArticleInfoOptions item) {
        // A null item hides the audio icon and hands a null picture to the loader below.
        this.mItem = item;
        // the audio icon only on an article with audio, as ArticleInfoOptions.bindAudio marks it
        poster.adapters.BindingAdaptersKt.setVisibleOrGone(audio, item != null && item.isAudio());
        // the author's picture that ArticleInfoOptions.bindAuthorImg prepared
        poster.adapters.BindingAdaptersKt.loadImage(authorImg, item == null ? null : item.getAuthorImg(), null, null, null, mOptions);
    }

    @Nullable
    public java.util.List<app.home.adapter.ArticleInfoOptions> getData() {
        return mData;
    }

    public void setData(@Nullable java.util.List<app.home.adapter.ArticleInfoOptions> data) {
        // Stored for the audio tap only; nothing is redrawn.
        this.mData = data;
    }

    @Nullable
    public com.bumptech.glide.request.RequestOptions getOptions() {
        return mOptions;
    }

    public void setOptions(@Nullable com.bumptech.glide.request.RequestOptions options) {
        // Only stores the options; they take effect on the next setItem and not on the picture
        // already shown.
        this.mOptions = options;
    }

    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    public void setPosition(@Nullable Integer position) {
        // Must be this row's index in mData, since the audio tap sends both together.
        this.mPosition = position;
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
