// Stand-in for the ShareSDK entry point: knows the platforms this app names, reaches none of them.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.evernote.Evernote;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.youdao.YouDao;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    /**
     * Always returns this fixed list of nine platforms, unlike ShareSDK, which lists the platforms
     * configured for the app.
     */
    public static Platform[] getPlatformList(Context context) {
        return new Platform[] {new SinaWeibo(context), new TencentWeibo(context), new QQ(context),
                new Wechat(context), new WechatMoments(context), new Evernote(context), new YouDao(context),
                new ShortMessage(context), new Email(context)};
    }
}
