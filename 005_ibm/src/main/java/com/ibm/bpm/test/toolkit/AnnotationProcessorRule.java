/*
 * Injects values into test-class fields annotated with Asset or TemporaryDirectory before the
 * wrapped JUnit statement runs. At evaluation time, apply finds the test class, takes the test
 * instance out of the statement, and hands both to injectFields. injectFields walks the class
 * hierarchy and sends each annotated field to injectAssets or injectTemporaryDirectory. A
 * statement without a target instance yields null, so only static fields are filled, as for a
 * class rule; with an instance, only non-static fields are filled. All injection finishes before
 * base.evaluate is called.
 */
package com.ibm.bpm.test.toolkit;

import com.ibm.bpm.test.toolkit.annotations.Asset;
import com.ibm.bpm.test.toolkit.annotations.TemporaryDirectory;
import com.ibm.bpm.test.toolkit.execution.spi.AssetArchive;
import com.ibm.bpm.test.toolkit.runtime.TestRuntime;
import com.ibm.bpm.test.toolkit.runtime.repository.ArtifactQualifier;
import com.ibm.bpm.test.toolkit.runtime.repository.AssetCollection;
import com.ibm.bpm.test.toolkit.runtime.repository.RepositoryImplementation;
import com.ibm.bpm.test.toolkit.runtime.util.TemporaryDirectoryCleaner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.xml.sax.SAXException;

/**
 * This rule provides an integration point for simple field injections (assets, temporary directories)
 * that are processed before the wrapped statement is evaluated.
 */
public class AnnotationProcessorRule implements TestRule {

	/**
	 * Uses the same logger name as JTSFramework, so both write to one logger.
	 */
	private final static Logger logger = Logger.getLogger("test-toolkit");
	
	/**
	 * Whether temporary directories are cleaned up on exit. This is set to true by default.
	 */
	private final static boolean cleanupTemporaryDirectoriesOnExit()
	{
		// The environment variable takes precedence; the system property is read only when the
		// variable is absent, and it defaults to "true".
		String cleanupString = System.getenv().get("CLEANUP_TEMPORARY_DIRECTORIES_ON_EXIT");
		if( cleanupString == null)
		{
			cleanupString = System.getProperty("CLEANUP_TEMPORARY_DIRECTORIES_ON_EXIT", "true");
		}
		// Boolean.valueOf gives true only for "true" in any case, so a value such as "yes"
		// disables global cleanup. The annotation's cleanupOnExit can still enable cleanup.
		return Boolean.valueOf(cleanupString);
	}
	
	public AnnotationProcessorRule()
	{}

	@Override
	public Statement apply(final Statement base, final Description description) {
		return new Statement() {
			@Override
			public void evaluate() throws Throwable {
				Class<?> testClass = description.getTestClass();
				// When the description carries only a class name, the class is loaded by that name
				// through the test runtime context's class loader.
				if( testClass == null )
				{
					testClass = TestRuntime.getTestRuntime().getContext().getClassLoader().loadClass(description.getClassName());
				}

				// A null result makes injectFields fill only static fields.
				Object target = getTargetTestInstance(base);
				injectFields(testClass,target);
				// The test body runs only after every injection succeeded; an injection exception
				// propagates and the test is not run.
				base.evaluate();
			}
		};
	}
	
