package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法语义注解 : 给方法标注一个语义, 并说明它是不是纯函数
 */
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.METHOD })
@Documented
public @interface PureMethod {
    /**
     * @return 这个方法的语义
     */
    public String value() default "";

    /**
     * 是不是纯函数, 默认不是
     */
    public boolean pure() default false;
}
