/*
 * Names the string resource ids of the FM screens as int constants read from R, which, being
 * neither imported nor qualified, is app.fm2.R. Each constant is only an id, and the text is
 * looked up when a caller passes it to a resource API.
 */
package app.fm2;

/**
 * Aliases of generated resource ids (string).
 */
public final class StringIds {
    /**
     * addToPlayListSuccess and add_play_list_success are separate resources, as are toastAdded and
     * toastNotAdded. Switching a caller from one to another can change the message the user sees.
     */
    public static final int addToPlayListFailed = R.string.addToPlayListFailed;

    public static final int addToPlayListSuccess = R.string.addToPlayListSuccess;

    public static final int add_play_list_success = R.string.add_play_list_success;

    public static final int attrDefaultTag = R.string.attrDefaultTag;

    /**
     * audioCountFormat and recommendCountFormat hold ids only. Any format arguments come from the
     * code that passes these ids to getString.
     */
    public static final int audioCountFormat = R.string.audioCountFormat;

    public static final int audioSum = R.string.audioSum;

    public static final int audio_bottom_action_login = R.string.audio_bottom_action_login;

    public static final int audio_bottom_action_logout = R.string.audio_bottom_action_logout;

    public static final int audio_bottom_title_login = R.string.audio_bottom_title_login;

    public static final int audio_bottom_title_logout = R.string.audio_bottom_title_logout;

    public static final int audio_hot_list = R.string.audio_hot_list;

    public static final int audio_no_more_progress_hint = R.string.audio_no_more_progress_hint;

    public static final int audio_no_spare_progress_hint = R.string.audio_no_spare_progress_hint;

    public static final int audio_speed_settings_title = R.string.audio_speed_settings_title;

    public static final int audio_subject = R.string.audio_subject;

    public static final int audio_timer_end_of_audio = R.string.audio_timer_end_of_audio;

    public static final int audio_timer_off = R.string.audio_timer_off;

    public static final int audio_timer_settings_title = R.string.audio_timer_settings_title;

    public static final int audio_voice_settings_title = R.string.audio_voice_settings_title;

    public static final int channelTitle = R.string.channelTitle;

    public static final int chooseAll = R.string.chooseAll;

    public static final int chooseCount = R.string.chooseCount;

    public static final int component_fm_net_fail = R.string.component_fm_net_fail;

    public static final int defaultChannelName = R.string.defaultChannelName;

    public static final int delete = R.string.delete;

    public static final int delete_failed = R.string.delete_failed;

    public static final int emptyHistory = R.string.emptyHistory;

    public static final int emptyRecentlyPlayed = R.string.emptyRecentlyPlayed;

    public static final int empty_column_list = R.string.empty_column_list;

    public static final int fm_network_error = R.string.fm_network_error;

    /**
     * fromMyPlayListToast1 to fromMyPlayListToast3 are three separate ids. Which one is shown is
     * decided where they are used, not here.
     */
    public static final int fromMyPlayListToast1 = R.string.fromMyPlayListToast1;

    public static final int fromMyPlayListToast2 = R.string.fromMyPlayListToast2;

    public static final int fromMyPlayListToast3 = R.string.fromMyPlayListToast3;

    public static final int invalid = R.string.invalid;

    public static final int invalid_column_tips = R.string.invalid_column_tips;

    public static final int listenedFinished = R.string.listenedFinished;

    public static final int listenedPercentText = R.string.listenedPercentText;

    public static final int listenedText = R.string.listenedText;

    public static final int listeningText = R.string.listeningText;

    public static final int loadingHint = R.string.loadingHint;

    /**
     * networkError, network_error, fm_network_error and component_fm_net_fail are four different
     * ids, each resolving to its own string. Changing the text of one leaves the other three as
     * they are.
     */
    public static final int networkError = R.string.networkError;

    public static final int networkUnavailable = R.string.networkUnavailable;

    public static final int network_error = R.string.network_error;

    public static final int noComment = R.string.noComment;

    public static final int noData = R.string.noData;

    public static final int noNetwork = R.string.noNetwork;

    public static final int no_answer = R.string.no_answer;

    public static final int no_media = R.string.no_media;

    public static final int no_page = R.string.no_page;

    public static final int no_web = R.string.no_web;

    /**
     * notListened and notListenedText are two ids, and so are listenedText and
     * listenedPercentText. Editing one resource does not touch its look-alike.
     */
    public static final int notListened = R.string.notListened;

    public static final int notListenedText = R.string.notListenedText;

    public static final int pause = R.string.pause;

    public static final int playListFull = R.string.playListFull;

    public static final int playTab = R.string.playTab;

    public static final int play_all = R.string.play_all;

    public static final int recommendCountFormat = R.string.recommendCountFormat;

    public static final int recommendTitle = R.string.recommendTitle;

    public static final int selectLimitTip = R.string.selectLimitTip;

    public static final int server_error = R.string.server_error;

    public static final int subscribeLoginHint = R.string.subscribeLoginHint;

    public static final int subscribe_success = R.string.subscribe_success;

    /**
     * tabTitleFirst and tabTitleSecond are separate ids, so the order in which a caller uses them
     * sets the tab labels.
     */
    public static final int tabTitleFirst = R.string.tabTitleFirst;

    public static final int tabTitleSecond = R.string.tabTitleSecond;

    public static final int toastAdded = R.string.toastAdded;

    public static final int toastLoginToSubscribe = R.string.toastLoginToSubscribe;

    public static final int toastNotAdded = R.string.toastNotAdded;
}
