/*
 * Shows a two-step area picker: the list first holds the provinces from AreaDataLoader, and
 * tapping one replaces it with that province's cities. The chosen names and the code of the most
 * specific one go back to the caller with RESULT_OK, and the screen closes. The adapter reads the
 * shared items list directly, so the level changes by swapping that list and notifying the
 * adapter.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.simple.colorful.Colorful;
import com.velvaro.news.R;
import com.velvaro.news.util.AreaDataLoader;

import java.util.List;

public class GetAddressInfoActivity extends BaseActivity implements View.OnClickListener{
    ListView listView;
    AddressAdapter addressAdapter;
    List<String> items = null;
    /**
     * False while provinces are listed, true once the list holds a province's cities.
     */
    boolean inCityLevel = false;
    String province = null;
    String city = null;
    ImageView backButton;
    /**
     * Setting the same adapter again makes the list rebuild its rows from items.
     */
    public void onRefreshData(){
        if(listView!=null && addressAdapter!=null){
            listView.setAdapter(addressAdapter);
        }
    }
    
	public void applyTheme() {
		skinBuilder = new Colorful.Builder(this)
		.backgroundColor(R.id.root_layout,R.attr.color_bg_common)
		.create();
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		}
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_info);
        final AreaDataLoader loader = new AreaDataLoader(this);
        items =  loader.getProvinces();
        topLayout = findViewById(R.id.top_layout);
		emptyView = findViewById(R.id.view_empty);
		backButton = (ImageView)findViewById(R.id.iv_back);
		titleText = (TextView)findViewById(R.id.tv_top_title);
		titleText.setText("地区");
        backButton.setOnClickListener(this);
        listView = (ListView)findViewById(R.id.listview);
        addressAdapter = new AddressAdapter();
        listView.setAdapter(addressAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(!inCityLevel){
					province = items.get(position);
					// items is replaced before the size check, so from here the adapter reads the
					// cities.
					items = loader.getCities(items.get(position));
					// A province with one city returns at once. If that entry differs from the
					// province name, the city and its code are returned. If it matches, only the
					// province and the province's code are returned.
					if(items.size()==1){
						Intent intent=new Intent();
						intent.putExtra("province", province);
						if(!items.get(0).equals(province)){
							intent.putExtra("city", items.get(0));
							intent.putExtra("code", loader.getCode(items.get(0)));
						}else{
							intent.putExtra("code", loader.getCode(province));
						}
						setResult(Activity.RESULT_OK, intent);
						finish();
					}else{
						addressAdapter.notifyDataSetChanged();
						inCityLevel = true;
					}
				}else{
					// Second level: returns the province, the tapped city and the city's code.
					city = items.get(position);
					Intent intent=new Intent();
					intent.putExtra("province", province);
					intent.putExtra("city", city);
					intent.putExtra("code",loader.getCode(city));
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
        applyTheme();
    }
    
    class AddressAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item;
            // A new row is tagged with itself, so a recycled convertView gives back the same view
            // from getTag and only its text is set again.
            if(convertView == null){
                item = getLayoutInflater().inflate(R.layout.item_addressinfo, null);
                item.setTag(item);
                convertView = item;
            }else{
                item = (View) convertView.getTag();
            }
            TextView addressText = (TextView)item.findViewById(R.id.item_address_city);
            addressText.setText(items.get(position));
            return convertView;
        }
        
    }
    

}
