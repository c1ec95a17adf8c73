package com.spring.flink.statefun.dispatcher.handler;

import com.spring.flink.statefun.dispatcher.DispatchingResult;

import java.lang.reflect.Method;
import java.util.concurrent.CompletableFuture;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.apache.flink.statefun.sdk.java.Context;
import org.apache.flink.statefun.sdk.java.TypeName;
import org.apache.flink.statefun.sdk.java.message.Message;
import org.apache.flink.statefun.sdk.java.types.Type;

/**
 * Method handler.
 *
 * <p>Allows handling method invocations using the specified message.
 *
 * <p>Method determines whether this method class supports target message type and
 * return value that only supports {@link CompletableFuture} supposed to be
 * completed asynchronously.
 *
 * @see Type
 * @see Handler
 * @see Context
 * @see Message
 * @see DispatchingResult
 * @see CompletableFuture
 */
@RequiredArgsConstructor
public class InvokableHandler {

    private final Type<?> type;
    private final Method handler;

    public boolean supports(Message message) {
        // A handler with a null type never matches any message.
        return type != null && message.is(type);
    }

    public TypeName getTypeName() {
        return type.typeName();
    }

    @SneakyThrows
    public DispatchingResult invoke(Object function, Context context, Message message) {
        // Call only after supports returned true for this message, so the payload converts to the
        // handler's type.
        Object object = message.as(type);

        // The handler method must take (Context, payload) and return a CompletableFuture, or the
        // call or the cast fails; SneakyThrows rethrows the checked reflection exceptions as they
        // are.
        @SuppressWarnings("unchecked")
        CompletableFuture<Void> returnValue = (CompletableFuture<Void>) handler.invoke(function, context, object);
        return DispatchingResult.of(handler, returnValue);
    }
}
