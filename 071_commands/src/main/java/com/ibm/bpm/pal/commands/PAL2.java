/*
 * Holds one mutable CommandService and ClassLoader behind the shared INSTANCE. A setup step must
 * call setCommandService before getCommandService, which throws a RuntimeException while no
 * service is set.
 */
package com.ibm.bpm.pal.commands;

public class PAL2 {

    public static final PAL2 INSTANCE = new PAL2();

    protected ClassLoader alraNoEARClassLoader = null;

    protected CommandService service = null;

    public CommandService getCommandService() {
        if (service == null) {
            throw new RuntimeException(
                    "This command should be executed for a node where IBM BPM alrano application is running.");
        } else {

            // Each successful call installs the stored loader as the calling thread's context
            // loader. This is null if setClassLoader was never called.
            Thread.currentThread().setContextClassLoader(alraNoEARClassLoader);
            System.out.println("ClassLoader is *********************************** "
                    + Thread.currentThread().getContextClassLoader());
            return service;
        }
    }

    public void setClassLoader(ClassLoader alraNoEARClassLoader) {
        this.alraNoEARClassLoader = alraNoEARClassLoader;
    }

    public void setCommandService(CommandService service) {
        this.service = service;
    }

    // Creates a new instance of the named class; fieldName and fieldType are not used.
    protected static <T> T lookupInstance(String fieldName, Class<T> fieldType,
            String fieldContainerClassName) {
        Object instance = null;
        try {
            // The cast is unchecked. Any reflective failure, such as a missing class or no
            // accessible no-argument constructor, is rethrown wrapped in a RuntimeException.
            Class<T> clazz = (Class<T>) Class.forName(fieldContainerClassName);
            return clazz.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
