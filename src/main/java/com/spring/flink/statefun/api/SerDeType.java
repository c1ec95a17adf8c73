package com.spring.flink.statefun.api;

import org.apache.flink.statefun.sdk.java.types.Type;

/**
 * Serialized and deserialized type.
 *
 * <p>Allows instance serialization and deserialization of
 * objects in different formats to match Flink SDK.
 *
 * @param <T> Serialized java type.
 */
public interface SerDeType<T> {

    /**
     * SerDe type instance.
     *
     * @return The result is a Flink SDK type.
     */
    Type<T> type();
}
