/*
 * Holds the shared AES state used by BaseHttpClient and encrypts small byte arrays with RSA under
 * a built-in public key. rsaEncrypt Base64-decodes the embedded key text by hand through
 * ReportType.decodeTable and wraps the bytes as an X.509 public key spec. It then encrypts with
 * RSA and PKCS#1 v1.5 padding. The key is decoded again and a new RSA cipher is built on every
 * call. base62Chars and random supply the per-request key built by the client.
 */
package com.talvetra.autotracker.android.sdk.helper;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public final class CryptoHelper {
    /**
     * Filled in by BaseHttpClient right after construction; nothing in this class sets them.
     */
    public Cipher cipher;
    public IvParameterSpec iv;
    public static CryptoHelper instance;
    public static final char[] base62Chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    /**
     * SecureRandom keeps the per-request keys drawn from base62Chars unpredictable.
     */
    public static final Random random = new SecureRandom();

    /**
     * PKCS#1 v1.5 padding limits the input to the modulus length in bytes minus 11, which the
     * 10-byte keys passed in stay well under.
     */
    public static byte[] rsaEncrypt(byte[] plainText) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        byte[] encodedKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAM+mJECDAWzLV2iWSPhF1oct2OtuU0C2\nCpKTm40bK+a1EEdNrdwcCUA5iDxvNu7vbMRRqbExs104kbqZl1G3pUMCAwEAAQ==".getBytes();
        // Base64-decode the public key, skipping characters outside the alphabet
        int length = encodedKey.length;
        ByteArrayOutputStream stream = new ByteArrayOutputStream(length);
        int i = 0;
        byte first = 0;
        byte second = 0;
        byte third = 0;
        byte fourth = 0;
        byte[] publicKeyBytes;
        // Each pass reads up to four table values, skipping any character the table maps to -1,
        // and writes up to three bytes. The loop ends at the end of input or at '=' padding,
        // keeping the bytes written so far.
        decode:
        while (true) {
            if (i < length) {
                byte[] table;
                while (true) {
                    table = ReportType.decodeTable;
                    if (i >= length) {
                        break;
                    }
                    int nextFirst = i + 1;
                    // Characters are used directly as table indexes, so input must be ASCII: a
                    // byte of 128 or more is negative and would throw.
                    first = table[encodedKey[i]];
                    if (nextFirst >= length || first != -1) {
                        i = nextFirst;
                        break;
                    }
                    i = nextFirst;
                }
                // first is -1 here only when input ran out while skipping, so nothing is written
                // for it.
                if (first != -1) {
                    int nextSecond;
                    for (; i < length; i = nextSecond) {
                        nextSecond = i + 1;
                        second = table[encodedKey[i]];
                        if (nextSecond >= length || second != -1) {
                            i = nextSecond;
                            break;
                        }
                    }
                    if (second != -1) {
                        // write keeps only the low 8 bits, so the high bits of first shifted left
                        // by 2 fall away. With values 19, 22, 5, 46 this writes 19 << 2 | 1 = 77,
                        // and the next two writes give 97 and 110.
                        stream.write(first << 2 | (second & 0x30) >>> 4);
                        int nextThird;
                        for (; i < length; i = nextThird) {
                            nextThird = i + 1;
                            byte current = encodedKey[i];
                            // '=' padding ends the data
                            if (current == 61) {
                                publicKeyBytes = stream.toByteArray();
                                break decode;
                            }
                            third = table[current];
                            if (nextThird >= length || third != -1) {
                                i = nextThird;
                                break;
                            }
                        }
                        if (third != -1) {
                            // The low 4 bits of second and the high 4 bits of third form the
                            // second byte: (22 & 15) << 4 | (5 & 60) >>> 2 = 96 | 1 = 97.
                            stream.write((second & 0xf) << 4 | (third & 0x3c) >>> 2);
                            int nextFourth;
                            for (; i < length; i = nextFourth) {
                                nextFourth = i + 1;
                                byte current = encodedKey[i];
                                if (current == 61) {
                                    publicKeyBytes = stream.toByteArray();
                                    break decode;
                                }
                                fourth = table[current];
                                if (nextFourth >= length || fourth != -1) {
                                    i = nextFourth;
                                    break;
                                }
                            }
                            if (fourth != -1) {
                                // The low 2 bits of third and all 6 bits of fourth form the third
                                // byte: (5 & 3) << 6 | 46 = 64 | 46 = 110. continue starts the
                                // next group of four.
                                stream.write((third & 3) << 6 | fourth);
                                continue;
                            }
                        }
                    }
                }
            }
            // Reached when input ends between groups or partway through one without padding; bytes
            // already written are kept.
            publicKeyBytes = stream.toByteArray();
            break;
        }
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Throws InvalidKeySpecException if the decoded bytes are not a valid X.509 RSA public
        // key.
        PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
        // encrypting the data with public key
        rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The output length always equals the modulus length in bytes, whatever the input length.
        return rsaCipher.doFinal(plainText);
    }
}
