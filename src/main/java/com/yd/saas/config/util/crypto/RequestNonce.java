/*
 * Builds one set of request values on construction: a GMT timestamp string, a 64-character random
 * nonce and the uppercase hex MD5 of that timestamp. All three are public fields filled by init,
 * so calling init again replaces them together.
 */
package com.yd.saas.config.util.crypto;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class RequestNonce {
	public char[] charTable = {
			 '1','3','2','8','0','5','6','9',
            '7','4','a','b','c','d','e','f',
            '0','9','6','4','3','7','2','1',
            '5','8','d','a','c','b','f','e',
            '4','7','0','5','2','8','1','9',
            '3','6','c','f','b','a','d','e',
            '3','4','2','6','7','9','8','5',
            '0','1','e','d','f','c','a','b'
           };

	public String timestamp = "";
	public String md5 = "";
	public String nonce = "";

	public final String concat(String... strings) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strings.length; i++) {
			sb.append(strings[i]);
		}
		return sb.toString();
	}

	public RequestNonce() {

		init();
	}

	public void init() {
		Calendar cal = Calendar.getInstance();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		timestamp = df.format(cal.getTime());

		Random rand = new SecureRandom();
		int orang = rand.nextInt();

		// Each character comes from a 6-bit slice of a SecureRandom int, which always indexes
		// within the 64-entry charTable; 4 characters from the first int plus 12 ints of 5
		// characters fill all 64 slots.
		char[] buff = new char[64];
		int charPos = 0;
		for (int i = 0; i < 4; i++) {
			buff[charPos++] = charTable[orang & 0x3F];
			orang = orang >> 6;
		}
		for (int i = 0; i < 12; i++) {
			orang = rand.nextInt();
			for (int j = 0; j < 5; ++j) {
				buff[charPos++] = charTable[orang & 0x3F];
				orang = orang >> 6;
			}
		}
		nonce = (new String(buff, 0, 64)).toLowerCase();

		char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9','A', 'B', 'C', 'D', 'E', 'F'};
		String resultString = null;
		// If MD5 is unavailable the exception is swallowed and md5 ends up null; otherwise it is
		// 32 characters, two per digest byte.
		try {
			byte[] btInput = timestamp.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) { //对每一字节作转换。
				byte byte0 = md[i];
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			resultString = new String(str);
		} catch (Exception e) {
		}

		md5 = resultString;
	}
}
