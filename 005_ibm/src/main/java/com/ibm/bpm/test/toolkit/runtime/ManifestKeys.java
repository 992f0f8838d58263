/*
 * Names the manifest attribute keys of a test archive; each constant's toString returns the
 * hyphenated key text, which differs from name() except for Tags and Category, so lookups must use
 * toString rather than name().
 */
package com.ibm.bpm.test.toolkit.runtime;

public enum ManifestKeys
{
    TestManifestVersion
    {
        @Override
        public String toString()
        {
            return "Test-Archive-Version";
        }
    },
    SymbolicName
    {
        @Override
        public String toString()
        {
            return "Symbolic-Name";
        }
    },
    DisplayName
    {
        @Override
        public String toString()
        {
            return "Display-Name";
        }
    },
    Tags
    {
        @Override
        public String toString()
        {
            return "Tags";
        }
    },
    Category
    {
        @Override
        public String toString()
        {
            return "Category";
        }
    },
    ExecutionContainer
    {
        @Override
        public String toString()
        {
            return "Execution-Container";
        }
    },
    TestFramework
    {
        @Override
        public String toString()
        {
            return "Test-Framework";
        }
    },
    EnvironmentDefinition
    {
    	@Override
    	public String toString(){
    		return "Environment-Definition";
    	}
    };
}
