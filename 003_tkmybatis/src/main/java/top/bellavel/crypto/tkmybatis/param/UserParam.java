/*
 * Holds query inputs whose phone numbers are annotated for the crypto library with
 * PhoneCryptoRule, in five shapes: one nested object, a string list, a list of nested objects, a
 * list of maps and a string array.
 */
package top.bellavel.crypto.tkmybatis.param;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

import top.bellavel.crypto.mybatis.annotation.CryptoClass;
import top.bellavel.crypto.mybatis.annotation.CryptoKey;
import top.bellavel.crypto.mybatis.annotation.CryptoString;
import top.bellavel.crypto.tkmybatis.rule.PhoneCryptoRule;

@CryptoClass
@Data
public class UserParam implements Serializable {


    @CryptoClass
    private UserItem userItem;

    @CryptoString(rule = PhoneCryptoRule.class)
    private List<String> phones;

    @CryptoClass
    private List<UserItem> phoneList;

    /**
     * Only the "phone" entry of each map is named; other keys carry no rule.
     */
    @CryptoKey(key = "phone", rule = PhoneCryptoRule.class)
    private List<Map<String, String>> phoneMap;

    @CryptoString(rule = PhoneCryptoRule.class)
    private String[] phoneArray;


    @Data
    public static class UserItem implements Serializable{
        @CryptoString(rule = PhoneCryptoRule.class)
        private String phone;
    }
}
