package com.dorrevik.to;

/**
 * 帐号: a 会员ID, b 用户名, d 昵称, e 密码
 */
public class h extends ResTO {
	public String a;
	public String b;
	public String d;
	public String e;
}
