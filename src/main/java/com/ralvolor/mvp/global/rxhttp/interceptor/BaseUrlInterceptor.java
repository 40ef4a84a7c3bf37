/*
 * Redirects a request to another server by its url_name header.
 */
package com.ralvolor.mvp.global.rxhttp.interceptor;

import com.blankj.utilcode.util.StringUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * <p>Description: 拦截器</p>
 * <p>根据 url_name 请求头修改请求的 baseurl</p>
 */
public class BaseUrlInterceptor implements Interceptor
{
	/**
	 * 按 url_name 头替换请求的 scheme、host 和端口
	 *
	 * @param chain
	 * @return
	 */
	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException
	{
		Request request = chain.request();
		// 取出原始的地址
		HttpUrl origBaseUrl = request.url();

		// 构建新的请求
		Request.Builder builder = request.newBuilder();
		List<String> urlNames = request.headers("url_name");
		// Requests without the header pass through unchanged.
		if(urlNames == null || urlNames.size() <= 0) {
			return chain.proceed(request);
		}

		// The routing header is removed so it never reaches the server. Only its first value is
		// read.
		builder.removeHeader("url_name");
		String urlName = urlNames.get(0);
		HttpUrl newUrl = origBaseUrl;
		if ("zhufu".equals(urlName))
		{
			String url = null;
			if (StringUtils.isEmpty(url))
			{
				url = "https://charging-api.example/";
			}
			// Any url_name other than zhufu or device_update keeps the original URL, so the
			// request only loses the header.
			newUrl = HttpUrl.get(url);
		} else if("device_update".equals(urlName)) {
			String url = "http://device-update.example:6771/";
			newUrl = HttpUrl.get(url);
		}

		// 重建新的HttpUrl，需要重新设置的url部分
		HttpUrl.Builder httpUrlBuilder = origBaseUrl.newBuilder();
		httpUrlBuilder.scheme(newUrl.scheme());
		httpUrlBuilder.host(newUrl.host());
		httpUrlBuilder.port(newUrl.port());
		// 生成新的请求地址
		HttpUrl newFullUrl = httpUrlBuilder.build();

		// 设置新的Url, 其他的头部信息原封不动的转移
		builder.url(newFullUrl);

		return chain.proceed(builder.build());
	}
}
