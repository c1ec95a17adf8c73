package com.spring.flink.statefun.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Enable data type scan annotation.
 *
 * <p>Allows creating the  DataTypeBeanPostProcessor.
 *
 * @see DataTypeBeanPostProcessor
 * @see DataType
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface EnableDataTypeScan {

    /**
     * Has no default, so every use of the annotation must list the packages to scan.
     */
    String[] basePackageScan();
}
