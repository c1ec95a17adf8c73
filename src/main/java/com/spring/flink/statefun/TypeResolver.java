package com.spring.flink.statefun;

import org.apache.flink.statefun.sdk.java.types.Type;

/**
 * Type resolver is an internal class used for resolving dynamic types for
 * message conversion and serialization/deserialization of the Flink states.
 */
public interface TypeResolver {

    /**
     * Add new type mapping.
     *
     * @param clazz Domain type.
     * @param type  Type.
     */
    void put(Class<?> clazz, Type<?> type);

    /**
     * Find type by domain type.
     *
     * @param clazz Domain type.
     * @return The result is a matching type.
     */
    <T> Type<T> findByClass(Class<T> clazz);
}
