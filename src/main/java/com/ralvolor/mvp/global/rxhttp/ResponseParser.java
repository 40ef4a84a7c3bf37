package com.ralvolor.mvp.global.rxhttp;

import h.e.a.b.q;

import java.lang.reflect.Type;

import m.g0;

import p.o.i.c;
import p.o.l.a;

public class ResponseParser<T> extends a<T>
{

	public ResponseParser() {
		super();
	}

	public ResponseParser(
			Type type)
	{
		super(type);
	}

	@Override public T onParse(g0 value) throws c
	{
		Response<T> t = convert(value, p.o.h.c.a(Response.class, mType));
		T data = t.getData();
		// Runs before the status check, so a String result can carry the message.
		if(data == null && mType == String.class) {
			data = (T)t.getMessge();
		}
		int status = t.getStatus();
		if (status != 200)
		{
			q.i("responseerror"+t.getStatus()+"///"+value.toString()+"///"+value.a().p());
			throw new c(value, value.a().p());
		}

		if (data == null)
		{
			try
			{
				// mType must be a plain Class with a no-arg constructor; a parameterized type
				// fails the cast. Other instantiation errors leave data null.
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
