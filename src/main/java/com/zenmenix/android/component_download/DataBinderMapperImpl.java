/*
 * Lets Android data binding turn an inflated download-module layout into its binding object, and
 * turn a root view's tag back into a layout id. The static block fills three lookup tables through
 * add, so each registered layout gets a factory, an expected tag and a reverse entry.
 * getDataBinder reads the first two tables and getLayoutId reads the third. collectDependencies
 * names two further mappers for the library to load alongside this one.
 */
package com.zenmenix.android.component_download;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiFunction;

import downloadres.R;

/**
 * Maps the download pages' layouts to their binding classes: by layout id, checking that the root view's tag names
 * the same layout, and a tag to its layout id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Factory per layout id, called with the binding component and the inflated root view.
     */
    private static final SparseArray<BiFunction<DataBindingComponent, View, ViewDataBinding>> BINDINGS = new SparseArray<>();
    /**
     * Expected root-view tag per layout id. LAYOUTS below is the reverse map, and because add
     * writes both at once the two always hold the same pairs.
     */
    private static final SparseArray<String> TAGS = new SparseArray<>();
    private static final HashMap<String, Integer> LAYOUTS = new HashMap<>();

    /**
     * Registers one layout in all three tables, with a tag of the form layout/<name>_0. For
     * example, add(R.layout.topic_item, "topic_item", ...) stores "layout/topic_item_0". Calling
     * add again with the same id or name overwrites the earlier entry.
     */
    private static void add(int layoutId, String name, BiFunction<DataBindingComponent, View, ViewDataBinding> binding) {
        BINDINGS.put(layoutId, binding);
        TAGS.put(layoutId, "layout/" + name + "_0");
        LAYOUTS.put("layout/" + name + "_0", layoutId);
    }

    static {
        add(R.layout.activity_layout, "activity_layout", downloadbinding.DownloadContainerBinding::new);
        add(R.layout.download_item_downloading, "download_item_downloading", downloadbinding.DownloadItemDownloadingBinding::new);
        add(R.layout.fragment_choose_download, "fragment_choose_download", databinding.FragmentChooseDownloadBinding::new);
        add(R.layout.fragment_downloading, "fragment_downloading", databinding.FragmentDownloadingBinding::new);
        add(R.layout.fragment_topic, "fragment_topic", databinding.FragmentTopicBinding::new);
        add(R.layout.item_download_page, "item_download_page", app.download.binding.ArticleDownloadItemBinding::new);
        add(R.layout.item_topic_download, "item_topic_download", app.databinding.ItemTopicDownloadBinding::new);
        add(R.layout.layout_article_item, "layout_article_item", databinding.ArticleItemBinding::new);
        add(R.layout.layout_header_item, "layout_header_item", databinding.HeaderItemBinding::new);
        add(R.layout.maga_index, "maga_index", databinding.MagaIndexBinding::new);
        add(R.layout.offline_content, "offline_content", databinding.OfflineContentBinding::new);
        add(R.layout.topic_header, "topic_header", databinding.TopicHeaderBinding::new);
        add(R.layout.topic_index, "topic_index", databinding.TopicIndexBinding::new);
        add(R.layout.topic_item, "topic_item", databinding.TopicItemBinding::new);
        add(R.layout.fragment_all_download, "fragment_all_download", databinding.FragmentAllDownloadBinding::new);
        add(R.layout.fragment_delete, "fragment_delete", databinding.FragmentDeleteBinding::new);
        add(R.layout.fragment_magazine, "fragment_magazine", databinding.MagazineBinding::new);
        add(R.layout.fragment_my_download, "fragment_my_download", downloadbinding.MyDownloadBinding::new);
        add(R.layout.item_all_download, "item_all_download", databinding.ItemArticleDownloadBinding::new);
        add(R.layout.item_delete, "item_delete", app.downloadbinding.ArticleDownloadItemBinding::new);
        add(R.layout.item_magazine, "item_magazine", app.download.binding.MagazineItemBinding::new);
        add(R.layout.item_my_download, "item_my_download", downloadbinding.ItemMyDownloadBinding::new);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zenmenix.android.lib_component.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unregistered layout id gives null rather than an exception, so the layout is simply
        // not handled by this mapper.
        BiFunction<DataBindingComponent, View, ViewDataBinding> binding = BINDINGS.get(layoutId);
        if (binding == null) {
            return null;
        }
        // The tag is checked before the binding is built, so a view whose tag names a different
        // layout is rejected instead of being bound with the wrong class.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // TAGS.get cannot be null here, because BINDINGS held the id and add fills both tables.
        // For example, layoutId R.layout.item_delete with tag "layout/item_delete_0" passes, while
        // the tag "layout/item_my_download_0" throws.
        if (!TAGS.get(layoutId).equals(tag)) {
            throw new IllegalArgumentException("The tag for " + TAGS.get(layoutId) + " is invalid. Received: " + tag);
        }
        return binding.apply(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both map to 0. For example, "layout/maga_index_0" gives
        // R.layout.maga_index, but "layout/maga_index_1" gives 0.
        Integer layoutId = tag == null ? null : LAYOUTS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
