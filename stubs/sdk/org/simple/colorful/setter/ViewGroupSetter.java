// Stand-in for the Colorful skin library's list setter (org.simple.colorful.setter): colours views
// inside each child of a ViewGroup, such as the rows a ListView shows.
package org.simple.colorful.setter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewGroupSetter extends ViewSetter {
    private final ViewGroup group;
    private final List<int[]> children = new ArrayList<>();

    public ViewGroupSetter(ViewGroup group) {
        this.group = group;
    }

    public ViewGroupSetter childViewTextColor(int viewId, int attrId) {
        children.add(new int[] {viewId, attrId, 1});
        return this;
    }

    public ViewGroupSetter childViewBgColor(int viewId, int attrId) {
        children.add(new int[] {viewId, attrId, 0});
        return this;
    }

    @Override
    public void setValue(Resources.Theme theme, int themeId) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            for (int[] spec : children) {
                View view = child.getId() == spec[0] ? child : child.findViewById(spec[0]);
                apply(view, theme, spec[1], spec[2] == 1);
            }
        }
    }
}
