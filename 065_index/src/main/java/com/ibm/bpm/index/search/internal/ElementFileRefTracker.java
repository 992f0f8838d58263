/*
 * Keeps element-to-element file references in three groups (deep, flattenable and standard), each
 * indexed in maps keyed by source element and by target element. Each group is split further by
 * whether a reference has a target file yet. The add methods put a reference into the file-less or
 * the with-file maps according to getTargetFile(). The update methods move references that now
 * carry a target file: updateRefMaps adds them to the with-file maps and removes the matching
 * file-less copy from the plain maps.
 */
package com.ibm.bpm.index.search.internal;

import com.ibm.bpm.index.search.ElementFileRefInfo;
import com.ibm.bpm.index.store.internal.IKeyGenerator;
import com.ibm.bpm.index.store.internal.MultiTargetMap;

import java.util.List;

public class ElementFileRefTracker {

  /**
   * Keys come from the generators built in the constructor: BySource maps hash the source
   * QNamePair and ByTarget maps hash the target QNamePair, so entries with equal elements share a
   * key whatever their files.
   */
  private MultiTargetMap<ElementFileRefInfo> fDeepRefsBySource;
  private MultiTargetMap<ElementFileRefInfo> fDeepRefsByTarget;
  private MultiTargetMap<ElementFileRefInfo> fDeepRefsWithFilesBySource;
  private MultiTargetMap<ElementFileRefInfo> fDeepRefsWithFilesByTarget;
  private MultiTargetMap<ElementFileRefInfo> fFlattenableRefsBySource;
  private MultiTargetMap<ElementFileRefInfo> fFlattenableRefsByTarget;
  private MultiTargetMap<ElementFileRefInfo> fFlattenableRefsWithFilesBySource;
  private MultiTargetMap<ElementFileRefInfo> fFlattenableRefsWithFilesByTarget;
  private MultiTargetMap<ElementFileRefInfo> fOtherRefsBySource;
  private MultiTargetMap<ElementFileRefInfo> fOtherRefsByTarget;
  private MultiTargetMap<ElementFileRefInfo> fOtherRefsWithFilesBySource;
  private MultiTargetMap<ElementFileRefInfo> fOtherRefsWithFilesByTarget;
  /**
   * Action codes for updateRefMaps: MOVE adds each reference to the with-file maps, while REMOVE
   * takes it out of them and can record what was taken.
   */
  private static final int MOVE = 1;
  private static final int REMOVE = 2;

  public ElementFileRefTracker() {
    MapKeyGeneratorFactory factory = new MapKeyGeneratorFactory();
    IKeyGenerator sourceElement = factory.getSourceElementKeyGenerator();
    IKeyGenerator targetElement = factory.getTargetElementKeyGenerator();

    fDeepRefsBySource = new MultiTargetMap<ElementFileRefInfo>(sourceElement);
    fDeepRefsByTarget = new MultiTargetMap<ElementFileRefInfo>(targetElement);
    fDeepRefsWithFilesBySource = new MultiTargetMap<ElementFileRefInfo>(sourceElement);
    fDeepRefsWithFilesByTarget = new MultiTargetMap<ElementFileRefInfo>(targetElement);
    fFlattenableRefsBySource = new MultiTargetMap<ElementFileRefInfo>(sourceElement);
    fFlattenableRefsByTarget = new MultiTargetMap<ElementFileRefInfo>(targetElement);
    fFlattenableRefsWithFilesBySource = new MultiTargetMap<ElementFileRefInfo>(sourceElement);
    fFlattenableRefsWithFilesByTarget = new MultiTargetMap<ElementFileRefInfo>(targetElement);
    // Standard references have no by-source index, and addStandardRef never uses these fields.
    // updateRefMaps skips any null map, so updateStandardRefs touches only the by-target pair.
    fOtherRefsBySource = null;
    fOtherRefsByTarget = new MultiTargetMap<ElementFileRefInfo>(targetElement);
    fOtherRefsWithFilesBySource = null;
    fOtherRefsWithFilesByTarget = new MultiTargetMap<ElementFileRefInfo>(targetElement);
  }

