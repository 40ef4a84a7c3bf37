/*
 * Contract for pages: supply a content view, initialise from arguments, wire listeners, load data,
 * and handle widget clicks.
 */
package com.ralvolor.mvp.global.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IBaseView extends View.OnClickListener{
	  View getContentView(LayoutInflater inflater, ViewGroup container);
	 /**
	  * 获取页面需要的数据
	  */
	  void doBusiness();

	  void onWidgetClick(View view);

	  void initPage(Bundle args);

	  void initListener();

}
