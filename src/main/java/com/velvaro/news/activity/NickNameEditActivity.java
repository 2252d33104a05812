/*
 * Lets the user edit their nickname and send it to the server through ProfileUpdateTask. initViews
 * fills the field from DataManager and installs LengthLimitFilter, which weighs each edit and
 * turns the confirm button on or off. The text watcher only shows or hides the clear button. On
 * confirm, the screen closes at once if the trimmed text equals loginPlatform's nickname;
 * otherwise it starts the update, whose callback stores the new name in loginPlatform, posts a
 * UserMessageChangeEvent and closes the screen.
 */
package com.velvaro.news.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.news.R;
import com.velvaro.news.config.DataManager;
import com.velvaro.news.events.UserMessageChangeEvent;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.task.LoadCallback;
import com.velvaro.news.utils.task.ProfileUpdateTask;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NickNameEditActivity extends BaseActivity implements View.OnClickListener {

    ImageView backButton;
    ImageView clearButton;
    EditText nicknameEdit;
    ImageView confirmButton;
    /**
     * Set on the first confirm tap and cleared only in the update callback, so taps made while a
     * request runs are ignored. On the unchanged-name path it stays set because the activity
     * finishes.
     */
    private boolean isSubmitting;

    private void initViews() {
        topLayout = findViewById(R.id.top_layout);
        emptyView = findViewById(R.id.view_empty);
        backButton = (ImageView) findViewById(R.id.iv_back);
        topTitleText = (TextView) findViewById(R.id.tv_top_title);
        topTitleText.setText("昵称");

        confirmButton = (ImageView) findViewById(R.id.iv_confirm);

        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        nicknameEdit = (EditText) findViewById(R.id.et_nickname_text);
        String nickname = DataManager.getInstance()
                .getNickname();

        // The confirm state for the prefilled text is decided here, because the length filter is
        // installed afterwards and only judges later edits. An empty stored nickname leaves
        // confirm disabled until the user types.
        if (TextUtils.isEmpty(nickname)) {
            clearButton.setVisibility(View.INVISIBLE);
            confirmButton.setEnabled(false);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(true);
            nicknameEdit.setText(nickname);
        }
        // Only the clear button's visibility follows the text here; enabling confirm is left to
        // LengthLimitFilter.
        nicknameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // The limit is 32 weighted units. Each character in the filter's CJK range counts 2 and
        // any other character counts 1, so at most 16 such characters or 32 Latin letters fit.
        InputFilter[] filters = {
                new LengthLimitFilter(32)
        };
        nicknameEdit.setFilters(filters);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    public void initData() {

    }

    public void applySkin() {
        skinManager = new org.simple.colorful.Colorful.Builder(this)
                .backgroundColor(R.id.root_layout, R.attr.color_bg_common)
                .backgroundDrawable(R.id.empty_view_line1, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.empty_view_line2, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.empty_view_line3, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.empty_view_line4, R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.view_empty_divider1, R.attr.color_divider_common_bg)
                .backgroundDrawable(R.id.view_empty_divider2, R.attr.color_divider_common_bg)
                .textColor(R.id.et_nickname_text, R.attr.color_text_title)
                .create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_confirm:
                if (!isSubmitting) {
                    isSubmitting = true;
                    // Leading and trailing spaces are trimmed before comparing and sending, so "
                    // Tom " is submitted as "Tom".
                    final String newNickname = nicknameEdit.getText().toString().trim();
                    // The comparison is against loginPlatform's nickname, not the DataManager
                    // value used to fill the field. A match closes the screen without sending a
                    // request.
                    if (null != loginPlatform.getNickname()
                            && loginPlatform.getNickname().equals(newNickname)) {
                        this.finish();
                    } else {
                        new ProfileUpdateTask(this, "nickname", newNickname,
                                new LoadCallback() {
                                    @Override
                                    public void onResult(ApiResult result) {
                                        // Cleared before the result is checked, so after any
                                        // failure the user can tap confirm again.
                                        isSubmitting = false;
                                        // Code 0 means success. The local nickname is updated and
                                        // the event is posted before this screen closes.
                                        if (result != null && result.code == 0) {
                                            loginPlatform
                                                    .setNickname(newNickname);
                                            UserMessageChangeEvent event = new UserMessageChangeEvent();
                                            event.action = "用户资料改变";
                                            EventBus.getDefault().post(event);
                                            finish();
                                        } else {

                                            // Code 1002 gets a fixed expired-login message.
                                            // Otherwise the server's message is shown, with a
                                            // generic failure text when the result or its message
                                            // is missing.
                                            if (result != null && result.code == 1002) {
                                                ToastUtil.show(NickNameEditActivity.this, "登录信息已过期，请重新登录！");
                                            } else if (result == null || TextUtils.isEmpty(result.message)) {
                                                ToastUtil.show(NickNameEditActivity.this, "操作失败！");
                                            } else {
                                                ToastUtil.show(NickNameEditActivity.this, result.message);
                                            }
                                        }
                                    }
                                }).execute(new Void[0]);
                    }
                }
                break;
            case R.id.iv_clear:
                // setText runs the installed filters, so LengthLimitFilter sees an empty source
                // and an empty dest and disables confirm. The watcher then hides the clear button.
                nicknameEdit.setText("");
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, since every findViewById call there reads from
        // it.
        setContentView(R.layout.activity_nick_name_edit);

        initViews();
        applySkin();
    }

    /**
     * Rejects any edit whose weighted length would exceed maxLength. Otherwise it lets the edit
     * through and enables confirm only when the result weighs at least 3.
     */
    private class LengthLimitFilter implements InputFilter {

        int maxLength;
        String regex = "[\\u4e00-\\u9fa5]";

        public LengthLimitFilter(int max) {
            maxLength = max;
        }

        private int getCnCount(String input) {
            //每个汉字占用两个字符长度
            int cnCount = 0;
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(input);

            while (m.find()) { // 中文字符
                // The regex has no groups, so groupCount() is 0 and the loop adds exactly 1 for
                // each matched character.
                for (int i = 0; i <= m.groupCount(); i++) {
                    cnCount = cnCount + 1;
                }
            }
            return cnCount;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // The text that survives the edit is dest with the replaced range [dstart, dend)
            // removed. Deleting the last character of "abc" gives "ab".
            String kept = dest.subSequence(0, dstart).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            int destCount = kept.length() + getCnCount(kept);
            // Weighs the whole source string, not just the range source[start, end).
            int sourceCount = source.toString().length() + getCnCount(source.toString());
            // An over-limit edit is rejected whole, not truncated. With 16 such characters already
            // in the field (weight 32), typing "a" makes 33, so a toast appears and nothing is
            // inserted.
            if (destCount + sourceCount > maxLength) {
                ToastUtil.show(NickNameEditActivity.this, "超出长度");
                return "";
            } else {
                // Both branches give the same result, because when sourceCount is 0 the total
                // equals destCount. Example: inserting "张" after "a" gives 1 + 2 = 3, so confirm
                // turns on; deleting from "abc" down to "ab" gives 2, so confirm turns off.
                if (sourceCount > 0) {
                    if (destCount + sourceCount >= 3) {
                        confirmButton.setEnabled(true);
                    } else {
                        confirmButton.setEnabled(false);
                    }
                } else if (destCount >= 3) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }

                return source;
            }
        }
    }

}
