/*
 * Maps the FM module's data-binding layouts to the constructors of their binding classes, so the
 * data-binding runtime can build a binding from a layout id or resolve a root view's tag to that
 * id. A static block fills two tables through put: one from layout id to binder, one from tag
 * string to layout id. getDataBinder finds the binder by id and builds a new binding around the
 * given view, and getLayoutId turns a tag back into an id. This mapper declares no dependent
 * mappers and names no BR ids.
 */
package com.zenmenix.android.component_fm;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Binders of the FM module's data-binding layouts, by layout id; the root tag is each layout's "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Binder per layout id; each entry is a constructor reference that takes the binding component
   * and the root view.
   */
  private static final SparseArray<BiFunction<DataBindingComponent, View, ViewDataBinding>> BINDERS = new SparseArray<>();
  /**
   * Reverse lookup from a root view's tag to its layout id, used only by getLayoutId.
   */
  private static final Map<String, Integer> LAYOUTS = new HashMap<>();

  /**
   * Registers one layout in both tables. The tag is built as "layout/" + name + "_0", so name must
   * match the layout's resource name exactly or getLayoutId will not find it. A second put with
   * the same id or name replaces the earlier entry in that table.
   */
  private static void put(String name, int layoutId, BiFunction<DataBindingComponent, View, ViewDataBinding> binder) {
    BINDERS.put(layoutId, binder);
    LAYOUTS.put("layout/" + name + "_0", layoutId);
  }

  static {
    // Runs once when the class is loaded, before any lookup. Each line pairs a layout name with
    // its R id and the binding class that wraps it; nothing here checks that a class fits its
    // layout.
    put("component_fm_home_list_layout", R.layout.component_fm_home_list_layout, databinding.FmHomeListBinding::new);
    put("fm_list_item_common", R.layout.fm_list_item_common, app.binding.FmListItemCommonBinding::new);
    put("fm_list_item_person", R.layout.fm_list_item_person, app.binding.FmListItemPersonBinding::new);
    put("title_item_layout", R.layout.title_item_layout, app.binding.TitleItemBinding::new);
    put("banner_item_layout", R.layout.banner_item_layout, app.binding.BannerItemBinding::new);
    put("ad_item_layout", R.layout.ad_item_layout, app.binding.AdItemBinding::new);
    put("audio_item_layout", R.layout.audio_item_layout, app.binding.CoverBindingImpl::new);
    put("item_subjects", R.layout.item_subjects, app.binding.ItemSubjectsBindingImpl::new);
    put("fragment_subjects", R.layout.fragment_subjects, databinding.FragmentSubjectsBinding::new);
    put("item_tab", R.layout.item_tab, databinding.ItemTabBinding::new);
    put("fragment_album_list", R.layout.fragment_album_list, databinding.FragmentAlbumListBinding::new);
    put("fragment_subject_list", R.layout.fragment_subject_list, app.binding.FragmentSubjectListBinding::new);
    // item_album_list_card above and subject_item here both use AlbumItemBinding, so one binding
    // class serves two layouts with different ids and tags.
    put("item_album_list_card", R.layout.item_album_list_card, app.binding.AlbumItemBinding::new);
    put("subject_item", R.layout.subject_item, app.binding.AlbumItemBinding::new);
    put("audio_channel_layout", R.layout.audio_channel_layout, binding.AudioChannelBinding::new);
    put("item_fragment_audio_player", R.layout.item_fragment_audio_player, databinding.ItemAudioChannelBinding::new);
    put("audio_channel_dialog", R.layout.audio_channel_dialog, app.binding.AudioChannelDialogBinding::new);
    put("audio_column", R.layout.audio_column, databinding.AudioColumnBinding::new);
    put("fm_column_intro", R.layout.fm_column_intro, app.binding.ColumnIntroBinding::new);
    put("title_state", R.layout.title_state, app.binding.TitleStateBindingImpl::new);
    put("fragment_column_program", R.layout.fragment_column_program, app.binding.ColumnProgramBindingImpl::new);
    put("audio_tab_item", R.layout.audio_tab_item, binding.TabItemBinding::new);
    put("dialog_audio_flowlayer", R.layout.dialog_audio_flowlayer, binding.RedPacketGuideBinding::new);
    put("fragment_audio_controller", R.layout.fragment_audio_controller, app.binding.AudioControlBindingImpl::new);
    put("audio_play_layout", R.layout.audio_play_layout, app.binding.AudioPlayBinding::new);
    put("audio_recommend_fragment", R.layout.audio_recommend_fragment, app.binding.AudioRecommendFragmentBinding::new);
    put("audio_recommend_dialog", R.layout.audio_recommend_dialog, app.binding.AudioRecommendDialogBinding::new);
    put("audio_play_list", R.layout.audio_play_list, databinding.FragmentAudioPlaylistBinding::new);
    put("detail_play_list_fragment", R.layout.detail_play_list_fragment, databinding.DetailPlayListFragmentBinding::new);
    put("choose_column_audio_add", R.layout.choose_column_audio_add, databinding.ChooseColumnAudioAddToPlayListBinding::new);
    put("recently_played", R.layout.recently_played, binding.RecentlyPlayedBinding::new);
    put("fragment_my_playlist", R.layout.fragment_my_playlist, binding.FragmentMyPlaylistBinding::new);
    put("fragment_column_play_list", R.layout.fragment_column_play_list, binding.FragmentColumnPlayListBinding::new);
    put("choose_channel_audio_add", R.layout.choose_channel_audio_add, app.binding.ChooseChannelAudioAddBinding::new);
    put("add_audio_pager", R.layout.add_audio_pager, app.binding.AddAudioPagerBinding::new);
    put("add_audio_item", R.layout.add_audio_item, app.binding.AddAudioItemBinding::new);
    put("fragment_history_played", R.layout.fragment_history_played, databinding.FragmentHistoryPlayedBinding::new);
    put("add_column_to_play_list", R.layout.add_column_to_play_list, binding.AddColumnToPlayListBinding::new);
    put("choose_audio_add_to_player", R.layout.choose_audio_add_to_player, databinding.ChooseAudioAddToPlayerBinding::new);
    put("add_play_list_by_player", R.layout.add_play_list_by_player, binding.AddPlayListByPlayerBinding::new);
    put("audio_choose_dialog", R.layout.audio_choose_dialog, app.binding.AudioChooseDialogBinding::new);
    put("audio_choose_item", R.layout.audio_choose_item, app.binding.AudioChooseItemBinding::new);
    put("history_played_item", R.layout.history_played_item, binding.HistoryPlayedItemBinding::new);
    put("item_detail_play_list", R.layout.item_detail_play_list, app.binding.PlaylistDetailItemBinding::new);
    put("component_fm_sort_tips", R.layout.component_fm_sort_tips, databinding.SortTipsBinding::new);
    put("play_list_container", R.layout.play_list_container, databinding.PlayListContainerBinding::new);
    put("audio_play_list_item", R.layout.audio_play_list_item, app.binding.AudioQueueItemBinding::new);
    put("audio_channel_item", R.layout.audio_channel_item, app.binding.AudioChannelItemBinding::new);
    put("audio_recommend_item", R.layout.audio_recommend_item, app.binding.AudioRecommendItemBinding::new);
    put("item_column_play_list", R.layout.item_column_play_list, app.binding.ColumnPlayListItemBinding::new);
    put("item_my_play_list", R.layout.item_my_play_list, app.binding.MyPlayListItemBinding::new);
    put("fm_item_add_column", R.layout.fm_item_add_column, databinding.ItemAddColumnAudioBinding::new);
    put("choose_audio_item", R.layout.choose_audio_item, databinding.ItemChooseAudioBinding::new);
    put("choose_channel_audio_item", R.layout.choose_channel_audio_item, databinding.ItemChooseChannelBinding::new);
    put("item_recently_played", R.layout.item_recently_played, app.binding.ColumnItemBindingImpl::new);
    put("column_program_item", R.layout.column_program_item, app.binding.ColumnProgramItemBindingImpl::new);
    put("fragment_audio_recommend_all", R.layout.fragment_audio_recommend_all, databinding.FragmentAudioRecommendAllBinding::new);
    put("fragment_audio_recommend_choose", R.layout.fragment_audio_recommend_choose, app.binding.AudioRecommendChooseBindingImpl::new);
    put("add_to_play_list", R.layout.add_to_play_list, m8.AddToPlayListBinding::new);
    put("fragment_audio_choose_detail", R.layout.fragment_audio_choose_detail, m8.FragmentAudioChooseDetailBinding::new);
    put("choose_audio_of_article", R.layout.choose_audio_of_article, m8.ChooseAudioOfArticleBinding::new);
    put("edit_audio_list", R.layout.edit_audio_list, m8.EditAudioListBinding::new);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No other mapper is pulled in through this one, so only the layouts registered above resolve
    // here.
    return Collections.emptyList();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unregistered layout id gives no binder, and the method returns null rather than throwing.
    // A registered one builds a new binding object on every call.
    BiFunction<DataBindingComponent, View, ViewDataBinding> binder = BINDERS.get(layoutId);
    return binder == null ? null : binder.apply(bindingComponent, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // When handed several root views, only views[0] is bound; for example, an array of two binds
    // the first alone. A null or empty array yields null.
    return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    Integer layoutId = LAYOUTS.get(tag);
    // Unknown tags map to 0, the value returned for "no layout". A null tag also gives 0, since a
    // HashMap lookup accepts a null key.
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id, so this mapper gives no BR id a name.
    return null;
  }
}
