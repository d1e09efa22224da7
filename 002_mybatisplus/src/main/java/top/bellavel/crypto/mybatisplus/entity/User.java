/*
 * User row entity; CryptoClass makes the interceptor walk its fields, so phone is encrypted with
 * PhoneCryptoRule in parameters and decrypted in results.
 */
package top.bellavel.crypto.mybatisplus.entity;

import java.io.Serializable;

import lombok.Data;

import top.bellavel.crypto.mybatis.annotation.CryptoClass;
import top.bellavel.crypto.mybatis.annotation.CryptoString;
import top.bellavel.crypto.mybatisplus.rule.PhoneCryptoRule;

@CryptoClass
@Data
public class User implements Serializable {
    private Long id;

    private String name;

    @CryptoString(rule = PhoneCryptoRule.class)
    private String phone;
}
