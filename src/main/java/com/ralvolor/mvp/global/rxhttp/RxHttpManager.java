/*
 * Configures the single OkHttp client behind RxHttp and must run before requests that need these
 * settings. Cookies are stored under the external cache directory, and every timeout is 60
 * seconds. Interceptors run in the order added: the stored token is attached, the host is
 * rewritten by url_name, and a token in the response is saved.
 */
package com.ralvolor.mvp.global.rxhttp;

import android.app.Application;
import android.text.TextUtils;

import com.ralvolor.mvp.global.rxhttp.interceptor.BaseUrlInterceptor;
import com.ralvolor.mvp.global.rxhttp.interceptor.TokenInterceptor;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import rxhttp.RxHttpPlugins;

public class RxHttpManager
{
	public static void init(Application context)
	{
		File httpCacheDirectory = new File(context.getExternalCacheDir(), "RxHttpCookie");
		OkHttpClient.Builder oBuilder = new OkHttpClient.Builder();
		oBuilder.cookieJar(new rxhttp.wrapper.cookie.CookieStore(httpCacheDirectory));
		oBuilder.connectTimeout(60L, TimeUnit.SECONDS);
		oBuilder.readTimeout(60L, TimeUnit.SECONDS);
		oBuilder.writeTimeout(60L, TimeUnit.SECONDS);
		oBuilder.addInterceptor(new TokenInterceptor());
		oBuilder.addInterceptor(new BaseUrlInterceptor());

		// It runs after the two interceptors above, so it sees the response to the final,
		// rewritten request.
		oBuilder.addInterceptor(new Interceptor()
		{
			@Override public Response intercept(Interceptor.Chain chain) throws IOException
			{
				Response response = chain.proceed(chain.request());
				// 服务端在响应头返回新的 token 时保存
				String token = response.header("Authorization");
				if (!TextUtils.isEmpty(token))
				{
					// The saved token replaces the old one and is attached by TokenInterceptor on
					// the next request.
					SPUtils.getInstance().put("key_token", token);
				}
				return response;
			}
		});

		RxHttpPlugins.init(oBuilder.build()).setDebug(false)
				.setOnParamAssembly(config -> {
					// Adds a corpNo parameter to every request that RxHttp assembles.
					config.add("corpNo","YOUR_CORP_NO");
				});
	}
}
