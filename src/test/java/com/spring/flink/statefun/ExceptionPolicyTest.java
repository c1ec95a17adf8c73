/*
 * Checks both wrapper factories against a dispatcher that throws synchronously: the handling
 * factory must return the exact future from context.done(), and the throwing factory must let the
 * IllegalStateException out of apply.
 */
package com.spring.flink.statefun;

import com.spring.flink.statefun.api.DispatchableFunction;
import com.spring.flink.statefun.dispatcher.MessageDispatcher;

import java.util.concurrent.CompletableFuture;

import org.apache.flink.statefun.sdk.java.Context;
import org.apache.flink.statefun.sdk.java.message.Message;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

class ExceptionPolicyTest {

    /**
     * The anonymous function has no handlers and no annotation; neither is needed, since only
     * apply is called.
     */
    private final DispatchableFunction function = new DispatchableFunction() {};
    /**
     * Throwing from dispatch itself, rather than returning a failed future, is the case that
     * ExceptionHandlingFunctionWrapper catches.
     */
    private final MessageDispatcher failingDispatcher = (context, message, target) -> {
        throw new IllegalStateException("handler failed");
    };
    private final Context context = mock(Context.class);
    private final Message message = mock(Message.class);

    @Test
    void handlingFactoryCompletesTheInvocation() {
        CompletableFuture<Void> done = CompletableFuture.completedFuture(null);
        when(context.done()).thenReturn(done);

        DispatchableFunction wrapped = new ExceptionHandlingWrapperFactory().create(function, failingDispatcher);

        // assertSame proves the wrapper returned the future from context.done() itself, not some
        // other completed future.
        assertSame(done, wrapped.apply(context, message));
    }

    @Test
    void throwingFactoryPropagatesTheException() {
        DispatchableFunction wrapped = new ExceptionThrowingWrapperFactory().create(function, failingDispatcher);

        assertThrows(IllegalStateException.class, () -> wrapped.apply(context, message));
    }
}
