package com.ralvolor.mvp.model;

/**
 * 绑定私桩结果
 * The answer carries nothing the app reads; its arrival means the pile was bound.
 */
public class PrivateBindPile {
}
