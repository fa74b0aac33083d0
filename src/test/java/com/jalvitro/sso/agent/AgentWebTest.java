/*
 * Runs the web app in embedded Jetty with the stubs override descriptor and drives it like a
 * browser. Each simulated user gets a fresh JVM-wide CookieManager, so HttpURLConnection keeps
 * that user's session cookie. browse follows every redirect itself and leaves the final path and
 * query in last, which the tests check after each page.
 */
package com.jalvitro.sso.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 端到端测试：在内嵌Jetty中运行web.xml中的代理servlet，加上stubs中的SSO服务替身与示例页面
 */
public class AgentWebTest
{
	private static Server server;
	private static int port;
	/** 最后一次请求的路径与参数 */
	private String last;

	@BeforeClass
	public static void start() throws Exception
	{
		// Port 0 takes any free port; the port actually bound is read after start.
		server = new Server(0);
		WebAppContext webapp = new WebAppContext();
		webapp.setContextPath("/");
		webapp.setResourceBase("src/main/webapp");
		webapp.setDescriptor("src/main/webapp/WEB-INF/web.xml");
		webapp.addOverrideDescriptor("stubs/web.xml");
		// Classes come from the test's class path first, so the servlets and this test use the
		// same classes.
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		server.start();
		port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		server.stop();
		// The default cookie handler is JVM-wide, so it is cleared for later test classes.
		CookieHandler.setDefault(null);
	}

	@Test
	public void signsInAndOut() throws Exception
	{
		CookieHandler.setDefault(new CookieManager());
		assertTrue(browse("/sso/login").contains("name=\"uid\""));
		for (String uid : new String[] { "alice", "bob" })
		{
			// A fresh cookie store means each user starts without a session.
			CookieHandler.setDefault(new CookieManager());
			assertTrue(browse("/index").contains("name=\"uid\""));
			assertTrue(last.startsWith("/passport/login?"));
			// The form would post url and cert back; appending uid to its query completes sign-in
			// with a GET.
			String page = browse(last + "&uid=" + uid);
			assertEquals("/index", last);
			assertTrue(page.contains("Signed in as " + uid));

			// The greedy match keeps the last href on the page, which is the sign-out link.
			String logout = page.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
			assertTrue(browse(logout).contains("name=\"uid\""));
			// Asking for /index again leads back to the sign-in form, showing that logout ended
			// the session.
			assertTrue(browse("/index").contains("name=\"uid\""));
		}
	}

	@Test
	public void showsLocalizedErrors() throws Exception
	{
		CookieHandler.setDefault(new CookieManager());
		Passport passport = new Passport();
		passport.uid = "mallory";
		passport.key = Certification.genkey();
		String cert = URLEncoder.encode(Certification.encrypt(passport, Certification.skey), "UTF-8");
		// The certificate is valid but carries a key this session never issued, so the agent
		// redirects to its error page.
		assertTrue(browse("/sso/passport?&url=%2Findex&cert=" + cert).contains("not issued in this session"));
		assertTrue(last.startsWith("/error?"));
		assertTrue(browse("/sso/passport").contains("The certificate is empty"));
	}

	/** 跟随每次跳转，配置中的SSO地址指向8080端口，这里只取其路径与参数在本服务上请求 */
	private String browse(String address) throws Exception
	{
		URL url = new URL(new URL("http://localhost:" + port), address);
		while (true)
		{
			last = url.getFile();
			HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:" + port + last).openConnection();
			http.setInstanceFollowRedirects(false);
			// Any status other than a redirect must be 200, so error pages fail the test.
			if (http.getResponseCode() / 100 != 3)
			{
				assertEquals(200, http.getResponseCode());
				try (InputStream in = http.getInputStream())
				{
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;)
						out.write(buf, 0, n);
					return out.toString("UTF-8");
				}
			}
			// Location is resolved against the current URL, so relative redirects also work.
			url = new URL(url, http.getHeaderField("Location"));
		}
	}
}
