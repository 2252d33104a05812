/*
 * Binds an InterestListInfo's title, subtitle and logo URL into a row, and colors the title with a
 * value taken from the InterestViewModel. Each setter stores its variable, sets its own dirty bit
 * and requests a rebind. executeBindings then updates only the views whose inputs are dirty. Bit
 * 0x1 is the view model, 0x2 the info and 0x4 invalidate-all.
 */
package app.authority.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_authority.InterestListInfo;

import poster.adapters.BindingAdaptersKt;
import authority.BR;
import authority.ui.InterestViewModel;

public class InterestListItemBindingImpl extends InterestListItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, all four views are found by binding tags, and each of those tags is
        // cleared in the constructor.
        sViewsWithIds = null;
    }

    public InterestListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Indices are 0 root layout, 1 logo, 2 title, 3 subtitle, matching the casts in the
        // constructor below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public InterestListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (com.zenmenix.android.component_authority.widget.BreathImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.subtitle.setTag(null);
        this.logo.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Starts with the invalidate-all bit, so the first pass sets text, image and color.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them, because 0x4 alone already selects
                // every block in executeBindings.
                mDirtyFlags = 0x4L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The viewModel id routes to setViewModel and the info id to setInterestInfo. Any other id
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((InterestViewModel) variable);
        }
        else if (BR.info == variableId) {
            setInterestInfo((InterestListInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable InterestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Only the title color depends on the view model, so this bit on its own reaches just the
        // 0x7 blocks.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setInterestInfo(@Nullable InterestListInfo InterestInfo) {
        this.mInterestInfo = InterestInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setter called during binding schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        InterestViewModel viewModel = mViewModel;
        java.lang.String interestInfoTitle = null;
        java.lang.String interestInfoSubtitle = null;
        InterestListInfo interestInfo = mInterestInfo;
        int viewModelGetInterestColorInterestInfoSafeUnbox = 0;
        java.lang.String interestInfoLogoUrl = null;
        java.lang.Integer viewModelGetInterestColorInterestInfo = null;

        // 0x6 means info or invalidate-all. A view-model-only change skips these reads, leaving
        // the texts and logo as they are.
        if ((dirtyFlags & 0x6L) != 0) {



                if (interestInfo != null) {
                    // read interestInfo.title
                    interestInfoTitle = interestInfo.getTitle();
                    // read interestInfo.subtitle
                    interestInfoSubtitle = interestInfo.getSubtitle();
                    // read interestInfo.logo_url
                    interestInfoLogoUrl = interestInfo.getLogo_url();
                }
        }
        // 0x7 covers every bit because the color depends on both the view model and the info. The
        // info may be null here and is passed on as is.
        if ((dirtyFlags & 0x7L) != 0) {

                // With a null view model the color stays null and safeUnbox makes it 0, which is
                // fully transparent, so the title text is not visible.
                if (viewModel != null) {
                    // read viewModel.getInterestColor(interestInfo)
                    viewModelGetInterestColorInterestInfo = viewModel.getInterestColor(interestInfo);
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getInterestColor(interestInfo))
                viewModelGetInterestColorInterestInfoSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetInterestColorInterestInfo);
        }

        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, interestInfoSubtitle);
            // Only the view and the URL are supplied; the other four parameters are null.
            BindingAdaptersKt.loadImage(this.logo, interestInfoLogoUrl, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, interestInfoTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any dirty bit, so the title color follows a change in either input.
            this.title.setTextColor(viewModelGetInterestColorInterestInfoSafeUnbox);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
