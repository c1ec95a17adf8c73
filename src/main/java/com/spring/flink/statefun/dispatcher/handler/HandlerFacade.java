package com.spring.flink.statefun.dispatcher.handler;

import com.spring.flink.statefun.api.DispatchableFunction;

import java.util.Optional;

import org.apache.flink.statefun.sdk.java.message.Message;

/**
 * Handler facade is a class that handles function logic.
 * It hides implementation details of how the handler methods are stored
 * and allows indexing all the methods and classes in the dispatching
 * engine.
 */
public interface HandlerFacade {

    /**
     * Index function with the handler method cache.
     *
     * @param function Function to be indexed.
     */
    void indexFunction(DispatchableFunction function);

    /**
     * Get message-matching handler.
     *
     * <p>Optional supposed to return one handler capable to handler
     * the target message wrapping the function object.
     *
     * @return The result is an invokable method wrapper.
     */
    Optional<InvokableHandler> getHandler(DispatchableFunction function, Message message);
}
