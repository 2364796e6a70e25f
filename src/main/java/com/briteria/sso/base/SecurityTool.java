/*
 * Wraps the RSA and SHA-1 work of the sign-on exchange: a Base64 SHA-1 digest, SHA1withRSA signing
 * and verification, block-wise RSA encryption and decryption of strings, and the creation, loading
 * and re-protection of key files. generateKeyPair writes a key pair as
 * <path><separator><serviceName>.pub and a password-encrypted .pri file, and
 * updatePrivateKeyPasswd rewrites that .pri file. Keys loaded through readPublicKey and
 * readPrivateKey then feed sign, verify, encrypt and decrypt. Most methods name the IBMJCEFIPS
 * provider, and encrypt and decrypt cast keys to that provider's RSA classes. Failures caught
 * inside the try blocks are rethrown as PKIException, which carries only the original exception's
 * toString text.
 */
package com.briteria.sso.base;

import com.ibm.crypto.fips.provider.RSAPrivateCrtKey;
import com.ibm.crypto.fips.provider.RSAPublicKey;
import com.ibm.misc.BASE64Decoder;
import com.ibm.misc.BASE64Encoder;
import com.ibm.security.pkcs8.EncryptedPrivateKeyInfo;
import com.ibm.security.pkcs8.PrivateKeyInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SecurityTool {
	/**
	 * 根据SHA1返回一个消息摘要
	 * 
	 * @param msg
	 *            输入的信息
	 * @return BASE64编码的消息摘要
	 * @exception PKIException
	 *                如果发生SHA1错误
	 */
	public static String getMessageDigestBySHA1(String msg) throws PKIException {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1", "IBMJCEFIPS"); // 使用IBMJCEFIPS加密提供方
			// getBytes() uses the platform default charset, so the same text can hash differently
			// on hosts with different defaults; sign, verify and encrypt convert text the same
			// way.
			byte[] originalMessage = msg.getBytes(); // 将Msg转换为byte数组
			md.reset();
			md.update(originalMessage);
			byte[] messagedigest = md.digest();
			BASE64Encoder base64encoder = new BASE64Encoder();
			// trim strips any surrounding whitespace from the encoder output, so the digest comes
			// back as a single token; sign and encrypt return their encoder output untrimmed.
			return base64encoder.encodeBuffer(messagedigest).trim(); // 对MsgDigest进行BASE64编码
		} catch (Exception ex) {
			throw new PKIException(ex.toString());
		}
	}

	/**
	 * 利用SHA1算法对数字信封进行签名
	 * 
	 * @param rsaPriv
	 *            签名用的PrivateKey
	 * @param msg
	 *            要签名的string
	 * @return 签名后的数据（数字信封）的BASE64String
	 * @exception PKIException
	 *                如果发生任何的签名错误
	 */
	public static String sign(PrivateKey rsaPriv, String msg)
			throws PKIException {
		try {
			// The signer and the verifier must convert the message with the same default charset,
			// or the signature of identical text will not match.
			byte[] originalMessage = msg.getBytes(); // 将要签名的msg转换成byte数组
			Signature sig = Signature.getInstance("SHA1withRSA", "IBMJCEFIPS");
			sig.initSign(rsaPriv);
			sig.update(originalMessage);
			byte[] sign = sig.sign();
			BASE64Encoder base64encoder = new BASE64Encoder();
			return base64encoder.encodeBuffer(sign);
		} catch (Exception ex) {
			throw new PKIException(ex.toString());
		}
	}

	/**
	 * 对数字信封进行验签
	 * 
	 * @param rsaPub
	 *            认证的PublicKey
	 * @param msg
	 *            要认证的数字信封
	 * @param sign
	 *            BASE64编码后的签名数字信封
	 * @return true:认证成功
	 * @exception PKIException
	 *                如果认证出现错误
	 */
	public static boolean verify(PublicKey rsaPub, String msg, String sign)
			throws PKIException {
		try {
			byte[] originalMessage = msg.getBytes(); // 将要验签的msg转换成byte数组
			Signature sig = Signature.getInstance("SHA1withRSA", "IBMJCEFIPS");
			BASE64Decoder base64 = new BASE64Decoder();
			// The signature is Base64-decoded before verification starts. A decoding error or a
			// provider error surfaces as PKIException rather than as a false result.
			byte[] signature = base64.decodeBuffer(sign);
			sig.initVerify(rsaPub);
			sig.update(originalMessage);
			return sig.verify(signature);
		} catch (Exception ex) {
			throw new PKIException(ex.toString());
		}
	}

	/**
	 * 利用RSA算法给数据加密
	 * 
	 * @param rsaPub
	 *            加密用的PublicKey
	 * @param msg
	 *            要加密的数据
	 * @return BASE64编码的密文
	 * @exception PKIException
	 *                如果加密错误
	 */
	public static String encrypt(PublicKey rsaPub, String msg)
			throws PKIException {
		try {
			byte[] plainText = msg.getBytes();
			Cipher cp = Cipher.getInstance("RSA", "IBMJCEFIPS");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// k is the modulus length in bytes, rounding the bit count up. A 2048-bit key gives
			// (2048+7)>>>3 = 256, so maxSize is 245 plaintext bytes per block.
			int k = (((RSAPublicKey) rsaPub).getModulus().bitLength() + 7) >>> 3;
			// PKCS#1 v1.5 填充占用11字节
			int maxSize = k - 11;
			int offset = 0;

			// The plaintext is cut into chunks of at most maxSize bytes, and each chunk is
			// encrypted into one k-byte block that is appended to the output. With a 2048-bit key,
			// 600 bytes become chunks of 245, 245 and 110, giving 768 bytes of ciphertext. Empty
			// input skips the loop and returns the encoding of zero bytes.
			while (plainText.length - offset > 0) {
				int outputSize = 0;
				int leftToDo = plainText.length - offset;
				if (leftToDo > maxSize) {
					outputSize = maxSize;
				} else {
					outputSize = leftToDo;
				}
				byte[] temp = new byte[outputSize];
				System.arraycopy(plainText, offset, temp, 0, outputSize);
				// Each chunk gets its own init and doFinal, so every block is an independent RSA
				// operation.
				cp.init(Cipher.ENCRYPT_MODE, rsaPub);
				byte[] subByte = cp.doFinal(temp);
				baos.write(subByte);
				offset += outputSize;
			}
			byte[] cipherText = baos.toByteArray();
			BASE64Encoder base64encoder = new BASE64Encoder();
			return base64encoder.encodeBuffer(cipherText);

		} catch (Exception ex) {
			throw new PKIException(ex.toString());
		}
	}

	/**
	 * 利用RSA算法对数据解密
	 * 
	 * @param rsaPriv
	 *            解密用的PrivateKey
	 * @param msg
	 *            要解密的BASE64编码的密文
	 * @return 解密后的明文
	 * @exception PKIException
	 *                如果解密出现错误
	 */
	public static String decrypt(PrivateKey rsaPriv, String msg)
			throws PKIException {
		try {
			BASE64Decoder base64 = new BASE64Decoder();
			byte[] cipherText = base64.decodeBuffer(msg);
			Cipher cp = Cipher.getInstance("RSA", "IBMJCEFIPS");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// k again equals the modulus length in bytes, the size of each block that encrypt
			// writes, so the ciphertext is split back on k-byte boundaries and each block is
			// decrypted on its own.
			int k = (((RSAPrivateCrtKey) rsaPriv).getModulus().bitLength() + 7) >>> 3;
			int offset = 0;

			while (cipherText.length - offset > 0) {
				int outputSize = 0;
				int leftToDo = cipherText.length - offset;
				if (leftToDo > k) {
					outputSize = k;
				} else {
					outputSize = leftToDo;
				}
				cp.init(Cipher.DECRYPT_MODE, rsaPriv);
				byte[] temp = new byte[outputSize];
				System.arraycopy(cipherText, offset, temp, 0, outputSize);
				byte[] subByte = cp.doFinal(temp);
				baos.write(subByte);
				offset += outputSize;
			}
			byte[] plainText = baos.toByteArray();
			// The bytes are turned into text with the default charset, so encrypt and decrypt must
			// run under the same default for non-ASCII text to round-trip.
			return new String(plainText);
		} catch (Exception ex) {
			throw new PKIException(ex.toString());
		}
	}

	/**
	 * 从指定输入流中读取PublicKey
	 * 
	 * @param serviceName
	 *            密钥名字
	 * @param key
	 *            密钥的InputStream
	 * @return PublicKey
	 * @exception PKIException
	 *                如果读取失败
	 */
	public static PublicKey readPublicKey(String serviceName, InputStream key)
			throws PKIException {
		try {
			BASE64Decoder base64decoder = new BASE64Decoder();
			// The whole stream is read as Base64 text. The decoded bytes must be an X.509
			// SubjectPublicKeyInfo structure, which getPublicKey turns into a key.
			byte keyBytes[] = base64decoder.decodeBuffer(key);
			return getPublicKey(keyBytes);
		} catch (Exception ex) {
			throw new PKIException(ex.toString());
		}
	}

	/**
	 * 从特定的byte[]中获得PublicKey.
	 * 
	 * @param public_key_byte
	 *            X509编码的密钥字节
	 * @return PublicKey
	 * @exception Exception
	 *                如果密钥无法生成
	 */
	static RSAPublicKey getPublicKey(byte[] public_key_byte) throws Exception {
		// This package-private helper throws raw exceptions, which readPublicKey wraps. The bytes
		// are parsed as an X.509 key spec by the FIPS provider's RSA factory, and the result is
		// cast to that provider's key class.
		X509EncodedKeySpec ks = new X509EncodedKeySpec(public_key_byte);
		KeyFactory kf = KeyFactory.getInstance("RSA", "IBMJCEFIPS");
		return (RSAPublicKey) kf.generatePublic(ks);
	}

	/**
	 * 从特定的文件中读取PrivateKey
	 * 
	 * @param serviceName
	 *            密钥的名字
	 * @param key
	 *            InputStream的密钥
	 * @return PrivateKey
	 * @exception PKIException
	 *                如果PKIException被抛出
	 */
	public static PrivateKey readPrivateKey(String serviceName,
			String privKeyPasswd, InputStream key) throws PKIException {
		try {
			// The password is copied into a char array because the encrypted-key decryption takes
			// characters. A null password throws here and is rewrapped like any other failure.
			char[] passwordChars = new char[privKeyPasswd.length()];
			privKeyPasswd.getChars(0, privKeyPasswd.length(), passwordChars, 0);
			EncryptedPrivateKeyInfo encryptedKeyInfo = null;
			BASE64Decoder base64 = new BASE64Decoder();
			// The stream holds the Base64 text of a password-encrypted PKCS#8 structure.
			// Decrypting it yields the plain PKCS#8 bytes, and their algorithm name chooses the
			// KeyFactory.
			encryptedKeyInfo = new EncryptedPrivateKeyInfo(base64
					.decodeBuffer(key));

			byte[] keyBytes = encryptedKeyInfo.decrypt(passwordChars);
			PrivateKeyInfo keyInfo = new PrivateKeyInfo(keyBytes);
			String algName = keyInfo.getAlgorithm();
			// Unlike the rest of the class, no provider is named here, so the factory comes from
			// the most preferred installed provider that supports the algorithm.
			KeyFactory keyFact = KeyFactory.getInstance(algName);
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
			return keyFact.generatePrivate(keySpec);
		} catch (Exception ex) {
			throw new PKIException(ex.toString());
		}
	}

	/**
	 * 更改密钥对的密码
	 * 
	 * @param serviceName
	 *            密钥的名字
	 * @param OldprivKeyPasswd
	 *            原密码
	 * @param NewprivKeyPasswd
	 *            新密码
	 * @param path
	 *            存放更改后密钥文件的绝对路径
	 * @exception PKIException
	 *                如果PKIException被抛出
	 */
	public static boolean updatePrivateKeyPasswd(String serviceName,
			String OldprivKeyPasswd, String NewprivKeyPasswd, String path)
			throws PKIException {
		try {
			// The file name follows generateKeyPair's scheme (path, system separator, serviceName,
			// .pri), so a key created there can be re-protected here.
			String filename = path + System.getProperty("file.separator")
					+ serviceName + ".pri";
			char[] oldpasswordChars = new char[OldprivKeyPasswd.length()];
			OldprivKeyPasswd.getChars(0, OldprivKeyPasswd.length(),
					oldpasswordChars, 0);
			EncryptedPrivateKeyInfo encryptedKeyInfo = new EncryptedPrivateKeyInfo(filename, true);

			// The old password is used to decrypt the key before anything is written back.
			byte[] keyBytes = encryptedKeyInfo.decrypt(oldpasswordChars);
			PrivateKeyInfo keyInfo = new PrivateKeyInfo(keyBytes);

			char[] newpasswordChars = new char[NewprivKeyPasswd.length()];
			NewprivKeyPasswd.getChars(0, NewprivKeyPasswd.length(),
					newpasswordChars, 0);
			// The key is re-encrypted with the same "SHA" and "3KeyTripleDES" settings that
			// generateKeyPair uses, then written back under the original file name.
			encryptedKeyInfo = new EncryptedPrivateKeyInfo(newpasswordChars,
					keyInfo, "SHA", "3KeyTripleDES");
			encryptedKeyInfo.write(filename, true);
		} catch (Exception ex) {
			throw new PKIException(ex.toString());
		}
		// Reaching this line means every step succeeded; failures throw PKIException instead of
		// returning false.
		return true;
	}


	/**
	 * 生成公匙对,密钥长度为默认的 2048
	 * 
	 * @param serviceName
	 *            密钥的名字
	 * @param privKeyPasswd
	 *            PrivateKey的Password
	 * @param path
	 *            存放生成密钥文件的绝对路径
	 * @return true:密钥文件生成成功
	 * @exception PKIException
	 *                如果PKIException被抛出
	 */
	public static boolean generateKeyPair(String serviceName,
			String privKeyPasswd, String path) throws PKIException {
		KeyPairGenerator rsaKeyPairGen = null;
		try {
			rsaKeyPairGen = KeyPairGenerator
					.getInstance("RSA", "IBMJCEFIPS");
		} catch (Exception ex) {
			throw new PKIException(ex.toString());
		}
		// encryptlength为密钥的长度，
		String encryptlength = "2048";
		// The fixed text "2048" is parsed into the int 2048, which sets a 2048-bit modulus.
		int convencryptlength = Integer.parseInt(encryptlength);
		// initialize and generateKeyPair run outside any try block, so an exception they throw
		// reaches the caller without being wrapped in PKIException.
		rsaKeyPairGen.initialize(convencryptlength);
		KeyPair rsaKeyPair = rsaKeyPairGen.generateKeyPair();
		if (rsaKeyPair == null) {
			throw new PKIException("Key generation failure. KeyPair was not generated.");
		}
		try {
			// Both files share the base name path plus separator plus serviceName. The public key
			// goes to .pub in Base64, and the private key goes to .pri, encrypted under
			// privKeyPasswd.
			String filename = path + System.getProperty("file.separator")
					+ serviceName;
			RSAPublicKey rsaPub = (RSAPublicKey) rsaKeyPair.getPublic();
			rsaPub.writeBASE64(filename + ".pub");

			RSAPrivateCrtKey rsaPriv = (RSAPrivateCrtKey) rsaKeyPair
					.getPrivate();
			// The provider's encoding of the private key is wrapped as PKCS#8 info and encrypted
			// with "SHA" and "3KeyTripleDES", the same settings updatePrivateKeyPasswd uses when
			// it rewrites this file.
			byte[] keyBytes = rsaPriv.encode();
			char[] passwordChars = new char[privKeyPasswd.length()];
			privKeyPasswd.getChars(0, privKeyPasswd.length(), passwordChars, 0);
			PrivateKeyInfo keyInfo = new PrivateKeyInfo(keyBytes);
			EncryptedPrivateKeyInfo encryptedKeyInfo = new EncryptedPrivateKeyInfo(passwordChars,
					keyInfo, "SHA", "3KeyTripleDES");
			encryptedKeyInfo.write(filename + ".pri", true);
			return true;
		} catch (Exception ex) {
			throw new PKIException(ex.toString());
		}
	}


	/**
	 * 生成公匙对
	 * 
	 * @param serviceName
	 *            密钥的名字
	 * @param privKeyPasswd
	 *            PrivateKey的Password
	 * @param path
	 *            存放生成密钥文件的绝对路径
	 * @param encryptlength
	 *            密钥的长度
	 * @return true:密钥文件生成成功
	 * @exception PKIException
	 *                如果PKIException被抛出
	 */
	public static boolean generateKeyPair(String serviceName,
			String privKeyPasswd, String path, String encryptlength)
			throws PKIException {
		KeyPairGenerator rsaKeyPairGen = null;
		try {
			rsaKeyPairGen = KeyPairGenerator
					.getInstance("RSA", "IBMJCEFIPS");
		} catch (Exception ex) {
			throw new PKIException(ex.toString());
		}
		// encryptlength must be decimal digits. Text such as "2k" throws NumberFormatException,
		// which, like a length the provider rejects in initialize, is not wrapped in PKIException.
		int convencryptlength = Integer.parseInt(encryptlength);
		rsaKeyPairGen.initialize(convencryptlength);
		KeyPair rsaKeyPair = rsaKeyPairGen.generateKeyPair();
		if (rsaKeyPair == null) {
			throw new PKIException("Key generation failure. KeyPair was not generated.");
		}
		try {
			// Uses the same file layout as the fixed-length overload:
			// <path><separator><serviceName>.pub and .pri.
			String filename = path + System.getProperty("file.separator")
					+ serviceName;
			RSAPublicKey rsaPub = (RSAPublicKey) rsaKeyPair.getPublic();
			rsaPub.writeBASE64(filename + ".pub");

			RSAPrivateCrtKey rsaPriv = (RSAPrivateCrtKey) rsaKeyPair
					.getPrivate();
			byte[] keyBytes = rsaPriv.encode();
			char[] passwordChars = new char[privKeyPasswd.length()];
			privKeyPasswd.getChars(0, privKeyPasswd.length(), passwordChars, 0);
			PrivateKeyInfo keyInfo = new PrivateKeyInfo(keyBytes);
			EncryptedPrivateKeyInfo encryptedKeyInfo = new EncryptedPrivateKeyInfo(passwordChars,
					keyInfo, "SHA", "3KeyTripleDES");
			encryptedKeyInfo.write(filename + ".pri", true);
			return true;
		} catch (Exception ex) {
			throw new PKIException(ex.toString());
		}
	}
}
