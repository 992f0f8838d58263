/*
 * A singleton SWT drag-and-drop transfer that passes a set of nodes within one running
 * application. javaToNative keeps the set on the shared instance and gives the platform only a
 * fixed byte payload; nativeToJava reads those bytes but returns the stored set instead.
 */
package com.ibm.bpm.common.richtext.popup;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

public class LibraryDNDTransfer extends ByteArrayTransfer {
   private static final LibraryDNDTransfer INSTANCE = new LibraryDNDTransfer();
   /**
    * The current time and the instance hash make the registered type name unique per run; this
    * line needs INSTANCE to be created on the line above first.
    */
   private static final String TYPE_NAME = "Alrano Library Transfer " + System.currentTimeMillis() + ":" + INSTANCE.hashCode();
   private static final int TYPEID = registerType(TYPE_NAME);

   private Set nodes = new HashSet();
   public int transferType = 1;

   public Set getNodes() {
      return this.nodes;
   }

   public void setNodes(Set nodes) {
      this.nodes = nodes;
   }

   protected String[] getTypeNames() {
      return new String[] { TYPE_NAME };
   }

   protected int[] getTypeIds() {
      return new int[] { TYPEID };
   }

   public void setTransferType(int type) {
      transferType = type;
   }
   public  int getTransferType() {
      return transferType;
   }

   public Object nativeToJava(TransferData transferData) {
      super.nativeToJava(transferData);
      return this.nodes;
   }

   public void javaToNative(Object object, TransferData transferData) {
      if (object instanceof Set) {
         setNodes((Set) object);
      } else {
         System.out.println("AlraNoLibraryDNDTransfer.javaToNative called with " + (object == null ? "<null>" : object.getClass().toString()) + " : " + object);
      }

      // The bytes carry no node data; the nodes travel only through the nodes field.
      byte[] buffer = "Hello".getBytes();
      super.javaToNative(buffer, transferData);
   }

   public static LibraryDNDTransfer getInstance() {
      return INSTANCE;
   }

}
