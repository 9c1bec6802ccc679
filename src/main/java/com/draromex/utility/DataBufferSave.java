/*
 * Process-wide in-memory cache of lottery data, bets and contacts, held in static fields that
 * callers share directly. Per-lottery current and latest draws and the lists of latest and history
 * draws are maps. Getters taking an int item number translate it through
 * ShangHaiMobile.getServerLotteryIndexId, while add and update methods key by the info's own
 * lottery id. Lists are kept newest first, because new entries are prepended. The isNeedUpdate
 * checks report a refresh when a map is empty or when an entry's next point in time comes back
 * empty.
 */
package com.draromex.utility;

import com.draromex.bean.CContacts;
import com.draromex.bean.LotteryInfo;
import com.draromex.bean.MyBetBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class DataBufferSave {
	public static final int DOUBLE_COLOR_INDEX = 1;
	public static final int TIME2TIME_INDEX = 2;
	public static final int THREED_INDEX = 3;
	public static final int SERVEN_INDEX = 4;
	public static final int FIFTYFIVE_INDEX =5;

	/**
	 * Produces 14-digit timestamps of year through second with no separators; the one static
	 * instance is shared by all callers.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	public static HashMap<String, LotteryInfo> currentLotteryInfo = new HashMap<String, LotteryInfo>();
	public static HashMap<String, LotteryInfo> latestLotteryInfo = new HashMap<String, LotteryInfo>();
	public static HashMap<String, ArrayList<LotteryInfo>> latestLotteryInfoList = new HashMap<String, ArrayList<LotteryInfo>>();
	public static HashMap<String, ArrayList<LotteryInfo>> historyLotteryInfo = new HashMap<String, ArrayList<LotteryInfo>>();
	public static ArrayList<MyBetBean> myBetLottery = new ArrayList<MyBetBean>();
	public static ArrayList<CContacts> contacts = new ArrayList<CContacts>(); 
	public static String updateTime = null;
	public static HashMap<String, String[]> myAccounts = new HashMap<String, String[]>();

	/**
	 * Message codes 0 to 19 for handlers; each value is distinct.
	 */
	public static final int MSG_UPDATE_CURRENT_DATE = 0;
	public static final int MSG_UPDATE_LATEST_DATE = 1;
	public static final int MSG_BIND_BUTTONS = 2;
	public static final int MSG_DOWNLOAD_DATA = 3;
	public static final int MSG_FILL_VIEW = 4;
	public static final int MSG_NO_DATA = 5;
	public static final int MSG_ERROR = 6;
	public static final int MSG_TIMEOUT = 7;
	public static final int MSG_LOCAL_MEMORY_NOTENOUGH = 8;
	public static final int MSG_SD_MEMORY_NOTENOUGH = 9;
	public static final int MSG_SDCARD_NOTMOUNT = 10;
	public static final int MESSAGETYPE_DOWNLOAD = 11;
	public static final int MESSAGE_DOWNLOAD_END = 12;
	public static final int MSG_INTERPET_RUN = 13;
	public static final int MSG_JUDGE_UPDATE = 14;
	public static final int MSG_GET_PHONE_FROM_USER = 15;
	public static final int MSG_DOWNLOAD_CONTACTS = 16;
	public static final int MSG_UPDATE_DATA = 17;
	public static final int MSG_ORDER_SUCCESS = 18;
	public static final int MSG_ORDER_FAIL = 19;

	/**
	 * An empty map means nothing is cached yet; otherwise the first entry whose next point string
	 * is empty forces a refresh.
	 */
	public static boolean isNeedUpdateCurrent() {
		if (currentLotteryInfo.size() == 0) {
			return true;
		} else {
			for (LotteryInfo lotteryInfo : currentLotteryInfo.values()) {
				String nextPoint = ShangHaiMobile.getNextPoint(lotteryInfo
						.getEndTime()).toString();
				if (nextPoint.length() == 0) {
					return true;
				}
			}
			return false;
		}
	}

	public static boolean isNeedUpdateLatest() {
		if (latestLotteryInfo.size() == 0) {
			return true;
		} else {
			for (LotteryInfo lotteryInfo : latestLotteryInfo.values()) {
				// Entries without an end time are skipped, so they can never trigger a refresh.
				if (lotteryInfo.getEndTime() != null) {
					String nextPoint = ShangHaiMobile.getNextPoint(lotteryInfo
							.getEndTime()).toString();
					if (nextPoint.length() == 0) {
						return true;
					}
				}
			}
			return false;
		}
	}

	public static LotteryInfo getCurrentLottery(String itemNumber) {
		return currentLotteryInfo.get(itemNumber);
	}

	public static LotteryInfo getLatestLottery(String itemNumber) {
		return latestLotteryInfo.get(itemNumber);
	}

	/**
	 * Returns a new list holding up to needNumber of the newest entries; for example a stored list
	 * of 3 with needNumber 5 yields 3. A missing list yields an empty list.
	 */
	public static ArrayList<LotteryInfo> getLatestLotteryList(int itemNumber,
			int needNumber) {
		ArrayList<LotteryInfo> infos = new ArrayList<LotteryInfo>();
		if (latestLotteryInfoList.get(ShangHaiMobile
				.getServerLotteryIndexId(itemNumber)) == null) {
			return infos;
		}
		if (latestLotteryInfoList.get(
				ShangHaiMobile.getServerLotteryIndexId(itemNumber)).size() < needNumber) {
			needNumber = latestLotteryInfoList.get(
					ShangHaiMobile.getServerLotteryIndexId(itemNumber)).size();
		}
		for (int i = 0; i < needNumber; i++) {
			infos.add(latestLotteryInfoList.get(
					ShangHaiMobile.getServerLotteryIndexId(itemNumber)).get(i));
		}
		return infos;
	}

	/**
	 * put replaces any earlier entry for the same lottery id.
	 */
	public static void addLatestLottery(LotteryInfo info) {
		latestLotteryInfo.put(info.getLotteryId(), info);
	}

	public static void addCurrentLottery(LotteryInfo info) {
		currentLotteryInfo.put(info.getLotteryId(), info);
	}

	/**
	 * Prepends to the existing list; a list must already exist under this id, because addAll(null)
	 * throws a NullPointerException.
	 */
	public static void addLatestLotteryList(LotteryInfo info) {
		ArrayList<LotteryInfo> infos = new ArrayList<LotteryInfo>();
		infos.add(info);
		infos.addAll(latestLotteryInfoList.get(info.getLotteryId()));
		latestLotteryInfoList.put(info.getLotteryId(), infos);
	}

	/**
	 * Replaces the whole history list for the lottery, keyed by the server index id.
	 */
	public static void addHistoryLottery(int itemNumber,
			ArrayList<LotteryInfo> infos) {
		historyLotteryInfo.put(
				ShangHaiMobile.getServerLotteryIndexId(itemNumber), infos);
	}

	/**
	 * Same prepend as addLatestLotteryList, and it likewise needs an existing history list for the
	 * id.
	 */
	public static void addNewHistory(LotteryInfo info) {
		ArrayList<LotteryInfo> infos = new ArrayList<LotteryInfo>();
		infos.add(info);
		infos.addAll(historyLotteryInfo.get(info.getLotteryId()));
		historyLotteryInfo.put(info.getLotteryId(), infos);
	}

	public static ArrayList<LotteryInfo> getHistoryLottery(int itemNumber,
			int needNumber) {
		ArrayList<LotteryInfo> infos = new ArrayList<LotteryInfo>();
		if (historyLotteryInfo.get(ShangHaiMobile
				.getServerLotteryIndexId(itemNumber)) == null) {
			return infos;
		}
		if (historyLotteryInfo.get(
				ShangHaiMobile.getServerLotteryIndexId(itemNumber)).size() < needNumber) {
			needNumber = historyLotteryInfo.get(
					ShangHaiMobile.getServerLotteryIndexId(itemNumber)).size();
		}
		// Clamped copy of the newest entries; for example 10 stored with needNumber 3 gives
		// indices 0 to 2.
		for (int i = 0; i < needNumber; i++) {
			infos.add(historyLotteryInfo.get(
					ShangHaiMobile.getServerLotteryIndexId(itemNumber)).get(i));
		}
		return infos;
	}

	/**
	 * Returns 0 rather than failing when no history is stored for the item.
	 */
	public static int getHistorySize(int itemNumber) {
		return historyLotteryInfo.get(ShangHaiMobile
				.getServerLotteryIndexId(itemNumber)) == null ? 0
				: historyLotteryInfo.get(
						ShangHaiMobile.getServerLotteryIndexId(itemNumber))
						.size();
	}

	/**
	 * Starts a one-element list for a new lottery id. Otherwise the info is prepended only when
	 * its term differs from the head entry, so a redelivered newest term is ignored; older terms
	 * are not compared.
	 */
	public static void updateHistory(LotteryInfo info) {
		if (historyLotteryInfo.get(info.getLotteryId()) == null) {
			ArrayList<LotteryInfo> infos = new ArrayList<LotteryInfo>();
			infos.add(info);
			historyLotteryInfo.put(info.getLotteryId(), infos);
		} else {
			LotteryInfo latest = historyLotteryInfo.get(info.getLotteryId())
					.get(0);
			if (!latest.getTerm().equals(info.getTerm())) {
				addNewHistory(info);
			}
		}
	}

	/**
	 * Appends at the end in the given order, with no duplicate check.
	 */
	public static void addMyLottery(ArrayList<MyBetBean> lotteryList) {
		myBetLottery.addAll(lotteryList);
	}

	/**
	 * Rebuilds the same list object in place rather than replacing it, so references held
	 * elsewhere see the new head.
	 */
	public static void addNewMyLottery(MyBetBean bean) {
		ArrayList<MyBetBean> tempBetBeans = new ArrayList<MyBetBean>();
		tempBetBeans.add(bean);
		tempBetBeans.addAll(myBetLottery);
		myBetLottery.clear();
		myBetLottery.addAll(tempBetBeans);
	}

	/**
	 * Deduplicates only against the head entry's time; for example a bean whose time equals
	 * get(0)'s time is dropped.
	 */
	public static void updateMyLottery(MyBetBean bean) {
		if (myBetLottery.size() == 0) {
			myBetLottery.add(bean);
		} else if (!bean.getTime().equals(myBetLottery.get(0).getTime())) {
			addNewMyLottery(bean);
		}
	}

	/**
	 * Copy of the first needNumber bets; for example 4 stored with needNumber 10 gives 4.
	 */
	public static ArrayList<MyBetBean> getMyBuyLottery(int needNumber) {
		ArrayList<MyBetBean> betBeans = new ArrayList<MyBetBean>();

		if (myBetLottery == null)
			return betBeans;

		if (needNumber > myBetLottery.size()) {
			needNumber = myBetLottery.size();
		}
		for (int i = 0; i < needNumber; i++) {
			betBeans.add(myBetLottery.get(i));
		}
		return betBeans;
	}

	/**
	 * Requires at least one bet; the page count comes from the first bean. With 0 or 1 pages this
	 * is always true. Otherwise integer division applies: 20 beans with totalPage 2 gives 2 >= 2,
	 * true.
	 */
	public static boolean isEnd() {
		int totalPage = myBetLottery.get(0).getTotalPage();
		if (totalPage == 0 || totalPage == 1) {
			return true;
		} else {
			if (myBetLottery.size() / 10 >= totalPage)
				return true;
			else
				return false;
		}
	}
	/**
	 * Appends, with no duplicate check.
	 */
	public static void addContact(CContacts contact){
		contacts.add(contact);
	}
}
