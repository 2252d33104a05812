/*
 * Finds the article row's nine views once by id: the category heading parts, title, summary and
 * audio controls. setItem writes the category name and summary from an ArticleBean. This class
 * never writes the title, the heading's visibility or the audio views, so whoever holds it must do
 * that through the public fields. ComponentWeeklyItemWeeklyDetailBinding extends it with the
 * article picture, so these fields and setItem serve both row layouts.
 */
package id;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_weekly.info.ArticleBean;

import weekly.R;
import weekly.viewmodel.WeeklyViewModel;

/**
 * Binding of component_weekly_item_weekly_detail_only_text (WeeklyDetailItemDelegateOnlyText): the
 * category heading, the article's title and summary and its audio button.
 */
public class ComponentWeeklyItemWeeklyDetailOnlyTextBinding extends ViewDataBinding {

    @NonNull
    public final View categoryDivider;
    @NonNull
    public final View categoryLayout;
    @NonNull
    public final View categoryLine;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final View audioLayout;
    @NonNull
    public final ImageView audioIcon;
    @NonNull
    public final ImageView audioImage;
    @Nullable
    public WeeklyViewModel mViewModel;
    @Nullable
    public ArticleBean mItem;

    public ComponentWeeklyItemWeeklyDetailOnlyTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so changes to an ArticleBean after setItem do not reach the views.
        super(bindingComponent, root, 0);
        this.categoryDivider = root.findViewById(R.id.categoryDivider);
        this.categoryLayout = root.findViewById(R.id.categoryLayout);
        this.categoryLine = root.findViewById(R.id.categoryLine);
        this.categoryText = root.findViewById(R.id.categoryText);
        this.tvTitle = root.findViewById(R.id.tvTitle);
        this.summaryText = root.findViewById(R.id.summaryText);
        this.audioLayout = root.findViewById(R.id.audioLayout);
        this.audioIcon = root.findViewById(R.id.audioIcon);
        this.audioImage = root.findViewById(R.id.audioImage);
        setRootTag(root);
    }

    @Nullable
    public WeeklyViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable WeeklyViewModel viewModel) {
        // Only stored; no view reads from it here.
        this.mViewModel = viewModel;
    }

    @Nullable
    public ArticleBean getItem() {
        return mItem;
    }

    /** The row's category name and the article's summary. */
    public void setItem(@Nullable ArticleBean item) {
        this.mItem = item;
        // A null item keeps whatever text the previous item left, since only mItem changes.
        if (item != null) {
            categoryText.setText(item.category_name);
            summaryText.setText(item.summary);
        }
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: setItem writes the views at once, leaving nothing to run later.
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
        // Refuses every id, so item and view model reach the binding only through setItem and
        // setViewModel.
        return false;
    }
}
