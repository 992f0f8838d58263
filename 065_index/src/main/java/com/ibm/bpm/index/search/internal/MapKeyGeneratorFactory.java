package com.ibm.bpm.index.search.internal;

import com.ibm.bpm.index.search.ElementDefInfo;
import com.ibm.bpm.index.search.ElementFileRefInfo;
import com.ibm.bpm.index.search.ElementInfo;
import com.ibm.bpm.index.search.ElementRefInfo;
import com.ibm.bpm.index.search.TargetNamespaceInfo;
import com.ibm.bpm.index.store.internal.IKeyGenerator;
import com.ibm.bpm.index.util.Properties;
import com.ibm.bpm.index.util.QNamePair;

import org.eclipse.core.resources.IFile;

/**
 * A factory that returns IKeyGenerators for use in the internal multi-target maps.
 * 
 */
public class MapKeyGeneratorFactory {

  /**
   * Keys entries by the hash of a QNamePair; any other object gets key 0, so unrelated types share
   * one bucket.
   */
  class ElementKeyGenerator implements IKeyGenerator {

    public ElementKeyGenerator() {
    }

    public Integer keyFor(Object obj) {
      Integer hashCode = null;

      if (obj instanceof QNamePair) {
        hashCode = keyFor((QNamePair) obj);
      }
      else {
        // Key 0 is a shared fallback, so equal keys do not mean equal entries.
        hashCode = new Integer(0);
      }

      return hashCode;
    }

    public Integer keyFor(QNamePair element) {
      return new Integer(element.hashCode());
    }

    public Integer keyFor(QNamePair element, Properties properties) {
      if (properties == null) {
        return keyFor(element);
      }

      int elementHashCode = element.hashCode();
      int propertyHashCode = properties.hashCode();

      // Plain int addition, which may wrap on overflow; e.g. element hash 7 and property hash 5
      // give key 12, and a null properties object falls back to the element hash alone.
      return new Integer(elementHashCode + propertyHashCode);
    }
  }

  /**
   * Keys entries by the file's hash; non-file objects get key 0.
   */
  class FileKeyGenerator implements IKeyGenerator {

    public FileKeyGenerator() {
    }

    public Integer keyFor(Object obj) {
      Integer hashCode = null;

      if (obj instanceof IFile) {
        hashCode = keyFor((IFile) obj);
      }
      else {
        hashCode = new Integer(0);
      }

      return hashCode;
    }

    public Integer keyFor(IFile file) {
      return new Integer(file.hashCode());
    }
  }

  /**
   * Keys entries by the string's hash; non-string objects get key 0.
   */
  class StringKeyGenerator implements IKeyGenerator {

    public StringKeyGenerator() {
    }

    public Integer keyFor(Object obj) {
      Integer hashCode = null;

      if (obj instanceof String) {
        hashCode = keyFor((String) obj);
      }
      else {
        hashCode = new Integer(0);
      }

      return hashCode;
    }

    public Integer keyFor(String string) {
      return new Integer(string.hashCode());
    }
  }

  /**
   * Returns a IKeyGenerator suitable for generating key values for a map that uses the
   * com.ibm.bpm.index.util.QNamePair, or a class that contains a QNamePair, as the unique key.
   * 
   * @return A IKeyGenerator object suitable for generating key values for a map that uses the
   *         com.ibm.bpm.index.util.QNamePair as the unique key
   */
  public IKeyGenerator getElementKeyGenerator() {
    // The returned generator also accepts ElementDefInfo and ElementInfo, reducing both to their
    // QNamePair.
    return new ElementDefKeyGenerator();
  }

  /**
   * Returns a IKeyGenerator suitable for generating key values for a map that uses the source of
   * ElementFileRefInfo as the unique key.
   * 
   * @return A IKeyGenerator object suitable for generating key values for a map that uses the
   *         source of ElementFileRefInfo as the unique key
   */
  public IKeyGenerator getSourceElementKeyGenerator() {
    return new SourceElementKeyGenerator();
  }

  /**
   * Returns a IKeyGenerator suitable for generating key values for a map that uses the target of
   * ElementFileRefInfo as the unique key.
   * 
   * @return A IKeyGenerator object suitable for generating key values for a map that uses the
   *         target of ElementFileRefInfo as the unique key
   */
  public IKeyGenerator getTargetElementKeyGenerator() {
    return new TargetElementKeyGenerator();
  }

  /**
   * Returns a IKeyGenerator suitable for generating key values for a map that uses the target and
   * properties of ElementFileRefInfo as the unique key.
   * 
   * @return A IKeyGenerator object suitable for generating key values for a map that uses the
   *         target and properties of ElementFileRefInfo as the unique key
   */
  public IKeyGenerator getTargetElementAndPropertiesKeyGenerator() {
    return new TargetElementAndPropertiesKeyGenerator();
  }

  /**
   * Returns a IKeyGenerator suitable for generating key values for a map that uses the source file
   * of ElementFileRefInfo as the unique key.
   * 
   * @return A IKeyGenerator object suitable for generating key values for a map that uses the
   *         source file of ElementFileRefInfo as the unique key.
   */
  public IKeyGenerator getSourceFileKeyGenerator() {
    return new SourceFileKeyGenerator();
  }

