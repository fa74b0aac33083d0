/*
 * Logs the session out locally by dropping the stored passport, then redirects to the configured
 * passport logout URL with the absolute return url encoded as a query value.
 */
package com.jalvitro.sso.agent.servlet;

import com.jalvitro.util.http.Request;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Logout extends HttpServlet {
  public void service(HttpServletRequest request, HttpServletResponse response) 
  throws UnsupportedEncodingException, IOException {
    HttpSession session = request.getSession();
    // Under the servlet API, setting a null value removes the attribute, so the passport entry is
    // gone from the session.
    session.setAttribute(com.jalvitro.sso.agent.Authentication.PASSPORT_SESSION, null);
    String url = URLEncoder.encode(Request.getFullPath(request, Request.getString(request, "url")), "UTF-8");
    String redirUrl = com.jalvitro.sso.agent.Configuration.PASSPORT_LOGOUT_URL;
    redirUrl += "&url=" + url;
    response.sendRedirect(redirUrl);
  }
}
