/*
 * Shows the signed-in user's profile read from loginPlatform (avatar, nickname, gender, location,
 * intro and bound account) and lets each row open its own editor screen. onCreate inflates the
 * layout, fills the rows through initViews and refreshUserInfo, prepares a timestamped camera file
 * Uri, then wires the click listeners and the theme. Editors are started for a result under
 * distinct request codes, and onActivityResult writes each returned value straight into the
 * matching TextView. Picked or captured photos are instead forwarded to the clipping screen as a
 * file path. A UserMessageChangeEvent carrying the profile-changed action re-reads every row from
 * loginPlatform.
 */
package com.velvaro.news.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.simple.colorful.Colorful;
import com.velvaro.news.R;
import com.velvaro.news.events.UserMessageChangeEvent;
import com.velvaro.news.utils.ImageLoader;
import com.velvaro.news.view.imgclipping.ImageClippingActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.Subscribe;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserMessageEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult dispatches on; together with the photo codes below they
     * must stay distinct, or one screen's result would be handled as another's.
     */
    private static final int REQUEST_LOCATION = 0x12;
    private static final int REQUEST_NICK_NAME = 0x13;
    private static final int REQUEST_GENDER = 0x14;
    private static final int REQUEST_INTRO = 0x15;
    ImageView backButton;
    private View headerLayout, nickLayout, genderLayout, locationLayout, introLayout, bindLayout;
    private TextView bindAccountView, bindMobileView, nickNameView2, genderView, locationView;
    /**
     * Bound to tv_intro_msg in initViews, so it shows the intro text, while nickNameView2 shows
     * the nickname.
     */
    private TextView nickNameView;
    private ImageView bindArrow;
    private SimpleDraweeView headerImage;
    private static final int REQUEST_TAKE_PHOTO = 0x17;
    private static final int REQUEST_PICK_PHOTO = 0x11;
    private static final int REQUEST_CROP = 0x7;
    /**
     * Computed once when the class loads, from the external storage root; the camera output file
     * is created in this folder.
     */
    private static final String CAMERA_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
    /**
     * Set in onCreate and passed as EXTRA_OUTPUT, so the camera writes its image here and the
     * take-photo result reads the path back from this Uri rather than from the returned intent.
     */
    private Uri photoUri;
    private Dialog photoDialog;

    /**
     * Only 2 gives the female label; every other value, including the 0 that onActivityResult uses
     * when the gender extra is absent, gives the male label.
     */
    private void setGenderText( int gender ) {
        if ( gender == 2 ) {
            genderView.setText( "女" );
        } else {
            genderView.setText( "男" );
        }
    }

    public void onBaseHook() {

    }

    /**
     * Assigns both this class's views and the title and layout fields inherited from BaseActivity;
     * refreshUserInfo runs last because it writes into the views found here.
     */
    private void initViews() {
        topLayout = findViewById( R.id.top_layout );
        emptyView = findViewById( R.id.view_empty );
        backButton = (ImageView) findViewById( R.id.iv_back );
        titleView = (TextView) findViewById( R.id.tv_top_title );
        titleView.setText( "用户信息" );
        bindLayout = findViewById( R.id.ll_bind_layout );
        headerLayout = findViewById( R.id.ll_header_layout );
        nickLayout = findViewById( R.id.ll_nick_layout );
        genderLayout = findViewById( R.id.ll_gender_layout );
        locationLayout = findViewById( R.id.ll_location_layout );
        introLayout = findViewById( R.id.ll_intro_msg_layout );
        bindAccountView = (TextView) findViewById( R.id.tv_bind_account );
        bindMobileView = (TextView) findViewById( R.id.tv_bind_mobile );
        nickNameView2 = (TextView) findViewById( R.id.tv_nick_name );
        genderView = (TextView) findViewById( R.id.tv_gender );
        locationView = (TextView) findViewById( R.id.tv_location );
        bindArrow = (ImageView) findViewById( R.id.iv_bind_account_arrow );
        nickNameView = (TextView) findViewById( R.id.tv_intro_msg );
        headerImage = (SimpleDraweeView) findViewById( R.id.iv_header );
        refreshUserInfo();
    }

    /**
     * Re-reads every row from loginPlatform, so it can be called again after an edit event. Gender
     * 2 shows female, 1 shows male, and any other value leaves the label blank.
     */
    private void refreshUserInfo() {
        refreshBindInfo();
        ImageLoader.load( headerImage, loginPlatform.getHeaderUrl() );
        nickNameView2.setText( loginPlatform.getNickName() );
        int genderTemp = loginPlatform.getGender();
        if ( genderTemp == 2 ) {
            genderView.setText( "女" );
        } else if ( genderTemp == 1 ) {
            genderView.setText( "男" );
        } else {
            genderView.setText( "" );
        }
        locationView.setText( loginPlatform.getLocation() );
        nickNameView.setText( loginPlatform.getIntro() );
    }

    /**
     * The mobile number is preferred and the account name is the fallback. For example, an empty
     * mobile and an account name of "abc" show "abc" with the arrow hidden; if both are empty, the
     * "bind" label and arrow appear instead.
     */
    private void refreshBindInfo() {
        String mobileText = loginPlatform.getMobile();
        String accountNameText = loginPlatform.getAccountName();
        if ( TextUtils.isEmpty( mobileText ) ) {
            if ( !TextUtils.isEmpty( accountNameText ) ) {
                mobileText = accountNameText;
            } else {
                mobileText = "";
            }
        }
        // The arrow's visibility also acts as state: onClick opens the binding screen only while
        // the arrow is visible.
        if ( !TextUtils.isEmpty( mobileText ) ) {
            bindAccountView.setVisibility( View.GONE );
            bindMobileView.setText( mobileText );
            bindMobileView.setVisibility( View.VISIBLE );
            bindArrow.setVisibility( View.GONE );
        } else {
            bindAccountView.setText( "绑定" );
            // The label and the arrow are shown so the row can open the binding screen.
            bindAccountView.setVisibility( View.VISIBLE );
            bindMobileView.setVisibility( View.GONE );
            bindArrow.setVisibility( View.VISIBLE );
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener( this );
        bindLayout.setOnClickListener( this );
        headerLayout.setOnClickListener( this );
        nickLayout.setOnClickListener( this );
        genderLayout.setOnClickListener( this );
        locationLayout.setOnClickListener( this );
        introLayout.setOnClickListener( this );
    }

    /**
     * Maps view ids to theme attributes so the Colorful builder kept in skinBuilder can recolour
     * backgrounds, dividers and title texts when the theme changes.
     */
    public void applyThemeAttributes() {
        skinBuilder = new Colorful.Builder( this )
                .backgroundColor( R.id.root_layout, R.attr.color_bg_common )
                .backgroundDrawable( R.id.empty_view_line1, R.attr.drawable_divider_line_gold )
                .backgroundDrawable( R.id.empty_view_line2, R.attr.drawable_divider_line_gold )
                .backgroundDrawable( R.id.empty_view_line3, R.attr.drawable_divider_line_gold )
                .backgroundDrawable( R.id.empty_view_line4, R.attr.drawable_divider_line_gold )
                .backgroundDrawable( R.id.empty_view_line5, R.attr.drawable_divider_line_gold )
                .backgroundDrawable( R.id.empty_view_line6, R.attr.drawable_divider_line_gold )
                .backgroundDrawable( R.id.view_empty_divider1, R.attr.color_divider_common_bg )
                .backgroundDrawable( R.id.view_empty_divider2, R.attr.color_divider_common_bg )
                .backgroundDrawable( R.id.view_empty_divider3, R.attr.color_divider_common_bg )
                .backgroundDrawable( R.id.divider_line_0, R.attr.color_divider_line )
                .backgroundDrawable( R.id.divider_line_1, R.attr.color_divider_line )
                .backgroundDrawable( R.id.divider_line_2, R.attr.color_divider_line )
                .backgroundDrawable( R.id.divider_line_3, R.attr.color_divider_line )
                .textColor( R.id.tv_zenmenix_account, R.attr.color_text_title )
                .textColor( R.id.tv_header, R.attr.color_text_title )
                .textColor( R.id.tv_nick_name_title, R.attr.color_text_title )
                .textColor( R.id.tv_gender_title, R.attr.color_text_title )
                .textColor( R.id.tv_address_title, R.attr.color_text_title )
                .textColor( R.id.tv_introduction_title, R.attr.color_text_title )
                .create();
    }

    /**
     * Any earlier dialog is closed first so repeated taps don't stack dialogs. The camera option
     * relies on photoUri, which onCreate has already set.
     */
    public void showPhotoDialog() {
        dismissPhotoDialog();
        photoDialog = new Dialog( this, R.style.share_ad_dialog_WindowStyle );
        View view = getLayoutInflater().inflate( R.layout.dialog_select_pic_layout, null );
        View takeCameraTv = view.findViewById( R.id.tv_take_photo );
        View takePicTv = view.findViewById( R.id.tv_select_from_local );
        View cancelTv = view.findViewById( R.id.tv_cancel );
        takeCameraTv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Each option starts its screen before dismissing, and the result comes back
                // through onActivityResult under REQUEST_TAKE_PHOTO or REQUEST_PICK_PHOTO.
                Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
                intent.putExtra( MediaStore.EXTRA_OUTPUT, photoUri );
                startActivityForResult( intent, REQUEST_TAKE_PHOTO );
                dismissPhotoDialog();
            }
        } );
        takePicTv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                Intent intent = new Intent();
                // 开启Pictures画面Type设定为image
                intent.setAction( Intent.ACTION_PICK );
                intent.setType( "image/*" );
                // 利用startActivityForResult方法开启一个Activity，等待结束后返回选取的图片
                startActivityForResult( intent, REQUEST_PICK_PHOTO );
                dismissPhotoDialog();
            }
        } );
        cancelTv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dismissPhotoDialog();
            }
        } );
        photoDialog.setContentView( view, new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
        Window dialogWindow = photoDialog.getWindow();
        dialogWindow.setWindowAnimations( R.style.share_ad_dialog_animstyle );
        // The attribute object is changed in place and pushed back through
        // onWindowAttributesChanged, making the dialog span the full width with the height of its
        // content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        photoDialog.onWindowAttributesChanged( lp );
        photoDialog.setCanceledOnTouchOutside( true );
        photoDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so callers need no checks
     * of their own.
     */
    public void dismissPhotoDialog() {
        if ( photoDialog != null && photoDialog.isShowing() ) {
            photoDialog.cancel();
        }
    }

    /**
     * The photo branches send a file path on to the clipping screen, while the editor branches
     * below are independent checks that each need non-null data and RESULT_OK.
     */
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        if ( requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK ) {
            if ( data != null ) {
                Uri uri = data.getData();
                if ( !TextUtils.isEmpty( uri.getAuthority() ) ) {
                    //查询选择图片
                    Cursor cursor = getContentResolver().query(
                            uri,
                            new String[]{MediaStore.Images.Media.DATA},
                            null,
                            null,
                            null );
                    //返回 没找到选择图片
                    if ( null == cursor ) {
                        Toast.makeText( getApplicationContext(), "图片没找到", Toast.LENGTH_LONG ).show();
                        return;
                    } else {
                        //光标移动至开头 获取图片路径
                        if ( !cursor.moveToFirst() ) {
                            cursor.close();
                            Toast.makeText( getApplicationContext(), "图片没找到", Toast.LENGTH_LONG ).show();
                            return;
                        }
                        String path = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Media.DATA ) );
                        cursor.close();
                        Intent intent = new Intent( this, ImageClippingActivity.class );
                        intent.putExtra( "path", path );
                        startActivityForResult( intent, REQUEST_CROP );
                    }
                } else {
                    Intent intent = new Intent( this, ImageClippingActivity.class );
                    intent.putExtra( "path", uri.getPath() );
                    startActivityForResult( intent, REQUEST_CROP );
                }

            }
        } else if ( requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK ) {
            // The path comes from photoUri because the camera was told to write there.
            Intent intent = new Intent( this, ImageClippingActivity.class );
            intent.putExtra( "path", photoUri.getPath() );
            startActivityForResult( intent, REQUEST_CROP );
        }

        if ( null != data && REQUEST_LOCATION == requestCode && resultCode == RESULT_OK ) {
            String country = data.getStringExtra( "nationality" );
            String province = data.getStringExtra( "resideprovince" );
            String city = data.getStringExtra( "residecity" );
            // Three cases: a non-China country such as "France" is shown alone; China with no
            // province and no city shows just the country; anything else, including a null
            // country, joins province and city, each followed by a space, so province "P" and city
            // "C" give "P C ".
            if ( !TextUtils.isEmpty( country ) && !"中国".equals( country ) ) {
                locationView.setText( country );
            } else if ( "中国".equals( country ) && TextUtils.isEmpty( province ) && TextUtils.isEmpty( city ) ) {
                locationView.setText( country );
            } else {
                String locationTxt = "";
                if ( !TextUtils.isEmpty( province ) ) {
                    String tmp = data.getStringExtra( "resideprovince" ) + " ";
                    locationTxt += tmp;
                }
                if ( !TextUtils.isEmpty( city ) ) {
                    String tmp = data.getStringExtra( "residecity" ) + " ";
                    locationTxt += tmp;
                }
                locationView.setText( locationTxt );
            }
        }
        if ( null != data && REQUEST_NICK_NAME == requestCode && resultCode == RESULT_OK ) {
            nickNameView2.setText( data.getStringExtra( "nickName" ) );
        }

        if ( null != data && REQUEST_GENDER == requestCode && resultCode == RESULT_OK ) {
            // Defaults to 0 when the extra is missing; setGenderText then shows the male label.
            int gender = data.getIntExtra( "gender", 0 );
            setGenderText( gender );
        }

        if ( null != data && REQUEST_INTRO == requestCode && resultCode == RESULT_OK ) {
            nickNameView.setText( data.getStringExtra( "intro" ) );
        }
    }

    @Override
    public void onClick( View v ) {
        // Ids not listed here fall through and do nothing.
        switch ( v.getId() ) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.ll_bind_layout:
                // The arrow is visible only when refreshBindInfo found neither a mobile number nor
                // an account name, so already bound users can't reopen the binding screen.
                if ( bindArrow.getVisibility() == View.VISIBLE ) {
                    Intent intent = new Intent( UserMessageEditActivity.this, BindZenmeNixToThirdPartyActivity.class );
                    intent.putExtra( "isOnlyBindNewVelvaroCount", true );
                    startActivity( intent );
                }
                break;
            case R.id.ll_header_layout:
                // Opens the clipping screen directly, with no path extra and no request code.
                Intent intent = new Intent( this,ImageClippingActivity.class);
                startActivity( intent );
                break;
            case R.id.ll_nick_layout:
                Intent nickNameIntent = new Intent( UserMessageEditActivity.this, NickNameEditActivity.class );
                startActivityForResult( nickNameIntent, REQUEST_NICK_NAME );
                break;
            case R.id.ll_gender_layout:
                Intent genderIntent = new Intent( UserMessageEditActivity.this, GenderSelectActivity.class );
                startActivityForResult( genderIntent, REQUEST_GENDER );
                break;
            case R.id.ll_location_layout:
                Intent locationIntent = new Intent( UserMessageEditActivity.this, SetLocationActivity.class );
                // China is sent with isChina true and a fixed country value; any other country,
                // including an empty or null one, is passed as it is with isChina false.
                String country = loginPlatform.getCountry();
                if ( !TextUtils.isEmpty( country ) && "中国".equals( country ) ) {
                    locationIntent.putExtra( "isChina", true );
                    locationIntent.putExtra( "country", "中国" );
                } else {
                    locationIntent.putExtra( "isChina", false );
                    locationIntent.putExtra( "country", country );
                }
                startActivityForResult( locationIntent, REQUEST_LOCATION );
                break;
            case R.id.ll_intro_msg_layout:
                Intent introIntent = new Intent( UserMessageEditActivity.this, UserIntroductionActivity.class );
                startActivityForResult( introIntent, REQUEST_INTRO );
                break;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // The layout must be set before initViews looks up its views.
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_usermessage_edit );
        initViews();
        // The file name uses a 14-digit local timestamp, so each creation of the activity points
        // the camera at a new file, for example osc_ followed by those digits and ".jpg".
        SimpleDateFormat timeStampFormat = new SimpleDateFormat( "yyyyMMddHHmmss" );
        String filename = "osc_" + timeStampFormat.format( new Date() )
                + ".jpg";
        photoUri = Uri.fromFile( new File( CAMERA_DIR, filename ) );
        bindClickListeners();
        applyThemeAttributes();
    }

    /**
     * Only the profile-changed action triggers a refresh; any other action is ignored.
     */
    @Subscribe
    public void onEventMainThread( UserMessageChangeEvent obj ) {
        String action = obj.action;
        // Switching on a String throws NullPointerException if the event's action is null.
        switch ( action ) {
            case "用户资料改变":
                refreshUserInfo();
                break;
        }
    }

    /**
     * The dialog is dismissed here so it is not left attached while the activity is in the
     * background. The analytics page is ended before the session is paused, mirroring onResume,
     * which resumes first and then starts the page.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if ( photoDialog != null ) {
            photoDialog.dismiss();
        }
        MobclickAgent.onPageEnd( "UserInfo" );
        MobclickAgent.onPause( this );
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume( this );
        MobclickAgent.onPageStart( "UserInfo" );
    }
}
