/*
 * Keeps the map from domain class to SDK type that the data type scan fills and handler indexing
 * reads; ConcurrentHashMap lets puts and lookups come from different threads, and a second put for
 * a class replaces the first.
 */
package com.spring.flink.statefun;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.flink.statefun.sdk.java.types.Type;

/**
 * Default type resolver: a map from the domain type to its SDK type.
 */
public class DefaultTypeResolver implements TypeResolver {

    private final Map<Class<?>, Type<?>> types = new ConcurrentHashMap<>();

    @Override
    public void put(Class<?> clazz, Type<?> type) {
        types.put(clazz, type);
    }

    /**
     * The result is null for a class that was never put.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> Type<T> findByClass(Class<T> clazz) {
        return (Type<T>) types.get(clazz);
    }
}
