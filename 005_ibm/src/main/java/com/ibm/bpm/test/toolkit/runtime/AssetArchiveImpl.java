/*
 * Represents one test archive held in a repository. It finds the JAR through the repository and
 * unpacks it once into a working-directory folder named after the hex form of its fingerprint. It
 * then reads the manifest to choose the execution container, class loaders, test framework,
 * environment definition and suite tags. Most getters build their result lazily and cache it in
 * transient fields, so a deserialized instance builds them again. explode sets archiveFile and
 * expandedLocation: index and getLocation call it themselves, while classNames, classes and the
 * class-loader getters expect it to have run.
 */
package com.ibm.bpm.test.toolkit.runtime;

import com.ibm.bpm.test.toolkit.distribution.spi.LogicalHost;
import com.ibm.bpm.test.toolkit.execution.spi.AbstractSuite;
import com.ibm.bpm.test.toolkit.execution.spi.AssetArchive;
import com.ibm.bpm.test.toolkit.execution.spi.Category;
import com.ibm.bpm.test.toolkit.execution.spi.Suite;
import com.ibm.bpm.test.toolkit.execution.spi.Tags;
import com.ibm.bpm.test.toolkit.execution.spi.Test;
import com.ibm.bpm.test.toolkit.execution.spi.TestFramework;
import com.ibm.bpm.test.toolkit.runtime.distributed.EnvironmentDefinition;
import com.ibm.bpm.test.toolkit.runtime.repository.AssetCollection;
import com.ibm.bpm.test.toolkit.runtime.repository.Repository;
import com.ibm.bpm.test.toolkit.runtime.repository.RepositoryImplementation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Logger;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * An implementation of an asset archive.
 */
public class AssetArchiveImpl extends AssetCollection implements Serializable, AssetArchive {
    private static final long serialVersionUID = 5716906682185625226L;
    private static final Logger logger = Logger.getLogger("test-toolkit");
    /**
     * Serialized together with dependencies and fingerprint; every transient field below is null
     * or false again after deserialization.
     */
    protected URL url;
    /**
     * Transient, so it is null after deserialization until setRepositoryImplementation supplies
     * it; explode and getManifest both resolve through it.
     */
    protected transient Repository repository;
    protected Collection<AssetArchive> dependencies;
    /**
     * The digest bytes given to the constructor as sha1; their uppercase hex form names the
     * expansion folder.
     */
    protected byte[] fingerprint;
    protected transient Manifest manifest;
    /**
     * Set only at the end of explode; after deserialization it is false, but the next explode
     * finds the existing folder and skips unpacking.
     */
    protected transient boolean exploded;
    protected transient File archiveFile;
    protected transient File expandedLocation;
    protected transient TestFramework framework;
    protected transient EnvironmentDefinition stack;
    protected transient List<EnvironmentDefinition> exportedEnvDefinitions;
    private transient ClassLoader utilityClassLoader;

    /**
     * Provide which environment stacks are exported.
     * 
     * @return the exported environments.
     */
    public List<EnvironmentDefinition> getExportedEnvironmentDefinitions() {
        // A new empty list replaces the field on every call, so callers always receive an empty
        // list.
        exportedEnvDefinitions = new ArrayList<EnvironmentDefinition>();
        return exportedEnvDefinitions;
    }

    public AssetArchiveImpl(Repository repository, URL url, byte[] sha1) {
        this.repository = repository;
        this.url = url;
        this.fingerprint = sha1;
    }

    public boolean isExploded() {
        return exploded;
    }

    /**
     * Make sure the contents of the JAR are available on disk.
     * 
     * @throws IOException Indicates the file cannot be unpacked
     */
    public void explode() throws IOException {
        logger.entering(getClass().getName(), "explode");
        
        if (isExploded()) {
            logger.finest("Exploding is not necessary, already exploded");
            return;
        }

        // archiveFile stays null until this line runs, which is why classNames and both URL class
        // loaders depend on explode having been called.
        this.archiveFile = repository.getImplementation().getArtifact(url);

        String fingerprintString = DatatypeConverter.printHexBinary(fingerprint);

        File tempDirectory = new File(TestRuntime.getTestRuntime().getWorkingDirectory(), "expanded-archives");
        // Example: fingerprint bytes 0x0A 0xFF give expanded-archives/0AFF under the runtime
        // working directory, so archives with the same fingerprint share one folder.
        expandedLocation = new File(tempDirectory, fingerprintString);

        // An existing folder is reused as it is; its contents are not compared with the JAR.
        if (!expandedLocation.exists()) {
            JarFile jarfile = new JarFile(archiveFile);
            String basePath = expandedLocation.getCanonicalPath();
            Enumeration<JarEntry> entries = jarfile.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                File outputFile = new File(expandedLocation, entry.getName());
                String outputPath = outputFile.getCanonicalPath();
                // Canonical paths resolve segments such as .., so an entry that would land outside
                // the expansion folder stops unpacking with an IOException; the folder itself is
                // allowed.
                if (!outputPath.equals(basePath) && !outputPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Archive entry " + entry.getName() + " resolves outside of " + expandedLocation);
                }

                if (!entry.isDirectory()) {
                    // Parent folders are created here because a file entry can come before, or
                    // without, the entry for its directory.
                    outputFile.getParentFile().mkdirs();
                    InputStream is = jarfile.getInputStream(entry);

                    FileOutputStream fos = new FileOutputStream(outputFile);
                    try {
                        byte[] buffer = new byte[Constants.BUFFER_SIZE];
                        int bytesRead = is.read(buffer);
                        while (bytesRead != -1) {
                            fos.write(buffer, 0, bytesRead);
                            bytesRead = is.read(buffer);
                        }
                    } finally {
                        fos.close();
                        is.close();
                    }
                } else {
                    outputFile.mkdirs();
                }
            }
        }
        // Also reached when the folder already existed, so every later call returns early.
        exploded = true;

