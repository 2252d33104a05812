// Stand-in for the Xiaomi game-center SDK's coupon details.
package com.xiaomi.gamecenter.sdk.bean;

public class ActivityCouponInfo {
}
