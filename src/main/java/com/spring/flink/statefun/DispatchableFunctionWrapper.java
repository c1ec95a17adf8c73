/*
 * Adapts a DispatchableFunction to the SDK: the spec built here names the function after its
 * annotation and hands the SDK this wrapper, and apply goes through the MessageDispatcher, which
 * uses the indexed handlers. ExceptionHandlingFunctionWrapper wraps this class in turn and takes
 * over its type name.
 */
package com.spring.flink.statefun;

import com.spring.flink.statefun.api.DispatchableFunction;
import com.spring.flink.statefun.api.StatefulFunction;
import com.spring.flink.statefun.dispatcher.DispatchingResult;
import com.spring.flink.statefun.dispatcher.MessageDispatcher;

import java.util.concurrent.CompletableFuture;

import lombok.RequiredArgsConstructor;
import org.apache.flink.statefun.sdk.java.Context;
import org.apache.flink.statefun.sdk.java.StatefulFunctionSpec;
import org.apache.flink.statefun.sdk.java.TypeName;
import org.apache.flink.statefun.sdk.java.message.Message;

/**
 * Dispatchable function wrapper.
 *
 * <p>Dispatches every message to the matching handler method of the function; a message
 * that no handler matches goes to the function's own apply.
 */
@RequiredArgsConstructor
public class DispatchableFunctionWrapper implements FunctionWrapper {

    private final DispatchableFunction function;
    private final MessageDispatcher dispatcher;

    @Override
    public CompletableFuture<Void> apply(Context context, Message argument) {
        // An empty Optional means no handler supports the message; an exception from dispatch is
        // not caught here and leaves apply unchanged.
        return dispatcher.dispatch(context, argument, function)
                .map(DispatchingResult::getReturnValue)
                .orElseGet(() -> function.apply(context, argument));
    }

    @Override
    public DispatchableFunction getWrappedFunction() {
        return function;
    }

    /**
     * The spec is named after the function's {@link StatefulFunction} annotation and supplies this wrapper.
     */
    @Override
    public StatefulFunctionSpec createSpec() {
        StatefulFunction annotation = function.getClass().getAnnotation(StatefulFunction.class);
        // Each instance the SDK asks for is this same object, so all ids of the function share one
        // wrapper and one function object; without the annotation, getAnnotation gives null and
        // this line throws NullPointerException.
        return StatefulFunctionSpec.builder(TypeName.typeNameOf(annotation.namespace(), annotation.name()))
                .withSupplier(() -> this)
                .build();
    }
}
