/*
 * Holds the request base address and two header markers for picking another host.
 */
package com.ralvolor.mvp.global.rxhttp;

/**
 * 请求地址
 * baseUrl is the default domain that relative request paths are joined to. The system property
 * backend.url (e.g. http://127.0.0.1:18080/) points it at a backend; without it the placeholder
 * domain is used. URL_ZHUFU and URL_DEVICE_UPDATE are header lines that BaseUrlInterceptor reads
 * to send a request to the zhufu or device_update host instead.
 */
public class Url
{
	/**
	 * Read from the system property once, when the class loads; the field is not final, so code
	 * can still reassign it later.
	 */
	public static String baseUrl = System.getProperty("backend.url", "http://api.example:6777/");

	public static final String URL_ZHUFU = "url_name:zhufu";

	public static final String URL_DEVICE_UPDATE = "url_name:device_update";
}
