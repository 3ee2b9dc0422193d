// Stand-in for the TalkingData SDK's mission events: kept and printed by TalkingDataGA.
package com.tendcloud.tenddata;

public class TDGAMission {
	public static void onBegin(String missionId) {
		TalkingDataGA.keep("onBegin " + missionId);
	}

	public static void onCompleted(String missionId) {
		TalkingDataGA.keep("onCompleted " + missionId);
	}

	public static void onFailed(String missionId, String cause) {
		TalkingDataGA.keep("onFailed " + missionId + " " + cause);
	}
}
