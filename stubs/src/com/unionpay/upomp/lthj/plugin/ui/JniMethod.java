/*
 * Stand-in for the payment plug-in's native encryption bridge. It builds the clear ISO 9564
 * format-0 PIN block and a SHA-256 digest of a password, both returned as hex text; the
 * plug-in's keys and ciphers are not rebuilt.
 */
package com.unionpay.upomp.lthj.plugin.ui;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JniMethod {

	private static final JniMethod instance = new JniMethod();

	public static JniMethod getJniMethod() {
		return instance;
	}

	/** PIN field (0, length, digits, F padding) XOR PAN field (0000 and the 12 digits before the check digit). */
	public byte[] encryptPinBlock(byte[] cardNo, int cardNoLen, byte[] pin, int pinLen) {
		String pan = new String(cardNo, 0, cardNoLen).replaceAll("\\D", "");
		String pinField = "0" + Integer.toHexString(pinLen) + new String(pin, 0, pinLen) + "FFFFFFFFFFFFFFFF";
		String panField = "0000000000000000" + pan.substring(0, Math.max(0, pan.length() - 1));
		panField = panField.substring(panField.length() - 12);
		StringBuilder block = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			int p = Character.digit(pinField.charAt(i), 16);
			int a = i < 4 ? 0 : Character.digit(panField.charAt(i - 4), 16);
			block.append(Character.toUpperCase(Character.forDigit(p ^ a, 16)));
		}
		return block.toString().getBytes();
	}

	public byte[] encryptPasswdLogin(byte[] pwd, int len) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(pwd, 0, len);
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString().getBytes();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
