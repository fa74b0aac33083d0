/*
 * Unchecked exception that Properties throws when its text cannot be read, parsed, or its stream
 * closed.
 */
package com.jalvitro.util.conf;

public class PropertiesException extends RuntimeException
{
  public PropertiesException(String msg)
  {
    super(msg);
  }

  public PropertiesException(String msg, Throwable err)
  {
    super(msg, err);
  }

  public PropertiesException(Throwable err)
  {
    super(err);
  }
}
