package top.bellavel.crypto.tkmybatis.mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

import tk.mybatis.mapper.common.Mapper;

import top.bellavel.crypto.mybatis.annotation.CryptoKey;
import top.bellavel.crypto.mybatis.annotation.CryptoString;
import top.bellavel.crypto.mybatis.enums.CryptoMode;
import top.bellavel.crypto.tkmybatis.entity.User;
import top.bellavel.crypto.tkmybatis.param.UserParam;
import top.bellavel.crypto.tkmybatis.rule.PhoneCryptoRule;

/**
 * @Description: For test
 */
public interface UserMapper extends Mapper<User> {

    /**
     * @Description: test select by map
     * @Param: [params]
     */
    @CryptoKey(key = "phone", rule = PhoneCryptoRule.class)
    List<Map<String, Object>> selectByMap(Map<String, String> params);


    /**
     * @Description: test select realized entity param by xml
     * @Param: [user]
     */
    List<User> selectByEntity(@Param("user")User user);

    /**
     * @Description: test select realized one entity param by xml
     * @Param: [user]
     */
    User selectOneByEntity(User user);

    /**
     * @Description: test select by xml
     * @Param: [phones]
     */
    @CryptoString(rule = PhoneCryptoRule.class)
    List<String> selectByPhones(List<String> phones);

    /**
     * @Description: test select by xml
     * @Param: [phones]
     *
     */
    @CryptoString(rule = PhoneCryptoRule.class)
    String[] selectByPhoneArr(String[] phones);

    /**
     * @Description: test select by a single phone
     * @Param: [phone]
     */
    @CryptoString(rule = PhoneCryptoRule.class)
    String selectPhoneByPhone(String phone);


    /**
     * @Description: test select by entity list, decrypting the phone key of the result
     * @Param: [param]
     */
    @CryptoKey(key = "phone", rule = PhoneCryptoRule.class, mode = CryptoMode.DECRYPT)
    List<Map<String, Object>> selectByList(List<User> param);


    /**
     * @Description: select entity list by param
     * @Param: [userParam]
     */
    List<User> selectByUserParam(UserParam userParam);


}
