/*
 * Static helpers shared by the pages. Each input check returns whether the value passed and,
 * through the private check, shows its message in the error view or clears and hides it. Most
 * differently named methods only forward to one worker: focusInput, PublicUtils.hideSoft,
 * playEnterAnimation, exitAnimation or openDetail. Behaviour changes therefore belong in the
 * worker. openDetail fills the caller's Intent for the item's type and starts the page;
 * onAccountChanged resets the static purchase flags.
 */
package com.velvaro.news.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.activity.ContentActivity;
import com.velvaro.news.activity.ImageDetailActivity;
import com.velvaro.news.activity.TopicNewsDetailActivity;
import com.velvaro.news.activity.VideoDetailActivity;
import com.velvaro.news.activity.ZenmenixAdActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/** Helpers of the pages: input checks, keyboard, page transitions and opening an item by its type. */
public class ActivityUtils {
	/**
	 * matches() needs the whole string, so this is a 1 followed by exactly ten digits. Eleven
	 * digits starting with 2, or ten digits, fail.
	 */
	private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	/**
	 * 4 to 6 digits: 12345 passes, while 123 and 12a4 fail.
	 */
	private static final Pattern CODE = Pattern.compile("\\d{4,6}");

	// ---- input checks: each shows its message in the error view, or hides it ----

	private static boolean check(boolean ok, TextView errorView, String message) {
		// A null error view only returns the result.
		if (errorView != null) {
			errorView.setText(ok ? "" : message);
			errorView.setVisibility(ok ? View.GONE : View.VISIBLE);
		}
		return ok;
	}

	/** A mobile number or an e-mail address. */
	public static boolean checkAccount(String account, TextView errorView) {
		// Empty input gets its own message before the format is checked.
		if (TextUtils.isEmpty(account)) return check(false, errorView, "请输入手机号或邮箱");
		return check(MOBILE.matcher(account).matches() || EMAIL.matcher(account).matches(), errorView, "手机号或邮箱格式不正确");
	}

	/** 6 to 16 characters. */
	public static boolean checkPassword(String password, TextView errorView) {
		if (TextUtils.isEmpty(password)) return check(false, errorView, "请输入密码");
		// length() counts UTF-16 chars: 6 and 16 pass, 5 and 17 fail.
		return check(password.length() >= 6 && password.length() <= 16, errorView, "密码长度为6-16位");
	}

	public static boolean checkVerifyCode(String code, TextView errorView) {
		if (TextUtils.isEmpty(code)) return check(false, errorView, "请输入验证码");
		return check(CODE.matcher(code).matches(), errorView, "验证码格式不正确");
	}

	/** 2 to 20 characters. */
	public static boolean checkNickname(String nickname, TextView errorView) {
		if (TextUtils.isEmpty(nickname)) return check(false, errorView, "请输入昵称");
		// 2 and 20 pass; 1 or 21 chars fail.
		return check(nickname.length() >= 2 && nickname.length() <= 20, errorView, "昵称长度为2-20个字符");
	}

