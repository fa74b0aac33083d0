/*
 * Checks that certificates encrypted with either key of the pair decrypt with the other, and which
 * error key decrypt reports for damaged input. seal builds certificates by hand as an
 * RSA-encrypted, Base64-encoded SHA-1 digest of one text followed by a second text. This lets the
 * hash and the body disagree.
 */
package com.jalvitro.sso.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jalvitro.util.encoding.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;

import org.junit.Test;

public class CertificationTest
{
	@Test
	public void encryptsWithEitherKeyOfThePair()
	{
		Passport passport = new Passport();
		passport.uid = "李雷";
		passport.key = Certification.genkey();

		// Encrypted with skey and decrypted with the agent's own key.
		Passport agent = Certification.decrypt(Certification.encrypt(passport, Certification.skey));
		assertEquals("李雷", agent.uid);
		assertEquals(passport.key, agent.key);

		// Encrypted by the agent and opened with skey, as the server does.
		Passport server = Certification.decrypt(Certification.encrypt(passport), Certification.skey);
		assertEquals(passport.key, server.key);
	}

	@Test
	public void refusesBrokenCerts()
	{
		Passport passport = new Passport();
		passport.key = Certification.genkey();
		String cert = Certification.encrypt(passport);

		// 代理用公钥加密的证书只能用私钥解密
		assertRefused("sso.agent.decrypt.error", cert);
		assertRefused("sso.agent.decrypt.emptyCert", null);
		// The hash covers key=b but the body says key=c, so the digest check fails.
		assertRefused("sso.agent.decrypt.invalidHash", seal("uid=a\nkey=b", "uid=a\nkey=c"));
		// The hash matches, but the body has no key entry.
		assertRefused("sso.agent.decrypt.emptyKey", seal("uid=a", "uid=a"));
	}

	/** 用私钥封装 hash(hashed) + data，模拟被篡改的证书 */
	private static String seal(String hashed, String data)
	{
		try
		{
			byte[] hash = MessageDigest.getInstance("SHA-1").digest(hashed.getBytes("UTF-8"));
			byte[] body = data.getBytes("UTF-8");
			byte[] pack = new byte[hash.length + body.length];
			System.arraycopy(hash, 0, pack, 0, hash.length);
			System.arraycopy(body, 0, pack, hash.length, body.length);
			Cipher rsa = Cipher.getInstance("RSA");
			rsa.init(Cipher.ENCRYPT_MODE, Certification.skey);
			return new String(Base64.encode(rsa.doFinal(pack)), "UTF-8");
		}
		catch (Exception err)
		{
			throw new IllegalStateException(err);
		}
	}

	/**
	 * Passes only on a CertificationException with exactly this key; any other exception escapes
	 * and fails the test.
	 */
	private static void assertRefused(String key, String cert)
	{
		try
		{
			Certification.decrypt(cert);
			fail("accepted: " + key);
		}
		catch (CertificationException err)
		{
			assertEquals(key, err.getKey());
		}
	}
}
