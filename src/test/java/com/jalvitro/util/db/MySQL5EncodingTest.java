/*
 * Tests the MySQL literal builders.
 */
package com.jalvitro.util.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MySQL5EncodingTest {
  private static final String[] FLDS = {"NAME", "LABEL", "ID"};

  @Test
  public void encodesLiterals() {
    // The value is trimmed, and quotes and backslashes are doubled.
    assertEquals("a''b\\\\", MySQL5Encoding.encode(" a'b\\ "));
    // Blank input gives null.
    assertNull(MySQL5Encoding.encode("  "));
    // false turns trimming off.
    assertEquals(" a ", MySQL5Encoding.encode(" a ", false));
    assertEquals("%a%", MySQL5Encoding.filter("a", null));
    assertEquals("d", MySQL5Encoding.filter(null, "d"));
    // Null fields are left out, and a % already at an end is not doubled.
    assertEquals("true and LABEL like '%x%' and ID like '%4%'", MySQL5Encoding.filter(FLDS, new String[]{null, "x", "4%"}));
    // The null field is omitted, while an empty string is kept as ''.
    assertEquals("(LABEL,ID) values('','1')", MySQL5Encoding.inserts(FLDS, new Object[]{null, "", 1}));
    // Only fields whose new value differs from the old one are written; a null new value is
    // written as null.
    assertEquals("NAME=null,LABEL='',ID='2'", MySQL5Encoding.setto(FLDS, new Object[]{null, "", 2}, new Object[]{"n", "l", 1}));
    assertEquals("", MySQL5Encoding.setto(FLDS, new Object[]{null, "l", 1}, new Object[]{null, "l", 1}));
    // Takes 2 elements starting at index 1: 2 and 3.
    assertEquals("2,3", MySQL5Encoding.values(new long[]{1, 2, 3, 4}, 1, 2));
  }
}
