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
 * 类似 {@link CryptoString} 注解，只是针对键值对执行加解密
 * <p>
 * 与 {@link CryptoString} 不同的是多了 {@link #key()}
 *
 * @see CryptoKeys
 * @see CryptoString
 * @see ICryptoRule
 * @see CryptoMode
 */
@Inherited
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CryptoKey {

    /**
     * 参与加解密的键名
     *
     * @return String
     */
    String key() default "";

    /**
     * 自定义加解密规则，必须实现 {@link ICryptoRule} 接口中定义的加解密操作
     *
     * @return Class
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
