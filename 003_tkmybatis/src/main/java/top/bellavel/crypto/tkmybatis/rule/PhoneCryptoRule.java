/*
 * Turns phone numbers into hex AES ciphertext and back with one shared key, returning the input
 * unchanged whenever either step throws.
 */
package top.bellavel.crypto.tkmybatis.rule;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.crypto.symmetric.AES;

import top.bellavel.crypto.mybatis.rule.ICryptoRule;

/**
 * @description: 手机号码的加密规则
 */
public class PhoneCryptoRule implements ICryptoRule {


    /**
     * Taken from PHONE_KEY when set; its bytes must total 16, 24 or 32 for AES.
     */
    private final String KEY = System.getenv().getOrDefault("PHONE_KEY", "YOUR_16_BYTE_KEY");

    private final AES AES = SecureUtil.aes(KEY.getBytes());

    @Override
    public String encrypt(String content) {

        try {
            return  AES.encryptHex(content);

        } catch (Exception e) {
            return content;
        }
    }

    @Override
    public String decrypt(String content) {
        try {
            return  AES.decryptStr(content);

        } catch (Exception e) {
            // Input that was never encrypted, or fails to decode, passes through unchanged.
            return content;
        }
    }
}