  public MultiTargetMap<ElementFileRefInfo> getDeepRefsByTarget() {
    return fDeepRefsByTarget;
  }

  public MultiTargetMap<ElementFileRefInfo> getDeepRefsWithFilesByTarget() {
    return fDeepRefsWithFilesByTarget;
  }

  public MultiTargetMap<ElementFileRefInfo> getDeepRefsBySource() {
    return fDeepRefsBySource;
  }

  public MultiTargetMap<ElementFileRefInfo> getDeepRefsWithFilesBySource() {
    return fDeepRefsWithFilesBySource;
  }

  public MultiTargetMap<ElementFileRefInfo> getFlattenableRefsByTarget() {
    return fFlattenableRefsByTarget;
  }

  public MultiTargetMap<ElementFileRefInfo> getFlattenableRefsWithFilesByTarget() {
    return fFlattenableRefsWithFilesByTarget;
  }

  public MultiTargetMap<ElementFileRefInfo> getFlattenableRefsBySource() {
    return fFlattenableRefsBySource;
  }

  public MultiTargetMap<ElementFileRefInfo> getFlattenableRefsWithFilesBySource() {
    return fFlattenableRefsWithFilesBySource;
  }

  /**
   * Standard references are stored in the fOtherRefs maps, so these getters expose those maps
   * under the standard name.
   */
  public MultiTargetMap<ElementFileRefInfo> getStandardRefsByTarget() {
    return (fOtherRefsByTarget);
  }

  public MultiTargetMap<ElementFileRefInfo> getStandardRefsWithFilesByTarget() {
    return (fOtherRefsWithFilesByTarget);
  }

  /**
   * A reference with a null target file goes into the plain pair, and otherwise into the WithFiles
   * pair. The same object is added to both maps of the chosen pair.
   */
  public void addDeepRef(ElementFileRefInfo efr) {
    if (efr.getTargetFile() == null) {
      fDeepRefsBySource.add(efr);
      fDeepRefsByTarget.add(efr);
    }
    else {
      fDeepRefsWithFilesBySource.add(efr);
      fDeepRefsWithFilesByTarget.add(efr);
    }
  }

  public void addFlattenableRef(ElementFileRefInfo efr) {
    if (efr.getTargetFile() == null) {
      fFlattenableRefsBySource.add(efr);
      fFlattenableRefsByTarget.add(efr);
    }
    else {
      fFlattenableRefsWithFilesBySource.add(efr);
      fFlattenableRefsWithFilesByTarget.add(efr);
    }
  }

  /**
   * Same routing as addDeepRef, but only the by-target map of each pair is filled.
   */
  public void addStandardRef(ElementFileRefInfo efr) {
    if (efr.getTargetFile() == null) {
      fOtherRefsByTarget.add(efr);
    }
    else {
      fOtherRefsWithFilesByTarget.add(efr);
    }
  }

  /**
   * No collector maps are passed, so file-less entries that are displaced are discarded rather
   * than recorded.
   */
  public void updateDeepRefs(List<ElementFileRefInfo> efrList) {
    updateRefMaps(fDeepRefsWithFilesBySource, fDeepRefsWithFilesByTarget, fDeepRefsBySource,
        fDeepRefsByTarget, efrList, MOVE, null, null, null, null);
  }

  public void updateFlattenableRefs(List<ElementFileRefInfo> efrList) {
    updateRefMaps(fFlattenableRefsWithFilesBySource, fFlattenableRefsWithFilesByTarget,
        fFlattenableRefsBySource, fFlattenableRefsByTarget, efrList, MOVE, null, null, null, null);
  }

