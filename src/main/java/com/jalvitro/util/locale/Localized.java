/*
 * Looks up localized strings from a ResourceBundle, falling back to the key itself whenever the
 * bundle failed to load or lacks the key.
 */
package com.jalvitro.util.locale;

import java.util.Locale;
import java.util.ResourceBundle;

public class Localized {
	private ResourceBundle res;
	
	public Localized(String path){
		   try{ res = ResourceBundle.getBundle(path);    } catch (Throwable e){}
	}
	
	public Localized(String path, Locale locale){
		   try{ res = ResourceBundle.getBundle(path, locale); } catch (Throwable e){}
	}
	
	public String get(String key){
		   if ( null == res ) return key;
		   try{ return res.getString(key); } catch (Throwable err){ return key; }
	}
	
	/**
	 * A missing bundle or a format error also returns the key; the looked-up value doubles as the
	 * format string.
	 */
	public String get(String key, Object...args){
	       try{ String value = res.getString(key); if ( null == args || args.length <= 0 ) return value;
			    return String.format(value, args); } catch (Throwable err){ return key; }
	}
}
