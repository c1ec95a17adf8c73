/*
 * Holds the indexed handlers per function class and answers a message with the first handler whose
 * supports check accepts it; a class that was never indexed gets an empty Optional.
 */
package com.spring.flink.statefun.dispatcher.handler;

import com.spring.flink.statefun.api.DispatchableFunction;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.flink.statefun.sdk.java.message.Message;

/**
 * Default handler method cache: handlers kept per function class.
 */
public class DefaultHandlerMethodCache implements HandlerMethodCache {

    private final Map<Class<? extends DispatchableFunction>, Set<InvokableHandler>> handlers = new ConcurrentHashMap<>();

    @Override
    public void put(Class<? extends DispatchableFunction> function, Set<InvokableHandler> handlers) {
        this.handlers.put(function, handlers);
    }

    @Override
    public Optional<InvokableHandler> getHandler(Class<? extends DispatchableFunction> function, Message message) {
        // The set keeps the order of getMethods, which the JVM does not guarantee, so when two
        // handlers accept the same message the one chosen is not fixed.
        return handlers.getOrDefault(function, Set.of()).stream()
                .filter(handler -> handler.supports(message))
                .findFirst();
    }
}