  public void updateStandardRefs(List<ElementFileRefInfo> efrList) {
    updateRefMaps(fOtherRefsWithFilesBySource, fOtherRefsWithFilesByTarget, fOtherRefsBySource,
        fOtherRefsByTarget, efrList, MOVE, null, null, null, null);
  }

  /**
   * Each reference is handled on its own: first the with-file maps are updated according to the
   * action, then a copy without a target file is removed from the plain maps. For example, a deep
   * reference A->B added before its file was known sits in fDeepRefsBySource and
   * fDeepRefsByTarget. After updateDeepRefs receives A->B with a file, the reference is in both
   * WithFiles maps and the plain maps no longer hold the old entry.
   */
  private void updateRefMaps(MultiTargetMap<ElementFileRefInfo> filesFromSourceMap,
      MultiTargetMap<ElementFileRefInfo> filesFromTargetMap,
      MultiTargetMap<ElementFileRefInfo> refsFromSourceMap,
      MultiTargetMap<ElementFileRefInfo> refsFromTargetMap, List<ElementFileRefInfo> newRefs,
      int action, MultiTargetMap<ElementFileRefInfo> movedOrRemovedFilesFromSourceMap,
      MultiTargetMap<ElementFileRefInfo> movedOrRemovedFilesFromTargetMap,
      MultiTargetMap<ElementFileRefInfo> movedOrRemovedRefsFromSourceMap,
      MultiTargetMap<ElementFileRefInfo> movedOrRemovedRefsFromTargetMap) {

    for (ElementFileRefInfo efr : newRefs) {

      if (filesFromSourceMap != null) {
        // move refs
        if (action == MOVE) {
          filesFromSourceMap.add(efr);
        }
        else // action == REMOVE
        {
          // Under REMOVE, an entry taken out is passed to the collector map only when something
          // was found and a collector was given.
          ElementFileRefInfo oldEFR = (ElementFileRefInfo) filesFromSourceMap.remove(efr);

          if (oldEFR != null && movedOrRemovedFilesFromSourceMap != null) {
            movedOrRemovedFilesFromSourceMap.add(oldEFR);
          }
        }
      }

      if (filesFromTargetMap != null) {
        // move refs
        if (action == MOVE) {
          filesFromTargetMap.add(efr);
        }
        else // action == REMOVE
        {
          ElementFileRefInfo oldEFR = (ElementFileRefInfo) filesFromTargetMap.remove(efr);

          if (oldEFR != null && movedOrRemovedFilesFromTargetMap != null) {
            movedOrRemovedFilesFromTargetMap.add(oldEFR);
          }
        }
      }

      // copy the EFR object without its target file
      ElementFileRefInfo cloneEFR = new ElementFileRefInfo();
      // The copy keeps the source file, elements and properties but leaves the target file unset,
      // matching what an add method stored before the file was known. It hashes to the same key
      // because only elements feed the key.
      cloneEFR.setSourceFile(efr.getSourceFile());
      cloneEFR.setElementReference(efr.getSourceElement(), efr.getTargetElement(), efr
          .getProperties());

      // The plain maps are only ever pruned here, whatever the action, so a moved reference never
      // stays in both the plain and the with-file maps.
      if (refsFromSourceMap != null) {
        // update by-source refs
        ElementFileRefInfo oldEFR = (ElementFileRefInfo) refsFromSourceMap.remove(cloneEFR);
        if (oldEFR != null && movedOrRemovedRefsFromSourceMap != null) {
          movedOrRemovedRefsFromSourceMap.add(oldEFR);
        }
      }

      if (refsFromTargetMap != null) {
        // update by-target refs
        ElementFileRefInfo oldEFR = (ElementFileRefInfo) refsFromTargetMap.remove(cloneEFR);
        if (oldEFR != null && movedOrRemovedRefsFromTargetMap != null) {
          movedOrRemovedRefsFromTargetMap.add(oldEFR);
        }
      }
    }
  }
}
