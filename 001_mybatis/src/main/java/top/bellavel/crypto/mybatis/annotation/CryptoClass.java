package top.bellavel.crypto.mybatis.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 可标注在字段或类上；标注在类上时，该类下被 {@link CryptoString} 标注的方法或字段参与加解密
 * <p>
 * 若要调整个别方法内某字段的加解密规则，可使用 {@link CryptoStrings} 标注方法，再于内部使用 {@link CryptoString} 标注需要变更加解密规则的字段
 *
 * @see CryptoString
 * @see CryptoStrings
 */
@Inherited
@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface CryptoClass {
}
