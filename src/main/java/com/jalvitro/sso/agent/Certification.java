/*
 * RSA certificate codec for passing a Passport between SSO parties. Keys come from configuration
 * at class load: one modulus shared by a public and a private exponent. encrypt writes uid and key
 * as properties text, puts its 20-byte SHA-1 digest in front, RSA-encrypts the result and
 * Base64-encodes it. decrypt reverses these steps, checks the digest and requires both fields. A
 * certificate is read with the key paired to the one that made it, as main shows by encrypting
 * with the private key and decrypting with the public key.
 */
package com.jalvitro.sso.agent;

import com.jalvitro.util.conf.ConfigurationException;
import com.jalvitro.util.encoding.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * 证书处理
 * <p>
 * --------------------------------------------------------------------------
 * 
 * <br>功能：
 *         <br>1.提供证书的生成与验证
 *         <br>2.使用RSA加密，使用SHA-1校验摘要
 *         <br>3.证书的数据包格式为
 *         <br>hash=HASH(data)
 *         <br>data=uid=${uid}\nkey=${key}
 *         <br>
 * <br>用途：
 *         <br>1.单点登录系统中用于跨域认证
 * <br>配置：
 * <br>1.公私钥请自行利用工具生成keystore
 * <br>2.并对应配置sso_agent.properties中的sso.agent.rsa.*
 * <br>
 * 
 */
public class Certification
{
	/**
	 * Public key built from sso.agent.rsa.m and sso.agent.rsa.p; the one-argument encrypt and
	 * decrypt use it.
	 */
	private static PublicKey pkey;
	protected static PrivateKey skey;
	/**
	 * Settings are parsed as decimal BigIntegers, so a non-numeric value throws
	 * NumberFormatException. Any exception here fails class initialization, and later uses of
	 * Certification then fail with NoClassDefFoundError.
	 */
	static
	{
		Configuration conf = new Configuration();
		String modulusConf = conf.getString("sso.agent.rsa.m");
		String pkeyConf = conf.getString("sso.agent.rsa.p");

		BigInteger pkeyValue = new BigInteger(pkeyConf);
		BigInteger modulusValue = new BigInteger(modulusConf);

		KeyFactory keyFactory;
		try
		{
			keyFactory = KeyFactory.getInstance("RSA");
		}
		catch (NoSuchAlgorithmException err)
		{
			throw new ConfigurationException(String.format("invalid algorithm, {algorithm: 'RSA'}"), err);
		}

		KeySpec pkeySpec = new RSAPublicKeySpec(modulusValue, pkeyValue);

		try
		{
			pkey = keyFactory.generatePublic(pkeySpec);
		}
		catch (InvalidKeySpecException err)
		{
			throw new ConfigurationException(String.format("invalid public key, {algorithm: 'RSA', m: '%s', p: '%s'}", modulusValue.toString(), pkeyValue.toString()), err);
		}

		String skeyConf = conf.getString("sso.agent.rsa.s");

		BigInteger skeyValue = new BigInteger(skeyConf);

		KeySpec keySpec = new RSAPrivateKeySpec(modulusValue, skeyValue);

		try
		{
			skey = keyFactory.generatePrivate(keySpec);
		}
		catch (InvalidKeySpecException err)
		{
			throw new ConfigurationException(String.format("invalid private key, {algorithm: 'RSA', m: '%s', s: '%s'}", modulusValue.toString(), skeyValue.toString()), err);
		}
	}

	/**
	 * Round-trip check with uid left unset: the text is uid=null, so the decoded uid is the string
	 * "null". It prints validation when the decoded key equals the generated one.
	 */
	public static void main(String[] args)
	{
		String key = genkey();
		System.out.println("key=" + key);
		Passport passport = new Passport();
		passport.key = key;
		String cert = encrypt(passport, skey);
		System.out.println("cert=" + cert);
		passport = decrypt(cert, pkey);
		if (passport == null)
		{
			System.out.println("passport=null");
		}
		else
		{
			System.out.println(String.format("passport={uid:%s, key:%s}", passport.uid, passport.key));
			if (key.equals(passport.key))
			{
				System.out.println("validation");
			}
			else
			{
				System.out.println("invalidation");
			}
		}
	}

	/**
	 * 生成随机密码
	 * <p>
	 * 
	 * @return 返回字符串随机密码
	 */
	public static String genkey()
	{
		// Random UUID string of 36 characters, used as a passport key.
		return UUID.randomUUID().toString();
	}

