/*
 * Data-binding mapper for the news part's binding layouts, which cover list items, ads, cards and
 * whole screens. getDataBinder runs through a chain of id checks and returns the binding of the
 * first layout that matches, built from one of several packages. getLayoutId walks the same
 * layouts in the same order to map a root view's tag back to its id. Unknown ids give null and
 * unknown tags give 0, and the array overload binds through its first view only.
 */
package com.zenmenix.android.component_news;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import com.velvaro.news.R;

/**
 * Binders of this part's data-binding layouts, by layout id; the root tag is each layout's "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // This mapper pulls in no other mappers, so layouts of other modules are not resolved here.
    return Collections.emptyList();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Layout ids are distinct, so the order of the checks changes only how many comparisons an id
    // costs, not the result. An id near the end, such as login_header, passes through every
    // earlier check first.
    if (layoutId == R.layout.ad_placeholder_item) {
      return new app.binding2.AdItemBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.ad_video) {
      return new app.binding2.AdVideoBinding(bindingComponent, view);
    }
    // ad_placeholder_item binds with AdItemBinding while ad_item binds with AdBinding, so binding
    // classes must not be inferred from layout names.
    if (layoutId == R.layout.ad_item) {
      return new app.binding2.AdBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.audio_home_item) {
      return new app.binding2.AudioHomeItemBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.audiovisual_item) {
      return new app.binding2.AudiovisualItemBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.banner_item) {
      return new app.binding2.BannerItemBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.big_pic_item) {
      return new app.binding2.BigPicItemBinding(bindingComponent, view);
    }
    // focus_item binds with CarouselItemBinding, while the separate focus layout below binds with
    // FocusBinding, so the two must be kept apart.
    if (layoutId == R.layout.focus_item) {
      return new app.binding2.CarouselItemBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.editor_choose_item) {
      return new app.binding2.EditorChooseItemBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.entrance) {
      return new app.binding2.EntranceBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.entrance_item) {
      return new app.binding2.EntranceItemBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.exclusive) {
      return new app.binding2.ExclusiveBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.focus) {
      return new app.binding2.FocusBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.mini_card) {
      return new app.binding2.MiniCardBinding(bindingComponent, view);
    }
    // Several classes here drop the Item part of their layout name: multi_pic_item gives
    // MultiPicBinding, photos_item PhotosBinding and right_pic_item RightPicBinding.
    if (layoutId == R.layout.multi_pic_item) {
      return new app.binding2.MultiPicBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.only_text_item) {
      return new app.binding2.OnlyTextBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.photos_item) {
      return new app.binding2.PhotosBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.right_pic_item) {
      return new app.binding2.RightPicBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.summary_card) {
      return new app.binding2.SummaryCardBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.text_item) {
      return new app.binding2.TextItemBinding(bindingComponent, view);
    }
    // The same holds for video_item, which binds with VideoBinding, and zl_item, which binds with
    // ZlBinding.
    if (layoutId == R.layout.video_item) {
      return new app.binding2.VideoBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.zl_item) {
      return new app.binding2.ZlBinding(bindingComponent, view);
    }
    // Class names from here on mix forms with and without the Impl ending, so each must be taken
    // exactly as listed.
    if (layoutId == R.layout.component_news_pager_fragment_layout) {
      return new app.binding2.FragmentNewsPagerBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.channel_news_layout) {
      return new app.binding2.ChannelNewsBindingImpl(bindingComponent, view);
    }
    // fm_item binds with BoughtFragmentBindingImpl and item_company_person with
    // RelatedTopicCompanyBinding; neither name follows its layout.
    if (layoutId == R.layout.fm_item) {
      return new app.binding2.BoughtFragmentBindingImpl(bindingComponent, view);
    }
    if (layoutId == R.layout.item_company_person) {
      return new app.binding2.RelatedTopicCompanyBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.related_topic_person_item) {
      return new app.binding2.RelatedTopicPersonItemBinding(bindingComponent, view);
    }
    // Bindings come from four packages, app.binding2, newsbinding, databinding and bindings, and
    // the package is fixed per layout. For example, news_list_layout goes back to app.binding2
    // after several databinding classes.
    if (layoutId == R.layout.news_container_layout) {
      return new newsbinding.NewsContainerBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.item_ai_hot_msg_header) {
      return new databinding.AiHotHeaderBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.fragment_ai_hot_news_list) {
      return new databinding.FragmentAiHotNewsListBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.ai_test) {
      return new databinding.AiTestBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.news_list_layout) {
      return new app.binding2.NewsListBinding(bindingComponent, view);
    }
    // home_news_list and msg_header are the two layouts bound from the bindings package.
    if (layoutId == R.layout.home_news_list) {
      return new bindings.HomeNewsListBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.msg_header) {
      return new bindings.MsgHeaderBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.recommend_news_list) {
      return new databinding.FragmentRecommendNewsListBinding(bindingComponent, view);
    }
    if (layoutId == R.layout.login_header) {
      return new databinding.LoginHeaderBinding(bindingComponent, view);
    }
    // Null tells the caller that no binding layout of this part has this id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array yields null.
    return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // The tags follow the order of getDataBinder's checks, which makes it easy to see that both
    // methods cover the same layouts. A layout added to one list needs its entry in the other.
    if ("layout/ad_placeholder_item_0".equals(tag)) {
      return R.layout.ad_placeholder_item;
    }
    if ("layout/ad_video_0".equals(tag)) {
      return R.layout.ad_video;
    }
    if ("layout/ad_item_0".equals(tag)) {
      return R.layout.ad_item;
    }
    if ("layout/audio_home_item_0".equals(tag)) {
      return R.layout.audio_home_item;
    }
    if ("layout/audiovisual_item_0".equals(tag)) {
      return R.layout.audiovisual_item;
    }
    if ("layout/banner_item_0".equals(tag)) {
      return R.layout.banner_item;
    }
    if ("layout/big_pic_item_0".equals(tag)) {
      return R.layout.big_pic_item;
    }
    // The tag carries the layout name, not the binding class, so focus_item's tag maps to the
    // layout that CarouselItemBinding binds.
    if ("layout/focus_item_0".equals(tag)) {
      return R.layout.focus_item;
    }
    if ("layout/editor_choose_item_0".equals(tag)) {
      return R.layout.editor_choose_item;
    }
    if ("layout/entrance_0".equals(tag)) {
      return R.layout.entrance;
    }
    if ("layout/entrance_item_0".equals(tag)) {
      return R.layout.entrance_item;
    }
    if ("layout/exclusive_0".equals(tag)) {
      return R.layout.exclusive;
    }
    if ("layout/focus_0".equals(tag)) {
      return R.layout.focus;
    }
    if ("layout/mini_card_0".equals(tag)) {
      return R.layout.mini_card;
    }
    if ("layout/multi_pic_item_0".equals(tag)) {
      return R.layout.multi_pic_item;
    }
    if ("layout/only_text_item_0".equals(tag)) {
      return R.layout.only_text_item;
    }
    if ("layout/photos_item_0".equals(tag)) {
      return R.layout.photos_item;
    }
    if ("layout/right_pic_item_0".equals(tag)) {
      return R.layout.right_pic_item;
    }
    if ("layout/summary_card_0".equals(tag)) {
      return R.layout.summary_card;
    }
    if ("layout/text_item_0".equals(tag)) {
      return R.layout.text_item;
    }
    if ("layout/video_item_0".equals(tag)) {
      return R.layout.video_item;
    }
    // Only an exact match counts, so a tag with any ending other than _0 falls through to 0.
    if ("layout/zl_item_0".equals(tag)) {
      return R.layout.zl_item;
    }
    if ("layout/component_news_pager_fragment_layout_0".equals(tag)) {
      return R.layout.component_news_pager_fragment_layout;
    }
    if ("layout/channel_news_layout_0".equals(tag)) {
      return R.layout.channel_news_layout;
    }
    if ("layout/fm_item_0".equals(tag)) {
      return R.layout.fm_item;
    }
    if ("layout/item_company_person_0".equals(tag)) {
      return R.layout.item_company_person;
    }
    if ("layout/related_topic_person_item_0".equals(tag)) {
      return R.layout.related_topic_person_item;
    }
    if ("layout/news_container_layout_0".equals(tag)) {
      return R.layout.news_container_layout;
    }
    if ("layout/item_ai_hot_msg_header_0".equals(tag)) {
      return R.layout.item_ai_hot_msg_header;
    }
    if ("layout/fragment_ai_hot_news_list_0".equals(tag)) {
      return R.layout.fragment_ai_hot_news_list;
    }
    if ("layout/ai_test_0".equals(tag)) {
      return R.layout.ai_test;
    }
    if ("layout/news_list_layout_0".equals(tag)) {
      return R.layout.news_list_layout;
    }
    if ("layout/home_news_list_0".equals(tag)) {
      return R.layout.home_news_list;
    }
    if ("layout/msg_header_0".equals(tag)) {
      return R.layout.msg_header;
    }
    if ("layout/recommend_news_list_0".equals(tag)) {
      return R.layout.recommend_news_list;
    }
    if ("layout/login_header_0".equals(tag)) {
      return R.layout.login_header;
    }
    // A null tag also returns 0, since equals on a literal with null is false.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable names are reported; every id gives null.
    return null;
  }
}
