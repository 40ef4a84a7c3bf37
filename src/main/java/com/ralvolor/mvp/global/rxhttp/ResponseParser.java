/*
 * Parses RxHttp responses whose body wraps the payload in a Response with status, data and messge.
 */
package com.ralvolor.mvp.global.rxhttp;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;


import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.parse.AbstractParser;

public class ResponseParser<T> extends AbstractParser<T>
{

	public ResponseParser() {
		super();
	}

	public ResponseParser(
			Type type)
	{
		super(type);
	}

	@Override public T onParse(okhttp3.Response value) throws IOException
	{
		// convert consumes the body, so an error keeps a copy read before it.
		String body = value.peekBody(Long.MAX_VALUE).string();
		// mType is wrapped as Response<mType> so the payload is converted to the caller's type.
		Response<T> t = convert(value, rxhttp.wrapper.entity.ParameterizedTypeImpl.get(Response.class, mType));
		T data = t.getData();
		// For String requests with no data, the message becomes the result. For example, status
		// 200, null data and message "ok" returns "ok".
		if(data == null && mType == String.class) {
			data = (T)t.getMessge();
		}
		int status = t.getStatus();
		// Any status other than 200 throws even though HTTP succeeded, carrying the peeked body
		// for the error handler.
		if (status != 200)
		{
			LogUtils.e("responseerror"+t.getStatus()+"///"+value.toString()+"///"+body);
			throw new HttpStatusCodeException(value, body);
		}

		if (data == null)
		{
			try
			{
				// Null data for a non-String type becomes a fresh object from the no-argument
				// constructor. If that fails, the trace is printed and null is returned.
				data = ((Class<T>) mType).newInstance();
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
			catch (InstantiationException e)
			{
				e.printStackTrace();
			}
		}
		return data;
	}
}
