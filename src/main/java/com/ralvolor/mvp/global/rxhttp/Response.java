/*
 * Holds the server's reply: a status code, the payload and a message. ResponseParser reads it and
 * checks that the status is 200.
 */
package com.ralvolor.mvp.global.rxhttp;

public class Response<T>
{
	private int status;
	private T data;
	private String messge;

	public T getData()
	{
		return data;
	}

	public String getMessge()
	{
		return messge;
	}

	public int getStatus()
	{
		return status;
	}

	public void setData(T data)
	{
		this.data = data;
	}

	public void setMessge(String messge)
	{
		this.messge = messge;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}
}
