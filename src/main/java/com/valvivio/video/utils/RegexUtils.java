/*
 * Whole-string regex match that returns false for null or empty input, even when the pattern would
 * match an empty string.
 */
package com.valvivio.video.utils;

import java.util.regex.Pattern;

public class RegexUtils {

	public static boolean matches(String regex, CharSequence src) {
		return src != null && src.length() > 0 && Pattern.matches(regex, src);
	}

}
