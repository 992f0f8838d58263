/*
 * Filter that decides whether a test runs by using the Tags annotations on the test and on its
 * enclosing suites, with regular expressions read from the includes and excludes elements. A test
 * runs when either no include expression is set or some tag string has a tag matching it. In
 * addition, no tag string may have a tag matching the exclude expression.
 */
package com.ibm.bpm.test.toolkit.runtime;

import com.ibm.bpm.test.toolkit.execution.spi.Filter;
import com.ibm.bpm.test.toolkit.execution.spi.Tags;
import com.ibm.bpm.test.toolkit.execution.spi.Test;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="tags")
@XmlAccessorType(value=XmlAccessType.NONE)
public class TagFilter extends Filter {
	
	@XmlElement(name="includes")
	private String includeExpression;
	
	@XmlElement(name="excludes")
	private String excludeExpression;
	
	public TagFilter() {
		
	}
	
	public TagFilter(String includeExpression, String excludeExpression) {
		super();
		this.includeExpression = includeExpression;
		this.excludeExpression = excludeExpression;
	}



	@Override
	public String describe() {
		
		return "Filters tests by included or excluded tags, including inherited tags from super suites";
	}
	
	
	@Override
	public boolean shouldExecute(Test test) {
		
		// With an include expression set, an empty annotation list leaves matchesAnyIncludes
		// false, so untagged tests are dropped in that case.
		List<Tags> annotations = getInheritedAnnotations(test, Tags.class);
		
		boolean matchesAnyIncludes = false;
		if(includeExpression != null) {
			for(Tags tagsAnnotation : annotations) {
				
				String tagString = tagsAnnotation.getTags();
				if(matches(tagString, includeExpression, null)) {
					matchesAnyIncludes = true;
					break;
				}
			}
			
		} else {
			//no includes expression is specified, so assume everything is included
			matchesAnyIncludes = true;
		}
		
		boolean matchesAnyExcludes = false;
		
		
		for(Tags tagsAnnotation : annotations) {
			
			String tagString = tagsAnnotation.getTags();
			if(excludeExpression != null) {
				
				// With a null inclusion argument, the three-argument matches returns the negation
				// of the exclusion match. Negating it again is therefore true exactly when a tag
				// matches excludeExpression.
				if(!matches(tagString, null, excludeExpression)) {
					matchesAnyExcludes = true;
					break;
				}
			}
		}
		
		return matchesAnyIncludes && !matchesAnyExcludes;
	}
	
	/**
	 * Splits on commas without trimming, and String.matches requires each tag to match the whole
	 * expression. For example, tags "fast, db" with expression "db" give false because the second
	 * tag is " db"; "fast,db" gives true.
	 */
	boolean matches(String tags, String expression) {
		
		boolean matches = false;
		String[] tagList = tags.split(",");
		for(String tag : tagList) {
			
			boolean tagMatches = tag.matches(expression);
			if(tagMatches) {
				matches = true;
				break;
			}
		}
		
		return matches;
	}
	
	/**
	 * A null inclusion expression counts as matched, and a null exclusion expression counts as not
	 * matched.
	 */
	boolean matches(String tags, String inclusionExpression, String exclusionExpression) {
		
		boolean inclusionMatches = inclusionExpression == null || matches(tags, inclusionExpression);
		boolean exclusionMatches = exclusionExpression != null && matches(tags, exclusionExpression);
		
		if(inclusionMatches && !exclusionMatches) {
			return true;
		}
		
		return false;
	}
}
