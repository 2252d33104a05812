/*
 * Mirrors the left-side menu behavior for a menu on the other side: the scroll animations are
 * identical, while the clamping, the fling test and the threshold comparisons are reversed.
 */
package com.zenmenix.android.lib_component.recyclerview.menu;

import android.view.View;
import android.widget.OverScroller;

public class RightMenuBehavior extends MenuBehavior {

    public RightMenuBehavior(View menuView) {
        super(-1, menuView);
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
        // Scrolls from -|offset| back to 0, the same as the left-side variant.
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
        // Mutates and returns the inherited state; the offset is clamped to [0, width], so width
        // 300 maps -20 to 0 and 350 to 300.
        state.offset = menuOffset;
        state.velocity = menuVelocity;
        state.isAtRest = false;

        /*当前菜单栏偏移量=0*/
        if (menuOffset == 0)
            state.isAtRest = true;

        /*当前偏移量<0,设置为0*/
        if (menuOffset < 0)
            state.offset = 0;

        /*当前偏移量大于view宽度，则设置为view宽度*/
        if (state.offset > getMenuView().getWidth())
            state.offset = getMenuView().getWidth();

        return state;
    }


    @Override
    public boolean shouldOpen(int menuOffset, float velocityX) {
        // Needs a fling below menuOffset minus width: width 300 and offset 100 open only below
        // -200.
        return velocityX < (menuOffset - getMenuView().getWidth());
    }

    /*当前偏移量接近触发正在打开状态时*/
    public boolean isPastOpenThreshold(int currentOffset) {
        int threshold = -getMenuView().getWidth() * getOpenFactor();
        // Width 300 with factor 1 passes at -300 and above; a zero threshold never passes.
        return currentOffset >= threshold && threshold != 0;
    }

    /*当前偏移量触发打开状态*/
    public boolean isFullyOpen(int currentOffset) {
        // Strict and without the zero guard, so a zero threshold lets any positive offset pass.
        return currentOffset > -getMenuView().getWidth() * getOpenFactor();
    }

}
