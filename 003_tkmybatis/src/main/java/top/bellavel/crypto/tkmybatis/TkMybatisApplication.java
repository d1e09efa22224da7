/*
 * Starts the Spring Boot application with tk.mybatis scanning the mapper package, and exposes
 * CryptoInterceptor as a bean for the MyBatis setup to register as a plugin.
 */
package top.bellavel.crypto.tkmybatis;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

import tk.mybatis.spring.annotation.MapperScan;

import top.bellavel.crypto.mybatis.interceptor.CryptoInterceptor;

@SpringBootApplication
@MapperScan("top.bellavel.crypto.tkmybatis.mapper")
public class TkMybatisApplication {
    public static void main(String[] args) {
        SpringApplication.run(TkMybatisApplication.class, args);
    }

    @Bean
    public CryptoInterceptor cryptoInterceptor() {
        return new CryptoInterceptor();
    }
}
