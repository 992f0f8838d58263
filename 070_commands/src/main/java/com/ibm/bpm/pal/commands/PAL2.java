package com.ibm.bpm.pal.commands;

/**
 * The class that provides the access to the {@link CommandService}.
 * 
 */
public class PAL2 {

  /**
   * Created eagerly when the class loads. Until setCommandService is called on it,
   * getCommandService throws.
   */
  public static final PAL2 INSTANCE = new PAL2();

  /**
   * Stays null until setCommandService runs, and getCommandService throws while it is null.
   */
  protected CommandService service = null;
  /**
   * A null value here is passed straight to setContextClassLoader, which leaves the calling thread
   * with a null context class loader.
   */
  protected ClassLoader alraNoEARClassLoader = null;

  /**
   * Gets the command service for current node, a CommandService object that
   * allows to execute business actions on BPM system.
   * 
   * @throws RuntimeException
   *             if the command service is not available on current node
   */
  public CommandService getCommandService() {
    // setCommandService must have been called first, otherwise every caller gets a
    // RuntimeException. A null service is treated the same as one that was never set.
    if (this.service == null) {
      // command service is not available on current node
      throw new RuntimeException(
          "This command should be executed for a node where IBM BPM alrano application is running.");
    } else {
      // set the alraNo EAR class loader as context class loader
      Thread.currentThread().setContextClassLoader(this.alraNoEARClassLoader);

      // Runs on every successful call and writes to standard output, not to a logger.
      System.out.println("ClassLoader is *********************************** " +
          Thread.currentThread().getContextClassLoader());

      // Before returning, the calling thread's context class loader has been replaced. The
      // previous loader is not restored, so the change stays on that thread after the command
      // finishes.
      return this.service;
    }
  }

  /**
   * Set class loader of IBM BPM alraNo EAR.
   */
  public void setClassLoader(ClassLoader loader) {
    // Used only by later getCommandService calls. A thread that already fetched the service keeps
    // whichever loader was in place at that time.
    this.alraNoEARClassLoader = loader;
  }

  /**
   * Accepts null, which puts the holder back into the state where getCommandService throws.
   */
  public void setCommandService(CommandService commandService) {
    this.service = commandService;
  }

  /**
   * Loads the named class with Class.forName and creates it through its public no-argument
   * constructor. fieldName and fieldType do not affect the result.
   */
  protected static <T> T lookupInstance(String fieldName, Class<T> fieldType, String fieldContainerClassName) {
    try {
      // The cast is unchecked, so a class that is not actually a T is not rejected here. The
      // ClassCastException appears at the caller's assignment instead.
      @SuppressWarnings("unchecked")
      Class<T> fieldClazz = (Class<T>) Class.forName(fieldContainerClassName);
      return fieldClazz.newInstance();
    } catch (Exception e) {
      // Any failure is rethrown unchecked with the original exception as its cause. This covers a
      // missing class, a missing or inaccessible constructor, and a constructor that throws.
      throw new RuntimeException(e);
    }
  }

}
