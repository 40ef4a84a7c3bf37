package com.ralvolor.mvp.global.rxhttp;

import com.google.gson.JsonSyntaxException;

import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * 
 * @description 网络请求错误信息
 */
public class ErrorInfo
{
	private Throwable throwable;
	private String errorMsg;
	private int errorCode;

	public ErrorInfo(Throwable throwable)
	{
		this.throwable = throwable;
		// msg is null unless the throwable is a recognised network error. Only a "416" message
		// overrides it for HttpStatusCodeException.
		String msg = ExceptionHelper.handleNetworkException(throwable);
		if(throwable instanceof HttpStatusCodeException) {
			if("416".equals(throwable.getLocalizedMessage())) {
				msg = "请求范围不符合要求";
			}
		}else if(throwable instanceof JsonSyntaxException) {
			// JsonSyntaxException replaces any network message.
			msg = "数据解析失败,请稍后再试";
		}

		errorMsg = msg;
	}

	public boolean show()
	{
		return true;
	}

	public Throwable getThrowable()
	{
		return throwable;
	}

	public String getErrorMsg()
	{
		return errorMsg;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
