/*
 * Spring Boot entry point for the example. It imports ExceptionController so its error replies
 * apply to every controller, and registers a Jackson module that writes User without password.
 */
package store.taotao.example;

import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.module.SimpleModule;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

import store.taotao.core.mvc.spring.controller.ExceptionController;
import store.taotao.core.mvc.spring.view.json.JacksonExcludeFieldSerializer;

/**
 * 示例应用, 以用户应用的方式组合本库的各部分
 */
@SpringBootApplication
@Import(ExceptionController.class)
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * 用户的 JSON 中不输出 password
     */
    @Bean
    public Module userModule() {
        // Spring Boot adds Module beans to its auto-configured ObjectMapper, so every User in a
        // response goes through this serializer.
        return new SimpleModule().addSerializer(User.class, new JacksonExcludeFieldSerializer<>("password"));
    }
}
