/*
 * Runs one static entry point that calls registerServices on each of sixteen imported classes,
 * once apiece, with no arguments. This class keeps no state and uses no return values. The calls
 * follow the statement order in init, not the import order, so any dependence between
 * registrations rests on that statement order.
 */
package com.evtanix.router.generated;

import com.evtanix.router.generated.service.ServiceInit_110668208c8bfc8e3a4eb335ffc17a79;
import com.evtanix.router.generated.service.ServiceInit_111b8d86bff184f0d881e4d5824a1436;
import com.evtanix.router.generated.service.ServiceInit_1a0bd70b786c1b9c820962652bb9e857;
import com.evtanix.router.generated.service.ServiceInit_225568ba2640c22eadd0c23eb320e20b;
import com.evtanix.router.generated.service.ServiceInit_2c338d2e113e2ad93e49f7420a3a82ca;
import com.evtanix.router.generated.service.ServiceInit_510aedd11ff87dc1293c9dbdfdd4fe27;
import com.evtanix.router.generated.service.ServiceInit_675ec8a5624b6fc4abbfc8805f0e7764;
import com.evtanix.router.generated.service.ServiceInit_6c6ca3235bd4d452fdfb3b83d8b07275;
import com.evtanix.router.generated.service.ServiceInit_8d210bc75bd5896deec43e1ff5bd5a39;
import com.evtanix.router.generated.service.ServiceInit_8d796f793de9dad37fe280b32523f3e6;
import com.evtanix.router.generated.service.ServiceInit_9ab57c712278c0e47ffc8f6fc9f1f3d2;
import com.evtanix.router.generated.service.ServiceInit_c752143069c67de5598d5946079ce7a4;
import com.evtanix.router.generated.service.ServiceInit_cba7226551a9cfaf865dd9c29a24a7e9;
import com.evtanix.router.generated.service.ServiceInit_dde5cd59c6606683a0bc070ef7089e2;
import com.evtanix.router.generated.service.ServiceInit_e33a8b982ea23904f2bfe868781a4290;
import com.evtanix.router.generated.service.ServiceInit_e484fa58bdf5d2291e589ecc2e40dc13;

/**
 * Has no fields or instances; its only member is the static init method.
 */
public class ServiceLoaderInit {

    /**
     * Calls run top to bottom on the caller's thread, and if one throws, the later ones do not
     * run. Calling init again repeats every call, because nothing here records that it has already
     * run.
     */
    public static void init() {
        // Each imported class appears exactly once in this sequence, and moving these lines
        // changes the order in which the registrations happen.
        ServiceInit_6c6ca3235bd4d452fdfb3b83d8b07275.registerServices();
        ServiceInit_dde5cd59c6606683a0bc070ef7089e2.registerServices();
        ServiceInit_9ab57c712278c0e47ffc8f6fc9f1f3d2.registerServices();
        ServiceInit_cba7226551a9cfaf865dd9c29a24a7e9.registerServices();
        ServiceInit_e484fa58bdf5d2291e589ecc2e40dc13.registerServices();
        ServiceInit_c752143069c67de5598d5946079ce7a4.registerServices();
        ServiceInit_675ec8a5624b6fc4abbfc8805f0e7764.registerServices();
        ServiceInit_e33a8b982ea23904f2bfe868781a4290.registerServices();
        ServiceInit_110668208c8bfc8e3a4eb335ffc17a79.registerServices();
        ServiceInit_111b8d86bff184f0d881e4d5824a1436.registerServices();
        ServiceInit_8d210bc75bd5896deec43e1ff5bd5a39.registerServices();
        ServiceInit_8d796f793de9dad37fe280b32523f3e6.registerServices();
        ServiceInit_1a0bd70b786c1b9c820962652bb9e857.registerServices();
        ServiceInit_2c338d2e113e2ad93e49f7420a3a82ca.registerServices();
        ServiceInit_510aedd11ff87dc1293c9dbdfdd4fe27.registerServices();
        // This is the last call, so init returns only after all sixteen have finished without
        // throwing.
        ServiceInit_225568ba2640c22eadd0c23eb320e20b.registerServices();
    }
}
