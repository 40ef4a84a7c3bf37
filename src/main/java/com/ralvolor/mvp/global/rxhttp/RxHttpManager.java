package com.ralvolor.mvp.global.rxhttp;

import android.app.Application;
import android.text.TextUtils;

import com.ralvolor.mvp.global.rxhttp.interceptor.BaseUrlInterceptor;
import com.ralvolor.mvp.global.rxhttp.interceptor.TokenInterceptor;

import h.e.a.b.y;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import m.c0;
import m.g0;
import m.z;

import p.n_2;

public class RxHttpManager
{
	public static void init(Application context)
	{
		File httpCacheDirectory = new File(context.getExternalCacheDir(), "RxHttpCookie");
		c0.a oBuilder = new c0.a();
		oBuilder.d(new p.o.g.a(httpCacheDirectory));
		oBuilder.c(60L, TimeUnit.SECONDS);
		oBuilder.J(60L, TimeUnit.SECONDS);
		oBuilder.L(60L, TimeUnit.SECONDS);
		oBuilder.a(new TokenInterceptor());
		oBuilder.a(new BaseUrlInterceptor());

		oBuilder.a(new z()
		{
			@Override public g0 intercept(z.a chain) throws IOException
			{
				// An absent or empty Authorization header leaves the stored token unchanged. A
				// non-empty one is saved under key_token, the key TokenInterceptor reads for later
				// requests.
				g0 response = chain.a(chain.S());
				// 服务端在响应头返回新的 token 时保存
				String token = response.x("Authorization");
				if (!TextUtils.isEmpty(token))
				{
					y.c().l("key_token", token);
				}
				return response;
			}
		});

		n_2.h(oBuilder.b()).l(false)
				.n(config -> {
					config.m("corpNo","YOUR_CORP_NO");
				});
	}
}
