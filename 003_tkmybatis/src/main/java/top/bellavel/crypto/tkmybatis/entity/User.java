/*
 * Entity for table user; the id is filled from the JDBC-generated key, and CryptoClass lets the
 * interceptor walk its fields, encrypting phone with PhoneCryptoRule before statements and
 * decrypting it in results.
 */
package top.bellavel.crypto.tkmybatis.entity;

import java.io.Serializable;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import lombok.Data;

import top.bellavel.crypto.mybatis.annotation.CryptoClass;
import top.bellavel.crypto.mybatis.annotation.CryptoString;
import top.bellavel.crypto.tkmybatis.rule.PhoneCryptoRule;

@CryptoClass
@Data
@Table(name = "user")
public class User implements Serializable {
    @Id
    @GeneratedValue(generator = "JDBC")
    private Long id;

    private String name;

    @CryptoString(rule = PhoneCryptoRule.class)
    private String phone;
}
