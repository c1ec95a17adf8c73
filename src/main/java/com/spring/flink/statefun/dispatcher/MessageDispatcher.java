package com.spring.flink.statefun.dispatcher;

import java.util.Optional;

import org.apache.flink.statefun.sdk.java.Context;
import org.apache.flink.statefun.sdk.java.message.Message;

/**
 * Message dispatcher
 *
 * <p>Allows dispatching function calls on handler methods matching the incoming message.
 *
 * @see Handler
 * @see StatefulFunction
 * @see DispatchableFunction
 */
public interface MessageDispatcher {

    /**
     * The result may be empty, so callers must handle the case where nothing was dispatched.
     */
    Optional<DispatchingResult> dispatch(Context context, Message input, Object function);
}
