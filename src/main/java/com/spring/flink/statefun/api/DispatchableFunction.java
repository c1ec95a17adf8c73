package com.spring.flink.statefun.api;

import java.util.concurrent.CompletableFuture;

import org.apache.flink.statefun.sdk.java.Context;
import org.apache.flink.statefun.sdk.java.message.Message;

/**
 * Dispatchable function.
 *
 * <p>Allows passing a custom context and a message with
 * the function type.
 *
 * <p>Context is used to register emit messages and can
 * also be used to register results of the processing.
 *
 * <p>Message is a structure information being passed.
 * Message also contains actual data payload and the data type.
 */
public interface DispatchableFunction extends org.apache.flink.statefun.sdk.java.StatefulFunction {

    /**
     * Accepts function invocation.
     *
     * @param context  Invocation context.
     * @param argument Invocation argument message.
     * @return The result is a future - invocation must always be
     * async meaning there will be no result returned. Transport
     * is outside of this level of abstraction.
     */
    default CompletableFuture<Void> apply(Context context, Message argument) {
        // The default ignores the message and returns the context's done future, so a function
        // that does not override apply treats every message as handled with no effect.
        return context.done();
    }
}
