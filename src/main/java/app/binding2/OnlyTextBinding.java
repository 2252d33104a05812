/*
 * Binds one text-only article row. The constructor finds the title and audio icon and wires both
 * click listeners, and setItem then shows or hides the icon for the given article. The listeners
 * read item, data and position only when tapped, so the adapter may set those three in any order
 * before a tap. The data-binding hooks do nothing and setVariable rejects every id, so only the
 * typed setters have any effect.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of only_text_item: an article with text only.
 */
public class OnlyTextBinding extends ViewDataBinding {

    /**
     * No setter in this class writes to title; its text is set by whoever holds the binding.
     */
    @NonNull
    public final com.zenmenix.android.lib_component.widgets.EllipsizeTextView title;
    @NonNull
    public final android.widget.ImageView audio;
    @Nullable
    protected app.home.adapter.ArticleInfoOptions mItem;
    @Nullable
    protected java.util.List<app.home.adapter.ArticleInfoOptions> mData;
    @Nullable
    protected Integer mPosition;

    public OnlyTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.title = root.findViewById(R.id.title);
        this.audio = root.findViewById(R.id.audio);
        // the audio icon plays this row's audio among the list's audio articles
        this.audio.setOnClickListener(v -> {
            // Does nothing until item, data and position are all set. The list is copied at click
            // time, so the callee gets its own list that later structural changes to mData cannot
            // alter.
            if (mItem != null && mData != null && mPosition != null) mItem.clickAudio(new java.util.ArrayList<>(mData), mPosition);
        });
        // a tap on the row opens its article, as the layout's onClick does
        root.setOnClickListener(v -> {
            // Reads mItem at tap time, so a tap before setItem, or after setItem(null), does
            // nothing.
            if (mItem != null) {
                mItem.clickItem();
            }
        });
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getItem() {
        return mItem;
    }

    /**
     * Runs on every call, so a reused row shown with a new article gets its icon state reset; a
     * null item passes false.
     */
    public void setItem(@Nullable app.home.adapter.ArticleInfoOptions item) {
        this.mItem = item;
        // the audio icon only on an article with audio, as ArticleInfoOptions.bindAudio marks it
        poster.adapters.BindingAdaptersKt.setVisibleOrGone(audio, item != null && item.isAudio());
    }

    @Nullable
    public java.util.List<app.home.adapter.ArticleInfoOptions> getData() {
        return mData;
    }

    public void setData(@Nullable java.util.List<app.home.adapter.ArticleInfoOptions> data) {
        // Only stored; it matters solely to the audio click, as does the position.
        this.mData = data;
    }

    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    public void setPosition(@Nullable Integer position) {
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
