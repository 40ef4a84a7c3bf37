/*
 * Maps connection failures to user-facing text from string resources. ErrorInfo uses the result as
 * its base message.
 */
package com.ralvolor.mvp.global.rxhttp;

import com.example.zdj.R;
import com.ralvolor.mvp.global.base.App;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * 
 * @description 网络异常提示转换工具类
 */
public class ExceptionHelper
{
	/**
	 * 从 throwable 判断是否为网络异常
	 * 
	 * @param throwable
	 * @return 对应的提示文字，非网络异常时为 null
	 */
	public static <T> String handleNetworkException(T throwable)
	{
		// -1 marks "not a network error". Unknown host and refused connection share one message,
		// and both timeout types share the other.
		int msgId = -1;
		if (throwable instanceof UnknownHostException)
			msgId = R.string.network_error;
		else if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException)
			msgId = R.string.time_out_please_try_again_later;
		else if (throwable instanceof ConnectException)
			msgId = R.string.network_error;
		// Reads the text through the App instance, so App must exist before this is called.
		return msgId == -1 ? null : App.getInstance().getString(msgId);
	}

}
