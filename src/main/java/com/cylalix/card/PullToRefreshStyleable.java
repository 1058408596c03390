package com.cylalix.card;

/**
 * PullToRefresh 控件的属性
 */
@SuppressWarnings({
        "UnusedDeclaration"
})
public final class PullToRefreshStyleable {

    static public final int[] PullToRefresh = {
            2130771968,
            2130771969,
            2130771970,
            2130771971
    };
    // Each constant is an index into the PullToRefresh array above, in the same order.
    static public final int PullToRefresh_adapterViewBackground = 0x00000000;
    static public final int PullToRefresh_headerBackground = 0x00000001;
    static public final int PullToRefresh_headerTextColor = 0x00000002;
    static public final int PullToRefresh_direction = 0x00000003;
}
