/*
 * Tests the project's own Properties type, built from text. It covers defaults for missing or
 * empty values, boolean reading and rejection of bad escapes.
 */
package com.jalvitro.util.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PropertiesTest {
  @Test
  public void readsValuesWithDefaults() {
    Properties prop = new Properties("name=演示\nempty=\nflag=true");
    assertEquals("演示", prop.getString("name", "d"));
    // An empty value counts as missing and gives the default.
    assertEquals("d", prop.getString("empty", "d"));
    assertEquals("d", prop.getString("none", "d"));
    assertTrue(prop.getBoolean("flag", false));
    // A present value other than "true" reads as false; the default is not used.
    assertFalse(prop.getBoolean("name", true));
    assertTrue(prop.getBoolean("none", true));
  }

  @Test(expected = PropertiesException.class)
  public void refusesBrokenText() {
    new Properties("name=\\uZZZZ");
  }
}
