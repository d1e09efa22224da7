/*
 * AES-encrypts phone numbers as hex text and decrypts that text back to a string.
 */
package top.bellavel.crypto.mybatisplus.rule;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.AES;

import top.bellavel.crypto.mybatis.rule.ICryptoRule;

public class PhoneCryptoRule implements ICryptoRule {
    /**
     * The fallback string has 16 characters, so its bytes give a 128-bit AES key; a PHONE_KEY
     * value must encode to 16, 24 or 32 bytes.
     */
    private final String KEY = System.getenv().getOrDefault("PHONE_KEY", "YOUR_AES_KEY_16B");
    private final AES AES = SecureUtil.aes(KEY.getBytes());

    @Override
    public String encrypt(String content) {
        return AES.encryptHex(content);
    }

    @Override
    public String decrypt(String content) {
        return AES.decryptStr(content);
    }
}
