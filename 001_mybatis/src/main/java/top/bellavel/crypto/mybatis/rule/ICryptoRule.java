package top.bellavel.crypto.mybatis.rule;

/**
 * 加解密接口
 */
public interface ICryptoRule {

    /**
     * 加密
     *
     * @param original String
     * @return String
     */
    String encrypt(String original);

    /**
     * 解密
     *
     * @param content String
     * @return String
     */
    String decrypt(String content);

}
