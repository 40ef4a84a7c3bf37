package com.ralvolor.mvp.global.rxhttp.interceptor;

import android.text.TextUtils;

import h.e.a.b.y;

import java.io.IOException;

import m.e0;
import m.g0;
import m.z;

/**
 * @description token 拦截，已登录时为请求添加 Authorization 头
 */
public class TokenInterceptor implements z
{
	private static volatile long SESSION_KEY_REFRESH_TIME = 0L;

	@Override
	public g0 intercept(z.a chain) throws IOException
	{
		e0 request = chain.S();

		String userToken = y.c().g("key_token");
		if (TextUtils.isEmpty(userToken))
		{
			//do nothing
			return chain.a(request);
		}
		e0.a builder = request.i();
		// The stored token is sent as the whole Authorization value, with no prefix. It is the
		// same header RxHttpManager saves from responses.
		builder.a("Authorization", userToken);

		return chain.a(builder.b());
	}
}
