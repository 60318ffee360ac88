package com.dorrevik.to;

/**
 * 服务器应答: j 错误码, k 错误信息
 */
public class ResTO {
	public int j;
	public String k;
}
