/*
 * Rewards an article twice through RewardActivity. The first tap, with no payment app installed,
 * only shows the not-installed toast. The second tap comes after a package is registered in
 * Robolectric's package manager, and this time the order is made on the StubServer. The test reads
 * the page's private prepayId by reflection until the server's answer has reached it. It then
 * sends the cancellation broadcast and checks the toast, the order's NOTPAY status and that the
 * page stays open.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.Screens.tap;
import static com.velvaro.news.activity.LoginJobTest.awaitToast;
import static com.velvaro.news.activity.LoginJobTest.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.GridView;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.entity.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import testing.StandIn;

/** Rewarding an article: the stand-in makes the order, the billing stand-in takes no money, so it stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RewardJobTest {
    private final StubServer server = StandIn.server();

    @Test
    public void rewardByWechatMakesAnOrderThatStaysUnpaid() throws Exception {
        Article article = new Article();
        article.id = "9001";
        article.title = "本地示例新闻：城市新地铁线开通";
        RewardActivity page = Robolectric.buildActivity(RewardActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), RewardActivity.class).putExtra("article", article)).setup().get();
        GridView amounts = page.findViewById(R.id.gridview_amount);
        // Item 2 of the amount grid is the 10-yuan choice that the order's amount of 10.0 is
        // checked against below.
        amounts.performItemClick(amounts.getChildAt(2), 2, 2); // 10 yuan
        tap(page.findViewById(R.id.tv_pay));
        awaitToast();
        assertEquals("您未安装微信,请安装后进行支付!", toastText());

        // the test's own call: a WeChat that supports paying is on the phone
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x22000001);
        // The package and its metadata entry are what let the second tap get past the
        // not-installed toast and on to ordering.
        shadowOf(page.getPackageManager()).installPackage(wechat);
        // Clears the first toast so that it cannot be read as the answer to the second tap.
        ShadowToast.reset();
        tap(page.findViewById(R.id.tv_pay));
        // Polls the store directly, without idling the looper, for up to 600 rounds of 50 ms; the
        // order id R1 is assigned by the server.
        for (int i = 0; i < 600 && server.store.list("legacy_orders").isEmpty(); i++) Thread.sleep(50);
        assertEquals(10.0, server.store.find("legacy_orders", "R1").get("amount"));
        // the order's answer reaches the page, which keeps its prepay id and hands the request to WeChat
        java.lang.reflect.Field prepayId = RewardActivity.class.getDeclaredField("prepayId");
        prepayId.setAccessible(true);
        // The server's answer is handled on the main thread, so the looper is idled until the
        // private field equals prepay-R1.
        for (int i = 0; i < 600 && !"prepay-R1".equals(prepayId.get(page)); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The cancellation broadcast carries the same prepay id the page holds, so the page
        // matches it to its pending order.
        page.sendBroadcast(new Intent("微信客户端提示支付已取消").putExtra("extra_prepayid", "prepay-R1"));
        awaitToast();
        assertEquals("支付已取消", toastText());
        assertEquals("NOTPAY", server.store.find("legacy_orders", "R1").get("status"));
        assertFalse(page.isFinishing());
    }
}
