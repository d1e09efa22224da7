/*
 * Starts the Spring Boot application and registers two MyBatis plugins as beans: a MyBatis-Plus
 * interceptor that holds a pagination inner interceptor, and a CryptoInterceptor.
 */
package top.bellavel.crypto.mybatisplus;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

import top.bellavel.crypto.mybatis.interceptor.CryptoInterceptor;

@SpringBootApplication
public class MybatisPlusApplication {
	public static void main(String[] args) {
		SpringApplication.run(MybatisPlusApplication.class, args);
	}

	@Bean
	public MybatisPlusInterceptor mybatisPlusInterceptor() {
		MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
		// The pagination inner interceptor lets mapper methods that take a Page argument, such as
		// the paged selectByEntity, run as a limited query with a total count.
		interceptor.addInnerInterceptor(new PaginationInnerInterceptor());
		return interceptor;
	}

	@Bean
	public CryptoInterceptor cryptoInterceptor() {
		return new CryptoInterceptor();
	}
}
