/*
 * Encrypts the parameter of Executor update and query calls and decrypts what handleResultSets
 * returns, taking rules from crypto annotations on the mapper method named by the statement id and
 * on fields of CryptoClass types. Each call runs one Crypto pass: maps, collections and arrays are
 * converted (mostly as copies), annotated objects are changed in place, and during encryption
 * those field changes are undone after the statement.
 */
package top.bellavel.crypto.mybatis.interceptor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.ibatis.binding.MapperMethod.ParamMap;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.executor.resultset.ResultSetHandler;
import org.apache.ibatis.io.Resources;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

import top.bellavel.crypto.mybatis.annotation.CryptoClass;
import top.bellavel.crypto.mybatis.annotation.CryptoKey;
import top.bellavel.crypto.mybatis.annotation.CryptoKeys;
import top.bellavel.crypto.mybatis.annotation.CryptoString;
import top.bellavel.crypto.mybatis.annotation.CryptoStrings;
import top.bellavel.crypto.mybatis.enums.CryptoMode;
import top.bellavel.crypto.mybatis.rule.AbstractCryptoRule;
import top.bellavel.crypto.mybatis.rule.ICryptoRule;

/**
 * 按注解在语句执行前加密参数，在构建结果时解密结果
 * <p>
 * 参数须在生成 SQL 前加密，故本拦截器须为最外层插件：与 MyBatis-Plus 的拦截器同用时，在其后注册
 */
@Intercepts({
        @Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}),
        @Signature(type = Executor.class, method = "query",
                args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
        @Signature(type = ResultSetHandler.class, method = "handleResultSets", args = {Statement.class})
})
public class CryptoInterceptor implements Interceptor {

