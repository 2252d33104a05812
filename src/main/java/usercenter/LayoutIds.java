/*
 * Each field is read once from R.layout when this class is first loaded. Many fields are second
 * names for another field's layout, so the two give equal ints: code that compares ids, such as a
 * view type or a layout check, treats them as one layout. Several fragment_ and short names
 * instead point at files of their own that only look like a component_usercenter_ layout. A change
 * to such a file reaches only the screens that inflate it under that name.
 */
package usercenter;

/**
 * Aliases of generated resource ids (layout).
 */
public final class LayoutIds {
    /**
     * cityItem resolves to the province item layout and has the same id as
     * component_usercenter_user_location_province_item_layout below. The city item layout is
     * component_usercenter_user_location_city_item_layout.
     */
    public static final int cityItem = R.layout.component_usercenter_user_location_province_item_layout;

    /**
     * city_map_item and country_item, further down, are each reached by one name here and equal no
     * other field.
     */
    public static final int cityMapItem = R.layout.city_map_item;

    public static final int component_usercenter_account_bind_item_layout = R.layout.component_usercenter_account_bind_item_layout;

    public static final int component_usercenter_account_manager_layout = R.layout.component_usercenter_account_manager_layout;

    public static final int component_usercenter_area_code_choose_layout = R.layout.component_usercenter_area_code_choose_layout;

    public static final int component_usercenter_area_code_choose_list_header_layout = R.layout.component_usercenter_area_code_choose_list_header_layout;

    public static final int component_usercenter_area_code_choose_list_item_layout = R.layout.component_usercenter_area_code_choose_list_item_layout;

    public static final int component_usercenter_bind_email_layout = R.layout.component_usercenter_bind_email_layout;

    public static final int component_usercenter_bind_mobile_layout = R.layout.component_usercenter_bind_mobile_layout;

    public static final int component_usercenter_container_layout = R.layout.component_usercenter_container_layout;

    public static final int component_usercenter_login_email_layout = R.layout.component_usercenter_login_email_layout;

    public static final int component_usercenter_login_layout = R.layout.component_usercenter_login_layout;

    public static final int component_usercenter_login_type_item_layout = R.layout.component_usercenter_login_type_item_layout;

    public static final int component_usercenter_modify_password_layout = R.layout.component_usercenter_modify_password_layout;

    public static final int component_usercenter_password_find_back_layout = R.layout.component_usercenter_password_find_back_layout;

    public static final int component_usercenter_perfect_phone_number_layout = R.layout.component_usercenter_perfect_phone_number_layout;

    public static final int component_usercenter_register_layout = R.layout.component_usercenter_register_layout;

    public static final int component_usercenter_user_avatar_layout = R.layout.component_usercenter_user_avatar_layout;

    public static final int component_usercenter_user_info_layout = R.layout.component_usercenter_user_info_layout;

    public static final int component_usercenter_user_introduction_layout = R.layout.component_usercenter_user_introduction_layout;

    public static final int component_usercenter_user_location_city_item_layout = R.layout.component_usercenter_user_location_city_item_layout;

    public static final int component_usercenter_user_location_city_layout = R.layout.component_usercenter_user_location_city_layout;

    public static final int component_usercenter_user_location_item_header_layout = R.layout.component_usercenter_user_location_item_header_layout;

    public static final int component_usercenter_user_location_item_layout = R.layout.component_usercenter_user_location_item_layout;

    public static final int component_usercenter_user_location_layout = R.layout.component_usercenter_user_location_layout;

    public static final int component_usercenter_user_location_province_item_layout = R.layout.component_usercenter_user_location_province_item_layout;

    public static final int component_usercenter_user_location_province_layout = R.layout.component_usercenter_user_location_province_layout;

    public static final int component_usercenter_user_nick_name_layout = R.layout.component_usercenter_user_nick_name_layout;

    public static final int countryItem = R.layout.country_item;

    /**
     * fragmentBindMobile inflates fragment_bind_mobile, a file apart from
     * component_usercenter_bind_mobile_layout, so an edit to one of them leaves the other screen
     * unchanged.
     */
    public static final int fragmentBindMobile = R.layout.fragment_bind_mobile;

    /**
     * fragment_login_email is a file apart from component_usercenter_login_email_layout.
     */
    public static final int fragmentLoginEmail = R.layout.fragment_login_email;

    /**
     * fragment_password_find_back is likewise a file apart from
     * component_usercenter_password_find_back_layout.
     */
    public static final int fragment_password_find_back = R.layout.fragment_password_find_back;

    /**
     * Despite its fragment_ prefix, this field has the same id as
     * component_usercenter_user_location_layout. No fragment_user_location file is involved.
     */
    public static final int fragment_user_location = R.layout.component_usercenter_user_location_layout;

    /**
     * fragment_user_location_city, by contrast, is its own file, apart from
     * component_usercenter_user_location_city_layout.
     */
    public static final int fragment_user_location_city = R.layout.fragment_user_location_city;

    /**
     * From here on most fields equal a component_usercenter_ field above: locationHeader, login,
     * loginTypeItem, perfectPhoneNumber, userInfoFragment, userLocationProvinceFragment,
     * user_avatar_layout, user_introduction_layout and usercenterContainerLayout.
     */
    public static final int locationHeader = R.layout.component_usercenter_user_location_item_header_layout;

    public static final int login = R.layout.component_usercenter_login_layout;

    public static final int loginTypeItem = R.layout.component_usercenter_login_type_item_layout;

    public static final int perfectPhoneNumber = R.layout.component_usercenter_perfect_phone_number_layout;

    /**
     * registerFragment is the one exception among these: register_fragment is a file apart from
     * component_usercenter_register_layout.
     */
    public static final int registerFragment = R.layout.register_fragment;

    public static final int userInfoFragment = R.layout.component_usercenter_user_info_layout;

    public static final int userLocationProvinceFragment = R.layout.component_usercenter_user_location_province_layout;

    public static final int user_avatar_layout = R.layout.component_usercenter_user_avatar_layout;

    public static final int user_introduction_layout = R.layout.component_usercenter_user_introduction_layout;

    public static final int usercenterContainerLayout = R.layout.component_usercenter_container_layout;
}
