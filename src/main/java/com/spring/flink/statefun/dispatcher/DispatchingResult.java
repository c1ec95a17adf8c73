package com.spring.flink.statefun.dispatcher;

import java.lang.reflect.Method;
import java.util.concurrent.CompletableFuture;

import lombok.Getter;

/**
 * Dispatching result is a result class of message dispatching process.
 *
 * <p>Holds the handler method dispatched to and its return value.
 */
@Getter
public class DispatchingResult {

    private final Method dispatchedTo;
    private final CompletableFuture<Void> returnValue;

    private DispatchingResult(Method dispatchedTo, CompletableFuture<Void> returnValue) {
        this.dispatchedTo = dispatchedTo;
        this.returnValue = returnValue;
    }

    /**
     * The only way to build a result, since the constructor is private; neither argument is
     * checked, so either may be null.
     */
    public static DispatchingResult of(Method dispatchedTo, CompletableFuture<Void> returnValue) {
        return new DispatchingResult(dispatchedTo, returnValue);
    }
}
