// Stand-in for the TalkingData SDK's account: each field set is kept and printed by TalkingDataGA.
package com.tendcloud.tenddata;

/**
 * Setters only record text in TalkingDataGA.events; the TalkingData SDK instead reports account
 * data to its analytics service.
 */
public class TDGAAccount {
	public enum AccountType {
		ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO, ND91,
		TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10
	}

	public enum Gender {
		UNKNOW, MALE, FEMALE
	}

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.keep("setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	private void keep(String field, Object value) {
		TalkingDataGA.keep("account " + accountId + " " + field + " " + value);
	}

	public void setAccountType(AccountType type) {
		keep("type", type);
	}

	public void setLevel(int level) {
		keep("level", level);
	}

	public void setGender(Gender gender) {
		keep("gender", gender);
	}

	public void setAge(int age) {
		keep("age", age);
	}

	public void setGameServer(String gameServer) {
		keep("gameServer", gameServer);
	}

	public void setAccountName(String accountName) {
		keep("name", accountName);
	}
}
