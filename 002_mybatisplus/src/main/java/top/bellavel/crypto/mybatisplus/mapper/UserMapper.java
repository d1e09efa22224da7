/*
 * Declares the user queries: the MyBatis-Plus BaseMapper CRUD on User plus custom statements.
 * Annotations on these statements attach PhoneCryptoRule to phone values, with CryptoKey naming a
 * map key and CryptoString covering plain strings, lists and arrays.
 */
package top.bellavel.crypto.mybatisplus.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

import top.bellavel.crypto.mybatis.annotation.CryptoKey;
import top.bellavel.crypto.mybatis.annotation.CryptoString;
import top.bellavel.crypto.mybatis.enums.CryptoMode;
import top.bellavel.crypto.mybatisplus.entity.User;
import top.bellavel.crypto.mybatisplus.param.UserParam;
import top.bellavel.crypto.mybatisplus.rule.PhoneCryptoRule;

@Mapper
public interface UserMapper extends BaseMapper<User> {

    /**
     * Only the map entry keyed phone is marked, and no mode is set here, unlike the DECRYPT mode
     * on selectByList.
     */
    @CryptoKey(key = "phone", rule = PhoneCryptoRule.class)
    List<Map<String, Object>> selectByMapperMap(Map<String, String> params);

    List<User> selectByEntity(@Param("user") User user);

    /**
     * This overload takes a Page, so the pagination interceptor pages the same statement that the
     * list version runs unpaged.
     */
    Page<User> selectByEntity(@Param("page") Page<User> page, @Param("user") User user);

    User selectOneByEntity(User user);

    /**
     * The same CryptoString rule is applied to a List here, to an array below, and to a single
     * String after that.
     */
    @CryptoString(rule = PhoneCryptoRule.class)
    List<String> selectByPhones(List<String> list);

    @CryptoString(rule = PhoneCryptoRule.class)
    String[] selectByPhoneArr(String[] strings);

    @CryptoString(rule = PhoneCryptoRule.class)
    String selectPhoneByPhone(String phone);

    /**
     * 结果中的 phone 字段仅解密
     * @param list
     */
    @CryptoKey(key = "phone", rule = PhoneCryptoRule.class, mode = CryptoMode.DECRYPT)
    List<Map<String, Object>> selectByList(List<User> list);

    /**
     * This method carries no annotation because the phone fields to handle are marked inside
     * UserParam.
     */
    List<User> selectByUserParam(UserParam userParam);
}
