/*
 * Prepares user input for two outputs: trimmed LIKE patterns wrapped in % signs, and HTML text
 * with angle brackets escaped.
 */
package com.jalvitro.util.http;

public class WebPage {
	/**
	 * Null or blank input gives null; "aaa" becomes "%aaa%", and "%aaa% " trims to "%aaa%"
	 * unchanged.
	 */
	public static String filter(String value){
	       if ( value != null ) value = value.trim(); if ( value!= null && value.length() > 0 ){
	    	   if ( ! value.startsWith("%") ) value = "%" + value;
	    	   if ( ! value.endsWith("%")   ) value = value + "%";
	       } else { value = null; } return value;
	}
	
	public static String toHTML(String str, String blank){
		   if ( str != null ) str = str.trim();
		   // Blank input returns the caller's placeholder unescaped, which the one-argument form
		   // sets to "&nbsp;".
		   if ( str == null || str.length()<=0 ) return blank; // blank 是预定义字符串值
		   str = str.replaceAll("<",    "&lt;"); str = str.replaceAll(">", "&gt;");
		   return str;
	}
	
	public static String toHTML(String str){
		   return toHTML(str, "&nbsp;");
	}
	
	public static void main(String[] args){
		   System.out.println(filter("  "));     System.out.println(filter(null));        System.out.println(filter(""));
		   System.out.println(filter("aaa"));    System.out.println(filter("%aaa"));     System.out.println(filter("aaa%"));
		   System.out.println(filter("%aaa% "));
		   System.out.println(toHTML(""));       System.out.println(toHTML(null));       System.out.println(toHTML("sdfsdf"));
	}
}
