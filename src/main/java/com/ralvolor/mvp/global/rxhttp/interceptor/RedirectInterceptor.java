/*
 * Follows a 308 response once by sending the same request again to its Location URL.
 */
package com.ralvolor.mvp.global.rxhttp.interceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * 
 * @description 跳转拦截
 *              服务器返回 308，重定向到新的地址，重新请求新地址
 */
public class RedirectInterceptor implements Interceptor
{
	@Override public Response intercept(Interceptor.Chain chain) throws IOException
	{
		Request request = chain.request();
		Response response = chain.proceed(request);
		int code = response.code();
		if (code == 308)
		{
			String location = response.headers().get("Location");
			// 2.构建新的Request
			Request.Builder builder = request.newBuilder();
			// 重新设置url
			builder.url(location);
			// 3.去请求新的url, 关闭原有结果
			Request redirectRequest = builder.build();
			// Closing the first response before proceeding again releases its body and connection.
			response.close();
			// A second 308 from the new address is returned to the caller as it is.
			response = chain.proceed(redirectRequest);
		}
		return response;
	}
}
