/*
 * Binds one article row to an ArticleInfoOptions presenter and passes its two taps to that
 * presenter. Setters and three LiveData change handlers set bits in mDirtyFlags, and
 * executeBindings clears them and updates only the views tied to those bits. The presenter's title
 * colour, theme and divider flag are watched through registration slots 0 to 2. Its audio flag,
 * picture URL, summary and dislike flag are plain getters read once per presenter. items and count
 * are kept only for the dislike click.
 */
package app.binding2;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.callback.ClickListener;
import app.home.adapter.ArticleInfoOptions;
import app.res.ids.BindingVariables;
import app.res.ids.ResDrawable;
import poster.adapters.BindingAdaptersKt;
import theme.ThemeColors;

import java.util.ArrayList;

public class NewsItemBinding extends BigPicItemBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * A null table means all seven views are found through their layout tags, which the
     * constructor clears afterwards.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits 0x1, 0x2 and 0x4 follow LiveData slots 0 to 2, 0x8 is index, 0x10 presenter, 0x20
     * count, 0x40 items, and 0x80 marks a full pass.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback4;
    public NewsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6, one for each view cast in the second constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public NewsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData slots, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.zenmenix.android.lib_component.widgets.EllipsizeTextView) bindings[2]
            );
        this.imgDislike.setTag(null);
        this.imgAudio.setTag(null);
        this.txtSummary.setTag(null);
        this.divider.setTag(null);
        this.imgCover.setTag(null);
        this.rootLayout.setTag(null);
        this.txtTitle.setTag(null);
        // mCallback3 sends id 2 and mCallback4 sends id 1. These must match the cases in
        // _internalCallbackOnClick.
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 2);
        mCallback4 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 128 is 0x80, the full-pass bit. It is assigned rather than ORed, and every mask
                // in executeBindings includes it.
                mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids fall through to false. A wrong value type would fail the cast here with a
        // ClassCastException.
        if (BindingVariables.items == variableId) {
            setItems((java.util.ArrayList) variable);
        }
        else if (BindingVariables.index == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else if (BindingVariables.presenter == variableId) {
            setPresenter((ArticleInfoOptions) variable);
        }
        else if (BindingVariables.count == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItems(@Nullable java.util.ArrayList Items) {
        this.mItems = Items;
        synchronized(this) {
            // Bit 0x40 appears in no mask in executeBindings except through the full bit, so new
            // items change no view and are only read on a dislike click.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingVariables.items);
        super.requestRebind();
    }
    @Override
    public void setIndex(@Nullable java.lang.Integer Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.index);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable ArticleInfoOptions Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.presenter);
        super.requestRebind();
    }
    @Override
    public void setCount(@Nullable java.lang.Integer Count) {
        this.mCount = Count;
        synchronized(this) {
            // Like items, count drives no view and is only passed to onClickDislike.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.count);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n was registered in executeBindings, and case n sets bit 1 << n. An unknown slot
        // returns false and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeItemCount((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeItemTheme((androidx.lifecycle.LiveData<theme.ThemeColors>) object, fieldId);
            case 2 :
                return onChangeItemSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeItemCount(androidx.lifecycle.MediatorLiveData<java.lang.Integer> ItemCount, int fieldId) {
        // Only the whole-object change id counts, so any other fieldId sets nothing and returns
        // false.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemTheme(androidx.lifecycle.LiveData<theme.ThemeColors> ItemTheme, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeItemSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ItemSelected, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer index = mIndex;
        ArticleInfoOptions presenter = mPresenter;
        long indexDirtyFlags = dirtyFlags & 0x88L;
        // Runs on a full pass or an index change (0x88). A null index becomes 0.
        int indexValue = indexDirtyFlags != 0 ? ViewDataBinding.safeUnbox(index) : 0;
        int titleColor;
        int summaryColor;
        int audioIconColor;
        boolean audio;
        boolean showDivider;
        int dividerColor;
        String picUrl;
        Spanned summary;
        boolean showDislike;
        // 0x97 covers the full, presenter and three LiveData bits but not index, count or items.
        // For example, a setCount alone (0x20) skips this block and every view update below except
        // the index check.
        if ((dirtyFlags & 0x97L) != 0) {
            if ((dirtyFlags & 0x91L) != 0) {
                LiveData presenterTitleColor = presenter != null ? presenter.getTitleColor() : null;
                // Slot 0 watches getTitleColor. A missing presenter or value gives title colour 0.
                updateLiveDataRegistration(0, presenterTitleColor);
                titleColor = ViewDataBinding.safeUnbox(presenterTitleColor != null ? (Integer) presenterTitleColor.getValue() : null);
            } else {
                titleColor = 0;
            }
            if ((dirtyFlags & 0x92L) != 0) {
                LiveData<ThemeColors> presenterTheme = presenter != null ? presenter.getTheme() : null;
                updateLiveDataRegistration(1, presenterTheme);
                ThemeColors theme = presenterTheme != null ? presenterTheme.getValue() : null;
                // light and dark variants
                if (theme != null) {
                    summaryColor = theme.getColor("#FF999999", "#FF747474");
                    audioIconColor = theme.getColor("#FFCCCCCC", "#FF444444");
                    dividerColor = theme.getColor("#1A000820", "#14F1F3FA");
                } else {
                    // With no theme all three colours are 0, so the divider gets a transparent
                    // background.
                    dividerColor = 0;
                    audioIconColor = 0;
                    summaryColor = 0;
                }
            } else {
                dividerColor = 0;
                audioIconColor = 0;
                summaryColor = 0;
            }
            // These four values are not observed. A later change inside the same presenter reaches
            // the views only after setPresenter or invalidateAll.
            if ((dirtyFlags & 0x90L) != 0 && presenter != null) {
                audio = presenter.isAudio();
                picUrl = presenter.getPicUrl();
                summary = presenter.getSummary();
                showDislike = presenter.isShowDislike();
            } else {
                picUrl = null;
                summary = null;
                audio = false;
                showDislike = false;
            }
            if ((dirtyFlags & 0x94L) != 0) {
                LiveData presenterShowDivider = presenter != null ? presenter.getShowDivider() : null;
                updateLiveDataRegistration(2, presenterShowDivider);
                // A null divider value unboxes to false, which hides the divider.
                showDivider = ViewDataBinding.safeUnbox(presenterShowDivider != null ? (Boolean) presenterShowDivider.getValue() : null);
            } else {
                showDivider = false;
            }
        } else {
            summary = null;
            picUrl = null;
            showDivider = false;
            showDislike = false;
            titleColor = 0;
            audioIconColor = 0;
            audio = false;
            summaryColor = 0;
            dividerColor = 0;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Attached only on the full pass. The listeners read mPresenter at click time, so they
            // keep working after the presenter changes.
            this.imgDislike.setOnClickListener(mCallback3);
            this.rootLayout.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.imgDislike, showDislike);
            BindingAdaptersKt.setVisibleOrGone(this.imgAudio, audio);
            TextViewBindingAdapter.setText(this.txtSummary, summary);
            ImageView cover = this.imgCover;
            // The default cover is resolved from the image view's own context and is passed on
            // each load together with the possibly null URL.
            BindingAdaptersKt.loadImage(cover, picUrl, null, AppCompatResources.getDrawable(cover.getContext(), ResDrawable.defaultCover), null, null);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            BindingAdaptersKt.setImageTint(this.imgAudio, audioIconColor);
            this.txtSummary.setTextColor(summaryColor);
            // Colour and visibility of the divider use separate bits, so a theme change recolours
            // it without changing whether it shows.
            ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(dividerColor));
        }
        if ((dirtyFlags & 0x94L) != 0) {
            BindingAdaptersKt.setVisibleOrGone(this.divider, showDivider);
        }
        if (indexDirtyFlags != 0) {
            // Runs on a full pass or an index change, with 0 when the index is null.
            BindingAdaptersKt.setImageIndex(this.imgCover, indexValue);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.txtTitle.setTextColor(titleColor);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Fields are copied into locals before use, and a null presenter makes the tap do nothing.
        // An id other than 1 or 2 is ignored.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                ArticleInfoOptions presenter = mPresenter;
                java.lang.Integer count = mCount;
                ArrayList items = mItems;
                if (presenter != null) {
                    // items and count are passed as they are, so either may be null if it was
                    // never set.
                    presenter.onClickDislike(items, count);
                }
                break;
            }
            case 1: {
                ArticleInfoOptions presenter = mPresenter;
                if (presenter != null) {
                    presenter.onClickItem();
                }
                break;
            }
        }
    }

}
