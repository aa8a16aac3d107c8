/*
 * Account as stored by AccountMgr and returned by login: a single data object with mobile, user
 * name and icon URL.
 */
package cn.welravia.wisdom.city.personcenter.entity;

/**
 * 登录的账户
 */
public class Account {
	private AccountData data;

	/** 不为null */
	public AccountData getData() {
		// Creating the data object on first use lets callers chain getData().getMobile() without
		// null checks; the fields are then null.
		if (data == null) {
			data = new AccountData();
		}
		return data;
	}

	public static class AccountData {
		private String mobile;
		private String userName;
		private String iconUrl;

		public String getMobile() {
			return mobile;
		}

		public String getUserName() {
			return userName;
		}

		public String getIconUrl() {
			return iconUrl;
		}
	}
}
