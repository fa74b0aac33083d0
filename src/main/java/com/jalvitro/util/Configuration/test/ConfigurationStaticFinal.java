/*
 * Wraps the "configuration_test" settings in one shared instance and reads DB_DRIVER once, during
 * class initialization. The other methods read and rewrite the matching .properties file found on
 * the class path. saveProperty loads the whole file, sets one key and writes every entry back as
 * UTF-8. findProperty reloads the file on each call, so it sees values saved later, while
 * DB_DRIVER keeps its first value.
 */
package com.jalvitro.util.Configuration.test;

import com.jalvitro.util.conf.Configuration;
import com.jalvitro.util.conf.ConfigurationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

public class ConfigurationStaticFinal extends Configuration {
  private static final String NAME = "configuration_test";

  public static final ConfigurationStaticFinal CONF;

  public static final String DB_DRIVER;

  static {
    // CONF must be assigned first, because DB_DRIVER is read through it on the next line.
    CONF = new ConfigurationStaticFinal();
    DB_DRIVER = CONF.getString("DB_DRIVER");
  }

  private ConfigurationStaticFinal() {
    super(NAME);
  }

  public void saveProperty(String key, String value) {
    Properties prop = load();
    prop.setProperty(key, value);
    try(Writer out = new OutputStreamWriter(new FileOutputStream(getFile()), "UTF-8")) {
      // store rewrites the whole file from the loaded entries, so comments and key order in the
      // file are not kept.
      prop.store(out, null);
    }
    catch(IOException err) {
      throw new ConfigurationException(String.format("can't save property, {conf: '%s', key: '%s'}.", NAME, key), err);
    }
  }

  public String findProperty(String key) {
    return load().getProperty(key);
  }

  private Properties load() {
    Properties prop = new Properties();
    try(Reader in = new InputStreamReader(new FileInputStream(getFile()), "UTF-8")) {
      prop.load(in);
    }
    catch(IOException err) {
      throw new ConfigurationException(String.format("can't load properties, {conf: '%s'}.", NAME), err);
    }
    return prop;
  }

  private File getFile() {
    try {
      // A missing resource makes getResource return null, and a resource inside a jar is not a
      // file URI. Both fail here and are wrapped by the broad catch.
      return new File(getClass().getResource("/" + NAME + ".properties").toURI());
    }
    catch(Exception err) {
      throw new ConfigurationException(String.format("can't find properties file, {conf: '%s'}.", NAME), err);
    }
  }
}
