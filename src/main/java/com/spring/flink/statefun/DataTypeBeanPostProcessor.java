/*
 * Fills the shared TypeResolver from the classpath. When a bean whose class, or a superclass,
 * carries EnableDataTypeScan is initialised, each package it names is scanned for DataType
 * classes, and each one is created and its SDK type is filed under the domain class it declares.
 * The resolver must be filled before DefaultHandlerFacade indexes functions, because indexing
 * looks up each payload class there.
 */
package com.spring.flink.statefun;

import com.spring.flink.statefun.api.DataType;
import com.spring.flink.statefun.api.EnableDataTypeScan;
import com.spring.flink.statefun.api.SerDeType;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.GenericTypeResolver;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

/**
 * Data type bean post processor.
 *
 * <p>When a bean whose class carries {@link EnableDataTypeScan} is initialised, registers every
 * {@link DataType} class of the listed packages in the {@link TypeResolver}.
 */
@Slf4j
@RequiredArgsConstructor
public class DataTypeBeanPostProcessor implements BeanPostProcessor {

    private final TypeResolver typeResolver;

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) {
        EnableDataTypeScan scan = AnnotationUtils.findAnnotation(bean.getClass(), EnableDataTypeScan.class);
        if (scan != null) {
            // Passing false drops the default stereotype filters, so only the DataType filter
            // selects classes; the scanner still keeps only concrete, independent classes, and
            // static nested ones count as independent.
            ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
            scanner.addIncludeFilter(new AnnotationTypeFilter(DataType.class));
            for (String basePackage : scan.basePackageScan()) {
                for (BeanDefinition candidate : scanner.findCandidateComponents(basePackage)) {
                    register(ClassUtils.resolveClassName(candidate.getBeanClassName(), bean.getClass().getClassLoader()));
                }
            }
        }
        return bean;
    }

    /**
     * Puts the SDK type of the data type under the class its {@link SerDeType} declares.
     */
    private void register(Class<?> dataType) {
        // The class needs a constructor with no arguments, or BeanUtils throws
        // BeanInstantiationException.
        SerDeType<?> serDeType = (SerDeType<?>) BeanUtils.instantiateClass(dataType);
        // For GreetingType, which implements SerDeType<Greeting>, this gives Greeting; it gives
        // null when the class does not fix the type argument, and a later data type for the same
        // class replaces the earlier one.
        Class<?> domainType = GenericTypeResolver.resolveTypeArgument(dataType, SerDeType.class);
        log.info("Registering data type {} for {}", dataType.getSimpleName(), domainType);
        typeResolver.put(domainType, serDeType.type());
    }
}
