/*
 * Discovers JUnit tests in an archive by reading each class file's bytes with ASM, without loading
 * the classes, and builds a suite tree from them: one JUnitSuite for the archive, one TestClass
 * for each class that has @Test methods, and one TestMethod for each such method. Running happens
 * at class level only. TestClass loads the class through the archive, asks JUnit for a runner, and
 * maps JUnit Descriptions to the toolkit tests by method name. JUnitNotifierAdapter then turns
 * JUnit events into toolkit Notifier calls. Classes without @Test methods are dropped, and an
 * archive with none yields null.
 */
package com.ibm.bpm.test.toolkit.runtime;

import com.ibm.bpm.test.toolkit.annotations.Tags;
import com.ibm.bpm.test.toolkit.execution.spi.AbstractSuite;
import com.ibm.bpm.test.toolkit.execution.spi.AbstractTest;
import com.ibm.bpm.test.toolkit.execution.spi.Notifier;
import com.ibm.bpm.test.toolkit.execution.spi.Suite;
import com.ibm.bpm.test.toolkit.execution.spi.TestFailure;
import com.ibm.bpm.test.toolkit.execution.spi.TestFramework;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.experimental.categories.Category;
import org.junit.internal.builders.AllDefaultPossibilitiesBuilder;
import org.junit.runner.Description;
import org.junit.runner.Runner;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;


public class JUnitFramework implements TestFramework {

	/**
	 * Same logger name that Logging.enableDebugTracing and enableVerboseTracing adjust, so
	 * finest() output here appears only after one of them is called.
	 */
	private static final Logger logger = Logger.getLogger("test-toolkit");
	
	

	/**
	 * Forwards JUnit run events to the toolkit Notifier, looking up the toolkit test for each
	 * Description in the map built by TestClass.execute; a Description missing from the map is
	 * forwarded as a null test.
	 */
	public static class JUnitNotifierAdapter extends RunListener {

		private Notifier notifier;
		private Map<Description, com.ibm.bpm.test.toolkit.execution.spi.Test> map;
		
		public JUnitNotifierAdapter(Notifier notifier,Map<Description, com.ibm.bpm.test.toolkit.execution.spi.Test> map){
			this.notifier = notifier;
			this.map = map;
		}
		
		
		public void testFailure(Failure failure) throws Exception {
			
			logger.finest("JUnit failure: " + failure);
			
			com.ibm.bpm.test.toolkit.execution.spi.Test test = map.get(failure.getDescription());
			TestFailure _failure = new TestFailure(test);
			_failure.setTrace(failure.getTrace());
			_failure.setMessage(failure.getMessage());
			
			notifier.testFailed(_failure);
		}

		public void testFinished(Description description) throws Exception {

			com.ibm.bpm.test.toolkit.execution.spi.Test test = map.get(description);
			notifier.testFinished(test);
			

		}

		public void testStarted(Description description) throws Exception {

			com.ibm.bpm.test.toolkit.execution.spi.Test test = map.get(description);
			notifier.testStarted(test);
		}
		
		
		@Override
		public void testIgnored(Description description)
				throws Exception {
			com.ibm.bpm.test.toolkit.execution.spi.Test test = map.get(description);
			notifier.testIgnored(test);
		}

	}

	public static class JUnitSuite extends AbstractSuite {
		private static final long serialVersionUID = 1L;

		public JUnitSuite(String name, Suite parent, AssetArchiveImpl archive) {
			super(name, parent, archive);
		}

		
	}
	
	
	/**
	 * Suite for one test class; its children are the TestMethod leaves found by
	 * describeTestsInClass, and it runs them all through a single JUnit runner.
	 */
	public static class TestClass extends AbstractSuite {
		
		
		private static final long serialVersionUID = -8002853827113754903L;
		/**
		 * Transient, so it is null after deserialization and is rebuilt lazily by execute;
		 * otherwise the runner is reused on later executions.
		 */
		private transient Runner runner;
		

		public TestClass(String name, Suite parent, AssetArchiveImpl archive) {
			super(name, parent, archive);


		}

		@Override
		public void execute(Notifier notifier) throws Throwable {

			if (runner == null) {

				
				logger.finest("Loading test class "+getName());
				Class testClass = getAssetArchive().loadClass(getName());

				// Picks the runner JUnit itself would choose for the class (honouring @RunWith),
				// with true also allowing a static suite() method.
				AllDefaultPossibilitiesBuilder builder = new AllDefaultPossibilitiesBuilder(true);
				runner = builder.runnerForClass(testClass);

			}
			Map<Description, com.ibm.bpm.test.toolkit.execution.spi.Test> map = new HashMap<Description, com.ibm.bpm.test.toolkit.execution.spi.Test>();
			
			
			
			// The class Description maps to this suite, and each child whose method name equals a
			// child test's name maps to that test; overloads or parameterized names that don't
			// match exactly are left unmapped.
			Description description = runner.getDescription();
			for (Description child: description.getChildren()){
				
				map.put(description, this);
				for (com.ibm.bpm.test.toolkit.execution.spi.Test test: children()){
					
					if (test.getName().equals(child.getMethodName())){
						
						map.put(child, test);

					}
				}
			}
			
			// A fresh RunNotifier per execution keeps listeners from earlier runs from receiving
			// these events.
			RunNotifier junitNotifier = new RunNotifier();

			
			junitNotifier.addListener(new JUnitNotifierAdapter(notifier,map));
			runner.run(junitNotifier);
		}
		
		
		
		
		/**
		 * Lets the ASM visit callback replace the placeholder name once the real class name is
		 * known.
		 */
		public void setName(String name){
			this.name = name;
		}

	}
	
