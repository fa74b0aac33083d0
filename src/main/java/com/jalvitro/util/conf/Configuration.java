/*
 * Wraps a ResourceBundle loaded by base name and offers typed lookups that all read through
 * getString. Every lookup, parse, class-loading or instantiation failure becomes an unchecked
 * ConfigurationException that names the key and, where known, the value. The derived getters
 * return a URL-encoded value, a URL ready for parameters, a class, a new instance, an int, a long,
 * or a split list.
 */
package com.jalvitro.util.conf;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Configuration {
  public Configuration(String conf) {
    try {
      // getBundle throws NullPointerException for a null name and MissingResourceException when no
      // bundle matches the name.
      res = ResourceBundle.getBundle(conf);
    }
    catch(NullPointerException err) {
        throw new ConfigurationException(String.format("conf is null."), err); 
    }
    catch(MissingResourceException err) {
      throw new ConfigurationException(
          String.format("can't load resource, {conf: '%s'}.", conf), err);
    }
  }

  public String getUrl(String key) {
    String value = getString(key);
    try {
      // The whole value is form-encoded, so "a b/c" becomes "a+b%2Fc", which suits use as a single
      // query value.
      return URLEncoder.encode(value, "UTF-8");
    }
    catch(UnsupportedEncodingException err) {
      throw new ConfigurationException(
          String.format("unsupport encoding, {key: '%s', value: '%s', encoding: 'UTF-8'}.", key, value), err);
    }
  }

  public String getRequestUrl(String key) {
    String value = getString(key);
    if(-1 == value.indexOf("?")) {
      value += "?";
    }
    return value;
  }

  /**
   * This overloads Object.getClass() with a String parameter; it loads the class named by the
   * value through Class.forName.
   */
  public Class getClass(String key) {
    String value = getString(key);
    try {
      return Class.forName(value);
    }
    catch(ClassNotFoundException err) {
      throw new ConfigurationException(String.format("class not found, {key: '%s', value: '%s'}.", key, value), err);
    }
  }

  public int getInt(String key) {
    String value = getString(key);
    try {
      return Integer.parseInt(value);
    }
    catch(NumberFormatException err) {
      throw new ConfigurationException(String.format("invalid integer format, {key: '%s', value: '%s'}.", key, value), err);
    }
  }

  public long getLong(String key) {
    String value = getString(key);
    try {
      return Long.parseLong(value);
    }
    catch(NumberFormatException err) {
      throw new ConfigurationException(String.format("invalid long format, {key: '%s', value: '%s'}.", key, value), err);
    }
  }

  public String getString(String key) {
    try {
      String value = res.getString(key);
      return value;
    }
    catch(NullPointerException err) {
      throw new ConfigurationException(String.format("key is null, {key: null}."), err);
    }
    catch(MissingResourceException err) {
      throw new ConfigurationException(String.format("key not found, {key: '%s'}.", key), err);
    }
    catch(ClassCastException err) {
      // Thrown when the bundle holds a non-String object under the key.
      throw new ConfigurationException(String.format("invalid string format, {key: '%s'}.", key), err);
    }
  }

  public Object getObject(String key) {
    Class cs = getClass(key);
    try {
      // The class needs an accessible no-argument constructor, or an IllegalAccessException or
      // InstantiationException results.
      return cs.newInstance();
    }
    catch(IllegalAccessException err) {
      throw new ConfigurationException(String.format("can't init instance, {key: '%s', class: '%s'}.", key, cs.getName()), err);
    }
    catch(InstantiationException err) {
      throw new ConfigurationException(String.format("can't init instance, {key: '%s', class: '%s'}.", key, cs.getName()), err);
    }
  }

  public String[] getStrings(String key) {
    String value = getString(key);
    // The separator is exactly a comma followed by one space, so "a, b,c" yields "a" and "b,c",
    // and a value with no separator yields one element.
    String[] vlus = value.split(", ");
    return vlus;
  }

  /**
   * Set once in the constructor and never null afterwards, because a failed load throws.
   */
  private ResourceBundle res;
}
