/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, turning free-form password and iv
 * strings into 16-character key and IV material. The String variants convert text through UTF-8
 * and hex, then hand off to the byte variants, which build the key, cipher and IV again on every
 * call. Failures are printed and come back as null rather than thrown.
 */
package com.ralvolor.mvp.global.helper;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil
{
	private static final String CipherMode = "AES/CBC/PKCS5Padding";

	/**
	 * Pads with '0' or cuts to exactly 16 characters: null or "" gives sixteen '0's, and "abc"
	 * gives "abc" plus thirteen '0's. For ASCII input that yields the 16-byte block that CBC needs
	 * as its IV.
	 */
	private static IvParameterSpec createIV(String iv)
	{
		if (iv == null)
			iv = "";
		StringBuffer sb = new StringBuffer(16);
		sb.append(iv);
		while (sb.length() < 16)
			sb.append("0");

		if (sb.length() > 16)
			sb.setLength(16);

		byte[] initIV = null;
		try
		{
			initIV = sb.toString().getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		IvParameterSpec ivParam = new IvParameterSpec(initIV);
		return ivParam;
	}

	/**
	 * Uses the same 16-character padding and cutting as createIV, so an ASCII password becomes a
	 * 128-bit key. Characters after the sixteenth are ignored, so two passwords that share their
	 * first 16 characters give the same key.
	 */
	private static SecretKeySpec createKey(String password)
	{
		if (password == null)
			password = "";
		StringBuffer sb = new StringBuffer(16);
		sb.append(password);
		while (sb.length() < 16)
			sb.append("0");

		if (sb.length() > 16)
			sb.setLength(16);

		byte[] keyData = null;
		try
		{
			keyData = sb.toString().getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		SecretKeySpec key = new SecretKeySpec(keyData, "AES");
		return key;
	}

	public static String decrypt(String hexCipherText, String password, String iv)
	{
		byte[] abCipher = null;
		try
		{
			abCipher = HexUtil.hex2byte(hexCipherText);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// If hex parsing failed, abCipher is still null, and the byte decrypt then fails inside
		// its own try and returns null.
		byte[] plainText = decrypt(abCipher, password, iv);
		if (plainText == null)
			return null;

		try
		{
			return new String(plainText, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	public static byte[] decrypt(byte[] abCipher, String password, String iv)
	{
		try
		{
			SecretKeySpec keySpec = createKey(password);
			Cipher cipher = Cipher.getInstance(CipherMode);
			IvParameterSpec ivSpec = createIV(iv);
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

			// A wrong key or IV usually shows up here as a padding failure, which the catch turns
			// into null.
			byte[] abPlain = cipher.doFinal(abCipher);
			return abPlain;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	public static String encrypt(String text, String password, String iv)
	{
		byte[] abIn = null;
		try
		{
			abIn = text.getBytes("UTF-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// When encryption fails, the null byte result is passed straight to HexUtil.byte2hex.
		return HexUtil.byte2hex(encrypt(abIn, password, iv));
	}

	public static byte[] encrypt(byte[] abIn, String password, String iv)
	{
		try
		{
			SecretKeySpec keySpec = createKey(password);
			Cipher cipher = Cipher.getInstance(CipherMode);
			IvParameterSpec ivSpec = createIV(iv);
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			byte[] abCipher = cipher.doFinal(abIn);
			return abCipher;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
