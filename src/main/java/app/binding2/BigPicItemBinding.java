/*
 * Finds the title, audio icon and picture of a one-picture article row by id, fixes the picture's
 * height once from ArticleInfoOptions, and adds two click listeners that forward to the current
 * view model. setViewModel loads the first picture at once; the other setters only store values.
 * The audio tap needs the view model, data list and position all set, so a row bound with fewer of
 * them ignores that tap. Each listener reads the fields at tap time, so rebinding a recycled row
 * needs no new listeners.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velvaro.news.R;

/**
 * Binding of big_pic_item: an article with one big picture.
 */
public class BigPicItemBinding extends ViewDataBinding {

    @NonNull
    public final com.zenmenix.android.lib_component.widgets.EllipsizeTextView titleView;
    @NonNull
    public final android.widget.ImageView audioView;
    @NonNull
    public final android.widget.ImageView image;
    @Nullable
    protected app.home.adapter.ArticleInfoOptions mViewModel;
    @Nullable
    protected java.util.List<app.home.adapter.ArticleInfoOptions> mDataList;
    @Nullable
    protected Integer mImageWidth;
    @Nullable
    protected Integer mPosition;

    public BigPicItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.titleView = root.findViewById(R.id.titleView);
        this.audioView = root.findViewById(R.id.audioView);
        // the audio icon plays this row's audio among the list's audio articles
        this.audioView.setOnClickListener(v -> {
            // Any of the three still null makes the tap a no-op; e.g. a row given setViewModel and
            // setDataList but no setPosition plays nothing. The ArrayList copy hands clickAudio a
            // list that later changes to mDataList cannot alter.
            if (mViewModel != null && mDataList != null && mPosition != null) mViewModel.clickAudio(new java.util.ArrayList<>(mDataList), mPosition);
        });
        // a tap on the row opens its article, as the layout's onClick does
        root.setOnClickListener(v -> {
            // Read at tap time, so the row opens whichever article was bound last.
            if (mViewModel != null) {
                mViewModel.clickItem();
            }
        });
        // the picture spans the row under the title, as high as ArticleInfoOptions reckons it (imageHeight, 16:9)
        this.image = root.findViewById(R.id.image);
        // The height is written into the existing layout params with no requestLayout, so it
        // applies at the row's next layout pass and stays the same for every item.
        this.image.getLayoutParams().height = app.home.adapter.ArticleInfoOptions.Companion.getImageHeight();
        setRootTag(root);
    }

    @Nullable
    public app.home.adapter.ArticleInfoOptions getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable app.home.adapter.ArticleInfoOptions viewModel) {
        this.mViewModel = viewModel;
        // the picture that ArticleInfoOptions.bindFirstPic prepared
        poster.adapters.BindingAdaptersKt.loadImage(image, viewModel == null ? null : viewModel.getFirstPic(), null, null, null, null);
    }

    @Nullable
    public java.util.List<app.home.adapter.ArticleInfoOptions> getDataList() {
        return mDataList;
    }

    public void setDataList(@Nullable java.util.List<app.home.adapter.ArticleInfoOptions> dataList) {
        // Stored as given; it is copied only when the audio icon is tapped.
        this.mDataList = dataList;
    }

    @Nullable
    public Integer getImageWidth() {
        return mImageWidth;
    }

    public void setImageWidth(@Nullable Integer imageWidth) {
        this.mImageWidth = imageWidth;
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
