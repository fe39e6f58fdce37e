/*
 * Holds profile fields for a user or a device row, including an avatar bitmap, coordinates that
 * default to 0, and device type fields.
 */
package com.project.gottago.model.activity;

import android.graphics.Bitmap;

public class UserInfo {
	public String userId;
	public String nickName;
	public String address;
	public String avatarUrl;
	public String gender;
	public String signature;
	public String birthday;
	public Boolean verified;
	public Boolean online;
	public Boolean enabled;
	public String tag;
	public Bitmap avatar;
	
    private String note; 
	public double latitude = 0;
	public double longitude = 0;
    public String phone;
    public String city;
    public String region;
    public String citizenId;
    public String realName;
    public String deviceType;
    public String manufactureCode;
    public String powerMode;
    
    /**
     * A device row's name: device replies keep the nickname in citizenId; a device not named
     * yet goes by its serial number.
     */
    public String getName(){
        return citizenId != null ? citizenId : realName;
    }

    public String getNote(){
    	return note;
    }
    
    public void setNote(String n){
    	this.note = n;
    }
    
    public Bitmap getAvatar(){
    	return avatar;
    }
    
    @Override
    public boolean equals(Object o){
    	UserInfo ui = (UserInfo) o;
    	return this.userId.equals(ui.userId);
    }
}
