package com.spring.flink.statefun.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allows resolving handler methods -
 * methods that are responsible for handling all message types.
 *
 * <p>This is a specific method type used to determine which
 * message conversion must be used for matching incoming invocation
 * message with the appropriate flink state conversion.
 *
 * @see StatefulFunction
 * @see MessageDispatcher
 * @see InvokableHandler
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Handler {}
