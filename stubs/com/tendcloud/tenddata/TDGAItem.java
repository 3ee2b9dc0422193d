// Stand-in for the TalkingData SDK's item events: kept and printed by TalkingDataGA.
package com.tendcloud.tenddata;

public class TDGAItem {
	public static void onPurchase(String item, int number, double priceInVirtualCurrency) {
		TalkingDataGA.keep("onPurchase " + item + " " + number + " " + priceInVirtualCurrency);
	}

	public static void onUse(String item, int number) {
		TalkingDataGA.keep("onUse " + item + " " + number);
	}
}
