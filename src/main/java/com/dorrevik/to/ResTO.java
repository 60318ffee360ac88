/*
 * UserTO extends this, so a successful login answer can be cast to UserTO.
 */
package com.dorrevik.to;

/**
 * 服务器应答: 出错时 code > 0 或有 msg
 */
public class ResTO {
	public int code;
	public String msg;
}
