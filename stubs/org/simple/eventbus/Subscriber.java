/*
 * Stand-in for org.simple.eventbus (AndroidEventBus), which no registry serves: only the members
 * that this app calls. Marks a one-parameter method that receives the posts of its parameter's
 * type whose tag equals tag().
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag() default EventBus.DEFAULT_TAG;

    ThreadMode mode() default ThreadMode.MAIN;
}
