package top.bellavel.crypto.mybatis.enums;

/**
 * 加解密模式
 */
public enum CryptoMode {

    /**
     * 同时激活加解密方法
     */
    ALL,

    /**
     * 只激活 {@link top.bellavel.crypto.mybatis.rule.ICryptoRule#encrypt(String)}
     */
    ENCRYPT,

    /**
     * 只激活 {@link top.bellavel.crypto.mybatis.rule.ICryptoRule#decrypt(String)}
     */
    DECRYPT

}
