package top.bellavel.crypto.mybatis.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标注方法；内部使用 {@link CryptoString} 标注需要加解密的字段
 *
 * @see CryptoString
 */
@Inherited
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CryptoStrings {

    /**
     * 包含多个 {@link CryptoString}
     *
     * @return CryptoString[]
     * @see CryptoString
     */
    CryptoString[] value() default {};

}
