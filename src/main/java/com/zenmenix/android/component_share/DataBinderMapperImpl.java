/*
 * Turns inflated share-dialog views into their binding classes. getDataBinder checks the layout id
 * first and then the root view's tag, and getLayoutId maps a tag back to its layout id. Only the
 * share_dialog and share_icon_two layouts are known here.
 */
package com.zenmenix.android.component_share;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ShareDialogBinding;
import databinding.ShareItemBinding;

/**
 * Maps the share dialog's layouts (by id and by root tag) to their binding classes; other layouts give null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * An unknown layout id gives null before the tag is read. A known id with a null tag throws
     * RuntimeException; a tag that belongs to the other layout, or to none, throws
     * IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.share_dialog && layoutId != R.layout.share_icon_two) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.share_dialog && "layout/share_dialog_0".equals(tag)) {
            return new ShareDialogBinding(component, view);
        } else if (layoutId == R.layout.share_icon_two && "layout/share_icon_two_0".equals(tag)) {
            return new ShareItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for this layout is invalid. Received: " + tag);
    }

    /**
     * Multi-root layouts are not bound here: any input gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/share_dialog_0".equals(tag)) {
            return R.layout.share_dialog;
        }
        // Any other tag, including null, gives 0.
        return "layout/share_icon_two_0".equals(tag) ? R.layout.share_icon_two : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