        logger.exiting(getClass().getName(), "explode");
    }

    /**
     * Loads each name from classNames through getClassLoader and silently drops any class that
     * fails to load or link, so the array may be shorter than the name list.
     */
    public Class<?>[] classes() {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        ClassLoader loader = getClassLoader();

        for (String className : classNames()) {
            try {
                Class<?> c = loader.loadClass(className);
                classes.add(c);
            } catch (ClassNotFoundException ignore) {
            } catch (NoClassDefFoundError ignore) {
            } catch (java.lang.IncompatibleClassChangeError ignore) {
            }
        }

        return classes.toArray(new Class[0]);
    }

    @Override
    protected void index() {
        // Unpacks first so that expandedLocation, which getIndexedLocations returns, is set when
        // the superclass indexing runs.
        if (!isExploded()) {
            try {
                explode();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        super.index();
    }

    /**
     * Reads the JAR on disk rather than the expanded folder and turns entry paths into binary
     * names: com/x/FooTest.class becomes com.x.FooTest, and nested classes keep their $ form. I/O
     * errors are rethrown as RuntimeException.
     */
    public List<String> classNames() {
        List<String> classnames = new ArrayList<String>();
        try {
            JarFile jarfile = new JarFile(archiveFile);
            try {
                Enumeration<JarEntry> entries = jarfile.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    if (entry.getName().endsWith(".class")) {
                        String classname = entry.getName().substring(0, (entry.getName().length() - ".class".length())).replace('/', '.');
                        classnames.add(classname);
                    }
                }
            } finally {
                jarfile.close();
            }
            return classnames;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.test.toolkit.execution.spi.AssetArchive#containsTestClass(java.lang.String)
     */
    @Override
    public boolean containsTestClass(String classname) {
        // Rereads the whole JAR on every call.
        return classNames().contains(classname);
    }

    /**
     * The template holds exactly one empty logical host.
     */
    public EnvironmentDefinition createDefaultStackTemplate() {
        EnvironmentDefinition template = new EnvironmentDefinition();
        LogicalHost host = new LogicalHost();
        template.getHosts().add(host);
        return template;
    }

    protected ClassLoader getClassesUnderTestLoader() {
        // The field is inherited; once it is built, later calls return it unchanged.
        if (classesUnderTestLoader == null) {
            try {
                // The manifest may name an ExecutionContainerSPI class; without one,
                // DefaultContainer builds the loader from the Class-Path entry.
                String containerClassName = getManifest().getMainAttributes().getValue(ManifestKeys.ExecutionContainer.toString());

                if (containerClassName == null) {
                    ExecutionContainerSPI executionContainer = new DefaultContainer();
                    classesUnderTestLoader = executionContainer.getClassLoader(this);
                    return classesUnderTestLoader;
                }

                // Loaded through the utility loader, so the container class may live inside the
                // archive itself. Any failure, including a class that is not an
                // ExecutionContainerSPI, surfaces as a RuntimeException.
                Class<ExecutionContainerSPI> c = (Class<ExecutionContainerSPI>) getUtilityClassLoader().loadClass(containerClassName);
                ExecutionContainerSPI executionContainer = c.newInstance();
                classesUnderTestLoader = executionContainer.getClassLoader(this);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return classesUnderTestLoader;
    }

    @Override
    public ClassLoader getClassLoader() {
        if (classloader == null) {
            try {
                // A URLClassLoader asks its parent first, so a class the container loader can
                // supply wins over a copy in the JAR.
                classloader = new URLClassLoader(new URL[] { archiveFile.toURI().toURL() }, getClassesUnderTestLoader());
            } catch (MalformedURLException e) {
                throw new RuntimeException(e);
            }
        }
        return classloader;
    }

    @Override
    protected List<File> getIndexedLocations() {
        // Single entry, null until explode has run.
        return Arrays.asList(expandedLocation);
    }

    public File getLocation() {
        if (!isExploded()) {
            try {
                explode();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return expandedLocation;
    }

    @Override
    public Manifest getManifest() {

        try {
            // Before unpacking, the manifest comes from the repository by URL; after unpacking, it
            // comes from the expanded folder. Once set it is kept, so a later explode does not
            // read it again.
            if ((manifest == null) && !isExploded()) {
                manifest = repository.getImplementation().getManifest(url);
            } else if ((manifest == null) && isExploded()) {
                manifest = new Manifest();
                manifest.read(new FileInputStream(new File(expandedLocation.getPath() + "/META-INF/MANIFEST.MF")));
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return manifest;
    }

    @Override
    public String getName() {
        // Null when the manifest has no symbolic-name entry; toString returns this same value.
        return getManifest().getMainAttributes().getValue(ManifestKeys.SymbolicName.toString());
    }

    /* (non-Javadoc)
     * @see com.ibm.bpm.test.toolkit.execution.spi.AssetArchive#getEnvironmentDefinition()
     */
    @Override
    public EnvironmentDefinition getEnvironmentDefinition() {
        // When the manifest names no definition, null is returned and nothing is cached, so the
        // next call checks again.
        if (stack == null) {
            String envDefinitionName = getManifest().getMainAttributes().getValue(ManifestKeys.EnvironmentDefinition.toString());

            if (envDefinitionName == null) {
                logger.finest("Cannot initialize the environment definition reference for archive " + getName() + " because it has no manifest entry for " +
                        ManifestKeys.EnvironmentDefinition.toString());
                return null;
            }
            try {
                // With the empty list that getExportedEnvironmentDefinitions returns, this loop
                // sets nothing. The bundled BPMAdvancedStandalone.xml resource is then
                // unmarshalled, whatever name the manifest gave.
                for (EnvironmentDefinition def : this.getExportedEnvironmentDefinitions()) {
                    if (def.getName().equals(envDefinitionName)) {
                        this.stack = def;
                    }
                }
                if (this.stack == null) {
                    JAXBContext context = XMLBindHelper.getContext();
                    this.stack = (EnvironmentDefinition) context.createUnmarshaller().unmarshal(AssetArchiveImpl.class.getClassLoader().getResourceAsStream("BPMAdvancedStandalone.xml"));
                }
            } catch (JAXBException e) {
                throw new RuntimeException(e);
            }
        }
        return stack;
    }

    public TestFramework getTestFramework() {
        if (framework == null) {
            String testframeworkName = getManifest().getMainAttributes().getValue(ManifestKeys.TestFramework.toString());

            if (testframeworkName == null) {
                // Without a manifest entry, JUnitFramework is the default.
                framework = new JUnitFramework();
            } else {
                try {
                    // Class.forName uses the loader that defined this class, not the archive
                    // loaders, so the named framework must be visible to the toolkit itself.
                    framework = (TestFramework) Class.forName(testframeworkName).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return framework;
    }

    @Override
    public Suite getTests() {
        // A new suite with no parent is built on every call.
        Suite suite = new AbstractSuite(getName(), null, this);

        // Add the tags and the category from the manifest
        String tagsString = getManifest().getMainAttributes().getValue(ManifestKeys.Tags.toString());
        if (tagsString != null) {
            Tags tags = new Tags(tagsString);
            suite.getTestAnnotations().add(tags);
        }
        String categoryString = getManifest().getMainAttributes().getValue(ManifestKeys.Category.toString());
        if (categoryString != null) {
            Category category = new Category(categoryString);
            suite.getTestAnnotations().add(category);
        }

        Test test = getTestFramework().describeTests(this);

        // A null description from the framework leaves a suite with no children that still carries
        // any tags and category.
        if (test != null) {
            suite.addChild(test);
        }

        return suite;
    }

    public ClassLoader getUtilityClassLoader() {
        if (utilityClassLoader == null) {
            try {
                // Its parent is the toolkit's own loader rather than the container loader, so a
                // container class loaded here sees the toolkit SPI types.
                utilityClassLoader = new URLClassLoader(new URL[] { archiveFile.toURI().toURL() }, getClass().getClassLoader());
            } catch (MalformedURLException e) {
                throw new RuntimeException(e);
            }
        }
        return utilityClassLoader;
    }

    @Override
    public RepositoryImplementation getArtifactResolver() {
        throw new RuntimeException("This needs to return a chain of resolvers");
    }

    public boolean isAssetArchive() {
        String testManifestVersion = getManifest().getMainAttributes().getValue(ManifestKeys.TestManifestVersion.toString());
        // Only the presence of the version entry counts; its value is not checked.
        if (testManifestVersion == null) {
            return false;
        }

        return true;
    }
    
    /**
     * Needed after deserialization because repository is transient.
     */
    public void setRepositoryImplementation(Repository repository) {
        this.repository = repository;
    }

    @Override
    public String toString() {
        return getName();
    }

}
