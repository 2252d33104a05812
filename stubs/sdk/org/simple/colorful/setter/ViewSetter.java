// Stand-in for the Colorful skin library's view setter (org.simple.colorful.setter): colours a view
// from a theme attribute.
package org.simple.colorful.setter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public abstract class ViewSetter {
    public abstract void setValue(Resources.Theme theme, int themeId);

    /** Colours view from attrId: its text when text is set (TextViews only), else its background. */
    protected static void apply(View view, Resources.Theme theme, int attrId, boolean text) {
        TypedValue value = new TypedValue();
        if (view == null || !theme.resolveAttribute(attrId, value, true)) {
            return;
        }
        boolean colour = value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
        if (text) {
            if (view instanceof TextView) {
                if (colour) {
                    ((TextView) view).setTextColor(value.data);
                } else if (value.resourceId != 0) {
                    ((TextView) view).setTextColor(view.getResources().getColorStateList(value.resourceId, theme));
                }
            }
        } else if (colour) {
            view.setBackgroundColor(value.data);
        } else if (value.resourceId != 0) {
            view.setBackgroundResource(value.resourceId);
        }
    }

    /** Looks a view up by id each time the theme changes. */
    public interface Finder {
        View find(int viewId);
    }

    public static final class ById extends ViewSetter {
        private final Finder finder;
        private final int viewId;
        private final int attrId;
        private final boolean text;

        public ById(Finder finder, int viewId, int attrId, boolean text) {
            this.finder = finder;
            this.viewId = viewId;
            this.attrId = attrId;
            this.text = text;
        }

        @Override
        public void setValue(Resources.Theme theme, int themeId) {
            apply(finder.find(viewId), theme, attrId, text);
        }
    }
}
