/*
 * Asks the HandlerFacade for the first handler of the function's class that supports the message
 * and invokes it; an empty result tells the caller to fall back.
 */
package com.spring.flink.statefun.dispatcher;

import com.spring.flink.statefun.api.DispatchableFunction;
import com.spring.flink.statefun.dispatcher.handler.HandlerFacade;

import java.util.Optional;

import lombok.RequiredArgsConstructor;
import org.apache.flink.statefun.sdk.java.Context;
import org.apache.flink.statefun.sdk.java.message.Message;

/**
 * Default message dispatcher: invokes the function's handler that matches the message.
 */
@RequiredArgsConstructor
public class DefaultMessageDispatcher implements MessageDispatcher {

    private final HandlerFacade handlerFacade;

    @Override
    public Optional<DispatchingResult> dispatch(Context context, Message input, Object function) {
        // The target must be a DispatchableFunction, or this cast throws ClassCastException.
        return handlerFacade.getHandler((DispatchableFunction) function, input)
                .map(handler -> handler.invoke(function, context, input));
    }
}
