/*
 * Binds a GoodsTypeInfo to the item's background visibility and label text. setGoods stores the
 * value, sets dirty bit 0x2 and requests a rebind. executeBindings later takes and clears the bits
 * under the lock and writes to the views only when the goods bit or the invalidate-all bit 0x4 is
 * set. The presenter is only stored, and no view depends on it here.
 */
package app.authority.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenmenix.android.component_authority.GoodsTypeInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;

import authority.BR;
import authority.ViewIds;
import authority.ui.AuthorityViewModel;

public class GoodsTypeItemBindingImpl extends GoodsTypeItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image is found by its id at index 3 rather than by a binding tag, because no
        // expression is bound to it, which is why its tag is not cleared in the constructor.
        sViewsWithIds.put(ViewIds.image, 3);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GoodsTypeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns four views in the order the other constructor
        // casts them: 0 root layout, 1 label, 2 background, 3 image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public GoodsTypeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to find the views, then stores this binding on the root
        // so it can be looked up from the view later.
        this.mboundView0.setTag(null);
        this.background.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 already makes the next pass redo all views,
                // so any older bits add nothing.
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
        // The viewModel id routes to setPresenter and the info id to setGoods. Any other id
        // returns false, so the caller knows the variable was not taken.
        if (BR.viewModel == variableId) {
            setPresenter((AuthorityViewModel) variable);
        }
        else if (BR.info == variableId) {
            setGoods((GoodsTypeInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable AuthorityViewModel Presenter) {
        // Only stores the value, with no dirty bit and no rebind request, so changing it alone
        // does not refresh the item.
        this.mPresenter = Presenter;
    }
    public void setGoods(@Nullable GoodsTypeInfo Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners under the info id, the same id setVariable uses for goods, before
        // asking for a rebind.
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen in one locked step, so a setter that races with this
            // pass sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        GoodsTypeInfo goods = mGoods;
        Integer goodsUserhaveTag = null;
        java.lang.String goodsName = null;
        int goodsUserhaveTagInt1ViewVISIBLEViewINVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxGoodsUserhaveTag = 0;
        boolean goodsUserhaveTagInt1 = false;

        // 0x6 is goods-changed or invalidate-all. With neither set, the views keep their current
        // values.
        if ((dirtyFlags & 0x6L) != 0) {



                // With null goods both reads stay null, safeUnbox turns the null tag into 0, and
                // the label is set to null text.
                if (goods != null) {
                    // read goods.userhaveTag
                    goodsUserhaveTag = goods.getUserhaveTag();
                    // read goods.name
                    goodsName = goods.getName();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(goods.userhaveTag)
                androidxDatabindingViewDataBindingSafeUnboxGoodsUserhaveTag = androidx.databinding.ViewDataBinding.safeUnbox(goodsUserhaveTag);
                // read androidx.databinding.ViewDataBinding.safeUnbox(goods.userhaveTag) == 1
                goodsUserhaveTagInt1 = (androidxDatabindingViewDataBindingSafeUnboxGoodsUserhaveTag) == (1);
            if((dirtyFlags & 0x6L) != 0) {
                // Records in the local copy of the flags which branch the tag == 1 test took, 0x10
                // for true and 0x8 for false. The field itself is not touched.
                if(goodsUserhaveTagInt1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(goods.userhaveTag) == 1 ? 0 : 4
                goodsUserhaveTagInt1ViewVISIBLEViewINVISIBLE = ((goodsUserhaveTagInt1) ? (0) : (4));
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // Example: a tag of 1 gives 0 (View.VISIBLE), while a tag of 0, 2 or null gives 4
            // (View.INVISIBLE), which hides the background but keeps its space in the layout.
            this.background.setVisibility(goodsUserhaveTagInt1ViewVISIBLEViewINVISIBLE);
            VdsAgent.onSetViewVisibility(this.background, goodsUserhaveTagInt1ViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, goodsName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
