package com.ibm.bpm.test.toolkit.runtime.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EclipseHelper
{
   public static File getDefaultOutputFolder() 
      throws FileNotFoundException, SAXException, IOException, ParserConfigurationException
   {
      // getDefaultProjectRoot() is evaluated twice, so both calls resolve against the current
      // working directory at call time.
      return getDefaultOutputFolder(
            getDefaultProjectRoot(),
            new InputSource(
               new FileInputStream(new File(getDefaultProjectRoot(), ".classpath"))));
   }
   
   /**
    * Returns the first output entry in the .classpath, resolved against project, or null when none
    * exists.
    */
   public static File getDefaultOutputFolder(final File project, final InputSource input)
      throws SAXException, IOException, ParserConfigurationException
   {
      /**
       * default output path
       */
      final List<String> outputPaths = new ArrayList<String>();
      
      // create a sax parser factory
      final SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      // These features keep the parse limited to the given document, so a .classpath naming
      // external entities or a DTD does not trigger extra file or network reads.
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      
      // create sax parser
      final SAXParser parser = factory.newSAXParser();
      parser.parse(input, new DefaultHandler()
      {
         /**
          * Callback to parse a new start element. 
          * @param uri The namespace
          * @param localName The local name of the element
          * @param name The qualified name of the element
          * @param attributes The element attributes
          * @throws SAXException Unused value in this override of the super class
          */
         @Override
         public void startElement(final String uri, final String localName, final String name, final Attributes attributes)
               throws SAXException {
            if ( name.equals("classpathentry") ) {
               // An entry without a kind attribute makes getValue return null and this call throw
               // NullPointerException.
               if ( attributes.getValue("kind").equals("output") ) {
                  String path = attributes.getValue("path");
                  outputPaths.add(path);
               }
            }
         }                          
      });
      
      // check default
      if ( outputPaths.size() > 0 ) {
         // Only the first output entry in document order counts as the default.
         String path = outputPaths.get(0);
         return new File(project, path);
      }
      
      return null;
   }
   
   public static File getDefaultProjectRoot()
      throws IOException
   {
      // Canonicalising resolves "." and symbolic links so callers get an absolute path.
      return new File(".").getCanonicalFile();
   }

   /**
    * Read the source paths.
    * 
    * @param input the class path
    * @return the source paths
    * @throws XMLStreamException unused
    * @throws FactoryConfigurationError unused
    * @throws SAXException if the class path cannot be parsed
    * @throws IOException if the class path cannot be read
    * @throws ParserConfigurationException if the parser cannot be created
    */
   public static List<String> getSourcePaths(final InputSource input)
      throws XMLStreamException, FactoryConfigurationError, SAXException, IOException, ParserConfigurationException
   {
      // Paths are kept in document order and returned exactly as written in the file, relative to
      // the project.
      final List<String> sourcePaths = new ArrayList<String>();
      
      // create a sax parser factory
      final SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      
      // create sax parser
      final SAXParser parser = factory.newSAXParser();
      parser.parse(input, new DefaultHandler()
      {
         /**
          * Callback to parse a new start element. 
          * @param uri The namespace
          * @param localName The local name of the element
          * @param name The qualified name of the element
          * @param attributes The element attributes
          * @throws SAXException Unused value in this override of the super class
          */
          @Override
          public void startElement(final String uri, final String localName, final String name, final Attributes attributes)
                throws SAXException {
             if ( name.equals("classpathentry") ) {
                // As in getDefaultOutputFolder, a classpathentry without a kind attribute throws
                // NullPointerException.
                if ( attributes.getValue("kind").equals("src") ) {
                   String path = attributes.getValue("path");
                   sourcePaths.add(path);
                }
             }
          }                          
       });
       
      return sourcePaths;
   }

   /**
    * Check if the JVM is launched from Eclipse JUnit runner. 
    * @return true if launched from Eclipse JUnit runner, false otherwise
    */
   public static boolean isEclipseJUnitLaunched()
   {
      final StackTraceElement[] stack = Thread.currentThread().getStackTrace();
      // The last stack frame is the bottom of this thread's stack, so the check only holds when
      // called on the thread the Eclipse runner started, not on a thread spawned later.
      if ( stack[stack.length-1].getClassName().startsWith("org.eclipse.jdt.internal.junit.runner") ) {
         return true;
      }
      return false;
   }
}
