package com.ibm.bpm.wle.query.parser.orderby;

/**
 * The order-by parser that creates the QTOB nodes.
 */
public class QTOBParser
{
}
