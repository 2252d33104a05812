/*
 * Hosts a MusicGridFragment built from the channel URL and type in the intent and sets a title
 * chosen by that type. Taps on the header bar ask the fragment to scroll to the top, and the back
 * icon calls goBack.
 */
package com.velvaro.news.activity.music;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.simple.colorful.Colorful;
import com.velvaro.news.R;
import com.velvaro.news.activity.BaseActivity;
import com.velvaro.news.fragment.music.MusicGridFragment;
import com.velvaro.news.utils.ClickGuard;
import com.facebook.drawee.backends.pipeline.Fresco;

public class MusicGridActivity extends BaseActivity implements View.OnClickListener {
    private View emptyView;
    private ImageView backButton;
    private String channelUrl;
    /**
     * Type code from the intent, -1 when the extra is missing.
     */
    private int type;
    private MusicGridFragment gridFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_grid_layout);
        // Must run before initViews and newInstance, since both read channelUrl and type.
        readIntentExtras();
        initViews();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        gridFragment = MusicGridFragment.newInstance(channelUrl, type);
        fragmentTransaction.replace(R.id.container, gridFragment);
        // The commit is applied later, but gridFragment is assigned at once, so header taps only
        // need the null check.
        fragmentTransaction.commit();
        initSkin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    private void initViews() {
        emptyView = findViewById(R.id.view_empty);
        topLayout = findViewById(R.id.top_layout);
        backButton = (ImageView) findViewById(R.id.iv_back);
        topTitleView = (TextView) findViewById(R.id.tv_top_title);
        // Types 100, 101 and 102 each get a fixed title; any other value, -1 included, keeps the
        // layout's text.
        switch (type) {
            case 100:
                topTitleView.setText("会员");
                break;
            case 101:
                topTitleView.setText("专题");
                break;
            case 102:
                topTitleView.setText("限免");
                break;
        }
        topLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    public void onSkinChanged() {
    }

    public void initSkin() {
        skin = new Colorful.Builder(this)
                .backgroundColor(R.id.root_activity_music_grid, R.attr.color_bg_common_music)
                .create();
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        channelUrl = intent.getStringExtra("channel_url");
        type = intent.getIntExtra("type", -1);
    }

    @Override
    public void onClick(View v) {
        // Clicks for which ClickGuard.isFastClick returns true are ignored.
        if (!ClickGuard.isFastClick()) {
            switch (v.getId()) {
                case R.id.top_layout:
                    if (gridFragment != null) {
                        gridFragment.scrollToTop();
                    }
                    break;
                case R.id.iv_back:
                    goBack();
                    break;
            }
        }
    }
}
