/*
 * Unchecked exception carrying a message key, which is also its message, plus optional format
 * arguments. getArgs returns null unless the three-argument constructor was used.
 */
package com.jalvitro.util.except;

public class BaseException extends RuntimeException
{
  private String key;
  private Object[] args;

  public BaseException(String key)
  {
    super(key);
    this.key = key;
  }

  public BaseException(String key, Throwable cause)
  {
    super(key, cause);
    this.key = key;
  }

  public BaseException(String key, Throwable cause, Object... args)
  {
    super(key, cause);
    this.key = key;
    this.args = args;
  }

  public String getKey()
  {
    return key;
  }

  public Object[] getArgs()
  {
    return args;
  }
}
