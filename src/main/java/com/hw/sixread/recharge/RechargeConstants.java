/*
 * Holds the three integer ids that the recharge list adapters return to their base class as
 * binding and event variable ids.
 */
package com.hw.sixread.recharge;

public class RechargeConstants {
    public static final int ITEM_SPACE_SMALL = 8;
    public static final int ITEM_SPACE_MEDIUM = 16;
    public static final int ITEM_SPACE_LARGE = 17;
}
