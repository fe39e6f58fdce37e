/*
 * Plain holder for a user's id, icon, name, gender and note, with a toString that writes each
 * field as a name:value; pair.
 */
package com.project.gottago.login;

//用户信息数据结构封装
public class UserInfo 
{
	private String userId;
	private String userIcon;
	private String userName;
	private Gender gender;
	private String userNote;
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getUserIcon() {
		return userIcon;
	}
	
	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	@Override
	public String toString() 
	{
		StringBuilder builder = new StringBuilder("UserInfo:");
		// A null field prints as "null"; for example, with only userId "7" set the output begins
		// "UserInfo:userId:7;userIcon:null;".
		builder.append("userId:").append(userId).append(";")
			   .append("userIcon:").append(userIcon).append(";")
		       .append("userName:").append(userName).append(";")
		       .append("userGender:").append(gender).append(";")
		       .append("userNote:").append(userNote).append(";");
	    return builder.toString();
	}
}
