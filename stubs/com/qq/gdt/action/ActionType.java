// Stand-in for Tencent GDT's user-action SDK (not served by any public registry): the action types the stat plugin reports.
package com.qq.gdt.action;

public class ActionType {
    public static final String REGISTER = "REGISTER";
    public static final String LOGIN = "LOGIN";
    public static final String CREATE_ROLE = "CREATE_ROLE";
    public static final String UPDATE_LEVEL = "UPDATE_LEVEL";
    public static final String PURCHASE = "PURCHASE";
}
