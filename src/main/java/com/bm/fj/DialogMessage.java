/*
 * Plain holder for a message's title, text and integer payload.
 */
package com.bm.fj;

/**
 * 通过Handler传递给UI线程的消息数据
 *
 */
public class DialogMessage {
	//游戏提示框中标题部分
	public String title;
	//抛给javaUi界面的信息
	public String msg;
	public int mInt;
}
