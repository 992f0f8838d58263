/*
 * Decides which JUnit descriptions run, based on their Category annotation and comma-separated
 * lists of category class names to include and exclude. shouldRun accepts a description when it or
 * any descendant passes. A description passes on its own category. A test whose own category is
 * not explicitly excluded can also pass on its class-level category.
 */
package com.ibm.bpm.test.toolkit.runtime;

import org.junit.experimental.categories.Category;
import org.junit.runner.Description;
import org.junit.runner.manipulation.Filter;

/**
 * Filter to check to determine whether tests annotated with the Category annotation should run.
 */
class CategoryFilter extends Filter {
    private String[] includeCategories;
    private String[] excludeCategories;

    public CategoryFilter(String includeCategories, String excludeCategories) {
        this.includeCategories = splitCommaSeparatedList(includeCategories);
        this.excludeCategories = splitCommaSeparatedList(excludeCategories);
    }

    @Override
    public String describe() {
        return "Filters tests by category";
    }

    /**
     * Example with include a.Fast and exclude a.Slow: a method tagged a.Slow is rejected even if
     * its class is tagged a.Fast. An untagged method in an a.Fast class falls through to the class
     * check and passes.
     */
    private boolean hasCorrectCategoryAnnotation(Description description) {
        Category category = description.getAnnotation(Category.class);

        boolean matches = matches(category, includeCategories, excludeCategories);
        if (matches) {
            return true;
        }
        if ((category != null) && !matches(category, new String[0], excludeCategories)) {
            return false;
        }
        if (description.isTest() && (description.getTestClass() != null)) {
            category = description.getTestClass().getAnnotation(Category.class);
            matches = matches(category, includeCategories, excludeCategories);
        }
        return matches;
    }

    /**
     * A null category passes only when no includes are given. Names are compared exactly with
     * Class.getName. Example: category {a.Fast, a.Slow} with include a.Fast and exclude a.Slow
     * gives false, because an exclusion outweighs an inclusion.
     */
    boolean matches(Category category, String[] includes, String[] excludes) {
        if ((category == null) && (includes.length != 0)) {
            return false;
        }
        if (category == null) {
            return true;
        }
        Class<?>[] categoryValues = category.value();
        boolean matchesIncludes = false;
        if (includes.length != 0) {
            for (Class<?> c : categoryValues) {
                for (String include : includes) {
                    if (c.getName().equals(include)) {
                        matchesIncludes = true;
                        break;
                    }
                }
                if (matchesIncludes) {
                    break;
                }
            }
        } else {
            matchesIncludes = true;
        }

        boolean matchesExcludes = false;
        if (excludes.length != 0) {
            for (Class<?> c : categoryValues) {
                for (String exclude : excludes) {
                    if (c.getName().equals(exclude)) {
                        matchesExcludes = true;
                        break;
                    }
                }
                if (matchesExcludes) {
                    break;
                }
            }
        } else {
            matchesExcludes = false;
        }

        return matchesIncludes && (!matchesExcludes);
    }

    @Override
    public boolean shouldRun(Description description) {
        // Need to check if this description or any of its descendants match our criteria
        if (hasCorrectCategoryAnnotation(description)) {
            return true;
        }
        // A suite is kept as soon as any child would run.
        for (Description each: description.getChildren()) {
            if (shouldRun(each)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Allow overriding of this specific behavior in unit tests
     * 
     * @param input a comma separated list, may be null
     * @return the list entries, or an empty array for null
     */
    String[] splitCommaSeparatedList(String input) {
        // Entries are not trimmed: "a, b" gives "a" and " b", and the second never equals a class
        // name.
        if (input != null) {
            return input.split(",");
        }
        return new String[0];
    }
}
