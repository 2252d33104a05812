/*
 * Drives a swipe menu from one side: it clamps offsets into a shared state object, decides from
 * fling velocity whether to open, and starts OverScroller animations to 0 or to the menu width.
 */
package com.zenmenix.android.lib_component.recyclerview.menu;

import android.view.View;
import android.widget.OverScroller;

public class LeftMenuBehavior extends MenuBehavior {

    public LeftMenuBehavior(View menuView) {
        super(1, menuView);
    }


    /**
     * 后退动画
     *
     * @param overScroller scroller
     * @param offset       offset
     * @param maxDuration  duration
     */
    @Override
    public void scrollBackward(OverScroller overScroller, int offset, int maxDuration) {
        int currentMenuOffset = offset;
        // Ends at 0 whatever the offset's sign: offset 120 or -120 scrolls from -120 by 120.
        overScroller.startScroll(-Math.abs(currentMenuOffset), 0, Math.abs(currentMenuOffset), 0, maxDuration);
    }


    /**
     * 向前动画
     *
     * @param overScroller scroller
     * @param offset       offset
     * @param maxDuration  duration
     */
    @Override
    public void scrollForward(OverScroller overScroller, int offset, int maxDuration) {
        int currentMenuOffset = offset;
        // Ends at the menu width: width 300 and offset -100 start at 100 and move by 200.
        overScroller.startScroll(Math.abs(currentMenuOffset), 0, getMenuView().getWidth() - Math.abs(currentMenuOffset), 0, maxDuration);
    }


    /**
     * 获取侧拉对象当前状态
     *
     * @param menuOffset   菜单偏移量
     * @param menuVelocity 菜单速度
     */
    @Override
    public MenuState buildState(int menuOffset, int menuVelocity) {
        // Mutates and returns the inherited state object; the offset is clamped to [-width, 0], so
        // width 300 maps 50 to 0 and -400 to -300.
        state.offset = menuOffset;
        state.velocity = menuVelocity;
        state.isAtRest = false;

        /*当前菜单栏偏移量=0*/
        if (menuOffset == 0)
            state.isAtRest = true;

        /*当前偏移量>=0,设置为0*/
        if (menuOffset >= 0)
            state.offset = 0;

        /*当前偏移量不大于-view宽度，则设置为-view宽度*/
        if (state.offset <= -getMenuView().getWidth())
            state.offset = -getMenuView().getWidth();

        return state;
    }

    @Override
    public boolean shouldOpen(int menuOffset, float velocityX) {
        // menuOffset is ignored; width 300 opens at velocity 350 but not at 300.
        return velocityX > getMenuView().getWidth();
    }

    /*当前偏移量接近触发正在打开状态时*/
    public boolean isPastOpenThreshold(int currentOffset) {
        int threshold = -getMenuView().getWidth() * getOpenFactor();
        // A zero threshold never passes; width 300 with factor 1 passes at -300 or below.
        return currentOffset <= threshold && threshold != 0;
    }

    /*当前偏移量触发打开状态*/
    public boolean isFullyOpen(int currentOffset) {
        return currentOffset < -getMenuView().getWidth() * getOpenFactor();
    }


}
