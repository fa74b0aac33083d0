/*
 * Session-based login checks and login/logout redirects for an SSO agent. A Passport stored in the
 * HttpSession under the configured PASSPORT_SESSION attribute marks the user as logged in, and
 * isLogin and getUid only read it. The redirect and URL methods build a login or logout address
 * from the configured agent path and append a return target as an encoded url parameter. Each
 * variant without a path takes that target from the current request and delegates to its overload
 * that accepts a path.
 */
package com.jalvitro.sso.agent;

import com.jalvitro.util.http.Request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 认证处理
 * <p>
 * --------------------------------------------------------------------------
 * 
 * <br>功能：
 *         <br>1.提供登录认证处理，判断是否成功登录，并获取用户ID
 * <br>用法：
 * <br>1.利用PASSPORT_SESSION获取session中的passport信息
 * <br>2.利用getUid获取Passport中的uid，未登录时返回null
 *         <br>3.利用redirectLogin跳转到登录页，输入帐号密码进行登录
 *         <br>4.利用redirectLogout跳转到离开页，注销session
 * <br>
 * 
 */
@SuppressWarnings("deprecation")
public class Authentication
{
	/**
	 * Session attribute name, read once from sso.agent.session when the class loads; every session
	 * lookup here uses it.
	 */
	public static final String PASSPORT_SESSION;

	static
	{
		Configuration conf = new Configuration();
		PASSPORT_SESSION = conf.getString("sso.agent.session");

	}

	/**
	 * 判断是否登录
	 * <p>
	 * <br>如果返回true则已经登录，可以获取用户信息\进行登出或跳转等操作
	 * <br>
	 * 
	 * @param session
	 * @return 返回是否登录
	 */
	public static boolean isLogin(HttpSession session)
	{
		// The attribute must be a Passport or the cast throws ClassCastException; an absent
		// attribute gives null.
		Passport passport = (Passport) session.getAttribute(PASSPORT_SESSION);
		// A passport whose uid is null counts as not logged in.
		if (passport != null && passport.uid != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * 获得用户ID
	 * <p>
	 * <br>如果返回空则还没有登录
	 * <br>
	 * 
	 * @param session
	 * @return 返回用户ID，未登录则返回空
	 */
	public static String getUid(HttpSession session)
	{
		Passport passport = (Passport) session.getAttribute(PASSPORT_SESSION);
		// A null passport and a passport with a null uid both yield null, matching isLogin
		// returning false.
		if (passport == null)
			return null;
		return passport.uid;
	}

	/**
	 * 跳转使用即将访问的url进行登录
	 * 
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public static void redirectLogin(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		// Servlet path plus query string form the return target: servlet path /order/list with
		// query p=2 yields /order/list?p=2. The context path and any path info are not included.
		String path = request.getServletPath();
		if (request.getQueryString() != null)
		{
			path += "?" + request.getQueryString();
		}
		redirectLogin(request, response, path);
	}

	/**
	 * 跳转使用指定的url进行登录
	 * 
	 * @param request
	 * @param response
	 * @param path
	 * @throws IOException
	 */
	public static void redirectLogin(HttpServletRequest request, HttpServletResponse response, String path) throws IOException
	{
		try
		{
			String url = Request.getFullPath(request, Configuration.AGENT_LOGIN_PATH);
			// The target is URL-encoded so that its own ? and & stay inside one parameter:
			// /order/list?p=2 becomes %2Forder%2Flist%3Fp%3D2. It is joined with &, so the full
			// agent path is expected to already carry a query part.
			url += "&url=" + URLEncoder.encode(path, "UTF-8");
			response.sendRedirect(url);
		}
		catch (UnsupportedEncodingException err)
		{
			// Every Java platform supports UTF-8, so this branch is not reached in practice.
			// AuthenticationException is unchecked, which is why getLoginUrl and getLogoutUrl can
			// throw it without a throws clause.
			throw new AuthenticationException("sso.agent.authen.invalidEncoding", err, "UTF-8", path);
		}
	}

	/**
	 * 跳转使用即将访问的url进行登出
	 * 
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public static void redirectLogout(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		// Builds the return target the same way as redirectLogin, but the redirect goes to the
		// logout path.
		String path = request.getServletPath();
		if (request.getQueryString() != null)
		{
			path += "?" + request.getQueryString();
		}
		redirectLogout(request, response, path);
	}

	/**
	 * 跳转使用指定的url进行登出
	 * 
	 * @param request
	 * @param response
	 * @param path
	 * @throws IOException
	 */
	public static void redirectLogout(HttpServletRequest request, HttpServletResponse response, String path) throws IOException
	{
		try
		{
			String url = Request.getFullPath(request, Configuration.AGENT_LOGOUT_PATH);
			url += "&url=" + URLEncoder.encode(path, "UTF-8");
			response.sendRedirect(url);
		}
		catch (UnsupportedEncodingException err)
		{
			throw new AuthenticationException("sso.agent.authen.invalidEncoding", err, "UTF-8", path);
		}
	}

	/**
	 * 获得使用即将访问的url进行登录的地址
	 * 
	 * @param request
	 * @return 返回使用即将访问的url进行登录的地址
	 */
	public static String getLoginUrl(HttpServletRequest request)
	{
		String path = request.getServletPath();
		if (request.getQueryString() != null)
		{
			path += "?" + request.getQueryString();
		}
		return getLoginUrl(request, path);
	}

	/**
	 * 获得使用指定url进行登录的地址
	 * 
	 * @param request
	 * @param path
	 * @return 返回使用指定url进行登录的地址
	 */
	public static String getLoginUrl(HttpServletRequest request, String path)
	{
		try
		{
			String url = Request.getFullPath(request, Configuration.AGENT_LOGIN_PATH);
			// Builds the same address as redirectLogin but returns it instead of sending a
			// redirect.
			url += "&url=" + URLEncoder.encode(path, "UTF-8");
			return url;
		}
		catch (UnsupportedEncodingException err)
		{
			throw new AuthenticationException("sso.agent.authen.invalidEncoding", err, "UTF-8", path);
		}
	}

	/**
	 * 获得使用即将访问的url进行登出的地址
	 * 
	 * @param request
	 * @return 返回使用即将访问的url进行登出的地址
	 */
	public static String getLogoutUrl(HttpServletRequest request)
	{
		String path = request.getServletPath();
		if (request.getQueryString() != null)
		{
			path += "?" + request.getQueryString();
		}
		return getLogoutUrl(request, path);
	}

	/**
	 * 获得使用指定url进行登出的地址
	 * 
	 * @param request
	 * @param path
	 * @return 返回使用指定url进行登出的地址
	 */
	public static String getLogoutUrl(HttpServletRequest request, String path)
	{
		try
		{
			// Builds the same address as redirectLogout but returns it, using the configured agent
			// logout path.
			String url = Request.getFullPath(request, Configuration.AGENT_LOGOUT_PATH);
			url += "&url=" + URLEncoder.encode(path, "UTF-8");
			return url;
		}
		catch (UnsupportedEncodingException err)
		{
			throw new AuthenticationException("sso.agent.authen.invalidEncoding", err, "UTF-8", path);
		}
	}

}
