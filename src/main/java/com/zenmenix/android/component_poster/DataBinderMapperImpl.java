/*
 * Resolves data bindings for four poster layouts. getDataBinder first filters by layout id, then
 * requires the root view's tag to match that layout's "layout/<name>_0" string before building the
 * binding. getLayoutId maps the same tag strings back to ids. Any other layout gives null from
 * getDataBinder and 0 from getLayoutId. The multi-view overload and convertBrIdToString both
 * return null.
 */
package com.zenmenix.android.component_poster;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.PosterCardBinding;
import databinding.AiPosterDialogBinding;
import databinding.PosterBinding;
import poster.binding.PosterDialogBindingImpl;

/**
 * Maps the poster dialogs' layouts (by id and by root tag) to their binding classes; other layouts give null or 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any id outside the four returns null before the tag is read, so an untagged view of
        // another layout does not throw.
        if (layoutId != R.layout.poster_dialog && layoutId != R.layout.poster_card_second
                && layoutId != R.layout.component_poster_dialog_ai_generate && layoutId != R.layout.component_poster_item_poster) {
            return null;
        }
        Object tag = view.getTag();
        // For one of the four layouts, a root view without a tag cannot be matched, so this throws
        // instead of returning a binding.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.poster_dialog && "layout/poster_dialog_0".equals(tag)) {
            return new PosterDialogBindingImpl(component, view);
        } else if (layoutId == R.layout.poster_card_second && "layout/poster_card_second_0".equals(tag)) {
            return new PosterCardBinding(component, view);
        } else if (layoutId == R.layout.component_poster_dialog_ai_generate
                && "layout/component_poster_dialog_ai_generate_0".equals(tag)) {
            return new AiPosterDialogBinding(component, view);
        } else if (layoutId == R.layout.component_poster_item_poster && "layout/component_poster_item_poster_0".equals(tag)) {
            return new PosterBinding(component, view);
        }
        // Reached when the id is one of the four but the tag belongs to another layout, e.g.
        // poster_dialog with tag "layout/poster_card_second_0".
        throw new IllegalArgumentException("The tag for this layout is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/poster_dialog_0".equals(tag)) {
            return R.layout.poster_dialog;
        }
        if ("layout/component_poster_dialog_ai_generate_0".equals(tag)) {
            return R.layout.component_poster_dialog_ai_generate;
        }
        if ("layout/component_poster_item_poster_0".equals(tag)) {
            return R.layout.component_poster_item_poster;
        }
        // The constant is on the left of each equals, so a null or unknown tag matches nothing and
        // gives 0.
        return "layout/poster_card_second_0".equals(tag) ? R.layout.poster_card_second : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
