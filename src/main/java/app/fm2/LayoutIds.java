/*
 * Gives layout ids under fixed names: three literal ints, then aliases of R.layout entries. The
 * literal values are not tied to any resource name, so nothing checks them when resources change.
 * The aliases read R, so a removed or renamed layout fails the build here.
 */
package app.fm2;

/**
 * Aliases of generated resource ids (layout).
 * These values are copied into the classes that use them at compile time.
 */
public final class LayoutIds {
  /**
   * Because layout1 to layout3 are constant expressions, classes compiled against them keep the
   * old numbers after a change here until they are rebuilt.
   */
  public static final int layout1 = 2130903040;

  public static final int layout2 = 2130903041;

  public static final int layout3 = 2130903042;

  /**
   * Alias names follow no single pattern: some turn the resource name into camelCase
   * (activityChooseAudioContainer for activity_choose_audio_container, historyPlayedItem for
   * history_played_item), and others keep it as is (audio_column, item_channel). Search by the R
   * name when tracing a layout.
   */
  public static final int activityChooseAudioContainer = R.layout.activity_choose_audio_container;

  public static final int adItemLayout = R.layout.ad_item_layout;

  public static final int audioChannelDialog = R.layout.audio_channel_dialog;

  public static final int audioChannelItem = R.layout.audio_channel_item;

  public static final int audioChooseDialog = R.layout.audio_choose_dialog;

  public static final int audioChooseItem = R.layout.audio_choose_item;

  public static final int audioItemLayout = R.layout.audio_item_layout;

  public static final int audioPlayList = R.layout.audio_play_list;

  public static final int audioPlayListItem = R.layout.audio_play_list_item;

  public static final int audioRecommendFragment = R.layout.audio_recommend_fragment;

  public static final int audioRecommendItem = R.layout.audio_recommend_item;

  public static final int audio_column = R.layout.audio_column;

  public static final int audio_play_layout = R.layout.audio_play_layout;

  public static final int bannerItemLayout = R.layout.banner_item_layout;

  public static final int chooseAudioItem = R.layout.choose_audio_item;

  public static final int columnAudioItem = R.layout.column_audio_item;

  public static final int column_program_item = R.layout.column_program_item;

  public static final int component_fm_home_list_layout = R.layout.component_fm_home_list_layout;

  public static final int fm_item_add_column = R.layout.fm_item_add_column;

  public static final int fragment_audio_recommend_choose = R.layout.fragment_audio_recommend_choose;

  public static final int historyPlayedItem = R.layout.history_played_item;

  public static final int itemColumnAd = R.layout.item_column_ad;

  public static final int itemRecentlyPlayed = R.layout.item_recently_played;

  public static final int itemSubject = R.layout.item_subject;

  public static final int itemSubjects = R.layout.item_subjects;

  public static final int item_channel = R.layout.item_channel;

  public static final int item_column_play_list = R.layout.item_column_play_list;

  public static final int item_exclusive = R.layout.item_exclusive;

  public static final int item_fragment_audio_player = R.layout.item_fragment_audio_player;

  public static final int subjectItem = R.layout.subject_item;

  public static final int titleItemLayout = R.layout.title_item_layout;

  public static final int title_state = R.layout.title_state;
}
