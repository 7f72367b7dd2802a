/*
 * Integer ids the record adapters return from getEventVariable and getBindingVariable.
 */
package com.hw.sixread.my;

/**
 * 记录列表使用的数据绑定变量 id
 */
public class ViewTypes {
    public static final int TYPE_COMMON = 8;
    public static final int TYPE_ORDER  = 11;
    public static final int TYPE_GIVE = 12;


}
