/*
 * Declares the Greeting record and the SDK type that carries it as JSON under example/Greeting;
 * the data type scan creates this class with its no-argument constructor and files the type under
 * Greeting.
 */
package com.example.greeter;

import com.example.greeter.GreetingType.Greeting;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.spring.flink.statefun.api.DataType;
import com.spring.flink.statefun.api.SerDeType;

import org.apache.flink.statefun.sdk.java.TypeName;
import org.apache.flink.statefun.sdk.java.types.SimpleType;
import org.apache.flink.statefun.sdk.java.types.Type;

/**
 * The greeting payload, as JSON under the type name example/Greeting.
 */
@DataType
public class GreetingType implements SerDeType<Greeting> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public record Greeting(String name) {
    }

    @Override
    public Type<Greeting> type() {
        // A payload of {"name":"Ann"} reads back as Greeting("Ann").
        return SimpleType.simpleImmutableTypeFrom(TypeName.typeNameOf("example", "Greeting"),
                MAPPER::writeValueAsBytes, bytes -> MAPPER.readValue(bytes, Greeting.class));
    }
}
