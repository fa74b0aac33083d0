/*
 * Checks DB_DRIVER as read at class load, then saves a systemName into the properties file on disk
 * and reads it back. The nanoTime suffix makes each run's value new, so a value left by an earlier
 * run cannot pass.
 */
package com.jalvitro.util.Configuration.test;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConfigurationStaticFinalTest {
  @Test
  public void savesIntoThePropertiesFile() {
    assertEquals("com.mysql.jdbc.Driver", ConfigurationStaticFinal.DB_DRIVER);
    String name = "演示系统-" + System.nanoTime();
    ConfigurationStaticFinal.CONF.saveProperty("systemName", name);
    assertEquals(name, ConfigurationStaticFinal.CONF.findProperty("systemName"));
    assertEquals("com.mysql.jdbc.Driver", ConfigurationStaticFinal.CONF.findProperty("DB_DRIVER"));
  }
}
