package com.spring.flink.statefun;

import com.spring.flink.statefun.api.DispatchableFunction;
import com.spring.flink.statefun.dispatcher.MessageDispatcher;

/**
 * Function wrapper factory.
 *
 * <p>Can be used to wrap function allowing additional
 * computations before the function invocation happens.
 */
public interface DispatchableFunctionWrapperFactory {

    /**
     * Wrap function and return a wrapped instance.
     *
     * @param function   Wrapped function.
     * @param dispatcher Message dispatcher to be used for wrapping function.
     *
     * @return The result is a wrapped function.
     */
    DispatchableFunction create(DispatchableFunction function, MessageDispatcher dispatcher);
}
