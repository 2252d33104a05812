/*
 * Fills an article row from an Article and a SearchListContentViewModel. Each setter and the theme
 * observer set one bit in dirtyFlags and request a rebind. executeBindings then takes and clears
 * the bits and recomputes only the outputs those bits touch. The bits are 0x1 for the theme
 * LiveData, 0x2 for viewModel, 0x4 for article and 0x8 for a full invalidation. The theme decides
 * both text colors, article and view model together decide the info text, and the article alone
 * decides title visibility.
 */
package app.article.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.search.adapter.SearchListContentViewModel;

import com.zenmenix.android.component_search.search.service.Article;

import poster.adapters.BindingAdaptersKt;

import search2.BindingIds;
import search2.ViewIds;

import theme.ThemeColors;
import theme.ThemeObservable;

public class ArticleItemBindingImpl extends ArticleItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;

    static {
        // The status view is found by this id and lands in slot 3 of the bindings array. Slots 0,
        // 1 and 2 become the root, title and info views as the constructor casts them.
        viewIdMap.put(ViewIds.statusView, 3);
    }

    public ArticleItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View rootView) {
        // Four slots: 0 is the root layout, 1 the title, 2 the info view and 3 the status view.
        this(component, rootView, mapBindings(component, rootView, 4, includedLayouts, viewIdMap));
    }

    public ArticleItemBindingImpl(DataBindingComponent component, View rootView, Object[] bindings) {
        // The slots map as info = 2, status = 3, title = 1. The 1 passed to the base class
        // reserves one observable slot, which the theme LiveData later uses.
        super(component, rootView, 1, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.infoView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(rootView);
        // Leaves only the 0x8 bit set, which is inside every mask below, so the first
        // executeBindings computes all outputs.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and zeroing the flags under the lock means a setter that runs during this
            // pass sets a fresh bit for the next pass instead of losing it.
            this.dirtyFlags = 0L;
        }

        // These defaults stand when inputs are null: info text null, title visibility false and
        // both colors 0.
        String formatTimeResult = null;
        boolean titleVisibility = false;
        int infoColor = 0;
        int titleColor = 0;

        SearchListContentViewModel searchListContentViewModel = this.viewModel;
        Article article = this.article;

        if ((0xfL & dirtyFlags) != 0L) {

            // 0xb is theme, viewModel or full invalidation. Any of these can change which LiveData
            // is observed or what value it holds.
            if ((0xbL & dirtyFlags) != 0L) {
                LiveData<ThemeColors> themeColors = null;
                if (searchListContentViewModel != null) {
                    themeColors = searchListContentViewModel.getTheme();
                }
                // Points observation slot 0 at the current LiveData, or at null when there is no
                // view model. Later theme changes return through onFieldChange with id 0.
                updateLiveDataRegistration(0, themeColors);

                // With no view model, no LiveData or no value yet, both colors stay 0 and are
                // still applied below.
                ThemeColors themeColor = themeColors != null ? themeColors.getValue() : null;
                if (themeColor != null) {
                    infoColor = themeColor.getColor("FF666666", "FF333333");
                    titleColor = themeColor.getColor("FF181818", "FF999999");
                }
            }

            // 0xe is viewModel, article or full invalidation, which are exactly the inputs of the
            // info text.
            if ((0xeL & dirtyFlags) != 0L) {

                // 0xc is article or full invalidation, because title visibility needs only the
                // article. For example, a title of "" gives false.
                if ((0xcL & dirtyFlags) != 0L) {
                    if (article != null) {
                        titleVisibility = !TextUtils.isEmpty(article.getTitle());
                    }
                }

                String time = null;
                String cornerMark = null;
                if (article != null) {
                    time = article.getTime();
                    cornerMark = article.getCornerMark();
                }

                // Without a view model the info text stays null even when an article is set. When
                // the article is null, the view model receives null for both corner mark and time.
                if (searchListContentViewModel != null) {
                    formatTimeResult = searchListContentViewModel.formatSourceTime(cornerMark, time);
                }
            }
        }

        // Each view is written only under the same mask used to compute its value, so outputs
        // whose inputs did not change are left untouched.
        if ((0xeL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.infoView, formatTimeResult);
        }

        if ((0xbL & dirtyFlags) != 0L) {
            this.infoView.setTextColor(infoColor);
            this.titleView.setTextColor(titleColor);
        }
        if ((0xcL & dirtyFlags) != 0L) {
            BindingAdaptersKt.setVisibleOrGone(this.titleView, titleVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, since 0x8 alone already falls inside every mask and so
            // covers any bits that were pending.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int id, Object object, int fieldId) {
        // Slot 0 is the only observed slot, the one registered for the theme in executeBindings.
        switch (id) {
            case 0:
                return onDataChanged((ThemeObservable) object, fieldId);
        }
        return false;
    }

    public final boolean onDataChanged(ThemeObservable obj, int fieldId) {
        // Only the all-fields id marks the theme dirty, through bit 0x1, and returns true. Any
        // other field id returns false and requests no rebind.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for the viewModel and article ids and false for any other id, telling the
        // caller whether this layout owns the variable.
        boolean variableSet = true;

        if (BindingIds.viewModel == variableId) {
            setViewModel((SearchListContentViewModel) value);
        } else if (BindingIds.article == variableId) {
            setArticle((Article) value);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchListContentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 dirties both the colors and the info text, since both read the view model.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setArticle(@Nullable Article article) {
        this.article = article;
        synchronized (this) {
            // Bit 0x4 dirties the info text and title visibility but not the colors.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.article);
        super.requestRebind();
    }
}
