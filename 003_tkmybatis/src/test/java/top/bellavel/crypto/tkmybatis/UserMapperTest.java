/*
 * Spring Boot tests, each in a rolled-back transaction, that insert one plaintext user through a
 * tk.mybatis mapper before every test, confirm the stored phone is ciphertext, and check that
 * statements taking lists, arrays, strings, maps, entities and a parameter object return the
 * plaintext phone.
 */
package top.bellavel.crypto.tkmybatis;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

import top.bellavel.crypto.tkmybatis.entity.User;
import top.bellavel.crypto.tkmybatis.mapper.UserMapper;
import top.bellavel.crypto.tkmybatis.param.UserParam;
import top.bellavel.crypto.tkmybatis.rule.PhoneCryptoRule;

@SpringBootTest
@Transactional
class UserMapperTest {
    private static final String PHONE = "13800000000";

    @Autowired
    private UserMapper userMapper;

    private final User user = new User();

    @BeforeEach
    void insert() {
        // The interceptor restores the plaintext phone after insert, so later statements in the
        // test pass PHONE, not ciphertext.
        user.setPhone(PHONE);
        userMapper.insert(user);
    }

    @Test
    void baseMapperStoresCiphertext() {
        user.setName("renamed");
        userMapper.updateByPrimaryKey(user);
        Example example = new Example(User.class);
        // The criteria is given the ciphertext directly, so a count of one confirms
        // updateByPrimaryKey stored the encrypted phone.
        example.createCriteria().andEqualTo("phone", new PhoneCryptoRule().encrypt(PHONE));
        assertEquals(1, userMapper.selectCountByExample(example));
        assertEquals(PHONE, userMapper.selectByPrimaryKey(user.getId()).getPhone());
    }

    @Test
    void statements() {
        assertEquals(List.of(PHONE), userMapper.selectByPhones(List.of(PHONE, "139")));
        assertEquals(PHONE, userMapper.selectByPhoneArr(new String[]{PHONE})[0]);
        assertEquals(PHONE, userMapper.selectPhoneByPhone(PHONE));
        assertNull(userMapper.selectPhoneByPhone(""));
        assertEquals(PHONE, userMapper.selectByMap(Map.of("phone", PHONE)).get(0).get("phone"));
        assertEquals(PHONE, userMapper.selectByList(List.of(user)).get(0).get("phone"));
        assertEquals(PHONE, userMapper.selectByEntity(user).get(0).getPhone());
        assertEquals(PHONE, userMapper.selectOneByEntity(user).getPhone());
        UserParam param = new UserParam();
        param.setPhones(List.of(PHONE));
        assertEquals(PHONE, userMapper.selectByUserParam(param).get(0).getPhone());
    }
}
