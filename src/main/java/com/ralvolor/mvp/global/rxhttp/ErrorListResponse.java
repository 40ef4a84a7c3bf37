/*
 * Nothing in this class sets msg, so getMsg returns null until the object is filled from outside.
 */
package com.ralvolor.mvp.global.rxhttp;

/**
 * 服务器返回的错误信息
 * msg is the error text the server sends with a failed request.
 */
public class ErrorListResponse
{
	private String msg;

	public String getMsg()
	{
		return msg;
	}
}
