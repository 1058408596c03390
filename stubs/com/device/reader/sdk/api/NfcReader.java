/*
 * Stand-in for the card-reader SDK's reader object (a device) — not the real SDK.
 * The reader holds one card (field card) and answers each APDU from the command and the card's state.
 * It holds no keys: MAC1 and TAC are CRC32 checksums of the data they cover.
 */
package com.device.reader.sdk.api;

import android.content.Context;
import android.os.Handler;

import com.device.reader.plug.PlugStateHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.CRC32;

public class NfcReader {
	// "1PAY.SYS.DDF01", the payment system environment
	private static final String PSE = "315041592E5359532E4444463031";

	/** The card on the reader; a test or the start sets its fields or puts in another Card. */
	public Card card = new Card();
	private Handler plugHandler;
	// amount and terminal of the last initialise-for-load, until its credit-for-load
	private long loadAmount = -1;
	private String loadTerminal;
	private final Random random = new Random();

	public static class Card {
		/** card number, 8 bytes hex */
		public String number = "1000000000000001";
		/** application serial, 10 bytes hex */
		public String serial = "00000000000000000001";
		/** e-wallet balance in fen */
		public long balance = 0;
		/** online transaction counter */
		public int counter = 0;
		/** 23-byte transaction records as hex, newest first; the card keeps ten */
		public List<String> records = new ArrayList<String>();

		/** type "02" load, "06" purchase; terminal 6 bytes hex; dateTime yyyyMMddHHmmss */
		public void addRecord(long amount, String type, String terminal, String dateTime) {
			records.add(0, hex(counter, 4) + "000000" + hex(amount, 8) + type + terminal + dateTime);
			if (records.size() > 10) {
				records.remove(10);
			}
		}
	}

	private static String hex(long value, int digits) {
		return String.format("%0" + digits + "X", value);
	}

	private static String checksum(String data) {
		CRC32 crc = new CRC32();
		crc.update(data.getBytes());
		return hex(crc.getValue(), 8);
	}

	/** Keeps the handler and reports the reader plugged in through it. */
	public void register(Context context, Handler handler) {
		plugHandler = handler;
		final PlugStateHandler plug = (PlugStateHandler) handler;
		plug.post(new Runnable() {
			@Override
			public void run() {
				plug.onPlugOn();
				plug.onPlug();
				plug.onCheckDovilaSuccess();
			}
		});
	}

	public void unregister() {
		plugHandler = null;
	}

	public void release() {
		unregister();
	}

	public boolean isConnected() {
		return plugHandler != null;
	}

	/** Powers the card up: a load started before is void. */
	public synchronized void connect() {
		loadAmount = -1;
	}

	public synchronized String transmit(String apduHex) {
		String apdu = apduHex.toUpperCase();
		String cmd = apdu.substring(0, 4);
		if (cmd.equals("00A4")) {
			String name = apdu.substring(10);
			return name.equals(PSE) || name.equals("DF01") ? "9000" : "6A82";
		}
		if (cmd.equals("0020")) {
			return "9000";
		}
		if (cmd.equals("00B0")) {
			// file 0015: card number at offset 0, application serial at offset 10
			String file = (card.number + "00000000000000000000").substring(0, 20) + card.serial;
			int from = Integer.parseInt(apdu.substring(6, 8), 16) * 2;
			int to = from + Integer.parseInt(apdu.substring(8, 10), 16) * 2;
			return to <= file.length() ? file.substring(from, to).toUpperCase() + "9000" : "6B00";
		}
		if (cmd.equals("805C")) {
			return hex(card.balance, 8) + "9000";
		}
		if (cmd.equals("8050")) {
			// data: key index 1, amount 4, terminal 6
			loadAmount = Long.parseLong(apdu.substring(12, 20), 16);
			loadTerminal = apdu.substring(20, 32);
			// balance, online counter, key version, algorithm, random
			String res = hex(card.balance, 8) + hex(card.counter, 4) + "01" + "00"
					+ hex(random.nextInt() & 0xFFFFFFFFL, 8);
			return res + checksum(res + apdu.substring(12, 32)) + "9000";
		}
		if (cmd.equals("8052")) {
			// data: date 4, time 3, MAC2 4
			if (loadAmount < 0) {
				return "6985";
			}
			card.addRecord(loadAmount, "02", loadTerminal, apdu.substring(10, 24));
			card.balance += loadAmount;
			card.counter++;
			loadAmount = -1;
			return checksum(card.records.get(0)) + "9000";
		}
		if (cmd.equals("00B2")) {
			int n = Integer.parseInt(apdu.substring(4, 6), 16);
			if (n < 1 || n > card.records.size()) {
				return "6A83";
			}
			return apdu.substring(8, 10).equals("17") ? card.records.get(n - 1).toUpperCase() + "9000" : "6C17";
		}
		return "6D00";
	}
}
