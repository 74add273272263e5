package com.vivo.unionsdk.open;

import java.util.List;

/* Part of the vivo union SDK stand-in (stubs/): see VivoUnionSDK. */
public interface MissOrderEventHandler {
    /** Receives an account's paid but undelivered orders, as OrderResultInfo. */
    void process(List list);
}
