/*
 * Plain holder for the launch poster's two URLs; both fields start null.
 */
package com.zenmenix.android.component_launcher.loading.service;

/**
 * 启动页海报: 图片地址和点击后打开的地址 (没有地址时不可点击)
 */
public class PosterInfo {
    public String imgUrl;
    public String linkUrl;
}
