package top.bellavel.crypto.mybatis.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import top.bellavel.crypto.mybatis.enums.CryptoMode;
import top.bellavel.crypto.mybatis.rule.AbstractCryptoRule;
import top.bellavel.crypto.mybatis.rule.ICryptoRule;

/**
 * 参与加解密的字段标识
 *
 * @see AbstractCryptoRule
 * @see CryptoStrings
 * @see ICryptoRule
 * @see CryptoMode
 */
@Inherited
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CryptoString {

    /**
     * 加解密规则，可自定义实现 {@link ICryptoRule} 的规则
     *
     * @return CryptoRule
     */
    Class<? extends ICryptoRule> rule() default AbstractCryptoRule.class;

    /**
     * 加解密模式，即是该字段执行 {@link ICryptoRule#encrypt} 或 {@link ICryptoRule#decrypt}
     *
     * @return CryptoMode
     * @see CryptoMode
     */
    CryptoMode mode() default CryptoMode.ALL;

}
