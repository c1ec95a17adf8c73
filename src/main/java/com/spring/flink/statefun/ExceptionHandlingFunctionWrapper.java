/*
 * Puts a try/catch around a DispatchableFunctionWrapper: an exception thrown by dispatch or by the
 * function's apply is logged, and the invocation ends with context.done().
 */
package com.spring.flink.statefun;

import com.spring.flink.statefun.api.DispatchableFunction;

import java.util.concurrent.CompletableFuture;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.flink.statefun.sdk.java.Context;
import org.apache.flink.statefun.sdk.java.StatefulFunctionSpec;
import org.apache.flink.statefun.sdk.java.message.Message;

/**
 * Exception handling function wrapper.
 *
 * <p>Logs an exception thrown by a handler method and completes the invocation,
 * so the rest of the batch goes on.
 */
@Slf4j
@RequiredArgsConstructor
public class ExceptionHandlingFunctionWrapper implements FunctionWrapper {

    private final DispatchableFunctionWrapper wrapper;

    @Override
    public CompletableFuture<Void> apply(Context context, Message argument) {
        // Only exceptions thrown during this call are caught; a returned future that later
        // completes exceptionally is handed back as it is.
        try {
            return wrapper.apply(context, argument);
        } catch (Exception e) {
            log.error("Function {} failed to handle a message", getWrappedFunction().getClass().getSimpleName(), e);
            return context.done();
        }
    }

    @Override
    public DispatchableFunction getWrappedFunction() {
        return wrapper.getWrappedFunction();
    }

    @Override
    public StatefulFunctionSpec createSpec() {
        // The spec reuses the inner wrapper's type name but supplies this object, so the SDK calls
        // through the try/catch; handing on the inner wrapper's own spec would bypass it.
        return StatefulFunctionSpec.builder(wrapper.createSpec().typeName())
                .withSupplier(() -> this)
                .build();
    }
}
