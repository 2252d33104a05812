/*
 * Marks a method as a named action, optionally with interceptor names; CLASS retention keeps it
 * out of runtime reflection.
 */
package com.zenmenix.android.lib_component_bus_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Action {
    //action的名称
    String actionName();

    String[] interceptorName() default {};
}
