package com.ralvolor.mvp.model;

/**
 * 预约充电设置结果
 * The answer carries nothing the app reads; its arrival means the setting was saved.
 */
public class PileEdit {
}
