package com.spring.flink.statefun;

import com.spring.flink.statefun.api.DispatchableFunction;

import java.util.concurrent.CompletableFuture;

import org.apache.flink.statefun.sdk.java.Context;
import org.apache.flink.statefun.sdk.java.StatefulFunction;
import org.apache.flink.statefun.sdk.java.message.Message;

/**
 * Function wrapper.
 *
 * <p>FunctionWrapper is an interface that is used for wrapping function logic into wrapper class.
 * Meaning all requests to this function will be handled with wrapper class first and only then
 * delegated to the actual function.
 */
public interface FunctionWrapper extends DispatchableFunction, StatefulFunctionSpecFactory {

    /**
     * Get wrapped function object. The result is a class of {@link StatefulFunction}.
     * All the wrappers must not alter behavior of the underlying function - it must
     * only be responsible for handling invocation requests before and after function
     * execution.
     *
     * <p>Functions can be chained by each other - allowing couple of wrappers to be
     * used simultaneously.
     *
     * <p>Functions wrap each other, allowing transaction-like behavior - first invoking
     * wrapping functions before, then delegating call to actual function, and then returning
     * control back to each wrapping function.
     *
     * @return The return value is a wrapped function.
     */
    StatefulFunction getWrappedFunction();

    /**
     * {@inheritDoc}
     */
    @Override
    CompletableFuture<Void> apply(Context context, Message argument);
}
