/*
 * A java.util.Properties loaded from a string in properties format, with getters that fall back to
 * a caller default.
 */
package com.jalvitro.util.conf;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class Properties
extends java.util.Properties {
  public Properties(String data) {
    ByteArrayInputStream in = null;

    try {
      in = new ByteArrayInputStream(data.getBytes("UTF-8"));
      // Reading through a UTF-8 Reader keeps non-ASCII values intact, whereas load(InputStream)
      // would decode the bytes as ISO-8859-1.
      load(new InputStreamReader(in, "UTF-8"));
    }
    catch(IOException err) {
      throw new PropertiesException("can't read input stream.", err);
    }
    catch(IllegalArgumentException err) {
      throw new PropertiesException("can't parse input stream.", err);
    }
    finally {
      if(in != null) {
        try {
          in.close();
        }
        catch(IOException err) {
          throw new PropertiesException("can't close input stream.", err);
        }
      }
    }
  }

  public String getString(String key, String def) {
    String vlu = getProperty(key);

    // An empty value counts as missing, so "key=" returns def.
    if(vlu == null || vlu.length() <= 0) {
      return def;
    }

    return vlu;
  }

  public boolean getBoolean(String key, boolean def) {
    String vlu = getString(key, null);

    if(vlu == null) {
      return def;
    }

    // Only "true", ignoring case, gives true; any other non-empty value such as "yes" gives false
    // rather than def.
    return Boolean.parseBoolean(vlu);
  }
}
