/*
 * Binds a channel row to its data: the channel's name fills nameText, the view model's text
 * colours tint it, and a colour from the view model's theme paints the divider. Setters and the
 * observer callback only record what changed as bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object's lock and touches only the
 * views whose inputs are marked. The theme LiveData is re-registered in local field slot 0 on each
 * pass that reads it.
 */
package app.mini.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmenix.android.component_news.pager.info.ChannelInfo;

import app.dalvidex.BR;
import mini.MiniViewModel;
import theme.ThemeObservable;

public class ChannelItemBindingImpl extends ChannelItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only icon is found by view id, at index 3; the other views are located by their binding
        // tags.
        sViewsWithIds.put(app.dalvidex.ViewIds.icon, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ChannelItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root layout, 1 nameText, 2 divider, 3 icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ChannelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, number 0, which holds the theme LiveData.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views; icon was found by id, so its
        // tag is left alone.
        this.divider.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Marks every input dirty so that the first executeBindings fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings (0xa, 0xd, 0xc) includes 0x8, so a full
                // invalidation runs each block.
                mDirtyFlags = 0x8L;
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
        if (BR.channelInfo == variableId) {
            setChannelInfo((ChannelInfo) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((MiniViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChannelInfo(@Nullable ChannelInfo ChannelInfo) {
        this.mChannelInfo = ChannelInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.channelInfo);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MiniViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in masks 0xd and 0xc, so a new view model refreshes both the divider
            // colour and the text colour, but not the name.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((ThemeObservable) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeUser(ThemeObservable user, int fieldId) {
        // Only a whole-object change (BR._all) marks the theme dirty; any other field id is
        // reported as unhandled.
        if (fieldId == BR._all) {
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
        // Reading and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int userTextDivider0xff151617 = 0;
        java.lang.String channelInfoName = null;
        androidx.lifecycle.LiveData themeGet = null;
        mini.MiniViewModel viewModel = mViewModel;
        theme.ThemeColors userGet = null;
        android.content.res.ColorStateList textColors = null;
        com.zenmenix.android.component_news.pager.info.ChannelInfo channelInfo = mChannelInfo;

        // Example: setChannelInfo alone leaves dirtyFlags at 0x2, which matches 0xa but neither
        // 0xd nor 0xc, so only this read and the setText below run.
        if ((dirtyFlags & 0xaL) != 0 && channelInfo != null) {
            // read channelInfo.getName()
            channelInfoName = channelInfo.getName();
        }
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.theme
                themeGet = viewModel.getTheme();
            }
            // Points slot 0 at the current theme LiveData; with a null view model this passes null
            // and drops any earlier observation.
            updateLiveDataRegistration(0, themeGet);

            if (themeGet != null) {
                // read viewModel.theme.getValue()
                userGet = (theme.ThemeColors) themeGet.getValue();
            }
            // If the view model or its theme value is null, the colour stays 0, so the divider
            // gets a fully transparent ColorDrawable.
            if (userGet != null) {
                // read theme.ThemeColors.getColor(java.lang.String, java.lang.String)
                userTextDivider0xff151617 = userGet.getColor("#151617", "#DFE0E1");
            }
            // The text colours depend on the view model alone, so a pure theme change (bit 0x1,
            // outside 0xc) skips this read and the setTextColor below.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                // read viewModel.getTextColors()
                textColors = viewModel.getTextColors();
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.divider, androidx.databinding.adapters.Converters.convertColorToDrawable(userTextDivider0xff151617));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, channelInfoName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.nameText.setTextColor(textColors);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.theme
        flag 1 (0x2L): channelInfo
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
