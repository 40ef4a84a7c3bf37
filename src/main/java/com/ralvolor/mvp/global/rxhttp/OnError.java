package com.ralvolor.mvp.global.rxhttp;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 
 * @description RxHttp Error处理接口衍生
 */
public interface OnError extends Consumer
{
	@Override
	void accept(Object o);

	/**
	 * Declared alongside the inherited Object form; implementers supply both.
	 */
	void accept(Throwable throwable);

	/**
	 * 错误处理
	 * 
	 * @param info 错误信息
	 */
	void onError(ErrorInfo info);
}
