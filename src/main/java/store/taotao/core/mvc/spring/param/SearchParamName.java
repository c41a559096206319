package store.taotao.core.mvc.spring.param;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 作为查询标识的字段才需要使用此注解标注
 */
@Documented
@Inherited
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SearchParamName {
    /**
     * 字段名
     *
     * @return
     */
    String value();

    /**
     * 是否为范围值
     *
     * @return
     */
    boolean range() default false;
}
