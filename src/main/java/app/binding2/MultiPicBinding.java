/*
 * Finds the title, audio icon and three image views of a three-picture article row by id, sizes
 * the pictures once from ArticleInfoOptions, and adds two click listeners that forward to the
 * current item. setItem shows or hides the audio icon and loads all three pictures at once, using
 * whatever options are stored at that moment. The audio tap also needs the data list and position,
 * which the remaining setters only store. The two package-visible static helpers do the sizing and
 * the loading.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of multi_pic_item: an article with three pictures.
 */
public class MultiPicBinding extends ViewDataBinding {

    @NonNull
    public final com.zenmenix.android.lib_component.widgets.EllipsizeTextView title;
    @NonNull
    public final android.widget.ImageView audio;
    @NonNull
    public final android.widget.ImageView pic1;
    @NonNull
    public final android.widget.ImageView pic2;
    @NonNull
    public final android.widget.ImageView pic3;
    @Nullable
    protected app.home.adapter.ArticleInfoOptions mItem;
    @Nullable
    protected java.util.List<app.home.adapter.ArticleInfoOptions> mData;
    @Nullable
    protected com.bumptech.glide.request.RequestOptions mOptions;
    @Nullable
    protected Integer mPosition;

    public MultiPicBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.title = root.findViewById(R.id.title);
        this.audio = root.findViewById(R.id.audio);
        // the audio icon plays this row's audio among the list's audio articles
        this.audio.setOnClickListener(v -> {
            // Nothing happens until item, data and position are all set; the copy gives clickAudio
            // a list that later changes to mData cannot alter.
            if (mItem != null && mData != null && mPosition != null) mItem.clickAudio(new java.util.ArrayList<>(mData), mPosition);
        });
        // a tap on the row opens its article, as the layout's onClick does
        root.setOnClickListener(v -> {
            // The item is read at tap time, so rebinding a recycled row redirects the tap; with no
            // item the tap does nothing.
            if (mItem != null) {
                mItem.clickItem();
            }
        });
        this.pic1 = root.findViewById(R.id.pic1);
        this.pic2 = root.findViewById(R.id.pic2);
        this.pic3 = root.findViewById(R.id.pic3);
        // Done once at construction because the size depends on no item, so later setItem calls
        // never resize the pictures.
        sizePictures(pic1, pic2, pic3);
        setRootTag(root);
    }

    /** Sizes each picture as wide as ArticleInfoOptions reckons a row's picture (imageWidth), at 4:3. */
    static void sizePictures(android.widget.ImageView... pics) {
        // Read once per call and shared by every picture, so all the pictures passed in end up the
        // same size.
        int width = app.home.adapter.ArticleInfoOptions.Companion.getImageWidth();
        for (android.widget.ImageView pic : pics) {
            pic.getLayoutParams().width = width;
            // Integer math rounds down: a width of 330 gives 330 * 3 / 4 = 990 / 4 = 247 px, while
            // dividing first (330 / 4 * 3) would give 246.
            pic.getLayoutParams().height = width * 3 / 4;
        }
    }

    /** Loads the pictures that ArticleInfoOptions.bindThreePics prepared for [item]. */
    static void loadThreePics(@Nullable app.home.adapter.ArticleInfoOptions item, @Nullable com.bumptech.glide.request.RequestOptions options,
                              android.widget.ImageView pic1, android.widget.ImageView pic2, android.widget.ImageView pic3) {
        // A null item passes a null model for each picture, so a recycled row does not keep its
        // old pictures; the same options, possibly null, go to all three.
        poster.adapters.BindingAdaptersKt.loadImage(pic1, item == null ? null : item.getPic1(), null, null, null, options);
        poster.adapters.BindingAdaptersKt.loadImage(pic2, item == null ? null : item.getPic2(), null, null, null, options);
        poster.adapters.BindingAdaptersKt.loadImage(pic3, item == null ? null : item.getPic3(), null, null, null, options);
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getItem() {
        return mItem;
    }

    public void setItem(@Nullable app.home.adapter.ArticleInfoOptions item) {
        this.mItem = item;
        // the audio icon only on an article with audio, as ArticleInfoOptions.bindAudio marks it
        poster.adapters.BindingAdaptersKt.setVisibleOrGone(audio, item != null && item.isAudio());
        // Uses mOptions as it stands now, so setOptions must come before setItem; options set
        // later apply only at the next setItem.
        loadThreePics(item, mOptions, pic1, pic2, pic3);
    }

    @Nullable
    public java.util.List<app.home.adapter.ArticleInfoOptions> getData() {
        return mData;
    }

    public void setData(@Nullable java.util.List<app.home.adapter.ArticleInfoOptions> data) {
        // Stored as given; it is copied only when the audio icon is tapped.
        this.mData = data;
    }

    @Nullable
    public com.bumptech.glide.request.RequestOptions getOptions() {
        return mOptions;
    }

    public void setOptions(@Nullable com.bumptech.glide.request.RequestOptions options) {
        this.mOptions = options;
    }

    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    public void setPosition(@Nullable Integer position) {
        // A null position turns the audio tap off.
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
