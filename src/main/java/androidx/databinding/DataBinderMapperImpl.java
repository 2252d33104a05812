/*
 * Registers 42 module packages with MergedDataBinderMapper by name, one addMapper call each. The
 * list runs through the component modules and ends with the lib modules. No mapper is loaded here:
 * each name is resolved only when a binding lookup reaches it.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads: it joins the mapper of every module that has
 * binding layouts (each adds the mappers it depends on). They are named by package, so the
 * runtime loads each one on the first lookup that the mappers loaded so far cannot answer.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * The constructor is package-private, which is enough because the code that creates the app
   * mapper lives in androidx.databinding. A module whose layouts use data binding must appear
   * here, or its bindings are not found.
   */
  DataBinderMapperImpl() {
    addMapper("com.zenmenix.android.component_board");
    addMapper("com.zenmenix.android.component_bought");
    addMapper("com.zenmenix.android.component_buy");
    addMapper("com.zenmenix.android.component_cactus");
    addMapper("com.zenmenix.android.component_collect");
    addMapper("com.zenmenix.android.component_feedback");
    addMapper("com.zenmenix.android.component_message");
    addMapper("com.zenmenix.android.component_setting");
    addMapper("com.zenmenix.android.component_comment");
    addMapper("com.zenmenix.android.component_content");
    addMapper("com.zenmenix.android.component_data");
    addMapper("com.zenmenix.android.component_download");
    addMapper("com.zenmenix.android.component_dorbevik");
    addMapper("com.zenmenix.android.component_fm");
    addMapper("com.zenmenix.android.component_finder_analysis");
    addMapper("com.zenmenix.android.component_focus");
    addMapper("com.zenmenix.android.component_history");
    addMapper("com.zenmenix.android.component_mine");
    addMapper("com.zenmenix.android.component_pay");
    addMapper("com.zenmenix.android.component_topic");
    addMapper("com.zenmenix.android.component_update");
    addMapper("com.zenmenix.android.component_usercenter");
    addMapper("com.zenmenix.android.component_web");
    addMapper("com.zenmenix.android.component_weekly");
    addMapper("com.zenmenix.android.component_main");
    addMapper("com.zenmenix.android.component_launcher");
    addMapper("com.zenmenix.android.component_dialog");
    addMapper("com.zenmenix.android.component_authority");
    addMapper("com.zenmenix.android.component_share");
    addMapper("com.zenmenix.android.component_poster");
    addMapper("com.zenmenix.android.component_news");
    addMapper("com.zenmenix.android.component_search");
    addMapper("com.zenmenix.android.component_screenshot");
    addMapper("com.zenmenix.android.component_custom_channel");
    addMapper("com.zenmenix.android.component_related_topic");
    addMapper("com.zenmenix.android.component_mini");
    // These nested packages are separate modules from component_content and component_topic. Each
    // name resolves to its own mapper class.
    addMapper("com.zenmenix.android.component_content.content");
    addMapper("com.zenmenix.android.component_topic.detail");
    addMapper("com.zenmenix.android.lib_component");
    addMapper("com.zenmenix.android.lib_core");
    addMapper("com.zenmenix.android.lib_widgets");
    addMapper("com.zenmenix.android.lib_depend");
  }
}
