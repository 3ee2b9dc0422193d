// Stand-in for the TalkingData SDK's virtual currency events: kept and printed by TalkingDataGA.
package com.tendcloud.tenddata;

/**
 * Calls only record text in TalkingDataGA.events, sending nothing, unlike the TalkingData SDK.
 */
public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
			String currencyType, double virtualCurrencyAmount, String paymentType) {
		TalkingDataGA.keep("onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " "
				+ currencyType + " " + virtualCurrencyAmount + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		TalkingDataGA.keep("onChargeSuccess " + orderId);
	}

	public static void onReward(double virtualCurrencyAmount, String reason) {
		TalkingDataGA.keep("onReward " + virtualCurrencyAmount + " " + reason);
	}
}