	/**
	 * 利用本地公钥进行加密
	 * <p>
	 * 
	 * @param passport
	 * @return 返回证书字符串
	 */
	public static String encrypt(Passport passport)
	{
		return encrypt(passport, pkey);
	}

	/**
	 * 使用指定密钥进行加密
	 * <p>
	 * 
	 * @param passport
	 * @param key
	 * @return 返回证书字符串
	 */
	public static String encrypt(Passport passport, Key key)
	{
		try
		{
			// For uid u1 and key k this gives uid=u1\nkey=k, which is 12 UTF-8 bytes; a null field
			// is written as the text null.
			String cert = "uid=%s\nkey=%s";
			cert = String.format(cert, passport.uid, passport.key);
			byte[] certData = cert.getBytes("UTF-8");

			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			byte[] hashData = sha1.digest(certData);
			// The pack holds the digest first and the text after it, 20 + 12 = 32 bytes in the
			// example; decrypt relies on this order.
			byte[] packData = new byte[certData.length + hashData.length];
			System.arraycopy(hashData, 0, packData, 0, hashData.length);
			System.arraycopy(certData, 0, packData, hashData.length, certData.length);

			Cipher rsa = Cipher.getInstance("RSA");
			rsa.init(Cipher.ENCRYPT_MODE, key);
			// The whole pack is encrypted as a single RSA block, so it must fit the modulus size
			// minus padding; otherwise doFinal throws and the error is wrapped below.
			byte[] encData = rsa.doFinal(packData);
			byte[] base64Data = Base64.encode(encData);

			cert = new String(base64Data, "UTF-8");
			return cert;
		}
		catch (Exception err)
		{
			// Every failure, including that size limit, becomes an unchecked
			// CertificationException carrying the exception class name and message.
			throw new CertificationException("sso.agent.encrypt.error", err, err.getClass().getName(), err.getMessage());
		}
	}

	/**
	 * 利用本地公钥进行解密
	 * <p>
	 * 
	 * @param cert
	 * @return 返回证书对应的passport
	 */
	public static Passport decrypt(String cert)
	{
		return decrypt(cert, pkey);
	}

	/**
	 * 利用指定密钥进行解密
	 * <p>
	 * 
	 * @param cert
	 * @param key
	 * @return 返回证书对应的passport
	 */
	public static Passport decrypt(String cert, Key key)
	{
		// A null certificate is rejected before decoding, with its own message key.
		if (cert == null)
		{
			throw new CertificationException("sso.agent.decrypt.emptyCert");
		}

		try
		{
			byte[] encData = Base64.decode(cert);
			Cipher rsa = Cipher.getInstance("RSA");
			rsa.init(Cipher.DECRYPT_MODE, key);
			byte[] packData = rsa.doFinal(encData);
			// A pack of 20 bytes or fewer holds only a digest and no text, so it is refused.
			if (packData.length <= 20)
			{
				throw new CertificationException("sso.agent.decrypt.invalidPack");
			}

			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			// The digest covers byte 20 to the end, matching the layout that encrypt writes.
			sha1.update(packData, 20, packData.length - 20);
			byte[] hashData = sha1.digest();
			for (int i = 0; i < 20; i++)
			{
				if (hashData[i] != packData[i])
				{
					throw new CertificationException("sso.agent.decrypt.invalidHash");
				}
			}

			Properties prop = new Properties();
			// The stream stops at the end of the pack, so only the text after the digest is
			// loaded.
			prop.load(new InputStreamReader(new ByteArrayInputStream(packData, 20, packData.length), "UTF-8"));
			Passport passport = new Passport();
			passport.key = prop.getProperty("key");
			// key is checked before uid, so a pack missing both reports emptyKey.
			if (passport.key == null)
			{
				throw new CertificationException("sso.agent.decrypt.emptyKey");
			}
			passport.uid = prop.getProperty("uid");
			if (passport.uid == null)
			{
				throw new CertificationException("sso.agent.decrypt.emptyUid");
			}
			return passport;
		}
		catch (CertificationException err)
		{
			// Rethrown as-is so the specific message keys above are not wrapped into the generic
			// decrypt error.
			throw err;
		}
		catch (Exception err)
		{
			throw new CertificationException("sso.agent.decrypt.error", err, err.getClass().getName(), err.getMessage());
		}
	}
}
