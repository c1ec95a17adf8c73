/*
 * Builds one SDK request-reply handler from all function specs at construction, then passes each
 * request's raw bytes through it and turns the reply slice back into bytes.
 */
package com.spring.flink.statefun;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import org.apache.flink.statefun.sdk.java.StatefulFunctionSpec;
import org.apache.flink.statefun.sdk.java.StatefulFunctions;
import org.apache.flink.statefun.sdk.java.handler.RequestReplyHandler;
import org.apache.flink.statefun.sdk.java.slice.Slice;
import org.apache.flink.statefun.sdk.java.slice.Slices;

/**
 * Default function router: hands the requests to the SDK's request-reply handler of the functions.
 */
public class DefaultFunctionRouter implements FunctionRouter {

    private final RequestReplyHandler handler;

    public DefaultFunctionRouter(Collection<StatefulFunctionSpec> specs) {
        StatefulFunctions functions = new StatefulFunctions();
        specs.forEach(functions::withStatefulFunction);
        // The handler is built once here, so every function has to be in the specs passed in; none
        // can be added afterwards.
        this.handler = functions.requestReplyHandler();
    }

    @Override
    public CompletableFuture<byte[]> route(byte[] request) {
        return handler.handle(Slices.wrap(request)).thenApply(Slice::toByteArray);
    }
}
