/*
 * Static helpers for servlet code. They resolve paths against the request's context and servlet
 * paths, and read trimmed request parameters as int, long or String with a fallback. They also
 * URL-encode values as UTF-8. Every method is stateless, and the URL-encoding overloads all end in
 * the two-argument value version.
 */
package com.jalvitro.util.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class Request {
	
	/**
	 * Absolute paths get only the context path prefixed, and other paths resolve beside the
	 * current servlet; e.g. context "/app", servlet "/admin/list.do" and path "edit.do" give
	 * "/app/admin/edit.do".
	 */
	public static String getRelatedPath(HttpServletRequest request, String path){
		   String contextPath = request.getContextPath(); if ( path.startsWith("/") ) return contextPath + path;
		   // Math.max keeps the cut from reaching into the context path, so an empty servlet path
		   // still yields "/app".
		   String currentPath = contextPath + request.getServletPath(); currentPath = currentPath.substring(0, Math.max(currentPath.lastIndexOf("/"), contextPath.length()));
		   return currentPath + "/" + path;
	}
	
	public static String getFullPath(HttpServletRequest request, String path){
		   String contextPath = request.getContextPath(); if ( ! contextPath.endsWith("/")) contextPath += "/";
		   String servletPath = request.getServletPath(); if ( servletPath.startsWith("/") ) servletPath = servletPath.substring(1);
		   servletPath = contextPath + servletPath;
		   String requestUrl = request.getRequestURL().toString();
		   if ( path.startsWith("/") ) path = path.substring(1);
		   return requestUrl.substring(0, requestUrl.indexOf(servletPath, requestUrl.indexOf("//") + 2)) + contextPath + path;
	}
	/**
	 * Missing or unparsable values, such as "4.2", yield 0; surrounding spaces are trimmed first,
	 * so " 42 " gives 42.
	 */
	public static int getInt(ServletRequest request, String key){
		   String value = request.getParameter(key); if ( null == value ) return 0; value = value.trim();
		   try { return Integer.parseInt(value); } catch(Throwable err){ return 0; }
	}	
	public static int getInt(ServletRequest request, String key, int def){
		   String value = request.getParameter(key); if ( null == value ) return def; value = value.trim();
		   try { return Integer.parseInt(value); } catch(Throwable err){ return def; }
	}
	public static long getLong(ServletRequest request, String key){
		   String value = request.getParameter(key); if ( null == value ) return 0; value = value.trim();
		   try { return Long.parseLong(value); } catch(Throwable err){ return 0; }
	}
	public static long getLong(ServletRequest request, String key, long def){
		   String value = request.getParameter(key); if ( null == value ) return def; value = value.trim();
		   try { return Long.parseLong(value); } catch(Throwable err){ return def; }
	}
	public static String getString(ServletRequest request, String key){
		   return getString(request, key, "");
	}
	public static String getString(ServletRequest request, String key, String def){
		   String value = request.getParameter(key); if ( null == value ) return def; return value.trim();
	}
	public static String getEncodedUrl(String value) throws UnsupportedEncodingException{
		   return getEncodedUrl(value, "");
	}
	public static String getEncodedUrl(String value, String def) throws UnsupportedEncodingException{
		   // Spaces become '+', following form encoding.
		   if ( value == null ) return def; return URLEncoder.encode(value, "UTF-8");
	}
	public static String getEncodedUrl(ServletRequest request, String key) throws UnsupportedEncodingException{
		   return getEncodedUrl(request, key, "");
	}
	public static String getEncodedUrl(ServletRequest request, String key, String def) throws UnsupportedEncodingException{
		   // A null default separates an absent parameter from an empty one, which is encoded to
		   // an empty string.
		   String value = getString(request, key, null); if ( value == null ) return def;
		   return getEncodedUrl(value, def);
	}
}