    // One rule instance per rule class, created by MyBatis's default object factory on first use
    // and shared by all statements.
    private static final Map<Class<?>, ICryptoRule> RULES = new ConcurrentHashMap<>();

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        Object[] args = invocation.getArgs();
        // Both intercepted Executor methods pass the statement and then the parameter, while
        // handleResultSets takes only the Statement, so the argument count picks the direction.
        if (args.length > 1) {
            Crypto crypto = new Crypto(true);
            args[1] = crypto.apply((MappedStatement) args[0], args[1]);
            try {
                return invocation.proceed();
            } finally {
                // Runs even when the statement throws, putting plaintext back into objects
                // encrypted in place so callers can reuse them.
                crypto.restore.forEach(Runnable::run);
            }
        }
        // The handler's mappedStatement is read through MetaObject; nothing is restored
        // afterwards, so decrypted result objects keep their plaintext.
        MetaObject handler = SystemMetaObject.forObject(invocation.getTarget());
        return new Crypto(false).apply((MappedStatement) handler.getValue("mappedStatement"), invocation.proceed());
    }

    /**
     * key 为 null 时作用于字符串本身，否则作用于 Map 中该键
     */
    private record Rule(String key, ICryptoRule rule) {
    }

    /**
     * 一次加解密：同一对象只处理一次，对象字段在语句执行后还原
     */
    private record Crypto(boolean encrypt, Map<Object, Object> done, List<Runnable> restore) {

        Crypto(boolean encrypt) {
            this(encrypt, new IdentityHashMap<>(), new ArrayList<>());
        }

        /**
         * The id splits at its last dot, e.g. a.b.UserMapper.selectById gives class a.b.UserMapper
         * and method selectById; an unloadable class raises ClassNotFoundException.
         */
        Object apply(MappedStatement statement, Object value) throws ClassNotFoundException {
            String id = statement.getId();
            int dot = id.lastIndexOf('.');
            List<Rule> rules = new ArrayList<>();
            for (Method method : Resources.classForName(id.substring(0, dot)).getMethods()) {
                // Among public methods of that name, the first that yields any rule wins; later
                // overloads are skipped.
                if (rules.isEmpty() && method.getName().equals(id.substring(dot + 1))) {
                    add(rules, method.getAnnotations());
                }
            }
            return crypt(value, rules, false);
        }

        private void add(List<Rule> rules, Annotation... annotations) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof CryptoStrings strings) {
                    add(rules, strings.value());
                } else if (annotation instanceof CryptoKeys keys) {
                    add(rules, keys.value());
                } else if (annotation instanceof CryptoString string) {
                    add(rules, null, string.rule(), string.mode());
                } else if (annotation instanceof CryptoKey key) {
                    add(rules, key.key(), key.rule(), key.mode());
                }
            }
        }

        private void add(List<Rule> rules, String key, Class<? extends ICryptoRule> rule, CryptoMode mode) {
            // The default AbstractCryptoRule means no rule, and an entry for the other direction
            // is skipped: DECRYPT entries while encrypting, ENCRYPT entries while decrypting; any
            // other mode applies both ways.
            if (rule != AbstractCryptoRule.class && mode != (encrypt ? CryptoMode.DECRYPT : CryptoMode.ENCRYPT)) {
                rules.add(new Rule(key, RULES.computeIfAbsent(rule,
                        type -> (ICryptoRule) SystemMetaObject.DEFAULT_OBJECT_FACTORY.create(type))));
            }
        }

        /**
         * List、数组与 Map 换成副本，对象就地处理；nested 时类无需标注 {@link CryptoClass}
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private Object crypt(Object value, List<Rule> rules, boolean nested) {
            // Keyless rules are chained in order, each taking the previous output; strings are
            // never recorded in done, so each occurrence is converted.
            if (value instanceof String string) {
                for (Rule rule : rules) {
                    if (rule.key() == null) {
                        string = encrypt ? rule.rule().encrypt(string) : rule.rule().decrypt(string);
                    }
                }
                return string;
            }
            // A visited value returns its recorded replacement, keeping shared references
            // consistent and stopping cycles.
            if (value == null || done.containsKey(value)) {
                return done.getOrDefault(value, value);
            }
            if (value instanceof Map map) {
                // MyBatis's ParamMap is changed in place with every value walked; any other map is
                // copied and only keyed rules touch it, so the caller's map stays unchanged.
                Map copy = map instanceof ParamMap ? map : new HashMap(map);
                done.put(value, copy);
                if (map instanceof ParamMap) {
                    copy.replaceAll((key, item) -> crypt(item, rules, nested));
                }
                for (Rule rule : rules) {
                    if (rule.key() != null) {
                        // A keyed rule becomes a keyless one for that entry, e.g. key "phone"
                        // converts the string under phone, and a missing key is left alone.
                        copy.computeIfPresent(rule.key(), (key, item) -> crypt(item, List.of(new Rule(null, rule.rule())), false));
                    }
                }
                return copy;
            }
            if (value instanceof Collection<?> collection) {
                List<Object> copy = new ArrayList<>();
                done.put(value, copy);
                collection.forEach(item -> copy.add(crypt(item, rules, nested)));
                return copy;
            }
            if (value instanceof Object[] array) {
                Object[] copy = array.clone();
                done.put(value, copy);
                Arrays.setAll(copy, i -> crypt(array[i], rules, nested));
                return copy;
            }
            // Other objects are walked only when nested or marked CryptoClass, and are recorded as
            // their own replacement since they change in place.
            if (nested || value.getClass().isAnnotationPresent(CryptoClass.class)) {
                done.put(value, value);
                MetaObject meta = SystemMetaObject.forObject(value);
                for (Class<?> type = value.getClass(); type != Object.class; type = type.getSuperclass()) {
                    for (Field field : type.getDeclaredFields()) {
                        List<Rule> fieldRules = new ArrayList<>();
                        add(fieldRules, field.getAnnotations());
                        // A CryptoClass field is walked with nested set, so the classes inside it
                        // need no annotation of their own.
                        boolean walk = field.isAnnotationPresent(CryptoClass.class);
                        if (walk || !fieldRules.isEmpty()) {
                            Object original = meta.getValue(field.getName());
                            meta.setValue(field.getName(), crypt(original, fieldRules, walk));
                            // Queues a restore of the value read above; only the Executor path
                            // runs these.
                            restore.add(() -> meta.setValue(field.getName(), original));
                        }
                    }
                }
            }
            return value;
        }
    }
}
