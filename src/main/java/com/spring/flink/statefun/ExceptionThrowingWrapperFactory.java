package com.spring.flink.statefun;

import com.spring.flink.statefun.api.DispatchableFunction;
import com.spring.flink.statefun.dispatcher.MessageDispatcher;

import lombok.extern.slf4j.Slf4j;

/**
 * Exception throwing wrapper factory.
 *
 * <p>Produces wrapper that propagates thrown exceptions
 * from handler methods.
 *
 * @see DispatchableFunctionWrapper
 */
@Slf4j
public class ExceptionThrowingWrapperFactory implements DispatchableFunctionWrapperFactory {
    public DispatchableFunction create(DispatchableFunction function, MessageDispatcher dispatcher) {
        log.info("Enabling exception throwing for function {} invocations...", function.getClass().getSimpleName());

        // No extra layer is added, so any exception from a handler method reaches the caller just
        // as the dispatching wrapper passes it on.
        return new DispatchableFunctionWrapper(function, dispatcher);
    }
}
