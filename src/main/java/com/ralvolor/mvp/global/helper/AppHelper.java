/*
 * Holds app-wide helpers that keep session state in SPUtils, the default shared preferences. Login
 * checks only test whether key_token is empty, so ClearUserData logs the user out by blanking it.
 * Two static timestamps, shared by all callers, drive the double-press exit and the click
 * debounce.
 */
package com.ralvolor.mvp.global.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralvolor.mvp.util.ToastUtil;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

public class AppHelper
{
	private static long mExitTime;
	private static long lastClick = 0;

	public static void ClearUserData()
	{
		// Keys are overwritten with empty values rather than removed, and isLogin and isLogined
		// both treat an empty token as logged out.
		SPUtils.getInstance().put("key_token", "");
		SPUtils.getInstance().put("user_name", "");
		SPUtils.getInstance().put("user_no", "");
		SPUtils.getInstance().put("user_id", "");
		SPUtils.getInstance().put("CB_CHECK", false);
	}

	/**
	 * 两次返回间隔超过2秒时提示，否则退出应用
	 */
	public static void exitApp()
	{
		// mExitTime starts at 0, so the first press always shows the toast. For example, a press
		// at t and another at t+1500 ms exits, while a second press at t+2500 ms shows the toast
		// again.
		if ((System.currentTimeMillis() - mExitTime) > 2000)
		{
			ToastUtil.showToast("再按一次退出" + AppUtils.getAppName());
			mExitTime = System.currentTimeMillis();
		}
		else
		{
			AppUtils.exitApp();
		}
	}

	public static void gotoShop(Activity act, String url)
	{
		try
		{
			Intent intent = new Intent();
			// Any app that handles VIEW for the URL's scheme opens it. If no activity matches,
			// startActivity throws, and the exception is only printed.
			intent.setAction("android.intent.action.VIEW");

			Uri contentUrl = Uri.parse(url);
			intent.setData(contentUrl);
			act.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @return 未设置时为 null，值为 "1" 时为 false，否则为 true
	 */
	public static Boolean isChargeOrPay()
	{
		String key = SPUtils.getInstance().getString("key_charge_pay");
		if (TextUtils.isEmpty(key))
		{
			return null;
		}
		else
		{
			// Any non-empty value other than "1", such as "0", gives true.
			return !key.equals("1");
		}

	}

	public static void setChargeStatus(String status)
	{
		SPUtils.getInstance().put("key_charge_pay", status);
	}

	/**
	 * 防止多次触发
	 */
	public static boolean isFastClick()
	{
		long time = System.currentTimeMillis();
		// lastClick moves only when a click is accepted, so rapid clicks are measured from the
		// last accepted one. After an accepted click at 1000, a click at 1300 returns true and one
		// at 1600 returns false.
		if (time - lastClick >= 500)
		{
			lastClick = time;
			return false;
		}
		else
		{
			return true;
		}
	}

	public static boolean isLogined()
	{
		return !StringUtils.isEmpty(SPUtils.getInstance().getString("key_token"));
	}

	public static boolean isLogin()
	{
		String userToken = SPUtils.getInstance().getString("key_token");
		return !TextUtils.isEmpty(userToken);
	}

}
