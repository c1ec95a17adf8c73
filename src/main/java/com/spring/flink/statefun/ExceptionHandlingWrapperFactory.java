package com.spring.flink.statefun;

import com.spring.flink.statefun.api.DispatchableFunction;
import com.spring.flink.statefun.dispatcher.MessageDispatcher;

import lombok.extern.slf4j.Slf4j;

/**
 * Exception handling wrapper factory.
 *
 * <p>Produces wrapper that can handle exceptions thrown during
 * handler methods invocations.
 *
 * <p>Handler methods can throw any type of exception.
 *
 * @see ExceptionHandlingFunctionWrapper
 * @see DispatchableFunctionWrapper
 */
@Slf4j
public class ExceptionHandlingWrapperFactory implements DispatchableFunctionWrapperFactory {
    /**
     * The dispatching wrapper goes inside, so the exception-handling wrapper is the outer layer
     * that every invocation of the function passes through first.
     */
    public DispatchableFunction create(DispatchableFunction function, MessageDispatcher dispatcher) {
        log.info("Enabling exception handling for function {} invocations...", function.getClass().getSimpleName());

        DispatchableFunctionWrapper wrapper = new DispatchableFunctionWrapper(function, dispatcher);
        return new ExceptionHandlingFunctionWrapper(wrapper);
    }
}