	private Object getTargetTestInstance( final Statement statement )
	{
		Field fTargetField;
		try {
			// getDeclaredField searches only the statement's own class, not its superclasses, so a
			// statement type without its own fTarget field yields null.
			fTargetField = statement.getClass().getDeclaredField("fTarget");
		} catch (SecurityException e1) {
			throw new RuntimeException(e1);
		} catch (NoSuchFieldException e1) {
			/*
			 * The statement has no target instance, as is the case for class rules.
			 */
			return null;
		}
		// setAccessible runs inside doPrivileged so that it uses this code's permissions when a
		// security manager is installed.
		AccessController.doPrivileged(new PrivilegedAction<Object>() {
			@Override
			public Object run() {
				fTargetField.setAccessible(true);
				return null;
			}
		});
		try {
			return fTargetField.get(statement);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	
	/**
	 * Resolves the asset described by the annotation and assigns it to the field.
	 * 
	 * @param asset the asset annotation
	 * @param field the field to set
	 * @param type the test class used to locate resources
	 * @param targetObject the instance to set the field on, or null for static fields
	 */
	void injectAssets(Asset asset, Field field, Class<?> type, Object targetObject) throws IllegalArgumentException, IllegalAccessException, URISyntaxException, IOException
	{
		Object value = null;
		
		// Branch order matters: artifact references are checked first, then zip resources, then
		// File or URL lookups.
		if( ArtifactQualifier.isArtifactReference(asset.value()) )
		{
			AssetArchive archive = TestRuntime.getTestRuntime().getContext();
			RepositoryImplementation resolver = archive.getArtifactResolver();
			ArtifactQualifier qualifier = ArtifactQualifier.getArtifactQualifier(asset.value());
			value = resolver.getArtifact(qualifier);
		} else if ( asset.value() != null && asset.zip() ) {
			AssetCollection collection = TestRuntime.getTestRuntime().locate(type);
			File file = collection.getResourceZip(asset.value());
			value = file;
		} else if ( (asset.value() != null && field.getType().isAssignableFrom(File.class)) || 
					(field.getType().isAssignableFrom(URL.class)) ){
			AssetCollection collection = TestRuntime.getTestRuntime().locate(type);
			Collection<URL> resources = collection.getResources(asset.value());
			// Zero matches are not an error; the field is simply set to null.
			if( resources.size() == 0 )
			{
				if( logger.isLoggable(Level.FINE) )
				{
					logger.fine("No result matched the query for resource '" + asset.value() + "'. The field " + field.getName() + " will not be set");
				}
			} else {
				if( resources.size() > 1 )
				{
					throw new IllegalArgumentException("The selection " + asset.value() + " cannot be assigned to the field " + field.getName() + " because it returned multiple results");
				}
				URL url = resources.iterator().next();
				// File is tested before URL, so an Object-typed field receives a File rather than
				// the URL.
				if( field.getType().isAssignableFrom(File.class) )
				{
					value = new File(url.toURI());
				} else if( field.getType().isAssignableFrom(URL.class) )
				{
					value = url;
				}
			}
		}

		// setAccessible allows private fields to be set; for static fields the targetObject
		// argument is ignored.
		field.setAccessible(true);
		field.set(targetObject, value);
	}	

	void injectFields(Class<?> type, Object target) throws Throwable
	{
		List<Field> fields = new ArrayList<Field>();
		// Collects declared fields from the test class up through Object, subclass fields first,
		// so inherited annotated fields are injected too.
		for (Class<?> current = type; current != null; current = current.getSuperclass())
			fields.addAll(Arrays.asList(current.getDeclaredFields()));
		
		for( Field field : fields ) 
		{
			/*
			 * If the object is null, then this is being processed during a @ClassRule,
			 * and so we can only process static instances
			 */
			if( ( target==null && !Modifier.isStatic(field.getModifiers()) ) 
				|| ( target != null && Modifier.isStatic(field.getModifiers()) ) ) { continue; };
		
			// A field carrying both annotations is treated only as an Asset.
			if( field.getAnnotation(Asset.class) != null )
			{
				// The concrete test class is passed rather than the declaring class, so resources
				// are located relative to the test class.
				injectAssets(field.getAnnotation(Asset.class), field, type, target);
			} else if( field.getAnnotation(TemporaryDirectory.class) != null ){
				injectTemporaryDirectory(field.getAnnotation(TemporaryDirectory.class), field, type, target);
			}
		}
	}

	void injectTemporaryDirectory(
			TemporaryDirectory temporaryDirectoryAnnotation, Field field,
			Class<?> type, Object targetObject) 
		throws IllegalArgumentException, IllegalAccessException, URISyntaxException, IOException, SAXException, ParserConfigurationException 
	{
		// The default parent is java.io.tmpdir; a non-empty createIn replaces it.
		File createIn = new File(System.getProperty("java.io.tmpdir"));
		if( !temporaryDirectoryAnnotation.createIn().equals("") )
		{
			createIn = new File(temporaryDirectoryAnnotation.createIn());
		}
		// The name is a random long followed by "temp"; for example, -42 gives "-42temp".
		String temporaryName = new Random().nextLong() + "temp";
		File temporaryDirectory = new File(createIn, temporaryName);
		// The mkdirs result is not checked.
		temporaryDirectory.mkdirs();
		// Cleanup happens if either flag is true, so the annotation cannot turn cleanup off while
		// the global setting is true.
		if( cleanupTemporaryDirectoriesOnExit() || temporaryDirectoryAnnotation.cleanupOnExit() )
		{
			TemporaryDirectoryCleaner.cleanOnExit(temporaryDirectory);
		}
		
		field.setAccessible(true);
		// File or Object fields get the File and String fields get its path; fields of any other
		// type stay unset, although the directory has already been created.
		if ( field.getType().isAssignableFrom(File.class) )
		{
			field.set(targetObject, temporaryDirectory);
		} else if ( field.getType().isAssignableFrom(String.class) ){
			field.set(targetObject, temporaryDirectory.getPath());
		}
	}
}
