package cn.m4399.login.union.api;

import cn.m4399.login.union.main.BaseCode;

/**
 * The result code for callback.
 */
public final class Code extends BaseCode {
}
