package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于方法的注解。
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface PureMethodMarker {
  /**
   * 可选的标记参数。
   *
   * @return 可选的描述。
   */
  String value() default "";
  
  /**
   * 该函数是否是纯函数。
   *
   * @return 是否为纯函数，默认为false。
   */
  boolean pure() default false;
}
