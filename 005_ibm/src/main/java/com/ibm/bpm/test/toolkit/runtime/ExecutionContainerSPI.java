package com.ibm.bpm.test.toolkit.runtime;

/**
 * Definition of an execution container SPI.
 */
public interface ExecutionContainerSPI {

    /**
     * The returned loader becomes the parent of the archive's own class loader.
     */
    ClassLoader getClassLoader(AssetArchiveImpl assetArchive);

}
