package com.ibm.bpm.flm.common;

/**
 * The standard runtime exception for Federated Lifecycle Management (FLM) error
 * conditions.
 */
public class FLMRuntimeException extends RuntimeException {

   /**
    * The serialization ID for this version of the exception.
    */
   private static final long serialVersionUID = 1L;

   /**
    * The constructor.
    */
   public FLMRuntimeException() {
      // Unchecked, so it can leave methods that do not declare FLMException, such as the factory
      // lookup.
      super();
   }

   /**
    * The constructor.
    * @param message the message.
    */
   public FLMRuntimeException(final String message) {
      // The factory passes the missing property file path as this message.
      super(message);
   }
   
   /**
    * The constructor.
    * @param cause the cause.
    */
   public FLMRuntimeException(final Throwable cause) {
      // The factory uses this form to wrap checked failures from loading and instantiating the
      // provider class.
      super(cause);
   }
   
   /**
    * The constructor.
    * @param message the message.
    * @param cause the cause.
    */
   public FLMRuntimeException(final String message, final Throwable cause) {
      // Keeps both the message and the original failure for the stack trace.
      super(message, cause);
   }

}
