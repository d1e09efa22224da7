package top.bellavel.crypto.mybatis.rule;

/**
 * 注解的默认规则，表示未指定规则：使用该规则的值保持原样
 */
public abstract class AbstractCryptoRule implements ICryptoRule {
}
