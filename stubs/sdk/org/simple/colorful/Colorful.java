// Stand-in for the Colorful skin library (org.simple.colorful), which no registry serves: a builder
// collects views with the theme attributes that colour them, and setTheme applies the new theme.
package org.simple.colorful;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.colorful.setter.ViewSetter;

public final class Colorful {
    private final List<ViewSetter> setters;
    private final Activity activity;

    private Colorful(Builder builder) {
        activity = builder.activity;
        setters = new ArrayList<>(builder.setters);
    }

    /** Switches the host activity to themeId and re-colours every registered view from it. */
    public void setTheme(int themeId) {
        activity.setTheme(themeId);
        Resources.Theme theme = activity.getTheme();
        for (ViewSetter setter : setters) {
            setter.setValue(theme, themeId);
        }
    }

    public static final class Builder {
        private final Activity activity;
        private final Fragment fragment;
        private final List<ViewSetter> setters = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
            this.fragment = null;
        }

        public Builder(Fragment fragment) {
            this.activity = fragment.requireActivity();
            this.fragment = fragment;
        }

        public Builder backgroundColor(int viewId, int attrId) {
            return setter(new ViewSetter.ById(this::find, viewId, attrId, false));
        }

        public Builder backgroundDrawable(int viewId, int attrId) {
            return setter(new ViewSetter.ById(this::find, viewId, attrId, false));
        }

        public Builder textColor(int viewId, int attrId) {
            return setter(new ViewSetter.ById(this::find, viewId, attrId, true));
        }

        public Builder setter(ViewSetter setter) {
            setters.add(setter);
            return this;
        }

        public Colorful create() {
            return new Colorful(this);
        }

        // A fragment's views are looked up in its own view, which exists only once it is created.
        private View find(int viewId) {
            if (fragment != null) {
                View root = fragment.getView();
                return root == null ? null : root.findViewById(viewId);
            }
            return activity.findViewById(viewId);
        }
    }
}
