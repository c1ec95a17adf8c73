package com.spring.flink.statefun.dispatcher.handler;

/**
 * Incorrect method declaration exception.
 *
 * <p>Thrown if user specified method that
 * has incorrect declaration.
 *
 * @see Handler
 * @see InvokableHandler
 * @see DispatchingResult
 */
public class IncorrectMethodDeclaration extends RuntimeException {

    /**
     * Unchecked, so callers need no throws clause to propagate it.
     */
    public IncorrectMethodDeclaration(String message) {
        super(message);
    }
}
