/*
 * Converts bytes to hex text and back.
 */
package com.ralvolor.mvp.global.helper;

/**
 * Hex text for AesUtil: two upper-case digits per byte.
 */
public class HexUtil
{
	public static String byte2hex(byte[] b)
	{
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte value : b)
		{
			// & 0xFF turns a negative byte positive, so -1 gives ff, not ffffffff.
			String hex = Integer.toHexString(value & 0xFF);
			// A single digit gets a leading 0: 10 gives a, which is written 0a and finally 0A.
			if (hex.length() == 1)
				sb.append('0');
			sb.append(hex);
		}
		return sb.toString().toUpperCase();
	}

	public static byte[] hex2byte(String inputString)
	{
		// Null or fewer than two characters gives an empty array; with an odd length the last
		// digit is dropped, so ABC gives one byte 0xAB.
		if (inputString == null || inputString.length() < 2)
			return new byte[0];
		int l = inputString.length() / 2;
		byte[] result = new byte[l];
		for (int i = 0; i < l; ++i)
		{
			String tmp = inputString.substring(2 * i, 2 * i + 2);
			// A character that is not a hex digit makes parseInt throw NumberFormatException.
			result[i] = (byte) (Integer.parseInt(tmp, 16) & 0xFF);
		}
		return result;
	}
}
