/*
 * Holds one companion's identity strings, an id and a ChangeType. The id stays -1 until server
 * data sets it. The copy constructor keeps id, change type and memo. copyOf instead makes a fresh
 * local entry with id -1, change type add and no memo.
 */
package com.project.gottago.model.activity;

/**
 * Friend entity
 */
public class Friend {
	public Friend() {
	}

	public Friend(Friend source) {
		if (source != null) {
			id = source.id;
			nickName = source.nickName;
			realName = source.realName;
			phoneNumber = source.phoneNumber;
			citizenId = source.citizenId;
			changeType = source.changeType;
			memo = source.memo;
		}
	}

	public static Friend copyOf(Friend source) {
		Friend copied = new Friend();
		copied.id = -1;
		copied.changeType = ChangeType.add;
		copied.memo = null;
		copied.nickName = source.nickName;
		copied.realName = source.realName;
		copied.phoneNumber = source.phoneNumber;
		copied.citizenId = source.citizenId;
		return copied;
	}

	public boolean hasValidIdentity() {
		// Checks blankness and length only, not content: the real name must be non-blank, the
		// citizen id exactly 18 characters and the phone number exactly 11.
		return (!JsonUtil.isBlank(realName)
				&& !JsonUtil.isBlank(citizenId)
				&& !JsonUtil.isBlank(phoneNumber)
				&& (18 == citizenId.length())
				&& (11 == phoneNumber.length()));
	}

	/**
	 * True only when all four identity strings are blank; id and memo are not looked at.
	 */
	public boolean isEmpty() {
		return JsonUtil.isBlank(realName) && JsonUtil.isBlank(nickName)
				&& JsonUtil.isBlank(phoneNumber) && JsonUtil.isBlank(citizenId);
	}

	@Override
	public String toString() {
		return "Friend "
				+ " id " + id
				+ " " + realName
				+ " " + nickName
				+ " " + phoneNumber
				+ " " + citizenId
				+ " " + memo
				+ " " + changeType;
	}

	public int id = -1; // Remote friends, id >= 0
	public ChangeType changeType = ChangeType.add;

	public String nickName;
	public String realName;
	public String phoneNumber;
	public String citizenId;
	public String memo;
}
