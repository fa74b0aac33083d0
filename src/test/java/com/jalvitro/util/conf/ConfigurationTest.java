/*
 * Tests Configuration on the sso_agent bundle. It reads one key through each typed getter, and
 * checks that a missing bundle, a missing key and a non-numeric value each raise
 * ConfigurationException.
 */
package com.jalvitro.util.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ConfigurationTest {
  private final Configuration conf = new Configuration("sso_agent");

  @Test
  public void readsTypedValues() {
    assertEquals("/sso/login", conf.getString("sso.agent.login"));
    // getRequestUrl is the plain value with "?" appended.
    assertEquals("/sso/login?", conf.getRequestUrl("sso.agent.login"));
    assertEquals(65537, conf.getInt("sso.agent.rsa.p"));
    assertEquals(65537L, conf.getLong("sso.agent.rsa.p"));
    // getUrl returns the value URL-encoded, so each "/" becomes %2F.
    assertEquals("%2Fsso%2Flogin", conf.getUrl("sso.agent.login"));
  }

  @Test
  public void refusesMissingBundleKeyAndBadNumber() {
    try {
      new Configuration("no_such_bundle");
      fail("missing bundle");
    }
    catch(ConfigurationException err) {
    }
    try {
      conf.getString("no.such.key");
      fail("missing key");
    }
    catch(ConfigurationException err) {
    }
    try {
      conf.getInt("sso.agent.rsa.m");
      fail("bad number");
    }
    catch(ConfigurationException err) {
    }
  }
}
