package com.ralvolor.mvp.global.rxhttp.interceptor;

import java.io.IOException;

import m.e0;
import m.g0;
import m.z;

/**
 * 
 * @description 跳转拦截
 *              服务器返回 308，重定向到新的地址，重新请求新地址
 */
public class RedirectInterceptor implements z
{
	@Override public g0 intercept(z.a chain) throws IOException
	{
		e0 request = chain.S();
		g0 response = chain.a(request);
		int code = response.p();
		// Only 308 is followed, and only one hop. A second 308 from the new address is returned as
		// is.
		if (code == 308)
		{
			String location = response.F().a("Location");
			// 2.构建新的Request
			e0.a builder = request.i();
			// 重新设置url
			builder.h(location);
			// 3.去请求新的url, 关闭原有结果
			e0 redirectRequest = builder.b();
			// Closed before the follow-up because only the new response is returned.
			response.close();
			response = chain.a(redirectRequest);
		}
		return response;
	}
}
