/*
 * Binds one photo-set row. The constructor finds the title, audio icon and three picture slots,
 * sizes the slots once and wires the row tap and the audio tap. setItem then shows the audio icon
 * for the article and loads its three pictures. Data and position are used only by the audio tap
 * and are read when tapped, so they can be set before or after the item. setVariable accepts no
 * id, so each value must go through its typed setter.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of photos_item: a photo set.
 */
public class PhotosBinding extends ViewDataBinding {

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
    protected Integer mPosition;

    public PhotosBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.title = root.findViewById(R.id.title);
        this.audio = root.findViewById(R.id.audio);
        // the audio icon plays this row's audio among the list's audio articles
        this.audio.setOnClickListener(v -> {
            // Needs item, data and position all non-null; with mPosition 2 and a five-article
            // mData, clickAudio receives a fresh five-article copy and 2.
            if (mItem != null && mData != null && mPosition != null) mItem.clickAudio(new java.util.ArrayList<>(mData), mPosition);
        });
        // a tap on the row opens its article, as the layout's onClick does
        root.setOnClickListener(v -> {
            // A tap before any item is set is ignored.
            if (mItem != null) {
                mItem.clickItem();
            }
        });
        this.pic1 = root.findViewById(R.id.pic1);
        this.pic2 = root.findViewById(R.id.pic2);
        this.pic3 = root.findViewById(R.id.pic3);
        // Sized once at construction, before any item exists, so the slots keep the same size for
        // every article this reused row shows.
        MultiPicBinding.sizePictures(pic1, pic2, pic3);
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getItem() {
        return mItem;
    }

    public void setItem(@Nullable app.home.adapter.ArticleInfoOptions item) {
        this.mItem = item;
        // the audio icon only on an article with audio, as ArticleInfoOptions.bindAudio marks it
        poster.adapters.BindingAdaptersKt.setVisibleOrGone(audio, item != null && item.isAudio());
        // Called on every setItem, including with a null item, so a reused row always reloads its
        // three pictures for the current article instead of keeping the previous article's.
        MultiPicBinding.loadThreePics(item, null, pic1, pic2, pic3);
    }

    @Nullable
    public java.util.List<app.home.adapter.ArticleInfoOptions> getData() {
        return mData;
    }

    public void setData(@Nullable java.util.List<app.home.adapter.ArticleInfoOptions> data) {
        // Stored for the audio tap only; setting it does not redraw anything.
        this.mData = data;
    }

    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    public void setPosition(@Nullable Integer position) {
        // A stale position from a previous bind stays until the adapter sets a new one, and the
        // audio tap uses whatever is stored.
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
