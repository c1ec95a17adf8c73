package com.spring.flink.statefun.dispatcher.handler;

import com.spring.flink.statefun.api.DispatchableFunction;

import java.util.Optional;
import java.util.Set;

import org.apache.flink.statefun.sdk.java.message.Message;

/**
 * Handler method cache.
 *
 * <p>Allows storing handler methods for all classes.
 *
 * @see InvokableHandler
 * @see HandlerFacade
 */
public interface HandlerMethodCache {

    /**
     * Put handler methods to the cached map.
     */
    void put(Class<? extends DispatchableFunction> function, Set<InvokableHandler> handlers);

    /**
     * Get single handler for the target message type.
     */
    Optional<InvokableHandler> getHandler(Class<? extends DispatchableFunction> function, Message message);
}
