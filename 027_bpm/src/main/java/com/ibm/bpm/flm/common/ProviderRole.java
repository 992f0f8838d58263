package com.ibm.bpm.flm.common;

/**
 * The enumerated list of Federated Lifecycle Management (FLM) provider role
 * values.
 */
public enum ProviderRole {

   /**
    * The runtime provider role indicator. 
    */
   RUNTIME_PROVIDER,

   /**
    * The monitor provider role indicator. 
    */
   MONITOR_PROVIDER,
   
   /** The classic runtime provider role indicator. */
   CLASSIC_RUNTIME,
   
   /** The process application provider role indicator. */
   PROCESSAPP_PROVIDER

}
