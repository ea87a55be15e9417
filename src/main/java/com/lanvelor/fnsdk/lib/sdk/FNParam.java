package com.lanvelor.fnsdk.lib.sdk;

import com.lanvelor.fnsdk.core.SsjjFNParams;

/**
 * lib 接口使用的参数表，与 SsjjFNParams 相同（toJson 返回 JSON 字符串）
 */
public class FNParam extends SsjjFNParams {
}
