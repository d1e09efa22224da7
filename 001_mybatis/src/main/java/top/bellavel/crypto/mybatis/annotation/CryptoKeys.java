package top.bellavel.crypto.mybatis.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标注方法，包含多个 {@link CryptoKey}
 *
 * @see CryptoKey
 */
@Inherited
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CryptoKeys {

    /**
     * 包含多个 {@link CryptoKey}
     *
     * @return CryptoKey[]
     * @see CryptoKey
     */
    CryptoKey[] value() default {};

}
