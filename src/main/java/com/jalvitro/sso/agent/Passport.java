package com.jalvitro.sso.agent;

/**
 * 用户信息
 * <p>
 * 
 * <br>功能：
 *         <br>1.用户信息JavaBean
 * <br>用法：
 *         <br>1.由{@link Certification}对Passport进行解析和加密
 *         <br>2.由{@link Authentication}对Passport进行作为认证保存到session进行保存
 * <br>
 * 
 */
public class Passport
{
	/**
	 * Both fields are carried in a certificate. Authentication treats a null uid as not logged in.
	 */
	public String key;
	public String uid;
}
