package com.spring.flink.statefun.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Data type.
 *
 * <p>Marks data type (POJO) to be registered in
 * the registry for easier State, Message
 * serialization and deserialization.
 *
 * @see DataTypeBeanPostProcessor
 * @see TypeResolver
 */
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface DataType {
}
