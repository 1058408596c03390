/*
 * Process-wide mutable state in public static fields: the PSE select APDU, the current IsoDep tag,
 * setup and connection flags, a selection index, list data and values for a pending trade.
 */
package com.cylalix.cz.state;

import android.nfc.tech.IsoDep;

import java.util.ArrayList;

public class AppConfig {

    // 选择PSE
    public static String selectPseApdu = "00a404000e315041592e5359532e4444463031";

    // IsoDep引用对象
    public static IsoDep isoDep = null;

    public static boolean initialized = false;

    public static boolean connected = false;

    public static int selectedIndex = -1;

    public static ArrayList adImageUrls = null;

    public static ArrayList cardList = null;

    public static String weixinAppId = null;
    public static String tradeMoney = null;
    public static String cardNum = null;
    public static String prepayId = null;
}
