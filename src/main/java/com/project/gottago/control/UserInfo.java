/*
 * Account profile record that AccountManager saves as a ten-line file. toArray produces the lines
 * and copy(String[]) reads them back by position, while the numeric userId is derived from the
 * string id.
 */
package com.project.gottago.control;

import com.common.base.util.Logger;

public class UserInfo {
	public String phoneNumber;
	public String realName;
	public String nickName;
	public String photoUrl;
	public String interest;
	public String sex = "男";
	public String location;
	public String signature;
	public String id;
	/**
	 * Mirror of id as a number; 0 when id is null or not numeric.
	 */
	public int userId;
	public String token;
	public int fans;
	public int follows;
	public int dollars;

	/**
	 * For example, id "42" gives 42, and "abc" or null gives 0.
	 */
	public void parseUserId() {
		try {
			userId = 0;
			if (id != null) {
				userId = Integer.parseInt(id);
			}
		} catch (NumberFormatException e) {
			userId = 0;
			Logger.log(1, "parseUserId failed " + id);
		}
	}

	/**
	 * The order here must match the indices in copy(String[]); fans, follows, dollars and userId
	 * are not saved.
	 */
	public String[] toArray() {
		return new String[] { phoneNumber, realName, nickName, photoUrl, token,
				interest, sex, location, signature, id };
	}

	/**
	 * Copying from itself does nothing, and a null source resets every field to its default. The
	 * counters are not copied, and userId is derived again from the copied id.
	 */
	public void copy(UserInfo info) {
		if (info != this) {
			if (info != null) {
				this.phoneNumber = info.phoneNumber;
				this.realName = info.realName;
				this.nickName = info.nickName;
				this.photoUrl = info.photoUrl;
				this.token = info.token;
				this.interest = info.interest;
				this.sex = info.sex;
				this.location = info.location;
				this.signature = info.signature;
				this.id = info.id;
			} else {
				phoneNumber = null;
				realName = null;
				nickName = null;
				photoUrl = null;
				token = null;
				interest = null;
				sex = "男";
				location = null;
				signature = null;
				id = null;
			}

			parseUserId();
		}
	}

	/**
	 * Anything other than exactly ten values returns false and leaves every field unchanged.
	 */
	public boolean copy(String[] values) {
		boolean success = true;
		if (values != null && values.length == 10) {
			this.phoneNumber = values[0];
			this.realName = values[1];
			this.nickName = values[2];
			this.photoUrl = values[3];
			this.token = values[4];
			this.interest = values[5];
			this.sex = values[6];
			this.location = values[7];
			this.signature = values[8];
			this.id = values[9];
			parseUserId();
		} else {
			success = false;
		}
		return success;
	}

	public String toString() {
		// the token is masked so it never ends up in logs
		return " mPhoneNumber " + phoneNumber + " mRealName " + realName
				+ " mNickName  " + nickName + " mPhotoUrl  " + photoUrl
				+ " mToken  " + (token != null ? "***" : null) + " mInterest  " + interest + " mSex  "
				+ sex + " mLocation  " + location + " mSignature  " + signature
				+ " mId  " + id + "mUserId " + userId;
	}

}
