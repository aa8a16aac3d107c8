/*
 * Holds string helpers: an empty check, and a conversion from half-width to full-width characters.
 */
package cn.welravia.wisdom.tools;

/**
 * 字符串工具
 */
public class StringUtil {

	/** null或""时为true */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 半角字符转为全角（空格转为全角空格），使TextView中英文混排时换行整齐
	 */
	public static String ToDBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > ' ' && c[i] < 127) {
				// Printable ASCII 0x21..0x7E maps onto 0xFF01..0xFF5E; for example 'A' (0x41) plus
				// 0xFEE0 gives 0xFF21, the full-width A.
				c[i] = (char) (c[i] + 0xFEE0);
			}
		}
		return new String(c);
	}
}
