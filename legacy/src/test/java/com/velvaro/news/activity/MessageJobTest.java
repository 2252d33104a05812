/*
 * Signs in a fixed account before each test, then checks the message page and the comment page
 * against the stub server's data. The first test taps the first message and expects
 * CommentDetailActivity for its comment, with the message turning read. The second test loads a
 * comment's replies and taps one to reply to it. It then sends text and expects the new reply
 * appended and the input pane hidden. Both poll the main looper through waitFor until the
 * asynchronous loads land.
 */
package com.velvaro.news.activity;

import static com.velvaro.news.Screens.tap;
import static com.velvaro.news.activity.StartNewsJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.velvaro.news.R;
import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.entity.AccountEntity;
import com.velvaro.news.entity.CommentBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** My messages (stand-in's legacy_messages): a reply to the reader's comment opens the comment's page, where the reader replies. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageJobTest {
    @Before
    public void start() throws Exception {
        // Runs before each test, so every page built afterwards sees this uid and token as the
        // signed-in account.
        AccountEntity account = new AccountEntity();
        account.uid = "200001";
        account.token = "token-200001";
        account.username = "示例读者";
        ZenmeNixApplication.setLoginAccount(account, "");
    }

    /**
     * Bounded poll: up to 600 rounds of 50 ms, about 30 seconds, idling the main looper each time;
     * it returns silently on timeout, leaving the next assertion to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aReplyMessageIsMarkedReadAndOpensTheComment() throws Exception {
        MyMessageActivity page = Robolectric.buildActivity(MyMessageActivity.class,
                new Intent(ZenmeNixApplication.getAppContext(), MyMessageActivity.class)).setup().get();
        // The page's messages field is read directly, so this test relies on it being reachable
        // from this package.
        waitFor(() -> page.messages.size() == 3);
        assertEquals("评论回复", page.messages.get(0).title);
        assertEquals(0, page.messages.get(0).isRead);
        ListView list = page.findViewById(R.id.mlistView);
        int first = list.getHeaderViewsCount();
        // Item positions count header views, so the first message sits at position first;
        // getChildAt indexes only laid-out rows, hence the first visible position is subtracted.
        // With one header and no scrolling this is position 1 and child 1.
        list.performItemClick(list.getChildAt(first - list.getFirstVisiblePosition()), first, 0);
        Intent comment = next(page);
        assertEquals(CommentDetailActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("1", comment.getStringExtra("commentId"));
        // Marking read happens asynchronously after the click, so the test waits for it rather
        // than asserting at once.
        waitFor(() -> page.messages.get(0).isRead == 1);
        assertEquals(1, page.messages.get(0).isRead);
    }

    @Test
    public void commentPageShowsTheRepliesAndTakesOne() throws Exception {
        Intent intent = new Intent(ZenmeNixApplication.getAppContext(), CommentDetailActivity.class)
                .putExtra("commentId", "1").putExtra("appId", "100").putExtra("sourceId", "9001");
        CommentDetailActivity page = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("终于开通了！", ((CommentBean) list.getAdapter().getItem(0)).comment_content);
        assertEquals("同感，早该开了。", ((CommentBean) list.getAdapter().getItem(1)).comment_content);

        // Lets the list lay out its rows so getChildAt(0) returns a real view for the tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = page.findViewById(R.id.et_input_comment);
        assertEquals("回复@读者甲:", input.getHint().toString());
        android.view.View pane = page.findViewById(R.id.ll_single_comment_container);
        android.widget.TextView quoted = pane.findViewById(R.id.floor_content);
        assertEquals("终于开通了！", quoted.getText().toString());
        assertEquals(pane.getWidth(), quoted.getWidth());   // the quoted comment stands at the pane's width
        input.setText("我也每天坐。");
        tap(page.findViewById(R.id.tv_send_comment));
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("我也每天坐。", ((CommentBean) list.getAdapter().getItem(2)).comment_content);
        // After sending, the reply pane must not be visible; GONE and INVISIBLE both pass.
        assertTrue(page.findViewById(R.id.ll_comment_container).getVisibility() != android.view.View.VISIBLE);
    }
}
