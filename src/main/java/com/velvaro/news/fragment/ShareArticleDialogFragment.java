/*
 * Shows a bottom-sheet dialog with a grid of share platforms. Picking one posts an ArticleEvent on
 * the default EventBus with the page, the object id and the platform, then cancels the dialog.
 * newInstance stores the arguments, onCreate reads them, and onCreateDialog builds the grid and
 * places the window.
 */
package com.velvaro.news.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.velvaro.news.R;
import com.velvaro.news.adapter.ShareAdapter;
import com.velvaro.news.events.ArticleEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShareArticleDialogFragment extends DialogFragment {
    private String toPage;
    private String objId;
    private Activity activity;
    
    List<String> platforms=new ArrayList<String>();
    
    /**
     * The cast requires callers to pass an ArrayList; any other List type throws
     * ClassCastException.
     */
    public static ShareArticleDialogFragment newInstance(String toPage,String objId, List<String> platforms) {
        ShareArticleDialogFragment fragment = new ShareArticleDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("toPage", toPage);
        bundle.putString("obj", objId);
        bundle.putStringArrayList("platforms", (ArrayList<String>) platforms);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, platforms stays an empty list and toPage and objId stay null.
        if (args != null) {
        	toPage=args.getString("toPage");
            objId = args.getString("obj");
            platforms=args.getStringArrayList("platforms");
        }
        // The activity is cached here because onCreateDialog uses it for the theme, the inflater
        // and the display size.
        activity = getActivity();
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(activity, R.style.share_ad_dialog_WindowStyle);
        
        LayoutInflater li = activity.getLayoutInflater();
        View view = li.inflate(R.layout.layout_more_share_dialog, null);
        GridView gridView = (GridView)view.findViewById(R.id.gridview_platform);
        
        // With fewer than five platforms, the grid gets one column per platform, so three
        // platforms fill a single row of three. Five or more keep the layout's column count.
        if (platforms.size()<5) {
        	gridView.setNumColumns(platforms.size());
		}
        
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
            
        });
        
        final ShareAdapter adapter=new ShareAdapter(activity, platforms);
        
        gridView.setAdapter(adapter);
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The action is a fixed string, and sharing itself is left to the EventBus
				// subscribers.
				String platform=(String) adapter.getItem(position);
				ArticleEvent event = new ArticleEvent();
		        event.action = "\u5206\u4eab\u5f00\u59cb";
		        event.toPage = toPage;
		        event.obj = objId;
		        event.platform=platform;
		        EventBus.getDefault().post(event);
		        if (dialog!=null&&dialog.isShowing()) {
		        	dialog.cancel();
				}
			}
        	
        });
        
        
        dialog.setContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.share_ad_dialog_animstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 菜单的出现进入的位置
        // Offsets the window vertically by the full display height at full width, which with the
        // window animation makes the dialog a bottom sheet.
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight(); // 菜单出现的位置
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 菜单的高度
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();// 显示对话框
        return dialog;
    }
    
}
