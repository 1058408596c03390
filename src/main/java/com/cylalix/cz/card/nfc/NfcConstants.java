/*
 * Arguments for enableForegroundDispatch: one filter for ACTION_TECH_DISCOVERED and one tech list
 * holding only IsoDep, so a tag matches if it supports IsoDep.
 */
package com.cylalix.cz.card.nfc;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;

/**
 * Foreground dispatch arguments: any tag that offers IsoDep is sent to the activity in front.
 */
public class NfcConstants {

	public static IntentFilter[] intentFilters = new IntentFilter[] {
			new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED) };

	public static String[][] techLists = new String[][] {
			new String[] { IsoDep.class.getName() } };
}
