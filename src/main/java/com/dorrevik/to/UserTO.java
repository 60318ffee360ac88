/*
 * LoginLayout passes mid, username and nickname on to the game; password stays here.
 */
package com.dorrevik.to;

/**
 * 帐号
 */
public class UserTO extends ResTO {
	public String mid;
	public String username;
	public String nickname;
	public String password;
}
