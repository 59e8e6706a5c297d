package com.alipay.sdk.m.y;

import com.dornevan.ads.StringBuilders2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

// 处理加密的类
public final class AesCrypto {

    public static String keySource = "";

    /**
     * 从 keySource 中每隔三个字符取一个，拼接成新字符串
     */
    public static String everyFourthChar() {
        String result = new String();
        for (int j = 0; j < keySource.length() - 1; j+=4) {
            result = StringBuilders2.newBuilder(result).append(keySource.charAt(j)).toString();
        }
        return result;
    }

    /**
     * 基于 PBE 派生的密钥进行 AES 加密，结果为 salt + 密文 的十六进制串
     */
    public static String encrypt(String password, String data) {
        try {
            PBEKeySpec pbeKeySpec = createKeySpec(password);
            byte[] clearText = data.getBytes();
            byte[] iv = getIv();

            SecretKeyFactory skf = SecretKeyFactory.getInstance("");
            SecretKey key = skf.generateSecret(pbeKeySpec);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getEncoded(), "AES");
            Cipher aesCipherForEncrypt = Cipher.getInstance("");
            aesCipherForEncrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
            byte[] salt = pbeKeySpec.getSalt();
            ByteBuffer output = ByteBuffer.allocate(salt.length + aesCipherForEncrypt.getOutputSize(clearText.length));
            output.put(salt);
            aesCipherForEncrypt.doFinal(ByteBuffer.wrap(clearText), output);
            byte[] encryptedMessageByteArray = output.array();
            return toHex(encryptedMessageByteArray);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将 byte 数组转换为十六进制字符串
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            StringBuffer buffer = new StringBuffer(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                buffer.append("0123456789ABCDEF".charAt((bytes[i] >> 4) & 0x0f));
                buffer.append("0123456789ABCDEF".charAt(bytes[i] & 0x0f));
            }
            return buffer.toString();
        }
    }

    /**
     * 创建密钥，salt 由反射创建的实例填充
     */
    public static PBEKeySpec createKeySpec(String password) throws UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> mdClass = Class.forName(new String(HexCodec.decode("")));
        Object instance = mdClass.newInstance();
        byte[] salt = new byte[16];
        Method fill = mdClass.getMethod("", salt.getClass());
        fill.setAccessible(true);
        fill.invoke(instance, salt);
        return new PBEKeySpec(password.toCharArray(), salt, 10, 128);
    }

    /**
     * 基于 PBE 派生的密钥进行 AES 解密，前 16 字节为 salt
     */
    public static String decrypt(String password, String encrypted) {
        try {
            PBEKeySpec pbeKeySpec = createKeySpec(password);
            int len = encrypted.length() / 2;
            byte bytes[] = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = Integer.valueOf(encrypted.substring(i * 2, i * 2 + 2), 16).byteValue();
            }
            String resultString = null;
            byte[] iv = getIv();
            byte[] clearText = null;
            if (len > 16) {
                PBEKeySpec newSpec = new PBEKeySpec(pbeKeySpec.getPassword(), Arrays.copyOf(bytes, 16), 10, 128);
                SecretKeyFactory skf = SecretKeyFactory.getInstance("");
                SecretKey key = skf.generateSecret(newSpec);
                SecretKeySpec secretKeySpec = new SecretKeySpec(key.getEncoded(), "AES");
                Cipher aesCipherForDecrypt = Cipher.getInstance("");
                aesCipherForDecrypt.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
                clearText = aesCipherForDecrypt.doFinal(bytes, 16, bytes.length - 16);
            }
            if (clearText == null) {
                throw new Exception();
            }
            String tmp = new String(clearText);
            if (com.alipay.sdk.m.z.TextCheck.isUsable(tmp)) {
                resultString = tmp;
            }
            return resultString;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取 IV
     */
    public static byte[] getIv() {
        try {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < 48; j+=2) {
                sb.append("".charAt(j));
            }
            return HexCodec.decode(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
