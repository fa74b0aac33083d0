/*
 * Unchecked error for certificate encoding and decoding; each constructor hands a key string, an
 * optional cause and optional arguments to BaseException.
 */
package com.jalvitro.sso.agent;

import com.jalvitro.util.except.BaseException;

/**
 * 证书异常
 * <p>
 * 
 * <br>功能：
 *         <br>1.当证书出现异常时抛出该异常
 * <br>
 * 
 */
public class CertificationException extends BaseException
{
	public CertificationException(String key)
	{
		super(key);
	}

	public CertificationException(String key, Throwable cause)
	{
		super(key, cause);
	}

	public CertificationException(String key, Throwable cause, Object... args)
	{
		super(key, cause, args);
	}
}
