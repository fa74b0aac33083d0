/*
 * Example page of a host web app (the README's example), only for mvn jetty:run and the end-to-end test;
 * never part of the war. At /index it does the host's part: not signed in, Authentication.redirectLogin;
 * signed in, the user id and a link to sign out. At the sso.agent.error address it shows the agent's error.
 */
package com.jalvitro.sso.example;

import com.jalvitro.sso.agent.Authentication;
import com.jalvitro.util.http.WebPage;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class Index extends HttpServlet {
  public void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
    HttpSession session = request.getSession();
    String body;
    if(!"/index".equals(request.getServletPath())) {
      body = "<p>Error: " + WebPage.toHTML(request.getParameter("error")) + "</p><a href=\"index\">Back</a>";
    }
    else if(!Authentication.isLogin(session)) {
      Authentication.redirectLogin(request, response);
      return;
    }
    else {
      body = "<p>Signed in as " + WebPage.toHTML(Authentication.getUid(session)) + "</p>"
          + "<a href=\"" + Authentication.getLogoutUrl(request) + "\">Sign out</a>";
    }
    response.setContentType("text/html;charset=UTF-8");
    response.getWriter().print("<html><body>" + body + "</body></html>");
  }
}
