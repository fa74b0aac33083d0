/*
 * Unchecked exception that the Configuration getters throw, with a message and optionally the
 * underlying cause.
 */
package com.jalvitro.util.conf;

public class ConfigurationException extends RuntimeException
{
  public ConfigurationException(String msg)
  {
    super(msg);
  }

  public ConfigurationException(String msg, Throwable err)
  {
    super(msg, err);
  }

  public ConfigurationException(Throwable err)
  {
    super(err);
  }
}
