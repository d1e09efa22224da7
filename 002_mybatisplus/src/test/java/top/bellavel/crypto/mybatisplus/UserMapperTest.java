/*
 * Spring Boot tests, each in a rolled-back transaction, that insert a plaintext user through the
 * MyBatis-Plus mapper, then check that the database holds ciphertext while reads return plaintext.
 * RuleMapper adds statements for keyed map rules, direction-split rules and the default rule.
 */
package top.bellavel.crypto.mybatisplus;

import static org.junit.jupiter.api.Assertions.*;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import top.bellavel.crypto.mybatis.annotation.CryptoKey;
import top.bellavel.crypto.mybatis.annotation.CryptoKeys;
import top.bellavel.crypto.mybatis.annotation.CryptoString;
import top.bellavel.crypto.mybatis.annotation.CryptoStrings;
import top.bellavel.crypto.mybatis.enums.CryptoMode;
import top.bellavel.crypto.mybatisplus.entity.User;
import top.bellavel.crypto.mybatisplus.mapper.UserMapper;
import top.bellavel.crypto.mybatisplus.param.UserParam;
import top.bellavel.crypto.mybatisplus.rule.PhoneCryptoRule;

@SpringBootTest
@Transactional
class UserMapperTest {
    private static final String PHONE = "13800000000";

    @Autowired
    private UserMapper userMapper;

    @Autowired
    private RuleMapper ruleMapper;

    /**
     * A fresh instance per test; after each insert the interceptor puts the plaintext phone back
     * here.
     */
    private final User user = new User();

    @Mapper
    interface RuleMapper {
        /**
         * The parameter map's phone entry is encrypted while twin is absent there and skipped;
         * both result columns are decrypted.
         */
        @CryptoKeys({@CryptoKey(key = "phone", rule = PhoneCryptoRule.class), @CryptoKey(key = "twin", rule = PhoneCryptoRule.class)})
        @Select("select phone, phone as twin from user where phone = #{phone}")
        Map<String, Object> selectKeys(Map<String, String> params);

        @CryptoStrings({@CryptoString(rule = PhoneCryptoRule.class, mode = CryptoMode.ENCRYPT),
                @CryptoString(rule = PhoneCryptoRule.class, mode = CryptoMode.DECRYPT)})
        @Select("select phone from user where phone = #{phone}")
        String selectByModes(String phone);

        /**
         * No rule given keeps the default AbstractCryptoRule, which the interceptor skips, so the
         * stored ciphertext comes back unchanged.
         */
        @CryptoString
        @Select("select phone from user where id = #{id}")
        String selectStored(Long id);
    }

    @BeforeEach
    void insert() {
        insert(PHONE);
    }

    private void insert(String phone) {
        // Clears the id filled in by the previous insert so the same object always inserts a new
        // row.
        user.setId(null);
        user.setPhone(phone);
        userMapper.insert(user);
    }

    @Test
    void baseMapperStoresCiphertext() {
        user.setName("renamed");
        userMapper.updateById(user);
        // updateById encrypted the restored plaintext phone again, so the raw column must equal
        // the encrypted PHONE.
        assertEquals(new PhoneCryptoRule().encrypt(PHONE), ruleMapper.selectStored(user.getId()));
        assertEquals(PHONE, userMapper.selectById(user.getId()).getPhone());
    }

    @Test
    void statements() {
        assertEquals(List.of(PHONE), userMapper.selectByPhones(List.of(PHONE, "139")));
        assertEquals(PHONE, userMapper.selectByPhoneArr(new String[]{PHONE})[0]);
        assertEquals(PHONE, userMapper.selectPhoneByPhone(PHONE));
        assertNull(userMapper.selectPhoneByPhone(""));
        // The immutable Map.of argument is copied by the interceptor, never written.
        assertEquals(PHONE, userMapper.selectByMapperMap(Map.of("phone", PHONE)).get(0).get("phone"));
        assertEquals(PHONE, userMapper.selectByList(List.of(user)).get(0).get("phone"));
        Page<User> page = userMapper.selectByEntity(new Page<>(1, 10), user);
        assertEquals(1, page.getTotal());
        assertEquals(PHONE, page.getRecords().get(0).getPhone());
        assertEquals(PHONE, userMapper.selectByEntity(user).get(0).getPhone());
        // This first call queries the database; its decrypted entity is what the session cache
        // then holds.
        userMapper.selectOneByEntity(user);
        // 再次查询取自会话缓存
        assertEquals(PHONE, userMapper.selectOneByEntity(user).getPhone());
    }

    @Test
    void userParamFields() {
        UserParam param = new UserParam();
        param.setUserItem(new UserParam.UserItem());
        param.getUserItem().setPhone(PHONE);
        param.setPhoneList(List.of(new UserParam.UserItem()));
        param.getPhoneList().get(0).setPhone("2");
        param.setPhones(List.of("3"));
        param.setPhoneMap(List.of(Map.of("phone", "4")));
        param.setPhoneArray(new String[]{"5"});
        // With the PHONE row from setup this gives five rows, one per phone set through the item,
        // item list, string list, map list and array.
        List.of("2", "3", "4", "5").forEach(this::insert);
        assertEquals(List.of(PHONE, "2", "3", "4", "5"), userMapper.selectByUserParam(param).stream().map(User::getPhone).toList());
    }

    @Test
    void libraryRules() {
        assertEquals(Map.of("phone", PHONE, "twin", PHONE), ruleMapper.selectKeys(Map.of("phone", PHONE)));
        // The ENCRYPT entry applies only to the parameter and the DECRYPT entry only to the
        // result, so PHONE goes in and comes out.
        assertEquals(PHONE, ruleMapper.selectByModes(PHONE));
    }
}
