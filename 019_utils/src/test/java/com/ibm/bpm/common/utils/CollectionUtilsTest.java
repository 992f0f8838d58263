package com.ibm.bpm.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.junit.Test;

public class CollectionUtilsTest {

    private static final IDataMapper<Integer, String> TEXT = new IDataMapper<Integer, String>() {
        public String map(Integer a) {
            return "n" + a;
        }
    };

    @Test
    public void mapKeepsTheInputKind() {
        Collection<String> linked = CollectionUtils.map(new LinkedList<Integer>(Arrays.asList(1, 2)), TEXT);
        assertEquals(LinkedList.class, linked.getClass());
        assertEquals(Arrays.asList("n1", "n2"), linked);
        Collection<String> fixed = CollectionUtils.map(Arrays.asList(1, null, 3), new IDataMapper<Integer, String>() {
            public String map(Integer a) {
                return String.valueOf(a);
            }
        }, null, true);
        assertEquals(Arrays.asList("1", "3"), fixed);
        assertNull(CollectionUtils.map(null, TEXT));
    }

    @Test
    public void mapCopiesReadOnlyAndSynchronizedWrappers() {
        Collection<String> set = CollectionUtils.map(Collections.unmodifiableSortedSet(new TreeSet<Integer>(Arrays.asList(2, 1))), TEXT);
        assertTrue(set instanceof SortedSet);
        set.add("n0");
        assertEquals(Arrays.asList("n0", "n1", "n2"), new ArrayList<String>(set));
        Collection<String> list = CollectionUtils.map(Collections.unmodifiableList(Arrays.asList(1, 1)), TEXT);
        assertTrue(list instanceof List);
        assertEquals(Arrays.asList("n1", "n1"), list);
        Collection<String> sync = CollectionUtils.map(Collections.synchronizedSet(new TreeSet<Integer>(Arrays.asList(1, 1, 2))), TEXT);
        assertTrue(sync.getClass().getName().contains("Synchronized"));
        assertEquals(2, sync.size());
        assertTrue(CollectionUtils.map(Collections.singleton(1), TEXT) instanceof Set);
        List<String> syncList = CollectionUtils.map(Collections.synchronizedList(new ArrayList<Integer>(Arrays.asList(2, 1))), TEXT);
        assertEquals(Arrays.asList("n2", "n1"), syncList);
        Set<String> fixedSet = CollectionUtils.map(Set.of(1, 2), TEXT);
        assertEquals(Set.of("n1", "n2"), fixedSet);
    }

    @Test
    public void joinHandlesSeparatorsSingleElementsAndMappers() {
        assertEquals("a,b,c", StringUtils.join(new String[] {"a", "b", "c"}, ","));
        assertEquals("ab", StringUtils.join(new String[] {"a", "b"}, null));
        assertNull(StringUtils.join(new String[] {null}, ","));
        assertEquals("1-null-3", StringUtils.join(new Object[] {1, null, 3}, null, "-"));
        assertNull(StringUtils.join((String[]) null, ","));
    }
}
