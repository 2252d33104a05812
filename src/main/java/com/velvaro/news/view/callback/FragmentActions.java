package com.velvaro.news.view.callback;

/** What the host of a channel's page (a pager or ChannelNewsActivity) may ask of the page it shows. */
public class FragmentActions {
	public interface Callback {
		/** The page came into view: a list shown earlier is refreshed when its news are over 20 minutes old, a list never shown is loaded again. */
		default void onShowRefresh() {
		}

		/** The host came back: news over 20 minutes old are refreshed, or after the load that runs. */
		default void checkRefreshOnResume() {
		}

		/** The page's list ads are due (a web page has none). */
		default void onPositionAdRequested() {
		}

		default void onCategoryAdRequested() {
		}
	}

	/** A list page that refreshes when its tab is tapped again. */
	public interface ListStateListener {
		void onVisibleRefresh();
	}
}
