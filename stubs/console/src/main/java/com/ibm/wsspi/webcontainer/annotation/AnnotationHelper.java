// Stand-in for the application server's injection helper of a web module (nothing is injected into these pages).
package com.ibm.wsspi.webcontainer.annotation;

public class AnnotationHelper {
}
