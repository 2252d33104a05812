/*
 * Holds the four views of one rz news row and fills them straight from setInfo. mViewModel
 * supplies the time text, so setViewModel has to be called before setInfo or the time stays blank,
 * because setViewModel itself redraws nothing.
 */
package k5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

/**
 * Binding that DataBinderMapperImpl makes for component_data_pager_rz_item_layout: a row of an "rz" data column, its
 * news' title, summary and time beside its picture.
 */
public class ComponentDataPagerRzItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView summary;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.ImageView pic;
    @Nullable
    protected com.zenmenix.android.component_data.info.DataNewsInfo mInfo;
    @Nullable
    protected news.NewsViewModel mViewModel;

    public ComponentDataPagerRzItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // findViewById returns null when an id is absent, so the layout must contain title,
        // summary, time and pic for these @NonNull fields to hold.
        this.title = root.findViewById(app.data.R.id.title);
        this.summary = root.findViewById(app.data.R.id.summary);
        this.time = root.findViewById(app.data.R.id.time);
        this.pic = root.findViewById(app.data.R.id.pic);
        setRootTag(root);
    }

    /**
     * Every view is written here at once. A null info clears title and summary and hands Glide a
     * null model for pic, so the views always show only what the last call passed in.
     */
    public void setInfo(@Nullable com.zenmenix.android.component_data.info.DataNewsInfo info) {
        this.mInfo = info;
        title.setText(info == null ? null : info.getTitle());
        summary.setText(info == null ? null : info.getSummary());
        // The view model receives the whole info, null included. When no view model has been set
        // yet, the time is cleared.
        time.setText(mViewModel == null ? null : mViewModel.getDisplayTime(info));
        Glide.with(pic).load(info == null ? null : info.getPic()).into(pic);
    }

    @Nullable
    public com.zenmenix.android.component_data.info.DataNewsInfo getInfo() {
        return mInfo;
    }

    public void setViewModel(@Nullable news.NewsViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Nullable
    public news.NewsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Nothing is deferred, because the setters write the views directly. hasPendingBindings
     * therefore stays false and a pending-bindings pass has nothing to run.
     */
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

    /**
     * Returning false reports every variable id as unknown, so values must go through setInfo and
     * setViewModel.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
