package com.brareto.network.config;

/**
 * A request header with a fixed value or a DynamicValue read on every request.
 */
public class HeaderParam {
    private final String name;
    private final DynamicValue<String> value;

    public HeaderParam(String name, String value) {
        this(name, () -> value);
    }

    public HeaderParam(String name, DynamicValue<String> value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value.getValue();
    }
}
