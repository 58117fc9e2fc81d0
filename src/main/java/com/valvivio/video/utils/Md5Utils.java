/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or "" for a null or empty
 * string.
 */
package com.valvivio.video.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	public static String md5(String str) throws NoSuchAlgorithmException {
		final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4',
				'5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
		if (TextUtils.isEmpty(str)) return "";
		byte[] tmp = str.getBytes();
		MessageDigest algorithm = MessageDigest.getInstance("MD5");
		algorithm.update(tmp);
		byte[] digest = algorithm.digest();
		int len = digest.length;
		int newLen = len * 2;
		char[] newChars = new char[newLen];
		int i = 0;
		for (byte b : digest) {
			// >> binds tighter than &, so the high nibble is masked after the sign-extending
			// shift. For example, byte 0xAF (-81) >> 4 is -6, and -6 & 0x0f is 10, giving 'a' and
			// then 'f'.
			newChars[i++] = HEX_DIGITS[b >> 4 & 0x0f];
			newChars[i++] = HEX_DIGITS[b & 0x0f];
		}
		return new String(newChars);
	}
}
