package com.brareto.network.template;

import com.brareto.network.ServiceAssembler;

/**
 * A service's network setup, applied to its ServiceAssembler before the client is built.
 */
public interface HttpTemplateConfig {
    void config(ServiceAssembler<?> assembler);
}
