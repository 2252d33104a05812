package com.zenmenix.android.lib_component_bus;

import java.util.HashMap;

/**
 * 请求参数; 组件按 Map<String, Any> 或 Map<String, Any?> 读取
 */
public class RequestParams {
    public final HashMap<String, Object> params = new HashMap<>();
}
