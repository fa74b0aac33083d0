/*
 * Handles an agent-side login request in one of two ways. If the session already counts as logged
 * in, it redirects back to the requested url. Otherwise it creates a one-time Passport, stores it
 * in the session under its own generated key, encrypts it into a cert, and redirects to the
 * configured passport login URL with the cert and a return address to the agent passport path. The
 * Passport servlet later consumes that session entry, and any exception becomes a localized
 * message sent to the agent error path.
 */
package com.jalvitro.sso.agent.servlet;

import com.jalvitro.util.except.BaseException;
import com.jalvitro.util.http.Request;
import com.jalvitro.util.locale.Localized;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Login extends HttpServlet {
  public void service(HttpServletRequest request, HttpServletResponse response) 
  throws UnsupportedEncodingException, IOException {
    String error = null;

    // The language only selects the locale for error messages and is passed on to the error page,
    // so a missing parameter falls back to the browser's locale language.
    String lang  = request.getParameter("lang");
    if(lang == null) {
      lang = request.getLocale().getLanguage();
    }

    try {
      // 1. 判断是否登录
      HttpSession session = request.getSession();
      boolean login = com.jalvitro.sso.agent.Authentication.isLogin(session);
      if(login) {
        String url = Request.getString(request, "url");
        url = Request.getRelatedPath(request, url);
        response.sendRedirect(url);
        return;
      }
      else {
        // 2. 产生一次性口令且保存在会话中
        com.jalvitro.sso.agent.Passport passport = new com.jalvitro.sso.agent.Passport();
        passport.key = com.jalvitro.sso.agent.Certification.genkey();
        String cert = com.jalvitro.sso.agent.Certification.encrypt(passport);
        // The passport is stored under its own key so the Passport servlet can find it from the
        // decrypted cert; if this entry is missing, the returned cert fails validation.
        session.setAttribute(passport.key, passport);
        // 3. 跳转到口令认证证书接收点
        String passportUrl = Request.getFullPath(request, com.jalvitro.sso.agent.Configuration.AGENT_PASSPORT_PATH);
        // The caller's url is carried inside the return address, so once certification succeeds
        // the user lands on the page first asked for.
        passportUrl += "&url=" + Request.getEncodedUrl(request, "url");
        String url = com.jalvitro.sso.agent.Configuration.PASSPORT_LOGIN_URL;
        // passportUrl already holds its own "&url=" part, so it is encoded again as a whole;
        // otherwise that part would be read as a parameter of the outer login URL.
        url += "&url=" + URLEncoder.encode(passportUrl, "UTF-8");
        url += "&cert=" + URLEncoder.encode(cert, "UTF-8");
        response.sendRedirect(url);
        return;
      }
    }
    catch(BaseException err) {
      // BaseException supplies its own message key and arguments, while any other exception is
      // reported under the generic key with its class name and message.
      Localized locale = new Localized(com.jalvitro.sso.agent.Configuration.LOCALE, new Locale(lang));
      error = locale.get(err.getKey(), err.getArgs());
    }
    catch(Exception err) {
      Localized locale = new Localized(com.jalvitro.sso.agent.Configuration.LOCALE, new Locale(lang));
      error = locale.get("sso.agent.error", err.getClass().getName(), err.getMessage());
    }

    // Only reached after a catch, because both branches of the try return after redirecting.
    String url = Request.getEncodedUrl(Request.getRelatedPath(request, Request.getString(request, "url")));
    String redirUrl = Request.getRelatedPath(request, com.jalvitro.sso.agent.Configuration.AGENT_ERROR_PATH);
    redirUrl += "&url=" + url;
    redirUrl += "&error=" + Request.getEncodedUrl(error);
    redirUrl += "&lang=" + Request.getEncodedUrl(lang);
    response.sendRedirect(redirUrl);
  }
}
