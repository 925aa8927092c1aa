/*
 * Stand-in for android.support.annotation.RequiresApi (support annotations, not served):
 * names the API level the element needs; no effect at run time.
 */
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RequiresApi {
    int api() default 1;
}
