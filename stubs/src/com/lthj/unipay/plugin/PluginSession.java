/*
 * Stand-in for the payment plug-in's session: the buffers that the PIN keyboard fills with
 * encrypted input, and the user's card number.
 */
package com.lthj.unipay.plugin;

public class PluginSession {

	private static final PluginSession instance = new PluginSession();

	public final StringBuffer encryptedPin = new StringBuffer();
	public final StringBuffer encryptedLoginPassword = new StringBuffer();
	public final UserInfo userInfo = new UserInfo();

	public static PluginSession getInstance() {
		return instance;
	}

	public static class UserInfo {
		public final StringBuffer cardNumber = new StringBuffer();
		public final StringBuffer encryptedPassword = new StringBuffer();
		public final StringBuffer encryptedNewPassword = new StringBuffer();
		public final StringBuffer encryptedConfirmPassword = new StringBuffer();
	}
}
