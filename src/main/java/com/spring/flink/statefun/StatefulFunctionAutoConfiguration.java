/*
 * Wires the library. One TypeResolver is shared by the data type post-processor, which fills it,
 * and the handler facade, which reads it while indexing. The dispatcher works through the facade,
 * and the wrapper factory joins the dispatcher and each function into a wrapper whose spec goes to
 * the router behind the controller. Data types have to be registered first, then handlers indexed,
 * then specs created.
 */
package com.spring.flink.statefun;

import com.spring.flink.statefun.api.DispatchableFunction;
import com.spring.flink.statefun.api.EnableDataTypeScan;
import com.spring.flink.statefun.api.FunctionRouteController;
import com.spring.flink.statefun.api.StatefulFunction;
import com.spring.flink.statefun.dispatcher.DefaultMessageDispatcher;
import com.spring.flink.statefun.dispatcher.MessageDispatcher;
import com.spring.flink.statefun.dispatcher.handler.DefaultHandlerFacade;
import com.spring.flink.statefun.dispatcher.handler.DefaultHandlerMethodCache;
import com.spring.flink.statefun.dispatcher.handler.HandlerFacade;

import java.util.List;

import org.apache.flink.statefun.sdk.java.StatefulFunctionSpec;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Role;

/**
 * Stateful function auto-configuration.
 *
 * <p>Creates the library's parts and registers every {@link StatefulFunction} bean
 * with the SDK behind POST /v1/functions.
 */
@AutoConfiguration
public class StatefulFunctionAutoConfiguration {

    /**
     * This method is static, as is the post-processor's, so Spring can create the
     * BeanPostProcessor and the resolver it needs before it instantiates this configuration class;
     * the role marks the resolver as infrastructure.
     */
    @Bean
    @Role(BeanDefinition.ROLE_INFRASTRUCTURE)
    public static TypeResolver typeResolver() {
        return new DefaultTypeResolver();
    }

    @Bean
    public static DataTypeBeanPostProcessor dataTypeBeanPostProcessor(TypeResolver typeResolver) {
        return new DataTypeBeanPostProcessor(typeResolver);
    }

    @Bean
    public HandlerFacade handlerFacade(TypeResolver typeResolver) {
        return new DefaultHandlerFacade(new DefaultHandlerMethodCache(), typeResolver);
    }

    @Bean
    public MessageDispatcher messageDispatcher(HandlerFacade handlerFacade) {
        return new DefaultMessageDispatcher(handlerFacade);
    }

    /**
     * An application replaces this default by declaring its own factory;
     * ExceptionThrowingWrapperFactory, for example, lets handler exceptions propagate instead of
     * logging them.
     */
    @Bean
    @ConditionalOnMissingBean
    public DispatchableFunctionWrapperFactory wrapperFactory() {
        return new ExceptionHandlingWrapperFactory();
    }

    /**
     * Indexes, wraps and registers every {@link StatefulFunction} bean.
     */
    @Bean
    public FunctionRouter functionRouter(ApplicationContext context, HandlerFacade handlerFacade,
                                         MessageDispatcher dispatcher, DispatchableFunctionWrapperFactory wrapperFactory) {
        // The data type scan beans are initialised first, so the payload types are known when the handlers are indexed.
        context.getBeansWithAnnotation(EnableDataTypeScan.class);
        // Each bean must implement DispatchableFunction, or the cast throws ClassCastException;
        // peek indexes the handlers before the wrapper is made, and an IncorrectMethodDeclaration
        // thrown while indexing stops the context from starting.
        List<StatefulFunctionSpec> specs = context.getBeansWithAnnotation(StatefulFunction.class).values().stream()
                .map(DispatchableFunction.class::cast)
                .peek(handlerFacade::indexFunction)
                .map(function -> ((StatefulFunctionSpecFactory) wrapperFactory.create(function, dispatcher)).createSpec())
                .toList();
        return new DefaultFunctionRouter(specs);
    }

    @Bean
    public FunctionRouteController functionRouteController(FunctionRouter functionRouter) {
        return new FunctionRouteController(functionRouter);
    }
}
