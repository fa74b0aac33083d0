/*
 * Manual check that prints a ConfigurationStaticFinal constant, saves a systemName value through
 * its CONF, and prints it back.
 */
package com.jalvitro.util.Configuration.test;

public class ConfigurationTest {
  public static void main(String[] args) {
    System.out.println(ConfigurationStaticFinal.DB_DRIVER);
    ConfigurationStaticFinal.CONF.saveProperty("systemName", "某某软件公司-演示实验室-ATM教学系统");
    System.out.println(ConfigurationStaticFinal.CONF.findProperty("systemName"));
  }
}
