/*
 * Tests that getLog writes uid, scope and method as elements, then appends the same fields for
 * each ILoggable argument. Arguments are included whether passed directly or inside an array.
 */
package com.jalvitro.util.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LogTest {
  @Test
  public void writesNestedLoggables() {
    // Null arguments add nothing after this entry's own three elements.
    Log inner = new Log("u2", "db", "query", null);
    String log = Log.getLog("u1", "sso", "login", new Object[]{inner, new ILoggable[]{inner}});
    String part = "<uid>u2</uid><scope>db</scope><method>query</method>";
    assertEquals("<uid>u1</uid><scope>sso</scope><method>login</method>" + part + part, log);
  }
}
