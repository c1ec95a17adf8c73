/*
 * Turns a function's Handler methods into InvokableHandlers, each paired with the SDK type of its
 * payload from the TypeResolver, and stores them per function class in the HandlerMethodCache,
 * which answers later lookups directly. Indexing must come after the data type scan, or the
 * resolver has no entry for the payload class.
 */
package com.spring.flink.statefun.dispatcher.handler;

import com.spring.flink.statefun.TypeResolver;
import com.spring.flink.statefun.api.DispatchableFunction;
import com.spring.flink.statefun.api.Handler;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import lombok.RequiredArgsConstructor;
import org.apache.flink.statefun.sdk.java.Context;
import org.apache.flink.statefun.sdk.java.message.Message;

/**
 * Default handler facade: indexes the {@link Handler} methods of a function in the cache.
 */
@RequiredArgsConstructor
public class DefaultHandlerFacade implements HandlerFacade {

    private final HandlerMethodCache cache;
    private final TypeResolver typeResolver;

    /**
     * @throws IncorrectMethodDeclaration if a handler method does not take (Context, payload)
     *                                    and return CompletableFuture.
     */
    @Override
    public void indexFunction(DispatchableFunction function) {
        Set<InvokableHandler> handlers = new LinkedHashSet<>();
        // getMethods returns only public methods, inherited ones included, so a non-public Handler
        // method is never indexed; a bad signature throws before cache.put, leaving the class with
        // no handlers.
        for (Method method : function.getClass().getMethods()) {
            if (method.isAnnotationPresent(Handler.class)) {
                handlers.add(new InvokableHandler(typeResolver.findByClass(payloadType(method)), method));
            }
        }
        cache.put(function.getClass(), handlers);
    }

    @Override
    public Optional<InvokableHandler> getHandler(DispatchableFunction function, Message message) {
        return cache.getHandler(function.getClass(), message);
    }

    private static Class<?> payloadType(Method method) {
        Class<?>[] parameters = method.getParameterTypes();
        // The first parameter must be exactly Context, not a subtype, and the return type must be
        // CompletableFuture or a subclass, so void fails; for onText(Context, String) the payload
        // class is String.
        if (parameters.length != 2 || parameters[0] != Context.class
                || !CompletableFuture.class.isAssignableFrom(method.getReturnType())) {
            throw new IncorrectMethodDeclaration(
                    "Handler method " + method + " must take (Context, payload) and return CompletableFuture");
        }
        return parameters[1];
    }
}
