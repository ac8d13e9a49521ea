package com.brareto.network.config;

/**
 * A value read again on every request, e.g. a login token.
 */
public interface DynamicValue<T> {
    T getValue();
}
