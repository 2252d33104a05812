/*
 * Fills a product card from a ProductInfo and a view model. Each setter stores its input, sets a
 * dirty bit and requests a rebind. The view model's theme LiveData is observed as local field 0,
 * so a theme change also sets a bit. executeBindings takes and clears the bits under the lock,
 * recomputes only the values whose inputs changed, then writes price, summary, tag visibility and
 * text, and the summary color.
 */
package dorbevik.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import app.dorbevik.ui.DorbevikRecommendViewModel;
import com.zenmenix.android.component_dorbevik.info.ProductInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import core.viewmodel.BaseViewModel;
import dorbevik.bus.BindingIds;
import theme.ThemeColors;
import theme.ThemeObservable;

public class ProductItemBindingImpl extends ProductItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only the image is found by id. Slots 1 to 3 (price, summary and tag) are filled from
        // their layout tags, which is why the constructor clears those tags.
        sViewsWithIds.put(dorbevik.bus.ViewIds.productImage, 4);
    }

    /**
     * Bits: 0x1 theme value changed, 0x2 productInfo set, 0x4 viewModel set, 0x8 full invalidate.
     * Higher bits are set only inside executeBindings.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ProductItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the single observable slot for the theme LiveData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.price.setTag(null);
        this.summary.setTag(null);
        this.tag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough, because both masks used in executeBindings, 0xa and 0xd,
                // include it, so every view is refreshed.
                mDirtyFlags = 8L;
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
        if (BindingIds.productInfo == variableId) {
            setProductInfo((ProductInfo) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((DorbevikRecommendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductInfo(@Nullable ProductInfo ProductInfo) {
        this.mProductInfo = ProductInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.productInfo);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DorbevikRecommendViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTheme((ThemeObservable) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTheme(ThemeObservable viewModelTheme, int fieldId) {
        // Only a change reported for all fields marks the theme dirty. Returning true lets the
        // base class schedule a rebind.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs mid-pass sets fresh bits
            // and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productInfoIconText = null;
        LiveData viewModelTheme = null;
        ThemeColors viewModelThemeValue = null;
        java.lang.String productInfoPriceJavaLangStringFFA68E = null;
        com.zenmenix.android.component_dorbevik.info.ProductInfo productInfo = mProductInfo;
        BaseViewModel viewModel = mViewModel;
        int viewModelBSummaryTextColorInt0xFF808080 = 0;
        java.lang.String productInfoPrice = null;
        boolean productInfoIconTextIsNull = false;
        java.lang.String productInfoSummary = null;
        boolean tagTagIsEmpty = false;
        int tagTagIsEmptyViewGONEViewVISIBLE = 0;

        // 0xa means productInfo or a full invalidate. A null productInfo leaves price, summary and
        // icon text null, and string concatenation then gives the currency sign followed by the
        // word null.
        if ((dirtyFlags & 0xaL) != 0) {

                if (productInfo != null) {
                    // read productInfo.price
                    productInfoPrice = productInfo.getPrice();
                    // read productInfo.iconText
                    productInfoIconText = productInfo.getIconText();
                    // read productInfo.summary
                    productInfoSummary = productInfo.getSummary();
                }

                // read "￥" + productInfo.price
                productInfoPriceJavaLangStringFFA68E = ("￥") + (productInfoPrice);

                // read productInfo.iconText == null
                productInfoIconTextIsNull = (productInfoIconText) == (null);
        // 0x80 records a null icon text and 0x40 a non-null one. Only 0x40 leads to the length
        // check below.
        if((dirtyFlags & 0xaL) != 0) {
            if(productInfoIconTextIsNull) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
    }

        // 0xd means theme value, viewModel or a full invalidate. viewModel is read through its
        // BaseViewModel type to reach getTheme.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.theme
                    viewModelTheme = viewModel.getTheme();
                }
                // Re-registering on each pass moves observation to the current theme LiveData, and
                // passing null drops the previous one.
                updateLiveDataRegistration(0, viewModelTheme);

                if (viewModelTheme != null) {
                    // read viewModel.theme.getValue()
                    viewModelThemeValue = (ThemeColors) viewModelTheme.getValue();
                }

                // Without a view model, theme or theme value, the color stays 0. Otherwise the
                // theme picks between the two gray strings.
                if (viewModelThemeValue != null) {
                    viewModelBSummaryTextColorInt0xFF808080 = viewModelThemeValue.getColor("#808080", "#959595");
                }
        }

        if ((dirtyFlags & 0x40L) != 0) {

                // read productInfo.iconText.length() == 0
                tagTagIsEmpty = (productInfoIconText != null ? productInfoIconText.length() : 0) == 0;
        }

        // Example: a null icon text hides the tag. Empty text passes the 0x40 check with length 0
        // and is also hidden. Text of length 3 makes the tag visible.
        if ((dirtyFlags & 0xaL) != 0) {

                // the tag is hidden when productInfo.iconText is null or empty
                tagTagIsEmpty = productInfoIconTextIsNull ? true : tagTagIsEmpty;
            if((dirtyFlags & 0xaL) != 0) {
                    // 0x20 marks an empty tag and 0x10 a shown one.
                    dirtyFlags |= tagTagIsEmpty ? 0x20L : 0x10L;
            }
                tagTagIsEmptyViewGONEViewVISIBLE = tagTagIsEmpty ? View.GONE : View.VISIBLE;
        }
        // Text and visibility are written only when productInfo or a full invalidate is pending,
        // so a theme change alone leaves them untouched.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, productInfoPriceJavaLangStringFFA68E);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summary, productInfoSummary);
            this.tag.setVisibility(tagTagIsEmptyViewGONEViewVISIBLE);
            VdsAgent.onSetViewVisibility(this.tag, tagTagIsEmptyViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tag, productInfoIconText);
        }
        // The summary color is rewritten on a theme, view model or full refresh, independently of
        // the product text.
        if ((dirtyFlags & 0xdL) != 0) {

            this.summary.setTextColor(viewModelBSummaryTextColorInt0xFF808080);
        }
    }
}
