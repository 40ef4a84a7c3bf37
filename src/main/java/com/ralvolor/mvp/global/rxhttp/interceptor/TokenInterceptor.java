/*
 * Adds the stored login token to outgoing requests.
 */
package com.ralvolor.mvp.global.rxhttp.interceptor;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * @description token 拦截，已登录时为请求添加 Authorization 头
 */
public class TokenInterceptor implements Interceptor
{
	private static volatile long SESSION_KEY_REFRESH_TIME = 0L;

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException
	{
		Request request = chain.request();

		// The token is read on every request, so a token saved from a response applies at once.
		String userToken = SPUtils.getInstance().getString("key_token");
		if (TextUtils.isEmpty(userToken))
		{
			//do nothing
			return chain.proceed(request);
		}
		Request.Builder builder = request.newBuilder();
		// The header value is the raw stored token. addHeader appends, so an Authorization header
		// already on the request stays as well.
		builder.addHeader("Authorization", userToken);

		return chain.proceed(builder.build());
	}
}
