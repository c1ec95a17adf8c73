package com.spring.flink.statefun;

import org.apache.flink.statefun.sdk.java.StatefulFunctionSpec;

/**
 * StatefulFunctionSpec factory for creating instances of the specs.
 */
public interface StatefulFunctionSpecFactory {

    /**
     * Create new spec.
     */
    StatefulFunctionSpec createSpec();
}
