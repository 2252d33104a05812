/*
 * Lets the user set a nationality or residence region and saves it to the profile. onCreate loads
 * country names from AreaDataLoader into a list whose header shows the located region and the
 * currently selected country. It also starts an AMap location client, whose callback is passed
 * through messageHandler before it updates the header. A save can start in three ways: tapping a
 * country row, tapping the located text, or returning from GetAddressInfoActivity with a province
 * and city. Each path calls submitLocation, which runs one ProfileUpdateTask at a time. On success
 * it copies the values into loginPlatform, posts a UserMessageChangeEvent and closes the screen.
 */
package com.velvaro.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import org.simple.colorful.Colorful;
import com.velvaro.news.R;
import com.velvaro.news.entity.result.ApiResult;
import com.velvaro.news.events.UserMessageChangeEvent;
import com.velvaro.news.util.AreaDataLoader;
import com.velvaro.news.utils.ToastUtil;
import com.velvaro.news.utils.task.LoadCallback;
import com.velvaro.news.utils.task.ProfileUpdateTask;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetLocationActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    ListView listView;
    ImageView ivBack;
    AddressAdapter addressAdapter;
    AreaDataLoader cityStore;
    public TextView tvLocResult;
    public TextView tvSelectedCountry;
    public ImageView ivWarning;
    /**
     * Comes from the "isChina" extra and is forced to true when the country is "中国" (China). It
     * decides whether tapping the country row opens the province picker or just closes the screen.
     */
    boolean isChina;
    String country;

    /**
     * Filled once in onCreate before the adapter is built. getCount, getView and the row click
     * handler all index into it directly.
     */
    List<String> cities = null;
    boolean isLoaded = false;
    String selectedNationality = null;
    String residence = null;
    String province = null;
    /**
     * Allows only one ProfileUpdateTask at a time. Taps that arrive while a request is pending are
     * dropped, not queued.
     */
    private boolean isRequesting;


    /**
     * Runs from onCreate after setContentView, because every findViewById here needs the inflated
     * layout. It sets the title to "地区" (region), then builds the list.
     */
    public void initTopBar() {
        topLayout = findViewById(R.id.top_layout);
        viewEmpty = findViewById(R.id.view_empty);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        titleView.setText("地区");
        ivBack.setOnClickListener(this);
        initListView();
    }

    /**
     * Inflates the header that holds the location result, the warning icon and the
     * selected-country row. The header is added before setAdapter, so the list wraps the adapter
     * with the header already in place.
     */
    private void initListView() {
        listView = (ListView) findViewById(R.id.listview);
        View headerView = View.inflate(SetLocationActivity.this, R.layout.header_location_layout, null);
        ivWarning = (ImageView) headerView.findViewById(R.id.iv_warning_pic);
        tvLocResult = (TextView) headerView.findViewById(R.id.tv_loc_result);
        tvSelectedCountry = (TextView) headerView.findViewById(R.id.tv_selected_country);
        ImageView ivMore = (ImageView) headerView.findViewById(R.id.iv_more);
        View llCountry = headerView.findViewById(R.id.ll_selected_country);

        Intent intent = getIntent();
        // When the extra is missing, isChina defaults to true.
        isChina = intent.getBooleanExtra("isChina", true);
        country = intent.getStringExtra("country");

        //国家为中国
        if("中国".equals(country)){
            isChina = true;
        }

        if(isChina){
            tvSelectedCountry.setText("中国");
            ivMore.setVisibility(View.VISIBLE);
        }else{
            tvSelectedCountry.setText(country);
            ivMore.setVisibility(View.GONE);
        }

        // With no country extra, the whole selected-country row is hidden, leaving only the
        // located text and the country list.
        if(TextUtils.isEmpty(country))
            llCountry.setVisibility(View.GONE);

        llCountry.setOnClickListener(this);
        listView.addHeaderView(headerView);
        addressAdapter = new AddressAdapter();
        listView.setAdapter(addressAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header. Row positions are shifted by the header count, so with
                // one header, position 3 reads cities.get(2).
                if (position != 0) {
                    selectedNationality = cities.get(position - listView.getHeaderViewsCount());
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("nationality", selectedNationality);
                    submitLocation(params);
                }
            }
        });
    }

    /**
     * The params map can hold any of "nationality", "resideprovince" and "residecity". On success,
     * each missing or empty key is stored as "", so an earlier value is cleared. For example, a
     * country-row tap sends only nationality, which blanks the saved province and city.
     */
    private void submitLocation(final Map<String, String> params) {
        if(!isRequesting){
            isRequesting = true;
            ProfileUpdateTask profileUpdateTask = new ProfileUpdateTask(
                    this, params, new LoadCallback() {
                        @Override
                        public void onResult(ApiResult result) {
                            // Cleared before the result is checked, so any failure can be retried
                            // at once.
                            isRequesting = false;
                            // Code 0 means success. Code 1002 shows a login-expired toast. A null
                            // result or an empty msg shows "操作失败" (operation failed). Any other
                            // result shows the server's msg.
                            if (result != null && result.code == 0) {
                                String nationality = params.get("nationality");
                                String resideProvince = params.get("resideprovince");
                                String residecity = params.get("residecity");

                                if(!TextUtils.isEmpty(nationality))
                                    loginPlatform.setNationality(nationality);
                                else
                                    loginPlatform.setNationality("");

                                if(!TextUtils.isEmpty(resideProvince))
                                    loginPlatform.setResideProvince(resideProvince);
                                else
                                    loginPlatform.setResideProvince("");

                                if(!TextUtils.isEmpty(residecity))
                                    loginPlatform.setResideCity(residecity);
                                else
                                    loginPlatform.setResideCity("");

                                // The event is posted only after loginPlatform is updated, so
                                // subscribers read the new values. finish() comes last.
                                UserMessageChangeEvent userMessageChangeEvent = new UserMessageChangeEvent();
                                userMessageChangeEvent.action = "用户资料改变";
                                EventBus.getDefault().post(userMessageChangeEvent);
                                finish();

                            } else if(result != null && result.code == 1002){
                                ToastUtil.show(SetLocationActivity.this, "登录信息已过期，请重新登录！");
                            } else if(result == null || TextUtils.isEmpty(result.msg)){
                                ToastUtil.show(SetLocationActivity.this, "操作失败！");
                            } else {
                                ToastUtil.show(SetLocationActivity.this, result.msg);
                            }
                        }
                    }
            );

            profileUpdateTask.execute();
        }
    }

    /**
     * cities is loaded before initTopBar because the adapter reads it as soon as it is attached.
     * startLocation runs after the views exist because the handler writes to tvLocResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location);

        cityStore = new AreaDataLoader(this);
        cities = cityStore.getCountries();

        initTopBar();

        startLocation();

        applyThemeColors();
    }

    // 定位后的消息处理handler
    public static final int STATE_LOCATING = 0;
    /**
     * STATE_LOCATING is sent right after the client starts. STATE_LOCATED carries the AMapLocation
     * in msg.obj.
     */
    public static final int STATE_LOCATED = 1;
    /**
     * Created as a field during construction, so it uses the main thread's looper. Overriding
     * dispatchMessage handles each message directly. Location results pass through here, so the
     * header views are updated from this handler and not inside the location callback.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case STATE_LOCATING:
                    tvLocResult.setText("正在获取位置...");
                    break;
                case STATE_LOCATED:
                    AMapLocation location = (AMapLocation) msg.obj;
                    String locStr = resolveLocationText(location);
                    tvLocResult.setText(locStr);
                default:
                    break;
            }
        }
    };

    /**
     * Returns the header text and, as side effects, toggles the warning icon and may attach a
     * click listener. When location.c() returns 0, the text is location.e(), or "中国" if that is
     * empty, and tapping the text submits it as the nationality. Any other value shows the warning
     * and "无法获取位置" (cannot get location), and keeps any listener set earlier.
     */
    public synchronized String resolveLocationText(AMapLocation location) {
        if (location == null)
            return null;
        StringBuffer sb = new StringBuffer();
        String locStr = null;
        if (location.c() == 0) {
            ivWarning.setVisibility(View.GONE);
            if(TextUtils.isEmpty(location.e())){
                locStr = "中国";
            }else{
                locStr = location.e();
            }

            // A final copy is needed so the anonymous listener can capture the chosen text.
            final String nationality = locStr;

            tvLocResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("nationality", nationality);
                    submitLocation(params);
                }
            });
        } else {
            ivWarning.setVisibility(View.VISIBLE);
            locStr = "无法获取位置";
        }

        return locStr;
    }


    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * The client is built with the application context, and this activity is its listener. All
     * options are set before setLocationOption hands them over. The client's a() is then called,
     * and the LOCATING message puts "正在获取位置..." (getting location) in the header.
     */
    private void startLocation() {
        // 初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        // 初始化定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位监听
        locationClient.setLocationListener(this);
        locationOption.b(true);
        configureLocationOption();
        /**
         * 设置定位参数
         */
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.a();
        messageHandler.sendEmptyMessage(STATE_LOCATING);
    }

    /**
     * Applies fixed flags to locationOption. It must run before locationClient.setLocationOption
     * in startLocation, where the option object is handed to the client.
     */
    private void configureLocationOption() {
        locationOption.c(true);
        locationOption.f(false);
        locationOption.h(false);
        locationOption.i(false);

    }

    /**
     * 地区定位回调方法
     */
    @Override
    public void onLocationChanged(AMapLocation location) {

        if (location == null)
            return;
        Message message = messageHandler.obtainMessage();
        message.obj = location;
        message.what = STATE_LOCATED;
        messageHandler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client's h() is called, and both fields are nulled so this instance is not reused
        // after destruction.
        if (locationClient != null) {
            locationClient.h();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Any RESULT_OK with data is treated as an address pick from the picker started with request
     * code 10001. Nationality is set to "中国" only when the result has a province but no country.
     * For example, province "广东" with no country sends {nationality: 中国, resideprovince: 广东,
     * residecity: the city extra}. Otherwise nationality is absent, so a successful save stores it
     * as "".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            Map<String, String> params = new HashMap<String, String>();

            if(TextUtils.isEmpty(data.getStringExtra("country")) && !TextUtils.isEmpty(data.getStringExtra("province"))){
                params.put("nationality", "中国");
            }

            params.put("resideprovince", data.getStringExtra("province"));
            params.put("residecity", data.getStringExtra("city"));
            submitLocation(params);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // In China mode, the row opens the province and city picker, whose result arrives in
            // onActivityResult. For any other country, the row just closes the screen.
            case R.id.ll_selected_country:
                if(isChina){
                    startActivityForResult(new Intent(this, GetAddressInfoActivity.class), 10001);
                }else {
                    finish();
                }

                break;
        }
    }

    /**
     * Shows one row per entry in cities. getItemId returns the position itself.
     */
    class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A newly inflated row stores itself as its own tag, so a recycled view gives back the
         * same view through getTag. The city text is reset on every call, because rows are reused
         * for different positions.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = getLayoutInflater().inflate(
                        R.layout.item_addressinfo, null);
                view.setTag(view);
                convertView = view;
            } else {
                view = (View) convertView.getTag();
            }
            TextView tvCity = (TextView) view.findViewById(R.id.item_address_city);
            tvCity.setText(cities.get(position));
            return convertView;
        }
    }

    /**
     * Setting the same adapter again makes the list rebuild all of its rows.
     */
    public void refreshViews() {
        if (listView != null && addressAdapter != null) {
            listView.setAdapter(addressAdapter);
        }
    }

    /**
     * Builds skinManager, which maps the header and divider view IDs to theme attributes. It runs
     * last in onCreate, so every view it names already exists.
     */
    public void applyThemeColors() {
        skinManager = new Colorful.Builder(this)
                .backgroundColor(R.id.root_layout, R.attr.color_bg_common)
                .backgroundDrawable(R.id.empty_view_line1,R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.empty_view_line2,R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.empty_view_line3,R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.empty_view_line4,R.attr.drawable_divider_line_gold)
                .backgroundDrawable(R.id.view_empty_divider1, R.attr.color_divider_common_bg)
                .backgroundDrawable(R.id.view_empty_divider2, R.attr.color_divider_common_bg)
                .backgroundDrawable(R.id.divider_line_0, R.attr.color_divider_line)
                .textColor(R.id.tv_selected_country, R.attr.color_text_title)
                .create();
    }
}
