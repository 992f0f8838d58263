package com.ibm.bpm.flm.common;

/**
 * The standard exception thrown by the Federated Lifecycle Management (FLM) Service
 * Methods.
 */
public class FLMException extends Exception {

   /**
    * The serialization ID for this version of the exception.
    */
   private static final long serialVersionUID = 1L;
   /**
    * The constructs a FLMException.
    */
   public FLMException() {
      // Chains to Exception's no-argument constructor, so both the message and the cause stay
      // null.
      super();
   }
   /**
    * The constructs a FLMException.
    * @param message the message.
    * @param cause the cause.
    */
   public FLMException(final String message, final Throwable cause) {
      // Keeps the cause, so callers can trace a wrapped failure from the provider back to its
      // origin.
      super(message, cause);
   }
   /**
    * The constructs a FLMException.
    * @param message the message.
    */
   public FLMException(final String message) {
      // The cause stays unset here and can be attached later through initCause.
      super(message);
   }
   /**
    * The constructs a FLMException.
    * @param cause the cause.
    */
   public FLMException(final Throwable cause) {
      // When given only a cause, Exception uses the cause's toString as the message, or null if
      // the cause is null.
      super(cause);
   }

}
