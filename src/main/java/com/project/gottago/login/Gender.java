/*
 * Lists the two gender values that UserInfo stores.
 */
package com.project.gottago.login;

//定义用户性别的枚举数据
public enum Gender 
{
	MALE,FEMALE
}
