package com.lanvelor.fnsdk.core.entity;

/**
 * 登录用户
 */
public class SsjjFNUser {
    /**
     * Plain data holder with public fields and no validation.
     */
    public String uid;
    public String name;
    // 平台登录数据(JSON)，用于服务端验证
    public String ext;
}
