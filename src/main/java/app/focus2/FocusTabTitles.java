/*
 * Holds the two focus tab titles. They are read from string resources through the app context when
 * the object is built.
 */
package app.focus2;

import app.util.AppEnv;

import app.focus.StringIds;

import kotlin.collections.CollectionsKt;

import core.viewmodel.BaseViewModel;

import java.util.List;

public final class FocusTabTitles extends BaseViewModel {

    /**
     * Built once per instance in field order, first focusListTab then focusTopicTab, so the app
     * context must already be available.
     */
    public final List<String> titles = CollectionsKt.listOf(new String[]{
            AppEnv.INSTANCE.getAppContext().getString(StringIds.focusListTab),
            AppEnv.INSTANCE.getAppContext().getString(StringIds.focusTopicTab)
    });

    public FocusTabTitles() {
    }

    public final List<String> getTitles() {
        return titles;
    }
}
