package com.ibm.bpm.index.search;

import com.ibm.bpm.index.internal.ErrorUtils;
import com.ibm.bpm.index.store.internal.MultiTargetMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * Object to contain the information for an index entry.
 * 
 */
public class IndexEntryInfo {

   // ===========================
   // Member Variables
   // =========================== 

   /**
    * The file represented by this index  entry.
    */
   private IFile fFile;

   /**
    * Fields associated with this index entry. 
    */
   private List<Field> fFields;

   /**
    * Constructor allowing caller to set file and properties for the
    * file.
    * 
    * @param file Entry file.
    */
   public IndexEntryInfo(IFile file) {
      fFile = file;
      fFields = new ArrayList<Field>();
   }

   /**
    * Method called to add a field to the index entry.
    * 
    * @param field Field to be added.
    */
   public void addField(Field field) {
      if (field != null) {
         // if a field with the same name already exists, and has the same tokenization, need to add the processed value
         // if tokenized, merge the new values into the original, if not, overwrite original
         boolean found = false;
         // Keeps scanning after a match, so if duplicate names were already stored, every field
         // with that name gets the merge.
         for(Field processedField : fFields) {
            if (processedField.name.equals(field.name)) {
               // ok we have found similar field, so check tokenization and process
               if (processedField.isTokenized == field.isTokenized) {
                  // same tokenization, check if field is indeed tokenized
                  if (processedField.isTokenized) {
                     // add unique entries, and asList them
                     MultiTargetMap<String> valueMap = new MultiTargetMap<String>();
                     // Tokenized values are combined as a set through MultiTargetMap. For example,
                     // stored {"a","b"} plus new {"b","c"} gives a count of 3 instead of 2, so the
                     // stored value becomes the three unique entries.
                     valueMap.add(processedField.value);
                     long originalSize = valueMap.getCount();
                     valueMap.add(field.value);
                     // When the count did not grow, the new values add nothing unique and the
                     // stored array is left as it was.
                     if (originalSize != valueMap.getCount()) {
                        // merging required
                        List<String> list = valueMap.asList();
                        processedField.value = list.toArray(new String[list.size()]);
                     }
                  } else {
                     // overwrite
                     processedField.value = field.value;
                  }
               } else {
                  // different tokenization, so use last value
                  processedField.value = field.value;
                  // When tokenization differs, the later field replaces both its value and its
                  // tokenization flag.
                  processedField.isTokenized = field.isTokenized;
               }
               found = true;
            }
         }
         // Only a name never seen before adds a new field, so field names stay unique within an
         // entry.
         if (!found) {
            fFields.add(field);
         }
      }
   }

   /**
    * Method to return the entry resource.
    * 
    * @return Resource of the entry
    */
   public IFile getFile() {
      return fFile;
   }

   /**
    * Method to return the entry fields.
    * 
    * @return List of fields for the entry
    */
   public Field[] getFields() {
      return fFields.toArray(new Field[fFields.size()]);
   }

   /**
    * Look up a field, given a particular field name.
    * 
    * @param fieldName Name of the field to look for. 
    * @return The field information or null if there is no such field. 
    */
   public Field getField(String fieldName) {
      // An empty or missing name is rejected before the search.
      ErrorUtils.assertStringHasValue(fieldName, "fieldName"); //$NON-NLS-1$
      
      Field field = null;
      for (Iterator<Field> iter = fFields.iterator(); iter.hasNext(); ) {
         field = iter.next();
         if (field.name.equals(fieldName)) {
            break;
         }
         else {
            // Resets on each miss so that null is returned when no field matches. The first field
            // with a matching name wins.
            field = null;
         }
      }
      return field;
   }
}
