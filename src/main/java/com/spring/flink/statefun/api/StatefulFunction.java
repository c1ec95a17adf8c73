package com.spring.flink.statefun.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Stateful function is a class capable of handling different messages and
 * performing computations on top of other serialized data.
 *
 * @see Handler
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface StatefulFunction {

    /**
     * Function namespace.
     *
     * <p>Namespace can be empty.
     *
     * <p>Examples:
     * - no namespace
     * - ecosystem
     * - new.ecosystem
     *
     * @return The result is a function namespace.
     */
    String namespace() default "";

    /**
     * Function name.
     *
     * <p>Name can be empty.
     *
     * <p>Examples:
     * - hello
     *
     * @return The result is a function name.
     */
    String name() default "";
}
