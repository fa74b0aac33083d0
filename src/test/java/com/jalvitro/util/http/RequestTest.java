/*
 * Tests Request's static helpers against a HttpServletRequest made with a dynamic proxy. The proxy
 * answers four methods from mutable fields and throws for any other method, so a helper that calls
 * something else fails. The fields are reassigned mid-test to model a second deployment.
 */
package com.jalvitro.util.http;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class RequestTest {
  /**
   * Names not put here make getParameter return null, like a request without that parameter.
   */
  private final Map<String, String> params = new HashMap<String, String>();

  private String contextPath = "/app", servletPath = "/sso/login", requestUrl = "http://host:8080/app/sso/login";

  /** 默认为部署在 /app 下、映射为 /sso/login 的请求 */
  private final HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[]{HttpServletRequest.class}, (proxy, method, args) -> {
        switch(method.getName()) {
          case "getParameter": return params.get(args[0]);
          case "getContextPath": return contextPath;
          case "getServletPath": return servletPath;
          case "getRequestURL": return new StringBuffer(requestUrl);
          default: throw new UnsupportedOperationException(method.getName());
        }
      });

  @Test
  public void readsTypedParametersWithDefaults() throws Exception {
    params.put("n", " 12 ");
    params.put("bad", "x");
    params.put("url", "/a b");
    // The value is trimmed before parsing, so " 12 " gives 12.
    assertEquals(12, Request.getInt(request, "n"));
    assertEquals(7, Request.getInt(request, "bad", 7));
    // A missing parameter with no default gives 0.
    assertEquals(0, Request.getInt(request, "none"));
    assertEquals(12L, Request.getLong(request, "n", 5L));
    assertEquals(5L, Request.getLong(request, "none", 5L));
    assertEquals("12", Request.getString(request, "n"));
    // A missing string parameter gives "" rather than null.
    assertEquals("", Request.getString(request, "none"));
    // Form encoding: "/" becomes %2F and the space becomes +.
    assertEquals("%2Fa+b", Request.getEncodedUrl(request, "url"));
    assertEquals("d", Request.getEncodedUrl(request, "none", "d"));
  }

  @Test
  public void buildsPathsInsideTheWebApp() {
    assertEquals("/app/index", Request.getRelatedPath(request, "/index"));
    // A path without a leading "/" resolves against the servlet path's directory: /app + /sso/ +
    // passport.
    assertEquals("/app/sso/passport", Request.getRelatedPath(request, "passport"));
    // Scheme, host and port come from the request URL, followed by the context path.
    assertEquals("http://host:8080/app/index?", Request.getFullPath(request, "/index?"));

    // 根上下文中映射为 /* 的请求, servlet path 为空
    contextPath = "";
    servletPath = "";
    requestUrl = "http://host:8080/a/b";
    // With an empty servlet path, a relative path resolves against the root.
    assertEquals("/passport", Request.getRelatedPath(request, "passport"));
    // The /a/b part of the request URL is dropped; only scheme, host and port are kept.
    assertEquals("http://host:8080/sso/login", Request.getFullPath(request, "/sso/login"));
  }
}