	public static void showSendLimitTip(Context context) {
		Toast.makeText(context, "验证码发送次数过多，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	public static void notifySendLimit(Context context) {
		showSendLimitTip(context);
	}

	public static void showRetryLimitTip(Context context) {
		Toast.makeText(context, "尝试次数过多，请稍后再试", Toast.LENGTH_SHORT).show();
	}

	// ---- keyboard ----

	/** Puts the focus in the field and shows the keyboard, or hides it. */
	public static void focusInput(Context context, EditText edit, boolean show) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The field takes focus first so the keyboard opens for it.
		if (show) {
			edit.requestFocus();
			imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// Hiding needs only the field's window token, not focus.
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
	}

	public static void setSoftInput(Context context, EditText edit, boolean show) {
		focusInput(context, edit, show);
	}

	public static void hideSoftInput(Activity activity) {
		PublicUtils.hideSoft(activity);
	}

	public static void hideKeyboard(Activity activity) {
		PublicUtils.hideSoft(activity);
	}

	// ---- page transitions: a new page comes in from the right and leaves to the right ----

	public static void playEnterAnimation(Activity activity) {
		// The new page uses appear_from_right and the one below uses slide_invariant.
		// overridePendingTransition takes effect only when called right after startActivity or
		// finish.
		activity.overridePendingTransition(R.anim.appear_from_right, R.anim.slide_invariant);
	}

	public static void applyEnterAnimation(Activity a) { playEnterAnimation(a); }
	public static void startEnterAnimation(Activity a) { playEnterAnimation(a); }
	public static void setTransition(Activity a) { playEnterAnimation(a); }
	public static void enterAnimation(Activity a) { playEnterAnimation(a); }
	public static void applyOpenTransition(Activity a) { playEnterAnimation(a); }
	public static void runEnterTransition(Activity a) { playEnterAnimation(a); }
	public static void applyEnterTransition(Activity a) { playEnterAnimation(a); }
	public static void playOpenTransition(Activity a) { playEnterAnimation(a); }
	public static void overrideEnterAnimation(Activity a) { playEnterAnimation(a); }
	public static void openAnimation(Activity a) { playEnterAnimation(a); }
	/** Called right after starting a page over the caller, which stays open. */
	public static void finishWithAnim(Activity a) { playEnterAnimation(a); }

	public static void exitAnimation(Activity activity) {
		// The page below uses slide_invariant and the closing one disappear_to_right; call right
		// after finish.
		activity.overridePendingTransition(R.anim.slide_invariant, R.anim.disappear_to_right);
	}

	public static void goBack(Activity a) { exitAnimation(a); }
	public static void handleBack(Activity a) { exitAnimation(a); }

	// ---- opening an item by its type: 1 and 4 article, 2 video, 3 photo group, 5 topic, else its web page ----

	public static boolean openDetail(Context context, Intent intent, String id, int type, String titleOrUrl) {
		// Only type 3 parses the id, as a long; the other types pass it unchanged. For example,
		// type 3 with "42" opens ImageDetailActivity with selectgrpid 42L. Type 6 with a link
		// opens the web page, and with a plain title returns false.
		switch (type) {
			case 1:
			case 4:
				intent.setClass(context, ContentActivity.class).putExtra("target_id", id);
				break;
			case 2:
				intent.setClass(context, VideoDetailActivity.class).putExtra("target_id", id);
				break;
			case 3:
				intent.setClass(context, ImageDetailActivity.class).putExtra("selectgrpid", Long.parseLong(id));
				break;
			case 5:
				intent.setClass(context, TopicNewsDetailActivity.class).putExtra("topic_id", id);
				break;
			default:
				// Anything not starting with "http" returns false and starts nothing.
				if (titleOrUrl == null || !titleOrUrl.startsWith("http")) return false;
				intent.setClass(context, ZenmenixAdActivity.class).putExtra("link", titleOrUrl);
		}
		// Starting an activity from a non-activity context, such as the application, needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	public static boolean openDetail(Context context, Intent intent, String id, String type, String titleOrUrl) {
		// isDigitsOnly is true for an empty string, so the empty check keeps parseInt from
		// throwing. Non-digit types become 0, which falls to the link branch: "2" opens the video
		// page, while "v2" only opens a link.
		return openDetail(context, intent, id, TextUtils.isDigitsOnly(type) && !type.isEmpty() ? Integer.parseInt(type) : 0, titleOrUrl);
	}

	public static boolean openArticle(Context c, Intent i, String id, int type, String url) { return openDetail(c, i, id, type, url); }
	public static boolean openArticle(Context c, Intent i, String id, String type, String url) { return openDetail(c, i, id, type, url); }
	public static boolean startArticle(Context c, Intent i, String id, int type, String url) { return openDetail(c, i, id, type, url); }
	public static boolean startArticle(Context c, Intent i, String id, String type, String url) { return openDetail(c, i, id, type, url); }
	public static boolean startDetailActivity(Context c, Intent i, String id, int type, String url) { return openDetail(c, i, id, type, url); }
	public static boolean startDetailActivity(Context c, Intent i, String id, String type, String url) { return openDetail(c, i, id, type, url); }

	// ---- other ----

	/** Whether an ad view goes: all of them, or (clearSome) only those no longer on a page. */
	public static boolean shouldRemove(android.view.View ad, boolean clearSome) {
		return !clearSome || ad.getParent() == null;
	}

	/** A time in seconds as "yyyy-MM-dd HH:mm". */
	public static String formatTime(long seconds) {
		// Seconds are multiplied to milliseconds for Date, and the device's default time zone
		// applies: 86400 gives "1970-01-02 00:00" under UTC. Each call builds its own
		// SimpleDateFormat, which holds state while formatting.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
	}

	public static String formatDate(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds instead of truncating: 3 dp at density 1.5 is 4.5 + 0.5, giving 5 px
		// rather than 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The web pages get the signed-in reader's token as a cookie. */
	public static void syncCookies(Context context, String url) {
		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);
		// Signed out, the cookie is set to an empty token value rather than left as it was.
		cm.setCookie(url, "token=" + (ZenmeNixApplication.getUserToken() == null ? "" : ZenmeNixApplication.getUserToken()));
		// flush writes the cookie store to persistent storage now.
		cm.flush();
	}

	public static boolean isAppForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A missing service or process list counts as not foreground.
		List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
		if (list == null) return false;
		for (ActivityManager.RunningAppProcessInfo p : list) {
			// Only the process named like the package is checked, and its importance must be
			// exactly IMPORTANCE_FOREGROUND; a visible but not foreground state gives false.
			if (p.processName.equals(context.getPackageName())) {
				return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/** Another account signed in or out: what the previous one had bought no longer counts. */
	public static void onAccountChanged() {
		// RefreshTask sets the read and weekly flags again from the server, but not the media,
		// lecture, wsxxbg and dgmtjw flags cleared here.
		ZenmeNixApplication.hasReadPermission = ZenmeNixApplication.hasWeeklyAccess = false;
		ZenmeNixApplication.weeklySubscribed = ZenmeNixApplication.weeklyPurchased = false;
		ZenmeNixApplication.mediaSubscribed = ZenmeNixApplication.lectureSubscribed = false;
		ZenmeNixApplication.wsxxbgPurchased = ZenmeNixApplication.dgmtjwPurchased = false;
	}
}
