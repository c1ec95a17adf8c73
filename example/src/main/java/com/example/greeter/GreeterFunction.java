/*
 * Answers each Greeting sent to example/greeter with one text on the example/greets egress; the
 * library routes the message here because greet is a Handler method whose payload class, Greeting,
 * has its SDK type registered by GreetingType.
 */
package com.example.greeter;

import com.example.greeter.GreetingType.Greeting;
import com.spring.flink.statefun.api.DispatchableFunction;
import com.spring.flink.statefun.api.Handler;
import com.spring.flink.statefun.api.StatefulFunction;

import java.util.concurrent.CompletableFuture;

import org.apache.flink.statefun.sdk.java.Context;
import org.apache.flink.statefun.sdk.java.TypeName;
import org.apache.flink.statefun.sdk.java.message.EgressMessageBuilder;

/**
 * Greets the name of each greeting on the example/greets egress.
 */
@StatefulFunction(namespace = "example", name = "greeter")
public class GreeterFunction implements DispatchableFunction {

    private static final TypeName GREETS = TypeName.typeNameOf("example", "greets");

    @Handler
    public CompletableFuture<Void> greet(Context context, Greeting greeting) {
        // For the id "7" and the name "Ann" the text is "Hello, Ann (from greeter 7)".
        String text = "Hello, " + greeting.name() + " (from greeter " + context.self().id() + ")";
        context.send(EgressMessageBuilder.forEgress(GREETS).withValue(text).build());
        return context.done();
    }
}
