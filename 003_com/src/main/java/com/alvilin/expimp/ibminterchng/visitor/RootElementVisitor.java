package com.alvilin.expimp.ibminterchng.visitor;

import com.alvilin.expimp.ibminterchng.util.ImportSession;

/**
 * The base of the visitors that turn root elements of BPMN definitions into library items, within
 * one import session.
 */
public abstract class RootElementVisitor {
    protected ImportSession ivSession;
}
