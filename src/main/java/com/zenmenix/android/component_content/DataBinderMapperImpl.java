/*
 * Picks the data-binding class for one of 22 layouts from a layout resource id and an inflated
 * root view. getDataBinder turns the layout id into a key from 1 to 22 through layoutIdToKey,
 * checks that the view's tag exactly equals the tag string for that key, and only then constructs
 * the binding; a wrong tag throws. getLayoutId resolves a tag string back to a layout id through
 * InnerLayoutIdLookup, and convertBrIdToString names variable ids through InnerBrLookup. The
 * tables are static and filled once, and the tag strings must agree between the switch and
 * InnerLayoutIdLookup.
 */
package com.zenmenix.android.component_content;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import contentcomponent.ContentLayoutIds;

import app.databinding2.AudioItemBinding;
import app.databinding2.BlogAuthorBinding;
import app.databinding2.ContentDialogBinding;
import app.databinding2.ContentContainerBinding;
import app.databinding2.ContentLayoutBinding;
import app.databinding2.DataplusWebviewBinding;
import app.databinding2.FragmentRenneLixBinding;
import app.databinding2.FragmentImagePagerBinding;
import app.databinding2.ImageBinding;
import app.databinding2.ImageFinishPagerBinding;
import app.databinding2.ImageFromContentBinding;
import app.databinding2.ImageFromContentPagerBinding;
import app.databinding2.ItemImageFinishBinding;
import app.databinding2.ItemSubjectBinding;
import app.databinding2.ItemTagBinding;
import app.databinding2.LayoutContributorBinding;
import app.databinding2.MainLayoutBinding;
import app.databinding2.MiniWebviewFragmentBinding;
import app.databinding2.OutlineBinding;
import app.databinding2.RecommendWeeklyBinding;
import app.databinding2.RelationNewsPagerBinding;
import app.databinding2.UnderlinedWordLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the keys used in getDataBinder's switch.
  public static final SparseIntArray layoutIdToKey = new SparseIntArray(22);

  static {
    layoutIdToKey.put(ContentLayoutIds.blogAuthor, 1);
    layoutIdToKey.put(ContentLayoutIds.chooseDialog, 2);
    layoutIdToKey.put(ContentLayoutIds.containerLayout, 3);
    layoutIdToKey.put(ContentLayoutIds.dataplusWebviewLayout, 4);
    // Key 5 goes to fragmentRenneLix because its tag, component_content_fragment_cloud_live, sorts
    // between the dataplus and image tags.
    layoutIdToKey.put(ContentLayoutIds.fragmentRenneLix, 5);
    layoutIdToKey.put(ContentLayoutIds.imageFinishPager, 6);
    layoutIdToKey.put(ContentLayoutIds.imageFromContent, 7);
    layoutIdToKey.put(ContentLayoutIds.imageFromContentPager, 8);
    layoutIdToKey.put(ContentLayoutIds.imageLayout, 9);
    layoutIdToKey.put(ContentLayoutIds.imagePager, 10);
    layoutIdToKey.put(ContentLayoutIds.itemBlog, 11);
    layoutIdToKey.put(ContentLayoutIds.itemContentAudio, 12);
    layoutIdToKey.put(ContentLayoutIds.itemImageFinish, 13);
    layoutIdToKey.put(ContentLayoutIds.itemTag, 14);
    layoutIdToKey.put(ContentLayoutIds.contentLayout, 15);
    layoutIdToKey.put(ContentLayoutIds.layoutContributor, 16);
    layoutIdToKey.put(ContentLayoutIds.mainLayout, 17);
    layoutIdToKey.put(ContentLayoutIds.miniWebviewFragment, 18);
    layoutIdToKey.put(ContentLayoutIds.outline, 19);
    layoutIdToKey.put(ContentLayoutIds.recommendWeekly, 20);
    layoutIdToKey.put(ContentLayoutIds.relationNewsPager, 21);
    layoutIdToKey.put(ContentLayoutIds.underlinedWordLayout, 22);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list of four mapper instances is built on each call, and the capacity matches the four
    // adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_component.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_core.DataBinderMapperImpl());
    result.add(new com.zenmenix.android.lib_widgets.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 10, so unknown ids yield null instead of
    // an exception.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layoutId equal to ContentLayoutIds.itemBlog gives key 11. A view tagged
    // "layout/component_content_item_blog_0" then yields an ItemSubjectBinding, and any other tag
    // throws IllegalArgumentException quoting the tag. An id missing from the table gives 0, skips
    // the switch and returns null.
    int localizedLayoutId = layoutIdToKey.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is examined only for recognised layouts, so an untagged view is an error only when
      // its layout id is known.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the whole tag string with equals, and those strings are also the keys
      // of InnerLayoutIdLookup. Renaming a tag in only one place makes getDataBinder reject views
      // that getLayoutId still resolves, or the reverse.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/component_content_blog_author_0".equals(tag)) {
            return new BlogAuthorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_blog_author is invalid. Received: " + tag);
        }
        // Several binding class names differ from their tag names, as here where choose_dialog
        // builds ContentDialogBinding, so the tag decides the match and the class name does not.
        case  2: {
          if ("layout/component_content_choose_dialog_0".equals(tag)) {
            return new ContentDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_choose_dialog is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/component_content_container_layout_0".equals(tag)) {
            return new ContentContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_container_layout is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/component_content_dataplus_webview_layout_0".equals(tag)) {
            return new DataplusWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_dataplus_webview_layout is invalid. Received: " + tag);
        }
        case  5: {
          // The accepted tag names fragment_cloud_live, although the binding built is
          // FragmentRenneLixBinding and the id constant is fragmentRenneLix.
          if ("layout/component_content_fragment_cloud_live_0".equals(tag)) {
            return new FragmentRenneLixBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_fragment_cloud_live is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/component_content_image_finish_pager_0".equals(tag)) {
            return new ImageFinishPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_image_finish_pager is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/component_content_image_from_content_0".equals(tag)) {
            return new ImageFromContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_image_from_content is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/component_content_image_from_content_pager_0".equals(tag)) {
            return new ImageFromContentPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_image_from_content_pager is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/component_content_image_layout_0".equals(tag)) {
            return new ImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_image_layout is invalid. Received: " + tag);
        }
        // Key 10 pairs the image_pager tag with FragmentImagePagerBinding, while key 9 above pairs
        // image_layout with ImageBinding; the class built depends only on the key and the exact
        // tag.
        case  10: {
          if ("layout/component_content_image_pager_0".equals(tag)) {
            return new FragmentImagePagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_image_pager is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/component_content_item_blog_0".equals(tag)) {
            return new ItemSubjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_item_blog is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/component_content_item_content_audio_0".equals(tag)) {
            return new AudioItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_item_content_audio is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/component_content_item_image_finish_0".equals(tag)) {
            return new ItemImageFinishBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_item_image_finish is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/component_content_item_tag_0".equals(tag)) {
            return new ItemTagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_item_tag is invalid. Received: " + tag);
        }
        // The tag for key 15, component_content_layout_0, shares a beginning with the
        // layout_contributor tag at key 16, but equals compares whole strings, so neither tag
        // satisfies the other's case.
        case  15: {
          if ("layout/component_content_layout_0".equals(tag)) {
            return new ContentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_layout is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/component_content_layout_contributor_0".equals(tag)) {
            return new LayoutContributorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_layout_contributor is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/component_content_main_layout_0".equals(tag)) {
            return new MainLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_main_layout is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/component_content_mini_webview_fragment_0".equals(tag)) {
            return new MiniWebviewFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_mini_webview_fragment is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/component_content_outline_0".equals(tag)) {
            return new OutlineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_outline is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/component_content_recommend_weekly_0".equals(tag)) {
            return new RecommendWeeklyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_recommend_weekly is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/component_content_relation_news_pager_0".equals(tag)) {
            return new RelationNewsPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_relation_news_pager is invalid. Received: " + tag);
        }
        // Key 22 is the largest value in layoutIdToKey, so every stored key has a case. Any value
        // without one would fall through to the null return below.
        case  22: {
          if ("layout/component_content_underlined_word_layout_0".equals(tag)) {
            return new UnderlinedWordLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_content_underlined_word_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from layoutIdToKey, and it gives null rather than
    // throwing.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null at once. Otherwise only views[0] is looked at, and a
    // recognised layout requires a non-null tag. No binding is constructed on this path, so every
    // call that does not throw returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToKey.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted, and a tag not in the map also returns 0,
    // so callers get 0 for no match.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  // Binding variable ids to their names.
  public static class InnerBrLookup {
    /**
     * Ids 0 to 10 follow the alphabetical order of the names, with "_all" at 0; the capacity of 11
     * matches the eleven puts.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "audioInfo");
      sKeys.put(2, "cvm");
      sKeys.put(3, "dialog");
      sKeys.put(4, "fm");
      sKeys.put(5, "fragment");
      sKeys.put(6, "imageInfo");
      sKeys.put(7, "info");
      sKeys.put(8, "theme");
      sKeys.put(9, "viewModel");
      sKeys.put(10, "vm");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Holds the 22 tag strings that getDataBinder accepts, each mapped to the layout id that leads
     * to its case; the capacity of 22 matches the number of puts.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      sKeys.put("layout/component_content_blog_author_0", ContentLayoutIds.blogAuthor);
      sKeys.put("layout/component_content_choose_dialog_0", ContentLayoutIds.chooseDialog);
      sKeys.put("layout/component_content_container_layout_0", ContentLayoutIds.containerLayout);
      sKeys.put("layout/component_content_dataplus_webview_layout_0", ContentLayoutIds.dataplusWebviewLayout);
      // This tag maps to ContentLayoutIds.fragmentRenneLix, which matches case 5 in getDataBinder.
      sKeys.put("layout/component_content_fragment_cloud_live_0", ContentLayoutIds.fragmentRenneLix);
      sKeys.put("layout/component_content_image_finish_pager_0", ContentLayoutIds.imageFinishPager);
      sKeys.put("layout/component_content_image_from_content_0", ContentLayoutIds.imageFromContent);
      sKeys.put("layout/component_content_image_from_content_pager_0", ContentLayoutIds.imageFromContentPager);
      sKeys.put("layout/component_content_image_layout_0", ContentLayoutIds.imageLayout);
      sKeys.put("layout/component_content_image_pager_0", ContentLayoutIds.imagePager);
      sKeys.put("layout/component_content_item_blog_0", ContentLayoutIds.itemBlog);
      sKeys.put("layout/component_content_item_content_audio_0", ContentLayoutIds.itemContentAudio);
      sKeys.put("layout/component_content_item_image_finish_0", ContentLayoutIds.itemImageFinish);
      sKeys.put("layout/component_content_item_tag_0", ContentLayoutIds.itemTag);
      sKeys.put("layout/component_content_layout_0", ContentLayoutIds.contentLayout);
      sKeys.put("layout/component_content_layout_contributor_0", ContentLayoutIds.layoutContributor);
      sKeys.put("layout/component_content_main_layout_0", ContentLayoutIds.mainLayout);
      sKeys.put("layout/component_content_mini_webview_fragment_0", ContentLayoutIds.miniWebviewFragment);
      sKeys.put("layout/component_content_outline_0", ContentLayoutIds.outline);
      sKeys.put("layout/component_content_recommend_weekly_0", ContentLayoutIds.recommendWeekly);
      sKeys.put("layout/component_content_relation_news_pager_0", ContentLayoutIds.relationNewsPager);
      sKeys.put("layout/component_content_underlined_word_layout_0", ContentLayoutIds.underlinedWordLayout);
    }
  }
}
