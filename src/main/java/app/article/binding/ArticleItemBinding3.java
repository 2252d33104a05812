/*
 * Binds an article and a presenter to a ConstraintLayout row of three text views using
 * data-binding dirty flags. Each setter, and the observer of the presenter's theme LiveData, ORs a
 * bit into mDirtyFlags and requests a rebind. executeBindings later takes and clears the flags
 * under the instance lock, recomputes only the expressions whose bits are set, and writes the
 * results to the views. The bits are 0x1 for the theme value, 0x2 for the presenter, 0x4 for the
 * article and 0x8 for a full invalidation, which the constructor sets.
 */
package app.article.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import search2.BindingIds;

public class ArticleItemBinding3 extends ArticleItemBinding2 {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // dirty flag
    public  long mDirtyFlags = -1L;

    public ArticleItemBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {

        // mapBindings collects 4 views; the other constructor reads index 0 as the root layout and
        // indices 1 to 3 as the text views passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));

    }
    public ArticleItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, @Nullable Object[] bindings) {
        // The 1 is the number of observed fields; slot 0 is the theme LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        // Clears the tags the views carried for mapBindings once they have been found.
        this.sourceTimeText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 is part of every mask tested in executeBindings
                // (0xb, 0xe, 0xc), so on its own it reruns every expression.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so the caller can tell that the
        // variable was ignored.
        boolean variableSet = true;
        if (BindingIds.presenter == variableId) {
            setPresenter((app.search.adapter.SearchListContentViewModel) variable);
        }
        else if (BindingIds.article == variableId) {
            setArticle((com.zenmenix.android.component_search.search.service.Article) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArticle(@Nullable com.zenmenix.android.component_search.search.service.Article Article) {
        this.mArticle = Article;
        synchronized(this) {
            // Bit 0x4 reruns the source-time text and the title visibility, but not the colors.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.article);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable app.search.adapter.SearchListContentViewModel Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 reruns the colors and the source-time text; the title visibility only
            // updates under 0x4 or 0x8.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.presenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field: the theme LiveData.
        switch (localFieldId) {
            case 0 :
                return onStateChanged((theme.ThemeObservable) object, fieldId);
        }
        return false;
    }
    public final boolean onStateChanged(theme.ThemeObservable State, int fieldId) {
        // A theme LiveData change or the theme property marks the colors dirty; returning true
        // makes the framework schedule a rebind.
        if (fieldId == BindingIds._all || fieldId == BindingIds.theme) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are read and cleared in one locked step, so a setter called during binding
        // sets new bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<theme.ThemeColors> androidxLifecycleLiveDataThemeThemeColors = null;
        int presenterPickStringString0 = 0;
        java.lang.String articleTitle = null;
        int presenterPickStringString1 = 0;
        java.lang.String presenterFormatSourceTimeArticleTimeArticleCornerMark = null;
        app.search.adapter.SearchListContentViewModel presenter = mPresenter;
        theme.ThemeColors presenterThemeColorsThemeColors = null;
        com.zenmenix.android.component_search.search.service.Article article = mArticle;
        java.lang.String articleTime = null;
        java.lang.String articleCornerMark = null;

        // Entered for the theme, presenter or full-invalidate bits (0x1, 0x2, 0x8). Example: after
        // setArticle alone the flags are 0x4, and 0x4 & 0xb = 0, so the colors are neither
        // recomputed nor reapplied.
        if ((dirtyFlags & 0xfL) != 0 && (dirtyFlags & 0xbL) != 0) {



                if (presenter != null) {
                    // read presenter.themeColors
                    androidxLifecycleLiveDataThemeThemeColors = presenter.getTheme();
                }
            // Runs even when presenter is null, so slot 0 always tracks the current presenter's
            // theme and onStateChanged reports changes to it.
            updateLiveDataRegistration(0, androidxLifecycleLiveDataThemeThemeColors);


            if (androidxLifecycleLiveDataThemeThemeColors != null) {
                // read presenter.themeColors.getValue()
                presenterThemeColorsThemeColors = androidxLifecycleLiveDataThemeThemeColors.getValue();
            }


            // Without a presenter, a theme LiveData or a current value, both colors stay 0 and are
            // still applied in the 0xb block.
            if (presenterThemeColorsThemeColors != null) {
                // read presenter.themeColors.getValue().pick(String,String)
                presenterPickStringString0 = presenterThemeColorsThemeColors.getColor("FF666666"
                    , "FF333333");
                // read presenter.themeColors.getValue().pick(String,String)
                presenterPickStringString1 = presenterThemeColorsThemeColors.getColor("FF181818"
                    , "FF999999");
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {



                // With a null article, the title, time and corner mark stay null, and
                // formatSourceTime is still called with them whenever a presenter exists.
                if (article != null) {
                    // The title is read only for bits 0x4 or 0x8, because only the visibility step
                    // uses it; a presenter-only change (0x2) skips it.
                    if ((dirtyFlags & 0xcL) != 0) {
                        // read article.title
                        articleTitle = article.getTitle();
                    }
                    // read article.time
                    articleTime = article.getTime();
                    // read article.cornerMark
                    articleCornerMark = article.getCornerMark();
                }
                if (presenter != null) {
                    // read presenter.formatSourceTime(article.cornerMark,article.time)
                    presenterFormatSourceTimeArticleTimeArticleCornerMark = presenter.formatSourceTime(articleCornerMark, articleTime);
                }
        }
            if ((dirtyFlags & 0xbL) != 0) {

                    this.sourceTimeText.setTextColor(presenterPickStringString0);
                    this.subtitleText.setTextColor(presenterPickStringString0);
                    this.timeText.setTextColor(presenterPickStringString1);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                // A null result, such as when there is no presenter, is passed to setText as it
                // is.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sourceTimeText, presenterFormatSourceTimeArticleTimeArticleCornerMark);
            }
            if ((dirtyFlags & 0xcL) != 0) {

                // timeText is shown only when the article title is non-empty, so a null article
                // hides it.
                poster.adapters.BindingAdaptersKt.setVisibleOrGone(this.timeText, !android.text.TextUtils.isEmpty(articleTitle));
            }
    }
}
