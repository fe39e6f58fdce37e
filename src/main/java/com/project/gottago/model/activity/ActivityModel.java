/*
 * Holds one activity's display and booking state as public fields, plus a start and end date
 * parsed lazily from startText and endText. The first getStartTime or getEndTime call that finds
 * its cached date null runs initRange, which parses both texts together. isMaterialsPage checks
 * the url against a materials detail address built from the current server.
 */
package com.project.gottago.model.activity;

import com.lib.util.SampleDate;
import com.project.gottago.control.RemoteUser;

public class ActivityModel {
	public final static String[] EMPTY_ARRAY = new String[0];

	private SampleDate startTime;
	private SampleDate endTime;

	public int id = 0;
	public int getId(){
		return id;
	}
	public int price = -1;
	public int cars = 0;
	public int heads = 0;
	public int seats = 0;
	public int days = 0;
	public int likeCount = 0;
	public boolean liked = false;
	public boolean subscribed = false;
	public boolean mine = false;
	public int views = 0;
	
	public int payMode = 1;
	public SubscriptionResult subscription;
	String startText = "";
	String endText = "";
	public String city = "杭州";
	public String region = "上海";
	public String title = "";
	public boolean visible = true;
	public RemoteUser remoteUser = new RemoteUser();
	public String[] images = EMPTY_ARRAY;
	public String url = null;

	/**
	 * Both dates are parsed together. If start compares later than end, they are swapped, so
	 * getStartTime never returns the later of the two.
	 */
	private void initRange() {
		startTime = SampleDate.parseDate(startText);
		endTime = SampleDate.parseDate(endText);
		if (SampleDate.compareDates(startTime, endTime) > 0) {
			SampleDate tmp = startTime;
			startTime = endTime;
			endTime = tmp;
		}
	}
	public SampleDate getStartTime() {
		if (startTime == null) {
			initRange();
		}
		return startTime;
	}
	public SampleDate getEndTime() {
		if (endTime == null) {
			initRange();
		}
		return endTime;
	}
	
	public boolean isMaterialsPage(){
		return isMaterialsUrl(url);
	}
	public static boolean isMaterialsUrl(String url) {
		if (url == null) return false;
		boolean ret = ("http://" + ApiUrl.getServer() + "/materials/detail.html").equals(url);
		return ret;
	}
}
