/*
 * Holds the views of one weekly experiment row, found by id once in the constructor, and fills
 * some of them directly from its setters rather than through deferred bindings. setItem writes the
 * category name and English title. setViewModel connects the view model's title and subtitle
 * colour streams to the heading and to the author and comment-count texts. Those connections need
 * the lifecycle owner, so setLifecycleOwner must be called on this binding before setViewModel;
 * with no owner yet, no colour is ever applied. The generic data-binding hooks do nothing, so
 * values reach the views only through the typed setters.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenmenix.android.component_weekly.experiment.WeeklyExperimentFragment;
import com.zenmenix.android.component_weekly.info.ArticleBean;

import weekly.R;
import weeklyui.WeeklyExperimentViewModel;

/**
 * Binding of weekly_experiment_item (a WeeklyExperimentFragment row): the category heading with its
 * English title, the article's title, tag icon, author and comment count and its picture. The
 * heading takes the view model's title colour and the author and comments its subtitle colour.
 */
public class WeeklyItemBinding extends ViewDataBinding {

    @NonNull
    public final View layoutCategory;
    @NonNull
    public final ImageView ivIconTag;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View layoutNoImage;
    @NonNull
    public final TextView tvAuthor;
    @NonNull
    public final TextView tvCommentNum;
    @NonNull
    public final View layoutImage;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    private final TextView tvCategory;
    @NonNull
    private final TextView tvCategoryEn;
    /**
     * Only stored and returned; no code in this class reads it.
     */
    @Nullable
    public WeeklyExperimentFragment mListener;
    @Nullable
    public WeeklyExperimentViewModel mViewModel;
    @Nullable
    public ArticleBean mItem;

    /**
     * A local field count of 0 means no observable fields are tracked; setRootTag stores this
     * binding on root so DataBindingUtil.getBinding(root) can find it later.
     */
    public WeeklyItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.layoutCategory = root.findViewById(R.id.layoutCategory);
        this.ivIconTag = root.findViewById(R.id.ivIconTag);
        this.tvTitle = root.findViewById(R.id.tvTitle);
        this.layoutNoImage = root.findViewById(R.id.layoutNoImage);
        this.tvAuthor = root.findViewById(R.id.tvAuthor);
        this.tvCommentNum = root.findViewById(R.id.tvCommentNum);
        this.layoutImage = root.findViewById(R.id.layoutImage);
        this.ivImage = root.findViewById(R.id.ivImage);
        this.tvCategory = root.findViewById(R.id.tvCategory);
        this.tvCategoryEn = root.findViewById(R.id.tvCategoryEn);
        setRootTag(root);
    }

    @Nullable
    public WeeklyExperimentFragment getListener() {
        return mListener;
    }

    public void setListener(@Nullable WeeklyExperimentFragment listener) {
        this.mListener = listener;
    }

    @Nullable
    public WeeklyExperimentViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable WeeklyExperimentViewModel viewModel) {
        this.mViewModel = viewModel;
        LifecycleOwner owner = getLifecycleOwner();
        if (owner != null && viewModel != null) {
            // Each colour the view model emits is applied while the owner is at least started;
            // calling setViewModel again registers further observers rather than replacing these.
            viewModel.getTitleColor().observe(owner, tvCategory::setTextColor);
            viewModel.getSubtitleColor().observe(owner, colors -> {
                tvAuthor.setTextColor(colors);
                tvCommentNum.setTextColor(colors);
            });
        }
    }

    @Nullable
    public ArticleBean getItem() {
        return mItem;
    }

    /**
     * A null item only clears mItem: the category texts keep whatever the previous item set.
     */
    public void setItem(@Nullable ArticleBean item) {
        this.mItem = item;
        if (item != null) {
            tvCategory.setText(item.category_name);
            tvCategoryEn.setText(item.en_title);
        }
    }

    /**
     * Empty because every setter writes its views at once, so nothing is ever pending, which is
     * also why hasPendingBindings returns false.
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
     * Returns false for every id, so a variable set by id is ignored; use setListener,
     * setViewModel or setItem instead.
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
