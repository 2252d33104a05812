/*
 * Resolves the 39 user-center layouts to their data-binding classes, and resolves tag strings back
 * to layout resource ids. A resource id becomes a local id from 1 to 39 through LAYOUTS.
 * getDataBinder then switches on that local id, checks the view's tag against one exact string,
 * and either constructs the matching binding or throws. getLayoutId answers the reverse question
 * through InnerLayoutIdLookup, and convertBrIdToString reads one of nine names from InnerBrLookup.
 * Resource ids come from both LayoutIds and R.layout, and the static tables are filled once and
 * shared by all instances.
 */
package com.zenmenix.android.component_usercenter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import usercenter.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AccountBindItemLayoutBinding;
import app.databinding.AccountManagerLayoutBinding;
import app.databinding.AreaCodeChooseLayoutBinding;
import app.databinding.UserTextBinding;
import app.databinding.AreaCodeItemBindingImpl;
import app.databinding.BindEmailLayoutBinding;
import app.databinding.BindMobileLayoutBinding;
import app.databinding.UserCenterContainerLayoutBinding;
import app.databinding.LoginEmailLayoutBinding;
import app.databinding.LoginLayoutBinding;
import app.databinding.LoginTypeItemBindingImpl;
import app.databinding.ModifyPasswordLayoutBinding;
import app.databinding.LanvaVikLayoutBinding;
import app.databinding.PerfectPhoneNumberLayoutBinding;
import app.databinding.RegisterLayoutBinding;
import app.databinding.UserAvatarLayoutBinding;
import app.databinding.UserInfoBinding;
import app.databinding.UserIntroductionLayoutBinding;
import app.databinding.UserLocationCityItemLayoutBinding;
import app.databinding.UserLocationCityLayoutBinding;
import app.databinding.UserLocationItemHeaderLayoutBinding;
import app.databinding.UserLocationItemLayoutBinding;
import app.databinding.UserLocationFragmentBindingImpl;
import app.databinding.CityItemBindingImpl;
import app.databinding.UserLocationProvinceFragmentBindingImpl;
import app.databinding.UserNickNameBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids 1 to 26 cover the layouts whose names start with component_usercenter. Each id
     * must be positive and unique, since 0 is what SparseIntArray.get returns for an unregistered
     * resource id.
     */
    private static final int LAYOUT_COMPONENTUSERCENTERACCOUNTBINDITEMLAYOUT = 1;

    private static final int LAYOUT_COMPONENTUSERCENTERACCOUNTMANAGERLAYOUT = 2;

    private static final int LAYOUT_COMPONENTUSERCENTERAREACODECHOOSELAYOUT = 3;

    private static final int LAYOUT_COMPONENTUSERCENTERAREACODECHOOSELISTHEADERLAYOUT = 4;

    private static final int LAYOUT_COMPONENTUSERCENTERAREACODECHOOSELISTITEMLAYOUT = 5;

    private static final int LAYOUT_COMPONENTUSERCENTERBINDEMAILLAYOUT = 6;

    private static final int LAYOUT_COMPONENTUSERCENTERBINDMOBILELAYOUT = 7;

    private static final int LAYOUT_COMPONENTUSERCENTERCONTAINERLAYOUT = 8;

    private static final int LAYOUT_COMPONENTUSERCENTERLOGINEMAILLAYOUT = 9;

    private static final int LAYOUT_COMPONENTUSERCENTERLOGINLAYOUT = 10;

    private static final int LAYOUT_COMPONENTUSERCENTERLOGINTYPEITEMLAYOUT = 11;

    private static final int LAYOUT_COMPONENTUSERCENTERMODIFYPASSWORDLAYOUT = 12;

    private static final int LAYOUT_COMPONENTUSERCENTERPASSWORDFINDBACKLAYOUT = 13;

    private static final int LAYOUT_COMPONENTUSERCENTERPERFECTPHONENUMBERLAYOUT = 14;

    private static final int LAYOUT_COMPONENTUSERCENTERREGISTERLAYOUT = 15;

    private static final int LAYOUT_COMPONENTUSERCENTERUSERAVATARLAYOUT = 16;

    private static final int LAYOUT_COMPONENTUSERCENTERUSERINFOLAYOUT = 17;

    private static final int LAYOUT_COMPONENTUSERCENTERUSERINTRODUCTIONLAYOUT = 18;

    private static final int LAYOUT_COMPONENTUSERCENTERUSERLOCATIONCITYITEMLAYOUT = 19;

    private static final int LAYOUT_COMPONENTUSERCENTERUSERLOCATIONCITYLAYOUT = 20;

    private static final int LAYOUT_COMPONENTUSERCENTERUSERLOCATIONITEMHEADERLAYOUT = 21;

    private static final int LAYOUT_COMPONENTUSERCENTERUSERLOCATIONITEMLAYOUT = 22;

    private static final int LAYOUT_COMPONENTUSERCENTERUSERLOCATIONLAYOUT = 23;

    private static final int LAYOUT_COMPONENTUSERCENTERUSERLOCATIONPROVINCEITEMLAYOUT = 24;

    private static final int LAYOUT_COMPONENTUSERCENTERUSERLOCATIONPROVINCELAYOUT = 25;

    private static final int LAYOUT_COMPONENTUSERCENTERUSERNICKNAMELAYOUT = 26;

    /**
     * Local ids 27 to 39 cover layouts without that prefix. Their resource ids come partly from
     * LayoutIds and partly from R.layout, and their binding classes are written with
     * package-qualified names instead of imports.
     */
    private static final int LAYOUT_REGISTERFRAGMENT = 27;

    private static final int LAYOUT_FRAGMENTLOGINEMAIL = 28;

    private static final int LAYOUT_FRAGMENTPASSWORDFINDBACK = 29;

    private static final int LAYOUT_FRAGMENTBINDMOBILE = 30;

    private static final int LAYOUT_FRAGMENTMODIFYPASSWORD = 31;

    private static final int LAYOUT_ACCOUNTMANAGER = 32;

    private static final int LAYOUT_FRAGMENTUSERLOCATIONCITY = 33;

    private static final int LAYOUT_COUNTRYITEM = 34;

    private static final int LAYOUT_CITYMAPITEM = 35;

    private static final int LAYOUT_DIALOGFASTLOGIN = 36;

    private static final int LAYOUT_DIALOGFASTVALIDLOGIN = 37;

    private static final int LAYOUT_FRAGMENTSETPASSWORD = 38;

    private static final int LAYOUT_REGISTEREMAIL = 39;

    /**
     * The constructor argument is only an initial capacity; put grows the array, so all 39 entries
     * are kept. Keys are resource ids, so if two layouts shared one id, only the later local id
     * would remain.
     */
    public static final SparseIntArray LAYOUTS = new SparseIntArray(26);

    static {
        // Each resource id used here must also appear as a value in InnerLayoutIdLookup, paired
        // with the tag that the matching case tests.
        LAYOUTS.put(LayoutIds.component_usercenter_account_bind_item_layout, LAYOUT_COMPONENTUSERCENTERACCOUNTBINDITEMLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_account_manager_layout, LAYOUT_COMPONENTUSERCENTERACCOUNTMANAGERLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_area_code_choose_layout, LAYOUT_COMPONENTUSERCENTERAREACODECHOOSELAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_area_code_choose_list_header_layout, LAYOUT_COMPONENTUSERCENTERAREACODECHOOSELISTHEADERLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_area_code_choose_list_item_layout, LAYOUT_COMPONENTUSERCENTERAREACODECHOOSELISTITEMLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_bind_email_layout, LAYOUT_COMPONENTUSERCENTERBINDEMAILLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_bind_mobile_layout, LAYOUT_COMPONENTUSERCENTERBINDMOBILELAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_container_layout, LAYOUT_COMPONENTUSERCENTERCONTAINERLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_login_email_layout, LAYOUT_COMPONENTUSERCENTERLOGINEMAILLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_login_layout, LAYOUT_COMPONENTUSERCENTERLOGINLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_login_type_item_layout, LAYOUT_COMPONENTUSERCENTERLOGINTYPEITEMLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_modify_password_layout, LAYOUT_COMPONENTUSERCENTERMODIFYPASSWORDLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_password_find_back_layout, LAYOUT_COMPONENTUSERCENTERPASSWORDFINDBACKLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_perfect_phone_number_layout, LAYOUT_COMPONENTUSERCENTERPERFECTPHONENUMBERLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_register_layout, LAYOUT_COMPONENTUSERCENTERREGISTERLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_user_avatar_layout, LAYOUT_COMPONENTUSERCENTERUSERAVATARLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_user_info_layout, LAYOUT_COMPONENTUSERCENTERUSERINFOLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_user_introduction_layout, LAYOUT_COMPONENTUSERCENTERUSERINTRODUCTIONLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_user_location_city_item_layout, LAYOUT_COMPONENTUSERCENTERUSERLOCATIONCITYITEMLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_user_location_city_layout, LAYOUT_COMPONENTUSERCENTERUSERLOCATIONCITYLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_user_location_item_header_layout, LAYOUT_COMPONENTUSERCENTERUSERLOCATIONITEMHEADERLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_user_location_item_layout, LAYOUT_COMPONENTUSERCENTERUSERLOCATIONITEMLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_user_location_layout, LAYOUT_COMPONENTUSERCENTERUSERLOCATIONLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_user_location_province_item_layout, LAYOUT_COMPONENTUSERCENTERUSERLOCATIONPROVINCEITEMLAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_user_location_province_layout, LAYOUT_COMPONENTUSERCENTERUSERLOCATIONPROVINCELAYOUT);
        LAYOUTS.put(LayoutIds.component_usercenter_user_nick_name_layout, LAYOUT_COMPONENTUSERCENTERUSERNICKNAMELAYOUT);
        // From here on, entries mix LayoutIds fields with R.layout fields. Each must be the same
        // field that InnerLayoutIdLookup stores for the matching tag, or getLayoutId and
        // getDataBinder would disagree.
        LAYOUTS.put(LayoutIds.registerFragment, LAYOUT_REGISTERFRAGMENT);
        LAYOUTS.put(LayoutIds.fragmentLoginEmail, LAYOUT_FRAGMENTLOGINEMAIL);
        LAYOUTS.put(LayoutIds.fragment_password_find_back, LAYOUT_FRAGMENTPASSWORDFINDBACK);
        LAYOUTS.put(LayoutIds.fragmentBindMobile, LAYOUT_FRAGMENTBINDMOBILE);
        // R.layout.fragment_modify_password and R.layout.account_manager are used in both tables,
        // so they stay in step.
        LAYOUTS.put(R.layout.fragment_modify_password, LAYOUT_FRAGMENTMODIFYPASSWORD);
        LAYOUTS.put(R.layout.account_manager, LAYOUT_ACCOUNTMANAGER);
        LAYOUTS.put(LayoutIds.fragment_user_location_city, LAYOUT_FRAGMENTUSERLOCATIONCITY);
        LAYOUTS.put(LayoutIds.countryItem, LAYOUT_COUNTRYITEM);
        LAYOUTS.put(LayoutIds.cityMapItem, LAYOUT_CITYMAPITEM);
        LAYOUTS.put(R.layout.dialog_fast_login, LAYOUT_DIALOGFASTLOGIN);
        LAYOUTS.put(R.layout.dialog_fast_valid_login, LAYOUT_DIALOGFASTVALIDLOGIN);
        LAYOUTS.put(R.layout.fragment_set_password, LAYOUT_FRAGMENTSETPASSWORD);
        LAYOUTS.put(R.layout.register_email, LAYOUT_REGISTEREMAIL);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: LayoutIds.countryItem yields 34 and reaches the country_item case. An
        // unregistered id yields 0, the whole block is skipped, and null is returned without
        // dereferencing view.
        int localizedLayoutId = LAYOUTS.get(layoutId);
        if(localizedLayoutId > 0) {
            // view is dereferenced only for a registered layout, so it must be non-null in that
            // case.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case follows one pattern: compare the tag to a single exact string, construct
            // the binding on a match, and otherwise throw IllegalArgumentException naming the
            // layout and the received tag. No case falls through to the next.
            switch(localizedLayoutId) {
                // The constant-first equals returns false, not an exception, for a tag that is not
                // a String; such a tag ends in the throw below.
                case  LAYOUT_COMPONENTUSERCENTERACCOUNTBINDITEMLAYOUT: {
                    if("layout/component_usercenter_account_bind_item_layout_0".equals(tag)) {
                        return new AccountBindItemLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_account_bind_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERACCOUNTMANAGERLAYOUT: {
                    if("layout/component_usercenter_account_manager_layout_0".equals(tag)) {
                        return new AccountManagerLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_account_manager_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERAREACODECHOOSELAYOUT: {
                    if("layout/component_usercenter_area_code_choose_layout_0".equals(tag)) {
                        return new AreaCodeChooseLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_area_code_choose_layout is invalid. Received: " + tag);
                }
                // The area-code list header builds UserTextBinding, so the binding class name does
                // not follow the layout name. Changing either one means editing this case.
                case  LAYOUT_COMPONENTUSERCENTERAREACODECHOOSELISTHEADERLAYOUT: {
                    if("layout/component_usercenter_area_code_choose_list_header_layout_0".equals(tag)) {
                        return new UserTextBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_area_code_choose_list_header_layout is invalid. Received: " + tag);
                }
                // This case constructs an Impl class directly, as do the cases for local ids 11,
                // 23, 24, 25 and 31.
                case  LAYOUT_COMPONENTUSERCENTERAREACODECHOOSELISTITEMLAYOUT: {
                    if("layout/component_usercenter_area_code_choose_list_item_layout_0".equals(tag)) {
                        return new AreaCodeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_area_code_choose_list_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERBINDEMAILLAYOUT: {
                    if("layout/component_usercenter_bind_email_layout_0".equals(tag)) {
                        return new BindEmailLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_bind_email_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERBINDMOBILELAYOUT: {
                    if("layout/component_usercenter_bind_mobile_layout_0".equals(tag)) {
                        return new BindMobileLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_bind_mobile_layout is invalid. Received: " + tag);
                }
                // The container layout accepts only its own tag; a view tagged for any other
                // user-center layout throws here even if that tag is registered elsewhere in the
                // tables.
                case  LAYOUT_COMPONENTUSERCENTERCONTAINERLAYOUT: {
                    if("layout/component_usercenter_container_layout_0".equals(tag)) {
                        return new UserCenterContainerLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_container_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERLOGINEMAILLAYOUT: {
                    if("layout/component_usercenter_login_email_layout_0".equals(tag)) {
                        return new LoginEmailLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_login_email_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERLOGINLAYOUT: {
                    if("layout/component_usercenter_login_layout_0".equals(tag)) {
                        return new LoginLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_login_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERLOGINTYPEITEMLAYOUT: {
                    if("layout/component_usercenter_login_type_item_layout_0".equals(tag)) {
                        return new LoginTypeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_login_type_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERMODIFYPASSWORDLAYOUT: {
                    if("layout/component_usercenter_modify_password_layout_0".equals(tag)) {
                        return new ModifyPasswordLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_modify_password_layout is invalid. Received: " + tag);
                }
                // Local id 13 builds LanvaVikLayoutBinding. The separate
                // fragment_password_find_back layout at local id 29 builds LanvaVikBinding; these
                // are two classes reached through two different tags.
                case  LAYOUT_COMPONENTUSERCENTERPASSWORDFINDBACKLAYOUT: {
                    if("layout/component_usercenter_password_find_back_layout_0".equals(tag)) {
                        return new LanvaVikLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_password_find_back_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERPERFECTPHONENUMBERLAYOUT: {
                    if("layout/component_usercenter_perfect_phone_number_layout_0".equals(tag)) {
                        return new PerfectPhoneNumberLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_perfect_phone_number_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERREGISTERLAYOUT: {
                    if("layout/component_usercenter_register_layout_0".equals(tag)) {
                        return new RegisterLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_register_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERUSERAVATARLAYOUT: {
                    if("layout/component_usercenter_user_avatar_layout_0".equals(tag)) {
                        return new UserAvatarLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_user_avatar_layout is invalid. Received: " + tag);
                }
                // The user info layout builds UserInfoBinding; the tag string, not the class name,
                // is what selects it.
                case  LAYOUT_COMPONENTUSERCENTERUSERINFOLAYOUT: {
                    if("layout/component_usercenter_user_info_layout_0".equals(tag)) {
                        return new UserInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_user_info_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERUSERINTRODUCTIONLAYOUT: {
                    if("layout/component_usercenter_user_introduction_layout_0".equals(tag)) {
                        return new UserIntroductionLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_user_introduction_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERUSERLOCATIONCITYITEMLAYOUT: {
                    if("layout/component_usercenter_user_location_city_item_layout_0".equals(tag)) {
                        return new UserLocationCityItemLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_user_location_city_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERUSERLOCATIONCITYLAYOUT: {
                    if("layout/component_usercenter_user_location_city_layout_0".equals(tag)) {
                        return new UserLocationCityLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_user_location_city_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERUSERLOCATIONITEMHEADERLAYOUT: {
                    if("layout/component_usercenter_user_location_item_header_layout_0".equals(tag)) {
                        return new UserLocationItemHeaderLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_user_location_item_header_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERUSERLOCATIONITEMLAYOUT: {
                    if("layout/component_usercenter_user_location_item_layout_0".equals(tag)) {
                        return new UserLocationItemLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_user_location_item_layout is invalid. Received: " + tag);
                }
                // The user location layout builds UserLocationFragmentBindingImpl, and its
                // province layout at local id 25 builds UserLocationProvinceFragmentBindingImpl.
                case  LAYOUT_COMPONENTUSERCENTERUSERLOCATIONLAYOUT: {
                    if("layout/component_usercenter_user_location_layout_0".equals(tag)) {
                        return new UserLocationFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_user_location_layout is invalid. Received: " + tag);
                }
                // The province item layout builds CityItemBindingImpl, while the city item layout
                // at local id 19 builds UserLocationCityItemLayoutBinding.
                case  LAYOUT_COMPONENTUSERCENTERUSERLOCATIONPROVINCEITEMLAYOUT: {
                    if("layout/component_usercenter_user_location_province_item_layout_0".equals(tag)) {
                        return new CityItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_user_location_province_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMPONENTUSERCENTERUSERLOCATIONPROVINCELAYOUT: {
                    if("layout/component_usercenter_user_location_province_layout_0".equals(tag)) {
                        return new UserLocationProvinceFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_user_location_province_layout is invalid. Received: " + tag);
                }
                // This is the last component-prefixed case, at local id 26; the cases after it use
                // short tags.
                case  LAYOUT_COMPONENTUSERCENTERUSERNICKNAMELAYOUT: {
                    if("layout/component_usercenter_user_nick_name_layout_0".equals(tag)) {
                        return new UserNickNameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_usercenter_user_nick_name_layout is invalid. Received: " + tag);
                }
                // Tags from here on lack the component_usercenter prefix. For example,
                // "layout/register_fragment_0" is the only tag accepted for
                // LayoutIds.registerFragment.
                case  LAYOUT_REGISTERFRAGMENT: {
                    if("layout/register_fragment_0".equals(tag)) {
                        return new databinding.RegisterBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for register_fragment is invalid. Received: " + tag);
                }
                // fragment_login_email at local id 28 is a different layout from
                // component_usercenter_login_email_layout at local id 9, with its own tag and
                // binding class.
                case  LAYOUT_FRAGMENTLOGINEMAIL: {
                    if("layout/fragment_login_email_0".equals(tag)) {
                        return new databinding.LoginEmailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_email is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPASSWORDFINDBACK: {
                    if("layout/fragment_password_find_back_0".equals(tag)) {
                        return new app.databinding.LanvaVikBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_password_find_back is invalid. Received: " + tag);
                }
                // fragment_bind_mobile at local id 30 and component_usercenter_bind_mobile_layout
                // at local id 7 are likewise separate entries.
                case  LAYOUT_FRAGMENTBINDMOBILE: {
                    if("layout/fragment_bind_mobile_0".equals(tag)) {
                        return new databinding.BindMobileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bind_mobile is invalid. Received: " + tag);
                }
                // This layout's resource id comes from R.layout.fragment_modify_password rather
                // than LayoutIds.
                case  LAYOUT_FRAGMENTMODIFYPASSWORD: {
                    if("layout/fragment_modify_password_0".equals(tag)) {
                        return new app.databinding.FragmentModifyPasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_modify_password is invalid. Received: " + tag);
                }
                // account_manager at local id 32 and component_usercenter_account_manager_layout
                // at local id 2 are distinct layouts with distinct tags and binding classes.
                case  LAYOUT_ACCOUNTMANAGER: {
                    if("layout/account_manager_0".equals(tag)) {
                        return new databinding.AccountManagerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for account_manager is invalid. Received: " + tag);
                }
                // fragment_user_location_city at local id 33 is separate from
                // component_usercenter_user_location_city_layout at local id 20.
                case  LAYOUT_FRAGMENTUSERLOCATIONCITY: {
                    if("layout/fragment_user_location_city_0".equals(tag)) {
                        return new app.databinding.UserLocationCityFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_location_city is invalid. Received: " + tag);
                }
                case  LAYOUT_COUNTRYITEM: {
                    if("layout/country_item_0".equals(tag)) {
                        return new app.databinding.CountryItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for country_item is invalid. Received: " + tag);
                }
                // city_map_item at local id 35 takes its resource id from LayoutIds.cityMapItem in
                // both tables.
                case  LAYOUT_CITYMAPITEM: {
                    if("layout/city_map_item_0".equals(tag)) {
                        return new app.databinding.CityMapItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for city_map_item is invalid. Received: " + tag);
                }
                // The two dialog layouts, at local ids 36 and 37, take their resource ids from
                // R.layout in both tables.
                case  LAYOUT_DIALOGFASTLOGIN: {
                    if("layout/dialog_fast_login_0".equals(tag)) {
                        return new databinding.DialogFastLoginBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_fast_login is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGFASTVALIDLOGIN: {
                    if("layout/dialog_fast_valid_login_0".equals(tag)) {
                        return new databinding.FastValidLoginDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_fast_valid_login is invalid. Received: " + tag);
                }
                // This layout's resource id comes from R.layout.fragment_set_password in both
                // tables.
                case  LAYOUT_FRAGMENTSETPASSWORD: {
                    if("layout/fragment_set_password_0".equals(tag)) {
                        return new xe.SetPasswordBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_set_password is invalid. Received: " + tag);
                }
                // This is the last case, at local id 39. Adding a layout needs a new constant, a
                // LAYOUTS entry, a case here with its exact tag, and an InnerLayoutIdLookup entry.
                case  LAYOUT_REGISTEREMAIL: {
                    if("layout/register_email_0".equals(tag)) {
                        return new databinding.RegisterEmailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for register_email is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for unregistered layout ids. The switch covers all 39 registered local ids,
        // so a registered id either returns a binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty arrays return null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUTS.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. When that check does not throw, this overload
            // returns null for registered and unregistered layouts alike.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0, the same value LAYOUTS uses for an absent
        // key.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/country_item_0" gives LayoutIds.countryItem, which LAYOUTS maps to
        // local id 34, so the result can be passed straight to getDataBinder.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id outside 0 to 8.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call creates a new list holding four new mapper instances, the same four as in the
        // other modules here.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zenmenix.android.lib_component.DataBinderMapperImpl());
        result.add(new com.zenmenix.android.lib_core.DataBinderMapperImpl());
        result.add(new com.zenmenix.android.lib_widgets.DataBinderMapperImpl());
        return result;
    }

    public static class InnerBrLookup {
        /**
         * Ids 0 to 8 map to names in alphabetical order, with "_all" at 0. The numbering differs
         * from the other modules' tables: id 2 is "dialog" here but "fragment" in the topic table.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(9);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "data");
            sKeys.put(2, "dialog");
            sKeys.put(3, "fragment");
            sKeys.put(4, "info");
            sKeys.put(5, "name");
            sKeys.put(6, "str");
            sKeys.put(7, "theme");
            sKeys.put(8, "vm");
        }
    }

    public static class InnerLayoutIdLookup {
        /**
         * As with LAYOUTS, the constructor argument is only an initial capacity; the map holds all
         * 39 tags.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

        static {
            // Each key is exactly the string that getDataBinder compares for its case, and each
            // value is a key of LAYOUTS.
            sKeys.put("layout/component_usercenter_account_bind_item_layout_0", LayoutIds.component_usercenter_account_bind_item_layout);
            sKeys.put("layout/component_usercenter_account_manager_layout_0", LayoutIds.component_usercenter_account_manager_layout);
            sKeys.put("layout/component_usercenter_area_code_choose_layout_0", LayoutIds.component_usercenter_area_code_choose_layout);
            sKeys.put("layout/component_usercenter_area_code_choose_list_header_layout_0", LayoutIds.component_usercenter_area_code_choose_list_header_layout);
            sKeys.put("layout/component_usercenter_area_code_choose_list_item_layout_0", LayoutIds.component_usercenter_area_code_choose_list_item_layout);
            sKeys.put("layout/component_usercenter_bind_email_layout_0", LayoutIds.component_usercenter_bind_email_layout);
            sKeys.put("layout/component_usercenter_bind_mobile_layout_0", LayoutIds.component_usercenter_bind_mobile_layout);
            sKeys.put("layout/component_usercenter_container_layout_0", LayoutIds.component_usercenter_container_layout);
            sKeys.put("layout/component_usercenter_login_email_layout_0", LayoutIds.component_usercenter_login_email_layout);
            sKeys.put("layout/component_usercenter_login_layout_0", LayoutIds.component_usercenter_login_layout);
            sKeys.put("layout/component_usercenter_login_type_item_layout_0", LayoutIds.component_usercenter_login_type_item_layout);
            sKeys.put("layout/component_usercenter_modify_password_layout_0", LayoutIds.component_usercenter_modify_password_layout);
            sKeys.put("layout/component_usercenter_password_find_back_layout_0", LayoutIds.component_usercenter_password_find_back_layout);
            sKeys.put("layout/component_usercenter_perfect_phone_number_layout_0", LayoutIds.component_usercenter_perfect_phone_number_layout);
            sKeys.put("layout/component_usercenter_register_layout_0", LayoutIds.component_usercenter_register_layout);
            sKeys.put("layout/component_usercenter_user_avatar_layout_0", LayoutIds.component_usercenter_user_avatar_layout);
            sKeys.put("layout/component_usercenter_user_info_layout_0", LayoutIds.component_usercenter_user_info_layout);
            sKeys.put("layout/component_usercenter_user_introduction_layout_0", LayoutIds.component_usercenter_user_introduction_layout);
            sKeys.put("layout/component_usercenter_user_location_city_item_layout_0", LayoutIds.component_usercenter_user_location_city_item_layout);
            sKeys.put("layout/component_usercenter_user_location_city_layout_0", LayoutIds.component_usercenter_user_location_city_layout);
            sKeys.put("layout/component_usercenter_user_location_item_header_layout_0", LayoutIds.component_usercenter_user_location_item_header_layout);
            sKeys.put("layout/component_usercenter_user_location_item_layout_0", LayoutIds.component_usercenter_user_location_item_layout);
            sKeys.put("layout/component_usercenter_user_location_layout_0", LayoutIds.component_usercenter_user_location_layout);
            sKeys.put("layout/component_usercenter_user_location_province_item_layout_0", LayoutIds.component_usercenter_user_location_province_item_layout);
            sKeys.put("layout/component_usercenter_user_location_province_layout_0", LayoutIds.component_usercenter_user_location_province_layout);
            sKeys.put("layout/component_usercenter_user_nick_name_layout_0", LayoutIds.component_usercenter_user_nick_name_layout);
            // Entries from here pair short tags with LayoutIds or R.layout fields. A tag whose
            // resource id is absent from LAYOUTS would resolve here but make getDataBinder return
            // null.
            sKeys.put("layout/register_fragment_0", LayoutIds.registerFragment);
            sKeys.put("layout/fragment_login_email_0", LayoutIds.fragmentLoginEmail);
            sKeys.put("layout/fragment_password_find_back_0", LayoutIds.fragment_password_find_back);
            sKeys.put("layout/fragment_bind_mobile_0", LayoutIds.fragmentBindMobile);
            sKeys.put("layout/fragment_modify_password_0", R.layout.fragment_modify_password);
            sKeys.put("layout/account_manager_0", R.layout.account_manager);
            sKeys.put("layout/fragment_user_location_city_0", LayoutIds.fragment_user_location_city);
            sKeys.put("layout/country_item_0", LayoutIds.countryItem);
            sKeys.put("layout/city_map_item_0", LayoutIds.cityMapItem);
            sKeys.put("layout/dialog_fast_login_0", R.layout.dialog_fast_login);
            sKeys.put("layout/dialog_fast_valid_login_0", R.layout.dialog_fast_valid_login);
            sKeys.put("layout/fragment_set_password_0", R.layout.fragment_set_password);
            sKeys.put("layout/register_email_0", R.layout.register_email);
        }
    }
}
