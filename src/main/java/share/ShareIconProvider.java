/*
 * Extends BaseViewModel to supply share-platform icons and a selection flag. getPlatformIcon reads
 * the current theme value from getTheme on every call and asks it for a drawable by two icon ids.
 * isWechatPlatform reports the wechatSelected flag for three of the platforms. The platforms list
 * starts empty, and getPlatforms hands out that same mutable list.
 */
package share;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import com.zenmenix.android.component_share.SharePlatformEnum;

import java.util.ArrayList;
import java.util.List;

import core.viewmodel.BaseViewModel;
import kotlin.NoWhenBranchMatchedException;
import theme.ThemeColors;

/**
 * 分享平台图标提供器
 */
public final class ShareIconProvider extends BaseViewModel {

    /**
     * Callers that add to the list returned by getPlatforms change this field directly.
     */
    public final List<SharePlatformEnum> platforms = new ArrayList<>();

    /**
     * Defaults to false; only setWechatSelected changes it.
     */
    public boolean wechatSelected;

    @SuppressLint("UseCompatLoadingForDrawables")
    public final Drawable getPlatformIcon(SharePlatformEnum platform) {
        // Each case returns null while the theme has no value yet; a null platform throws from the
        // switch, and any enum constant not listed reaches the NoWhenBranchMatchedException.
        switch (platform) {
            case SHARE_FACEBOOK: {
                ThemeColors colors = getTheme().getValue();
                return colors == null ? null : colors.getDrawable(ShareIcons.FACEBOOK, ShareIcons.FACEBOOK);
            }
            case SHARE_TWITTER: {
                ThemeColors colors = getTheme().getValue();
                return colors == null ? null : colors.getDrawable(ShareIcons.TWITTER, ShareIcons.TWITTER);
            }
            case SHARE_WHATSAPP: {
                ThemeColors colors = getTheme().getValue();
                return colors == null ? null : colors.getDrawable(ShareIcons.WHATSAPP, ShareIcons.WHATSAPP);
            }
            case SHARE_LINKEDIN: {
                ThemeColors colors = getTheme().getValue();
                return colors == null ? null : colors.getDrawable(ShareIcons.LINKEDIN, ShareIcons.LINKEDIN);
            }
            case SHARE_INSTAGRAM: {
                ThemeColors colors = getTheme().getValue();
                return colors == null ? null : colors.getDrawable(ShareIcons.INSTAGRAM, ShareIcons.INSTAGRAM);
            }
            case SHARE_WECHAT: {
                ThemeColors colors = getTheme().getValue();
                return colors == null ? null : colors.getDrawable(ShareIcons.WECHAT, ShareIcons.WECHAT);
            }
            case SHARE_WECHAT_MOMENT: {
                ThemeColors colors = getTheme().getValue();
                return colors == null ? null : colors.getDrawable(ShareIcons.WECHAT_MOMENT, ShareIcons.WECHAT_MOMENT);
            }
            // Every case passes the same id twice except SHARE_WEIBO and SHARE_MORE, whose second
            // argument is their _DARK constant.
            case SHARE_WEIBO: {
                ThemeColors colors = getTheme().getValue();
                return colors == null ? null : colors.getDrawable(ShareIcons.WEIBO, ShareIcons.WEIBO_DARK);
            }
            case SHARE_QQ: {
                ThemeColors colors = getTheme().getValue();
                return colors == null ? null : colors.getDrawable(ShareIcons.QQ, ShareIcons.QQ);
            }
            case SHARE_EMAIL: {
                ThemeColors colors = getTheme().getValue();
                return colors == null ? null : colors.getDrawable(ShareIcons.EMAIL, ShareIcons.EMAIL);
            }
            case SHARE_MORE: {
                ThemeColors colors = getTheme().getValue();
                return colors == null ? null : colors.getDrawable(ShareIcons.MORE, ShareIcons.MORE_DARK);
            }
            case SHARE_GENERATEIMG: {
                ThemeColors colors = getTheme().getValue();
                return colors == null ? null : colors.getDrawable(ShareIcons.GENERATE_IMG, ShareIcons.GENERATE_IMG);
            }
        }
        throw new NoWhenBranchMatchedException();
    }

    public final List<SharePlatformEnum> getPlatforms() {
        return platforms;
    }

    public final boolean isWechatPlatform(SharePlatformEnum platform) {
        // SHARE_WECHAT, SHARE_WECHAT_MOMENT and SHARE_GENERATEIMG return wechatSelected; every
        // other platform returns false whatever the flag holds.
        switch (platform) {
            case SHARE_WECHAT:
            case SHARE_WECHAT_MOMENT:
            case SHARE_GENERATEIMG:
                return wechatSelected;
            default:
                return false;
        }
    }

    public final void setWechatSelected(boolean isWechatSelected) {
        this.wechatSelected = isWechatSelected;
    }
}
