/*
 * Names a component at type level; like Action, it stays in class files but is invisible to
 * runtime reflection.
 */
package com.zenmenix.android.lib_component_bus_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Component {
    //组件名称
    String componentName();
}
