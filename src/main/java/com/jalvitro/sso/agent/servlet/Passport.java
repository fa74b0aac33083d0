/*
 * Receives the cert sent back after login and decrypts it into a Passport. It accepts the cert
 * only if this same session still holds a Passport under that key, which Login put there. It then
 * removes that one-time entry, marks the session logged in by storing the decrypted passport under
 * PASSPORT_SESSION, and redirects to the url parameter. Failures are localized and sent to the
 * agent error path, the same way Login does it.
 */
package com.jalvitro.sso.agent.servlet;

import com.jalvitro.sso.agent.CertificationException;
import com.jalvitro.util.except.BaseException;
import com.jalvitro.util.http.Request;
import com.jalvitro.util.locale.Localized;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Passport extends HttpServlet {
  public void service(HttpServletRequest request, HttpServletResponse response)
  throws UnsupportedEncodingException, IOException {
    String error = null;

    String lang  = request.getParameter("lang");
    if(lang == null) {
      lang = request.getLocale().getLanguage();
    }

    try {
      // 1. 获取并解密口令认证证书
      String cert = request.getParameter("cert");
      // A missing or undecryptable cert fails here and ends in one of the catch blocks before the
      // session is touched.
      com.jalvitro.sso.agent.Passport passport = com.jalvitro.sso.agent.Certification.decrypt(cert);
      // 2. 口令认证, 校验口令是否有效
      HttpSession session = request.getSession();
      Object obj = session.getAttribute(passport.key);
      // The instanceof test is already false for null, and the key matches only an entry created
      // by Login in this same session.
      if(obj == null || !(obj instanceof com.jalvitro.sso.agent.Passport)) {
        throw new CertificationException("sso.agent.decrypt.validFailed");
      }
      else {
        // 3. 口令认证通过, 设置登录状态
        session.setAttribute(passport.key, null);
        session.setAttribute(com.jalvitro.sso.agent.Authentication.PASSPORT_SESSION, passport);
        // 4. 跳转到正常页面
        String url = Request.getRelatedPath(request, Request.getString(request, "url"));
        response.sendRedirect(url);
        return;
      }
    }
    catch(BaseException err) {
      Localized locale = new Localized(com.jalvitro.sso.agent.Configuration.LOCALE, new Locale(lang));
      error = locale.get(err.getKey(), err.getArgs());
    }
    catch(Exception err) {
      Localized locale = new Localized(com.jalvitro.sso.agent.Configuration.LOCALE, new Locale(lang));
      error = locale.get("sso.agent.error", err.getClass().getName(), err.getMessage());
    }

    // As in Login, this is reached only after an exception, and it builds the error redirect with
    // url, message and language.
    String url = Request.getEncodedUrl(Request.getRelatedPath(request, Request.getString(request, "url")));
    String redirUrl = Request.getRelatedPath(request, com.jalvitro.sso.agent.Configuration.AGENT_ERROR_PATH);
    redirUrl += "&url=" + url;
    redirUrl += "&error=" + Request.getEncodedUrl(error);
    redirUrl += "&lang=" + Request.getEncodedUrl(lang);
    response.sendRedirect(redirUrl);
  }
}
