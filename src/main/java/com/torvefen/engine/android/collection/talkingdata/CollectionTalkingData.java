/*
 * Bridges Lua's analytics requests to the TalkingData game SDK, with every request passed in as a
 * JSON string. initLua initialises the SDK, and onResume and onPause forward lifecycle events.
 * sendCollection reports custom events, while thirdFunction sends account, virtual-currency, item
 * and mission reports to private handlers by flag. Missing keys leave defaults such as null, -1, 0
 * or "" that are still passed to the SDK. A parse or type error is caught and printed, and no
 * report is made.
 */
package com.torvefen.engine.android.collection.talkingdata;

import android.app.Activity;

import com.torvefen.engine.android.AndroidNativeAdapter;
import com.torvefen.engine.android.collection.CollectionBase;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAAccount.AccountType;
import com.tendcloud.tenddata.TDGAAccount.Gender;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionTalkingData extends CollectionBase{
	/**
	 * These codes are the nFunction values thirdFunction dispatches on; any other value is
	 * ignored.
	 */
	private static final int FLAG_INIT_ACCOUNT = 1;
	private static final int FLAG_ON_CHARGE_REQUEST = 2;
	private static final int FLAG_ON_CHARGE = 3;
	private static final int FLAG_ON_REWARD = 4;
	private static final int FLAG_ON_PURCHASE = 5;
	private static final int FLAG_ON_USE = 6;
	private static final int FLAG_ON_BEGIN = 7;
	private static final int FLAG_ON_COMPLETED = 8;
	private static final int FLAG_ON_FAILED = 9;

	/**
	 * Maps Lua's integer account codes to SDK AccountType in initAccount; no case matches
	 * ACCOUNT_TYPE_CUSTOM, so it, like any unknown code, falls back to REGISTERED.
	 */
	private static final int ACCOUNT_TYPE_SINA = 0;
	private static final int ACCOUNT_TYPE_QQ = 1;
	private static final int ACCOUNT_TYPE_TENCENT_WEIBO = 2;
	private static final int ACCOUNT_TYPE_ND91 = 3;
	private static final int ACCOUNT_TYPE_TYPE1 = 4;
	private static final int ACCOUNT_TYPE_TYPE2 = 5;
	private static final int ACCOUNT_TYPE_TYPE3 = 6;
	private static final int ACCOUNT_TYPE_TYPE4 = 7;
	private static final int ACCOUNT_TYPE_TYPE5 = 8;
	private static final int ACCOUNT_TYPE_TYPE6 = 9;
	private static final int ACCOUNT_TYPE_TYPE7 = 10;
	private static final int ACCOUNT_TYPE_TYPE8 = 11;
	private static final int ACCOUNT_TYPE_TYPE9 = 12;
	private static final int ACCOUNT_TYPE_TYPE10 = 13;
	private static final int ACCOUNT_TYPE_CUSTOM = -1;

	private String mAPPID = null;
	private String mChannelID = null;
	/**
	 * Holds the account from the latest successful setAccount and stays null until an ANONYMOUS or
	 * UID request arrives.
	 */
	private TDGAAccount mAccount = null;

	@Override
	public void init(Activity activity) {
		// The SDK is not initialised here; that happens only in initLua.
		super.init(activity);
		System.out.println("init !!!!!!");
	}

	/**
	 * Malformed JSON throws before TalkingDataGA.init runs, so the SDK is left uninitialised and
	 * the exception is only printed.
	 */
	public void initLua(String json){
		try {
			JSONObject jo = new JSONObject(json);
			if(jo.has("APP_ID"))
				mAPPID = jo.getString("APP_ID");
			if(jo.has("CHANNEL_ID"))
				mChannelID = jo.getString("CHANNEL_ID");
			// An absent APP_ID or CHANNEL_ID is passed as null.
			TalkingDataGA.init(mActivity, mAPPID, mChannelID);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResume() {
	    super.onResume();
	    // The parent hook runs first, then the SDK is told the activity resumed; onPause follows
	    // the same order.
	    TalkingDataGA.onResume(mActivity);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    TalkingDataGA.onPause(mActivity);
	}

	/**
	 * Example: {"EVENT_ID":"buy","EVENT_DATA_KEYS":["a","b"],"EVENT_DATA_VALUES":["1","2"]} gives
	 * the map {a=1,b=2} and onEvent("buy", map).
	 */
	public void sendCollection(String json) {
		String eventID = null;
		String[] ekeys = null;
		String[] evalues = null;
		HashMap<String,String> eventMap = new HashMap<String,String>();
		try {
			JSONObject jo = new JSONObject(json);
			if(jo.has("EVENT_ID"))
				eventID = jo.getString("EVENT_ID");
			if(jo.has("EVENT_DATA_KEYS"))
			{
				JSONArray ja = jo.getJSONArray("EVENT_DATA_KEYS");
				ekeys = new String[ja.length()];
				for (int i = 0; i < ekeys.length; i++) {
					ekeys[i] = ja.getString(i);
				}
			}
			if (jo.has("EVENT_DATA_VALUES")) {
				JSONArray ja = jo.getJSONArray("EVENT_DATA_VALUES");
				evalues = new String[ja.length()];
				for (int i = 0; i < evalues.length; i++) {
					evalues[i] = ja.getString(i);
				}
			}
			// Keys pair with values by index only when both arrays are present and equal in
			// length; with 2 keys and 1 value the map stays empty and the data is dropped.
			if(ekeys != null && evalues != null && ekeys.length == evalues.length)
			{
				for (int i = 0; i < ekeys.length; i++) {
					// If a key repeats, the later value overwrites the earlier one.
					eventMap.put(ekeys[i], evalues[i]);
				}
			}
			// An empty map, whether from mismatched or empty arrays, reports the event ID alone.
			if(eventMap.isEmpty())
				TalkingDataGA.onEvent(eventID);
			else
				TalkingDataGA.onEvent(eventID, eventMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Printed whether or not the event was sent.
		System.out.println("login!!!");
	}
	/**
	 * 接口的调用 将会对lua透明化
	 * 比如在 敲击某按钮时取值 调用类-> 构造参数 -> 调用thirdFunction接口 -> native接受传递进来的参数 处理 -> addUserDataForString 保存值 ->lua取值
	 * @param nFunction
	 * @param json
	 */
	public void thirdFunction(int nFunction,String json) {
		switch (nFunction) {
		    case FLAG_INIT_ACCOUNT:
		        initAccount(json);
		    break;
		    case FLAG_ON_CHARGE_REQUEST:
		    	onChargeRequest(json);
		    break;
		    case FLAG_ON_CHARGE:
		    	onCharge(json);
		    break;
		    case FLAG_ON_REWARD:
		    	onReward(json);
		    break;
		    case FLAG_ON_PURCHASE:
		    	onPurchase(json);
		    break;
		    case FLAG_ON_USE:
		    	onUse(json);
		    break;
		    case FLAG_ON_BEGIN:
		    	onBegin(json);
		    break;
		    case FLAG_ON_COMPLETED:
		    	onCompleted(json);
		    break;
		    case FLAG_ON_FAILED:
		    	onFailed(json);
		    break;
		    default:
		        break;
		}
	}

	/**
	 * A missing LEVEL_ID or CAUSE is passed to the SDK as null.
	 */
	private void onFailed(String json) {
		String levelID = null;
		String cause = null;
		try {
			JSONObject jo = new JSONObject(json);
			if(jo.has("LEVEL_ID"))
				levelID = jo.getString("LEVEL_ID");
			if(jo.has("CAUSE"))
				cause = jo.getString("CAUSE");
			TDGAMission.onFailed(levelID, cause);
		} catch (Exception e) {
			e.printStackTrace();
        }	
	}

	private void onCompleted(String json) {
		String levelID = null;
		try {
			JSONObject jo = new JSONObject(json);
			if(jo.has("LEVEL_ID"))
				levelID = jo.getString("LEVEL_ID");
			TDGAMission.onCompleted(levelID);
		} catch (Exception e) {
			e.printStackTrace();
        }		
	}

	private void onBegin(String json) {
		String levelID = null;
		try {
			JSONObject jo = new JSONObject(json);
			if(jo.has("LEVEL_ID"))
				levelID = jo.getString("LEVEL_ID");
			TDGAMission.onBegin(levelID);
		} catch (Exception e) {
			e.printStackTrace();
        }	
	}

	/**
	 * ITEM_NAME is URL-decoded, so "gold+coin" arrives as "gold coin"; ITEM_NUM defaults to -1
	 * when absent. A non-numeric ITEM_NUM throws from getInt, and no use is recorded.
	 */
	private void onUse(String json) {
		String itemName = null;
		int itemNum = -1;
		try {
			JSONObject jo = new JSONObject(json);
			if(jo.has("ITEM_NAME"))
				itemName = URLDecoder.decode(jo.getString("ITEM_NAME"));
			if(jo.has("ITEM_NUM"))
				itemNum = jo.getInt("ITEM_NUM");	
			TDGAItem.onUse(itemName, itemNum);
		} catch (Exception e) {
			e.printStackTrace();
        }		
	}

	/**
	 * Like onUse, except that a missing PRICE is reported as 0.
	 */
	private void onPurchase(String json) {
		String itemName = null;
		int itemNum = -1;
		double priceInVirtualCurrency = 0;
		try {
			JSONObject jo = new JSONObject(json);
			if(jo.has("ITEM_NAME"))
				itemName = URLDecoder.decode(jo.getString("ITEM_NAME"));
			if(jo.has("ITEM_NUM"))
				itemNum = jo.getInt("ITEM_NUM");
			if(jo.has("PRICE"))
				priceInVirtualCurrency = jo.getDouble("PRICE");
			TDGAItem.onPurchase(itemName, itemNum, priceInVirtualCurrency);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/**
	 * REASON defaults to an empty string rather than null, and a missing amount is reported as 0.
	 */
	private void onReward(String json) {
		double virtualCurrencyAmount = 0;
		String reason = "";
		try {
			JSONObject jo = new JSONObject(json);
			if(jo.has("VIRTUAL_CURRENCY_AMOUNT"))
				virtualCurrencyAmount = jo.getDouble("VIRTUAL_CURRENCY_AMOUNT");
			if(jo.has("REASON"))
				reason = jo.getString("REASON");	
			TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
		} catch (Exception e) {
			e.printStackTrace();
        }		
	}

	/**
	 * Without ORDER_ID nothing is reported at all, unlike the other handlers, which report their
	 * defaults.
	 */
	private void onCharge(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			if(jo.has("ORDER_ID"))
				TDGAVirtualCurrency.onChargeSuccess(jo.getString("ORDER_ID"));	
		} catch (Exception e) {
			e.printStackTrace();
        }		
	}

	/**
	 * Only PAYMENT_TYPE is URL-decoded; the other strings are used as given, and missing amounts
	 * default to 0.
	 */
	private void onChargeRequest(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			String orderId = null;
			String iapId = null;
			double currencyAmount = 0;
			String currencyType = null;
			double virtualCurrencyAmount = 0;
			String paymentType = null;
			if(jo.has("ORDER_ID"))
				orderId = jo.getString("ORDER_ID");
			if(jo.has("IAP_ID"))
				iapId = jo.getString("IAP_ID");
			if(jo.has("CURRENCY_AMOUNT"))
				currencyAmount = jo.getDouble("CURRENCY_AMOUNT");
			if(jo.has("CURRENCY_TYPE"))
				currencyType = jo.getString("CURRENCY_TYPE");
			if(jo.has("VIRTUAL_CURRENCY_AMOUNT"))
				virtualCurrencyAmount = jo.getDouble("VIRTUAL_CURRENCY_AMOUNT");
			if(jo.has("PAYMENT_TYPE"))
				paymentType = URLDecoder.decode(jo.getString("PAYMENT_TYPE"));
			TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
		} catch (Exception e) {
			e.printStackTrace();
        }	
	}

	/**
	 * ANONYMOUS only has to be present; its value is never read, and any UID or other attributes
	 * in the same JSON are ignored.
	 */
	private void initAccount(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			if(jo.has("ANONYMOUS"))
			{
				String uuid = TalkingDataGA.getDeviceId(mActivity);
				// If TalkingData gives no device ID, AndroidNativeAdapter.getUUID(0) supplies the
				// account ID instead.
				if(uuid == null || uuid.isEmpty())//设备ID为空时改用UUID
					uuid = AndroidNativeAdapter.getUUID(0);
				mAccount = TDGAAccount.setAccount(uuid);
				mAccount.setAccountType(AccountType.ANONYMOUS);
			}
			else{
				// With neither ANONYMOUS nor UID, mAccount keeps the account from an earlier call,
				// so the fields below update that account; on the first call nothing is set.
				if(jo.has("UID"))
					mAccount = TDGAAccount.setAccount(jo.getString("UID"));
				if(mAccount != null){
					if(jo.has("ACCOUNT_TYPE")) {

						// REGISTERED is the fallback for any code that no case matches.
						AccountType accountType = AccountType.REGISTERED;
						switch (jo.getInt("ACCOUNT_TYPE")) {
							case ACCOUNT_TYPE_SINA:
								accountType = AccountType.SINA_WEIBO;
								break;
							case ACCOUNT_TYPE_QQ:
								accountType = AccountType.QQ;
								break;
							case ACCOUNT_TYPE_TENCENT_WEIBO:
								accountType = AccountType.QQ_WEIBO;
								break;
							case ACCOUNT_TYPE_ND91:
								accountType = AccountType.ND91;
								break;
							case ACCOUNT_TYPE_TYPE1:
								accountType = AccountType.TYPE1;
								break;
							case ACCOUNT_TYPE_TYPE2:
								accountType = AccountType.TYPE2;
								break;
							case ACCOUNT_TYPE_TYPE3:
								accountType = AccountType.TYPE3;
								break;
							case ACCOUNT_TYPE_TYPE4:
								accountType = AccountType.TYPE4;
								break;
							case ACCOUNT_TYPE_TYPE5:
								accountType = AccountType.TYPE5;
								break;
							case ACCOUNT_TYPE_TYPE6:
								accountType = AccountType.TYPE6;
								break;
							case ACCOUNT_TYPE_TYPE7:
								accountType = AccountType.TYPE7;
								break;
							case ACCOUNT_TYPE_TYPE8:
								accountType = AccountType.TYPE8;
								break;
							case ACCOUNT_TYPE_TYPE9:
								accountType = AccountType.TYPE9;
								break;
							case ACCOUNT_TYPE_TYPE10:
								accountType = AccountType.TYPE10;
								break;
							default:
								break;
						}
						mAccount.setAccountType(accountType);
					}
					if(jo.has("LEVEL"))
						mAccount.setLevel(jo.getInt("LEVEL"));
					// GENDER 1 is male, 0 is female and anything else is unknown; when GENDER is
					// absent the gender is reset to unknown.
					if(jo.has("GENDER")){
						int g = jo.getInt("GENDER");
						if (g==1) 
							mAccount.setGender(Gender.MALE);
						else if (g==0)
							mAccount.setGender(Gender.FEMALE);
						else 
							mAccount.setGender(Gender.UNKNOW);
					}else
						mAccount.setGender(Gender.UNKNOW);
					if(jo.has("AGE"))
						mAccount.setAge(jo.getInt("AGE"));
					if(jo.has("GAME_SERVER"))
						mAccount.setGameServer(jo.getString("GAME_SERVER"));
					if(jo.has("NAME"))
						mAccount.setAccountName(URLDecoder.decode(jo.getString("NAME")));
				}
			}
			// Printed even when no account was set.
			System.out.println("register!!");
		} catch (Exception e) {
			e.printStackTrace();
        }
	}
}
