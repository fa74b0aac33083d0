/*
 * Stand-in for the SSO passport server, which is another program and is not rebuilt here. Only for
 * mvn jetty:run and the end-to-end test; never part of the war.
 * login: decrypts the agent's cert with the private key of the configured pair, asks for a user id in a
 * one-field form, puts that id into the passport (keeping its one-time key), encrypts it with the private
 * key and redirects to url + "&cert=" + the cert. logout: redirects to url.
 */
package com.jalvitro.sso.agent;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PassportServer extends HttpServlet {
  public void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
    request.setCharacterEncoding("UTF-8");
    String url = request.getParameter("url");
    if(request.getServletPath().endsWith("/logout")) {
      response.sendRedirect(url);
      return;
    }
    String cert = request.getParameter("cert");
    Passport passport = Certification.decrypt(cert, Certification.skey);
    String uid = request.getParameter("uid");
    if(uid == null || uid.trim().length() <= 0) {
      response.setContentType("text/html;charset=UTF-8");
      response.getWriter().printf("<html><body><form method=\"post\" action=\"%s\">"
          + "<input type=\"hidden\" name=\"url\" value=\"%s\"><input type=\"hidden\" name=\"cert\" value=\"%s\">"
          + "User id: <input name=\"uid\" autofocus> <input type=\"submit\" value=\"Sign in\"></form></body></html>",
          request.getRequestURI(), url, cert);
      return;
    }
    passport.uid = uid.trim();
    cert = Certification.encrypt(passport, Certification.skey);
    response.sendRedirect(url + "&cert=" + URLEncoder.encode(cert, "UTF-8"));
  }
}
