package com.ralvolor.mvp.global.rxhttp.interceptor;

import h.e.a.b.c0;

import java.io.IOException;
import java.util.List;

import m.e0;
import m.g0;
import m.y;
import m.z;

/**
 * <p>Description: 拦截器</p>
 * <p>根据 url_name 请求头修改请求的 baseurl</p>
 */
public class BaseUrlInterceptor implements z
{
	/**
	 * 按 url_name 头替换请求的 scheme、host 和端口
	 *
	 * @param chain
	 * @return
	 */
	@Override
	public g0 intercept(z.a chain) throws IOException
	{
		e0 request = chain.S();
		// 取出原始的地址
		y origBaseUrl = request.k();

		// 构建新的请求
		e0.a builder = request.i();
		// Requests without url_name go out unchanged. Only the first value is read.
		List<String> urlNames = request.e("url_name");
		if(urlNames == null || urlNames.size() <= 0) {
			return chain.a(request);
		}

		builder.f("url_name");
		String urlName = urlNames.get(0);
		// Unknown url_name values keep origBaseUrl as the target, so the address is rebuilt from
		// itself.
		y newUrl = origBaseUrl;
		if ("zhufu".equals(urlName))
		{
			String url = null;
			if (c0.c(url))
			{
				url = "https://charging-api.example/";
			}
			newUrl = y.m(url);
		} else if("device_update".equals(urlName)) {
			String url = "http://device-update.example:6771/";
			newUrl = y.m(url);
		}

		// 重建新的HttpUrl，需要重新设置的url部分
		y.a httpUrlBuilder = origBaseUrl.k();
		// Only these parts come from the target. The rest of the original URL is kept.
		httpUrlBuilder.q(newUrl.r());
		httpUrlBuilder.g(newUrl.i());
		httpUrlBuilder.m(newUrl.n());
		// 生成新的请求地址
		y newFullUrl = httpUrlBuilder.c();

		// 设置新的Url, 其他的头部信息原封不动的转移
		builder.i(newFullUrl);

		return chain.a(builder.b());
	}
}
