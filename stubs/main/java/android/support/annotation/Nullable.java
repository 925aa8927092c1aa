/*
 * Stand-in for android.support.annotation.Nullable (support annotations, not served):
 * marks a value that may be null; no effect at run time.
 */
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
