/*
 * Tests Localized lookups in the agent's bundle. Each listed error key must have its own text, and
 * arguments fill the pattern in order. Unknown keys, and any key in a bundle that does not exist,
 * come back unchanged with their arguments ignored.
 */
package com.jalvitro.util.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Locale;

import org.junit.Test;

public class LocalizedTest {
  /**
   * English is fixed so the expected texts do not depend on the JVM's default locale.
   */
  private final Localized locale = new Localized(com.jalvitro.sso.agent.Configuration.LOCALE, new Locale("en"));

  @Test
  public void everyKeyOfTheAgentHasAText() {
    String[] keys = {"sso.agent.error", "sso.agent.authen.invalidEncoding", "sso.agent.encrypt.error",
        "sso.agent.decrypt.emptyCert", "sso.agent.decrypt.invalidPack", "sso.agent.decrypt.invalidHash",
        "sso.agent.decrypt.emptyKey", "sso.agent.decrypt.emptyUid", "sso.agent.decrypt.error",
        "sso.agent.decrypt.validFailed"};
    for(String key : keys) {
      assertNotEquals(key, locale.get(key));
    }
    // The two arguments fill the class name and message slots of the pattern.
    assertEquals("Could not read the certificate: java.lang.X: y", locale.get("sso.agent.decrypt.error", "java.lang.X", "y"));
  }

  @Test
  public void unknownKeyComesBackAsItself() {
    assertEquals("no.such.key", locale.get("no.such.key"));
    assertEquals("no.such.key", locale.get("no.such.key", "arg"));
    assertEquals("sso.agent.error", new Localized("no_such_bundle").get("sso.agent.error", "a", "b"));
  }
}
