/*
 * Stand-in for the IBM JDK's FIPS provider IBMJCEFIPS, which no registry serves.
 * It offers the services that SecurityTool asks it for and hands the work on to the
 * JDK's own providers SUN, SunRsaSign and SunJCE. The keys its KeyFactory and
 * KeyPairGenerator hand out are this package's RSAPublicKey and RSAPrivateCrtKey.
 */
package com.ibm.crypto.fips.provider;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.MessageDigest;
import java.security.MessageDigestSpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

public final class IBMJCEFIPS extends Provider {

	public IBMJCEFIPS() {
		super("IBMJCEFIPS", "1.0", "IBMJCEFIPS stand-in on the JDK's own providers");
		put("MessageDigest.SHA1", SHA1.class.getName());
		put("Signature.SHA1withRSA", SHA1withRSA.class.getName());
		put("Cipher.RSA", RSA.class.getName());
		put("KeyFactory.RSA", RSAKeyFactory.class.getName());
		put("KeyPairGenerator.RSA", RSAKeyPairGenerator.class.getName());
	}

	/**
	 * Any key that is not an RSAPublicKey is cast to RSAPrivateCrtKey, so a private key without
	 * CRT fields, such as SunRsaSign builds from an RSAPrivateKeySpec, stops here with a
	 * ClassCastException. The JCA KeyFactory API instead reports a spec it cannot use as an
	 * InvalidKeySpecException.
	 */
	static Key wrap(Key key) {
		if (key instanceof java.security.interfaces.RSAPublicKey)
			return new RSAPublicKey((java.security.interfaces.RSAPublicKey) key);
		return new RSAPrivateCrtKey((java.security.interfaces.RSAPrivateCrtKey) key);
	}

	/** MessageDigest SHA1, done by SUN's SHA-1. */
	public static final class SHA1 extends MessageDigestSpi {
		private final MessageDigest md;

		public SHA1() throws GeneralSecurityException {
			md = MessageDigest.getInstance("SHA-1", "SUN");
		}

		protected void engineUpdate(byte input) {
			md.update(input);
		}

		protected void engineUpdate(byte[] input, int offset, int len) {
			md.update(input, offset, len);
		}

		protected byte[] engineDigest() {
			return md.digest();
		}

		protected void engineReset() {
			md.reset();
		}
	}

	/** Signature SHA1withRSA, done by SunRsaSign. */
	public static final class SHA1withRSA extends SignatureSpi {
		private final Signature sig;

		public SHA1withRSA() throws GeneralSecurityException {
			sig = Signature.getInstance("SHA1withRSA", "SunRsaSign");
		}

		protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
			sig.initVerify(publicKey);
		}

		protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
			sig.initSign(privateKey);
		}

		protected void engineUpdate(byte b) throws SignatureException {
			sig.update(b);
		}

		protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
			sig.update(b, off, len);
		}

		protected byte[] engineSign() throws SignatureException {
			return sig.sign();
		}

		protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
			return sig.verify(sigBytes);
		}

		@Deprecated
		protected void engineSetParameter(String param, Object value) {
			throw new InvalidParameterException(param);
		}

		@Deprecated
		protected Object engineGetParameter(String param) {
			throw new InvalidParameterException(param);
		}
	}

	/** Cipher RSA with PKCS#1 v1.5 padding, done by SunJCE. */
	public static final class RSA extends CipherSpi {
		private final Cipher cipher;

		public RSA() throws GeneralSecurityException {
			cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
		}

		protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
			if (!mode.equalsIgnoreCase("ECB"))
				throw new NoSuchAlgorithmException(mode);
		}

		protected void engineSetPadding(String padding) throws NoSuchPaddingException {
			if (!padding.equalsIgnoreCase("PKCS1Padding"))
				throw new NoSuchPaddingException(padding);
		}

		protected int engineGetBlockSize() {
			return cipher.getBlockSize();
		}

		protected int engineGetOutputSize(int inputLen) {
			return cipher.getOutputSize(inputLen);
		}

		protected byte[] engineGetIV() {
			return cipher.getIV();
		}

		protected AlgorithmParameters engineGetParameters() {
			return cipher.getParameters();
		}

		protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
			cipher.init(opmode, key, random);
		}

		protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
				throws InvalidKeyException, InvalidAlgorithmParameterException {
			cipher.init(opmode, key, params, random);
		}

		protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
				throws InvalidKeyException, InvalidAlgorithmParameterException {
			cipher.init(opmode, key, params, random);
		}

		protected byte[] engineUpdate(byte[] input, int offset, int len) {
			return cipher.update(input, offset, len);
		}

		protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outputOffset)
				throws ShortBufferException {
			return cipher.update(input, offset, len, output, outputOffset);
		}

		protected byte[] engineDoFinal(byte[] input, int offset, int len)
				throws IllegalBlockSizeException, BadPaddingException {
			return cipher.doFinal(input, offset, len);
		}

		protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outputOffset)
				throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
			return cipher.doFinal(input, offset, len, output, outputOffset);
		}
	}

	/** KeyFactory RSA, done by SunRsaSign; its keys are wrapped in this package's key types. */
	public static final class RSAKeyFactory extends java.security.KeyFactorySpi {
		private final java.security.KeyFactory kf;

		public RSAKeyFactory() throws GeneralSecurityException {
			kf = java.security.KeyFactory.getInstance("RSA", "SunRsaSign");
		}

		protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
			return (PublicKey) wrap(kf.generatePublic(keySpec));
		}

		protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
			return (PrivateKey) wrap(kf.generatePrivate(keySpec));
		}

		protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec)
				throws InvalidKeySpecException {
			return kf.getKeySpec(key, keySpec);
		}

		protected Key engineTranslateKey(Key key) throws InvalidKeyException {
			return wrap(kf.translateKey(key));
		}
	}

	/** KeyPairGenerator RSA, done by SunRsaSign; its keys are wrapped in this package's key types. */
	public static final class RSAKeyPairGenerator extends KeyPairGeneratorSpi {
		private final java.security.KeyPairGenerator kpg;

		public RSAKeyPairGenerator() throws GeneralSecurityException {
			kpg = java.security.KeyPairGenerator.getInstance("RSA", "SunRsaSign");
		}

		public void initialize(int keysize, SecureRandom random) {
			kpg.initialize(keysize, random);
		}

		public KeyPair generateKeyPair() {
			KeyPair pair = kpg.generateKeyPair();
			return new KeyPair((PublicKey) wrap(pair.getPublic()), (PrivateKey) wrap(pair.getPrivate()));
		}
	}
}
