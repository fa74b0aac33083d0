/*
 * Tests WebPage. filter trims and wraps the text in % without doubling one already there, and
 * gives null for blank input. toHTML trims and escapes the text, gives &nbsp; for null and uses
 * the second argument for empty text.
 */
package com.jalvitro.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class WebPageTest {
  @Test
  public void filtersAndEscapes() {
    assertEquals("%aaa%", WebPage.filter(" aaa "));
    assertEquals("%aaa%", WebPage.filter("%aaa"));
    assertNull(WebPage.filter("  "));
    assertEquals("&lt;b&gt;x", WebPage.toHTML(" <b>x "));
    assertEquals("&nbsp;", WebPage.toHTML(null));
    assertEquals("-", WebPage.toHTML("", "-"));
  }
}
