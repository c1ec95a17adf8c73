package com.spring.flink.statefun;

import java.util.concurrent.CompletableFuture;

/**
 * Function router is used to route requests to the appropriate functions using
 * request metadata attached to it.
 */
public interface FunctionRouter {

    /**
     * This method is used to route incoming invocation requests to the
     * target function using the request metadata attached.
     *
     * @param request Incoming request attached as a byte array and with metadata.
     * @return This method is used to route all the requests asynchronously with a future used
     * to declare a result type.
     */
    CompletableFuture<byte[]> route(byte[] request);
}
