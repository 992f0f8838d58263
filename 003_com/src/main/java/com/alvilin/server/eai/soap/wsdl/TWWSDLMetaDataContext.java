package com.alvilin.server.eai.soap.wsdl;

import com.alvilin.data.wsdl.TWWSDLData;

import org.apache.xerces.xs.XSModel;

/**
 * A WSDL's data with the schema model it was built from.
 */
public class TWWSDLMetaDataContext
{
  private final XSModel xsModel;
  private final TWWSDLData wsdlData;

  public TWWSDLMetaDataContext(XSModel xsModel, TWWSDLData wsdlData)
  {
    this.xsModel = xsModel;
    this.wsdlData = wsdlData;
  }

  public XSModel getXSModel()
  {
    return xsModel;
  }

  public TWWSDLData getWSDLMetaData()
  {
    return wsdlData;
  }
}