	private static class TestMethod extends AbstractTest {
		
		private TestClass testClass;

		public TestMethod(TestClass testClass, String name) {

			super(name);

			this.testClass = testClass;

		}

		@Override
		public boolean isExecutable() {

			return false;
		}

		@Override
		public void execute(Notifier notifier) {
			throw new RuntimeException("Method level invocation not implemented");		
			}
	}
	

	/**
	 * Only resources whose path ends in .class are scanned; any failure to open or parse one is
	 * wrapped and aborts the whole description. Returns null when no class contributed tests.
	 */
	@Override
	public Suite describeTests(AssetArchiveImpl archive) {

		JUnitSuite suite = new JUnitSuite(
				archive.getName(),
				null, archive);


		Collection<URL> allResources = archive.getResources();
		for (URL url : allResources) {
			try{
				String filename = url.getPath();
				if (filename.endsWith(".class")) {
					InputStream is = url.openStream();
					Suite classSuite = describeTestsInClass(is, suite,archive);
					
					if (classSuite != null) {
						suite.addChild(classSuite);

					}
				}
			}
			catch (Exception e){
				throw new RuntimeException(e);
			}
		}

		if (suite.children().size()==0)
			return null;

		return suite;
	}

	
	Suite describeTestsInClass(InputStream is, Suite parent,AssetArchiveImpl archive) throws IOException {
	
		// Placeholder name; ASM calls visit before any annotation or method callback, so the real
		// name is set before it matters.
		final TestClass suite = new TestClass("<to be determined>", parent, archive);
				
		ClassReader reader = new ClassReader(is);

		// Flags 0 asks ASM for a full parse with no parts skipped.
		reader.accept(new ClassVisitor(Opcodes.ASM9) {

			public void visit(int version, int access, String name,
					String signature, String superName, 
					String[] interfaces) {
				
				// ASM gives the internal name, e.g. "a/b/C", which becomes the binary name "a.b.C"
				// that loadClass later expects.
				suite.setName(name.replace("/",  "."));	
			}
			
			
			// Only class-level @Category and @Tags are read; returning null for any other
			// annotation tells ASM to skip its values.
			public AnnotationVisitor visitAnnotation(String desc,
					boolean visible) {
				Type annotationType = Type.getType(desc);
				if (annotationType.getClassName().equals(Category.class.getName())){
					return new AnnotationVisitor(Opcodes.ASM9) {

						public AnnotationVisitor visitArray(String name){
						
							return new AnnotationVisitor(Opcodes.ASM9) {
								
								
								public void visit(String name, Object value){
									// Class literals inside the @Category value array arrive as
									// ASM Type objects, each turned into a toolkit Category by
									// class name.
									Type categoryValue = (Type)value;
									suite.getTestAnnotations().add(new com.ibm.bpm.test.toolkit.execution.spi.Category(categoryValue.getClassName()));
								}
							};
						}
					};
				}
				else if (annotationType.getClassName().equals(Tags.class.getName())){
					

					return new AnnotationVisitor(Opcodes.ASM9) {
						
						// Every element value of @Tags is cast to String and added as one Tags
						// entry.
						public void visit(String name, Object value){

							String tags = (String)value;
							
							
							suite.getTestAnnotations().add(new com.ibm.bpm.test.toolkit.execution.spi.Tags(tags));
						}
						
					};
				}
				
				return null;
			}

			public MethodVisitor visitMethod(int access, String name,
					String desc, String signature, String[] exceptions) {
				
				return new MethodVisitor(Opcodes.ASM9) {

					public AnnotationVisitor visitAnnotation(String desc,
							boolean visible) {


						Type annotationType = Type.getType(desc);
						// Only org.junit.Test marks a test; each annotated method adds a child
						// named by the method name, so overloads add several children with the
						// same name.
						if (annotationType.getClassName().equals(Test.class.getName())){
							

							TestMethod testMethod = new TestMethod(suite, name);
							suite.addChild(testMethod);
						}

							return null;	
					}
				};
			}
		}, 0);	
		
		
		// Returning null lets describeTests skip classes with no test methods.
		if (suite.children().size()==0)
			return null;
		return suite;
	}
	

}
