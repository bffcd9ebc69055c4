/*
 * Axis a SlipPanel pages along: SLIP_V follows touch Y and SLIP_H follows touch X.
 */
package cn.zx.android.client.engine.ui;

/**
 * 翻页面板翻页方向
 * 
 */
public enum SlipDirection {
	SLIP_V, SLIP_H
}
