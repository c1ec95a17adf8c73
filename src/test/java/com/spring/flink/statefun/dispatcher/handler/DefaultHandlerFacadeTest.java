/*
 * Checks that indexing rejects Handler methods with the wrong signature; an empty resolver is
 * enough, because the check fails before any type lookup.
 */
package com.spring.flink.statefun.dispatcher.handler;

import com.spring.flink.statefun.DefaultTypeResolver;
import com.spring.flink.statefun.api.DispatchableFunction;
import com.spring.flink.statefun.api.Handler;

import java.util.concurrent.CompletableFuture;

import org.apache.flink.statefun.sdk.java.Context;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertThrows;

class DefaultHandlerFacadeTest {

    private final HandlerFacade facade = new DefaultHandlerFacade(new DefaultHandlerMethodCache(), new DefaultTypeResolver());

    /**
     * One parameter instead of (Context, payload), so the length check fails.
     */
    public static class WrongParameters implements DispatchableFunction {
        @Handler
        public CompletableFuture<Void> handle(String payload) {
            return null;
        }
    }

    /**
     * The parameters are right, but the return is void, and void is not assignable to
     * CompletableFuture.
     */
    public static class WrongReturnType implements DispatchableFunction {
        @Handler
        public void handle(Context context, String payload) {
        }
    }

    @Test
    void handlerWithWrongParametersFailsIndexing() {
        assertThrows(IncorrectMethodDeclaration.class, () -> facade.indexFunction(new WrongParameters()));
    }

    @Test
    void handlerWithWrongReturnTypeFailsIndexing() {
        assertThrows(IncorrectMethodDeclaration.class, () -> facade.indexFunction(new WrongReturnType()));
    }
}
