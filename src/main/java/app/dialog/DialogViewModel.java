package app.dialog;

import bk.w_2;

import core.viewmodel.BaseViewModel;

import com.zenmenix.android.lib_core.base.BaseBottomDialog;

import java.util.ArrayList;
import java.util.List;

import nk.p_2;

/**
 * Holds the items shown in the bottom dialog and the handler for item selection.
 */
public final class DialogViewModel extends BaseViewModel {
    public final List<DialogItemInfo> items;
    public p_2<? super BaseBottomDialog, ? super String, w_2> callback;

    public DialogViewModel() {
        items = new ArrayList<>();
    }

    public final List<DialogItemInfo> getItems() {
        return items;
    }

    /**
     * Unchecked cast from the wildcard type stored by setCallback.
     */
    public final p_2<BaseBottomDialog, String, w_2> getCallback() {
        return (p_2<BaseBottomDialog, String, w_2>) callback;
    }

    public final void setCallback(p_2<? super BaseBottomDialog, ? super String, w_2> function2) {
        callback = function2;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        items.clear();
        callback = null;
    }
}