  /**
   * Returns a IKeyGenerator suitable for generating key values for a map that uses String keys.
   * 
   * @return A IKeyGenerator object suitable for generating key values for a map that uses String keys
   */
  public IKeyGenerator getStringKeyGenerator() {
    return new StringKeyGenerator();
  }

  /**
   * Returns a IKeyGenerator suitable for generating key values for a map that uses the namespace
   * of TargetNamespaceInfo, or any object containing the namespace, as the unique key. Since an
   * array of namespaces is returned, and only the first namespace is used, the result of this factory
   * method will not work for indexing all the namespaces that may be contained by the class.
   * 
   * @return A IKeyGenerator object suitable for generating key values for a map that uses the
   *         namespace of TargetNamespaceInfo as the unique key.
   */
  public IKeyGenerator getNamespaceKeyGenerator() {
    return new NamespaceKeyGenerator();
  }

  /**
   * Overload resolution matters: keyFor(Object) dispatches to the typed overloads, and unknown
   * types fall back to the parent's QNamePair or 0 handling.
   */
  class ElementDefKeyGenerator extends ElementKeyGenerator {

    public Integer keyFor(Object obj) {
      Integer hashCode = null;

      if (obj instanceof ElementDefInfo) {
        hashCode = keyFor((ElementDefInfo) obj);
      }
      else if (obj instanceof ElementInfo) {
        hashCode = keyFor((ElementInfo) obj);
      }
      else {
        hashCode = super.keyFor(obj);
      }

      return hashCode;
    }

    public Integer keyFor(ElementDefInfo edi) {
      // Only the first element is keyed, so a definition with several elements is found only under
      // its first; an empty array throws here.
      return keyFor(edi.getElements()[0]);
    }

    public Integer keyFor(ElementInfo ei) {
      return keyFor(ei.getElement());
    }
  }

  class SourceElementKeyGenerator extends ElementKeyGenerator {

    public Integer keyFor(Object obj) {
      Integer hashCode = null;

      if (obj instanceof ElementFileRefInfo) {
        // The source element is a QNamePair, so this resolves to the parent's QNamePair overload,
        // not back to keyFor(Object).
        hashCode = super.keyFor(((ElementFileRefInfo) obj).getSourceElement());
      }
      else {
        hashCode = super.keyFor(obj);
      }

      return hashCode;
    }
  }

  class TargetElementKeyGenerator extends ElementKeyGenerator {

    public Integer keyFor(Object obj) {
      Integer hashCode = null;

      if (obj instanceof ElementFileRefInfo) {
        // Same as the source generator but keyed on the target element, which lets by-target maps
        // group all references to one element.
        hashCode = super.keyFor(((ElementFileRefInfo) obj).getTargetElement());
      }
      else {
        hashCode = super.keyFor(obj);
      }

      return hashCode;
    }
  }

  class TargetElementAndPropertiesKeyGenerator extends ElementKeyGenerator {

    public Integer keyFor(Object obj) {
      Integer hashCode = null;

      if (obj instanceof ElementFileRefInfo) {
        // Combines target and properties, so identical targets with different properties usually
        // land under different keys.
        hashCode = super.keyFor(((ElementFileRefInfo) obj).getTargetElement(),
            ((ElementFileRefInfo) obj).getProperties());
      }
      else {
        hashCode = super.keyFor(obj);
      }

      return hashCode;
    }
  }

  class SourceFileKeyGenerator extends FileKeyGenerator {

    public Integer keyFor(Object obj) {
      Integer hashCode = null;

      // Each known type is reduced to its file before hashing; unknown objects fall back to the
      // plain file rule or key 0.
      if (obj instanceof ElementFileRefInfo) {
        hashCode = super.keyFor(((ElementFileRefInfo) obj).getSourceFile());
      }
      else if (obj instanceof ElementDefInfo) {
        hashCode = super.keyFor(((ElementDefInfo) obj).getFile());
      }
      else if (obj instanceof ElementRefInfo) {
        hashCode = super.keyFor(((ElementRefInfo) obj).getFile());
      }
      else if (obj instanceof TargetNamespaceInfo) {
        hashCode = super.keyFor(((TargetNamespaceInfo) obj).getFile());
      }
      else {
        hashCode = super.keyFor(obj);
      }

      return hashCode;
    }
  }

  class NamespaceKeyGenerator extends StringKeyGenerator {

    public Integer keyFor(Object obj) {
      Integer hashCode = null;

      if (obj instanceof TargetNamespaceInfo) {
        // Only the first namespace is keyed, so entries holding several namespaces are not
        // findable under the others; an empty array throws here.
        String namespace = ((TargetNamespaceInfo) obj).getNamespaces()[0];
        hashCode = super.keyFor(namespace);
      }
      else {
        hashCode = super.keyFor(obj);
      }

      return hashCode;
    }
  }
}
