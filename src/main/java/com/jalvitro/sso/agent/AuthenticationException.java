/*
 * Unchecked error thrown by the authentication helpers; each constructor hands a key string, an
 * optional cause and optional arguments to BaseException.
 */
package com.jalvitro.sso.agent;

import com.jalvitro.util.except.BaseException;

/**
 * 认证异常
 * <p>
 * 
 * <br>功能：
 *         <br>1.当认证出现异常时抛出该异常
 * <br>
 * 
 */
public class AuthenticationException extends BaseException
{
	public AuthenticationException(String key)
	{
		super(key);
	}

	public AuthenticationException(String key, Throwable cause)
	{
		super(key, cause);
	}

	public AuthenticationException(String key, Throwable cause, Object... args)
	{
		super(key, cause, args);
	}
}
