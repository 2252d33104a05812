/*
 * Lists four outcomes of a permission request; allTypes returns a new array in declaration order
 * on each call.
 */
package com.zenmenix.android.lib_permission;

/**
 * 权限状态
 */
public enum PermissionState {
  /*权限已授权*/
  Granted,
  /*权限被拒绝*/
  Denied,
  /*不可用(拒绝且不再询问选项打勾)*/
  DeniedAndNoPrompt,
  /*请求/授权时未处理*/
  Unhandled;

  public static final PermissionState[] allTypes() {
    return new PermissionState[]{Granted, Denied, DeniedAndNoPrompt, Unhandled};
  }
}
