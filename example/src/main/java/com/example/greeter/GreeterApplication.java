/*
 * Starts the Spring Boot app; the data type scan on this class registers GreetingType, so the
 * greeter's handler can decode example/Greeting messages.
 */
package com.example.greeter;

import com.spring.flink.statefun.api.EnableDataTypeScan;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Example application: serves the greeter function at POST /v1/functions.
 */
@SpringBootApplication
@EnableDataTypeScan(basePackageScan = "com.example.greeter")
public class GreeterApplication {

    public static void main(String[] args) {
        SpringApplication.run(GreeterApplication.class, args);
    }
}
