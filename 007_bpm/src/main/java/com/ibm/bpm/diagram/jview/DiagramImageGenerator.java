package com.ibm.bpm.diagram.jview;

import com.ibm.bpm.diagram.BendPointHelper;
import com.ibm.bpm.diagram.Vector;
import com.ibm.bpm.diagram.jview.bpd.BPD2JViewModelTransformer;
import com.ibm.bpm.diagram.jview.bpd.TBPDInstanceData;
import com.ibm.bpm.diagram.jview.bpd.TBPDToken;
import com.ibm.bpm.diagram.jview.model.ObjectFactory;
import com.ibm.bpm.diagram.jview.model.TAttachedEvent;
import com.ibm.bpm.diagram.jview.model.TAttachedEventHalo;
import com.ibm.bpm.diagram.jview.model.TDiagram;
import com.ibm.bpm.diagram.jview.model.TJViewNode;
import com.ibm.bpm.diagram.jview.model.TLink;
import com.ibm.bpm.diagram.jview.service.Service2ILOGTransformer;
import com.alvilin.bpd.component.flowcomponent.common.model.BPDFlowComponentModel;
import com.alvilin.bpd.model.impl.BPDControlPointImpl;
import com.alvilin.bpd.model.impl.BPDFlowImpl;
import com.alvilin.bpd.model.impl.BPDFlowObjectImpl;
import com.alvilin.bpd.model.impl.BPDLaneImpl;
import com.alvilin.bpd.model.impl.BPDMilestoneImpl;
import com.alvilin.bpd.model.impl.BPDNoteImpl;
import com.alvilin.bpd.model.impl.BPDPoolImpl;
import com.alvilin.bpd.model.runtime.BPDBusinessProcessDiagram;
import com.alvilin.client.delegate.BPDInstanceAPIDelegate;
import com.alvilin.client.delegate.BPDInstanceAPIDelegateFactory;
import com.alvilin.client.persistence.BPDTransferDataHelper;
import com.alvilin.client.persistence.BPDTransferDataHelperFactory;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessFactory;
import com.alvilin.client.persistence.TWProcessGlobalExceptionHandler;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.TWProcessLabel;
import com.alvilin.client.persistence.TWProcessLink;
import com.alvilin.client.persistence.TWProcessLinkControlPoint;
import com.alvilin.client.persistence.TWProcessLinkLayoutData;
import com.alvilin.client.persistence.TWProcessStartPoint;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.data.criticalpath.CPPathData;
import com.alvilin.logger.WLELoggerConstants;

import ilog.views.IlvManager;
import ilog.views.IlvTransformer;
import ilog.views.diagrammer.IlvDiagrammer;
import ilog.views.diagrammer.datasource.IlvXMLDataSource;
import ilog.views.diagrammer.project.IlvDiagrammerProject;
import ilog.views.sdm.IlvSDMView;
import ilog.views.util.IlvProductUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;

// this class is used for creating image for BPD/TWProcess diagram

public class DiagramImageGenerator {
    private static Logger logger = Logger.getLogger(
            WLELoggerConstants.REST_LOGGER, "WLEPIIMessages");
    private static final String CLASS_NAME = DiagramImageGenerator.class.getName();
    
    // keep track of the image paths that are currently being created
    private static List<String> pendingImages = new ArrayList<String>();
    
    private static final ThreadLocal<BPDTransferDataHelper> bpdPOLocal=new ThreadLocal<BPDTransferDataHelper>() ;  // keep track of the processed bpd
    // the image that is just created
    private static final ThreadLocal<BufferedImage> bpdImageLocal=new ThreadLocal<BufferedImage>() ;               
        
    public static final String BPD_DIAGRAM_CSS    = "jview/BPDJViewDiagram.css";
    public static final String SERVICE_DIAGRAM_CSS = "jview/ServiceJViewDiagram.css";


    static{
    	// Runs once when the class loads, before any diagram is drawn.
    	IlvProductUtil.DeploymentLicenseRequired("JViews-Enterprise");
    }
    
    public static void createBPDImage(String strBPDId, VersioningContext vc, File xmlFile, FileOutputStream out, int imageWidth, int imageHeight) throws AlraNoException
    {
    	final String METHOD_NAME = "createBPDImage(strBPDId, ...)";
    	if (logger.isLoggable(Level.FINE))
    		logger.entering(CLASS_NAME, METHOD_NAME);
    	
        ID<POType.BPD> bpdId = ID.fromExternalString(strBPDId);
        
        BPDTransferDataHelper bpdPO =
        	BPDTransferDataHelperFactory.getInstance().findQuietlyByPrimaryKey(vc, bpdId);

        createBPDImage(bpdPO, vc,  xmlFile, out, imageWidth, imageHeight);

    	if (logger.isLoggable(Level.FINE))
    		logger.exiting(CLASS_NAME, METHOD_NAME);
    }

    /**
     * Create a JView Diagram image with given info.
     * 
     * 1. It transfers the BPD to the XML file
     * 2. Read XML file and draw the diagram with imageWidth and ImageHeight into the image.
     * 3. The image is then written to the output stream
     * 
     * @param bpdPO       a BPD object
     * @param vc          the versioning context
     * @param xmlFile     the xml data file used to draw diagram
     * @param out         to save the image
     * @param imageWidth    each object in the diagram image has a location info for create the image.
     *                               the width of image can not be less than the right-most component of the image
     * @param imageHeight see above
     * @throws AlraNoException
     */
    public static void createBPDImage(BPDTransferDataHelper bpdPO, VersioningContext vc, File xmlFile, FileOutputStream out, int imageWidth, int imageHeight) throws AlraNoException{
    	
    	final String METHOD_NAME = "createBPDImage(bpdPO, ...)";
    	if (logger.isLoggable(Level.FINE))
    		logger.entering(CLASS_NAME, METHOD_NAME);    	

    	// The BPD is stored per thread so that code running later on the same thread can reach it
    	// through getBPD; it is replaced on every call and never cleared here.
    	bpdPOLocal.set(bpdPO);
    	
    	// map the BPD object to the JView diagram model

        BPD2JViewModelTransformer transformer =new BPD2JViewModelTransformer(vc, bpdPO, imageWidth);
        transformer.transform();
        
        // create diagram image based on xmlFile and the diagram model
        createImage(xmlFile, transformer.getJViewDiagram(), BPD_DIAGRAM_CSS, out, imageWidth, imageHeight);
        
    	if (logger.isLoggable(Level.FINE))
    		logger.exiting(CLASS_NAME, METHOD_NAME);        
    }
    
    /**
     * Create an instance image.
     * 
     * 1. It transfers the BPD to the JView diagram model
     * 2. Set active attribute and token counter based on the instance data
     * 3. Mark the links on the critical path if critical path data is given
     * 4. Write the XML file, draw the diagram and write the image to the output stream
     * 
     * @param bpdPO        the BPD object
     * @param vc           the versioning context
     * @param xmlFile      the xml data file used to draw diagram
     * @param out          to save the image
     * @param instanceData the instance data, may be null
     * @param cpData       the critical path data, may be null
     * @param strParentId  used to look up the critical path flows
     * @param showNote 
     * @param showColor 
     * @throws AlraNoException
     */        
    public static void createBPDInstanceImage(BPDTransferDataHelper bpdPO, VersioningContext vc, File xmlFile, FileOutputStream out, TBPDInstanceData instanceData, CPPathData cpData, String strParentId, boolean showNote, boolean showColor) throws AlraNoException{  
    	final String METHOD_NAME = "createBPDInstanceImage";
    	if (logger.isLoggable(Level.FINE))
    		logger.entering(CLASS_NAME, METHOD_NAME);     	
    	// Same per-thread store as in createBPDImage; a later getBPD on this thread returns this
    	// BPD.
    	bpdPOLocal.set(bpdPO);
    	
        // map the BPD object to the JView diagram model
    	BPD2JViewModelTransformer transformer =new BPD2JViewModelTransformer(vc, bpdPO, 0, showNote, showColor);
        transformer.transform();
        
        // Without instance data the diagram is drawn plain, and critical path data is ignored as
        // well, since it is only checked inside this block.
        if(instanceData != null){
        	if (logger.isLoggable(Level.FINE)) 
        		logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "processing instance data");
        	
            // apply the instance settings to the JView diagram nodes which are activity, start event, intermediate event 
            // and attached event
        	List nodes = new ArrayList();
        	nodes.addAll(transformer.getJViewDiagram().getActivity());
            nodes.addAll(transformer.getJViewDiagram().getStartEvent());
            nodes.addAll(transformer.getJViewDiagram().getIntermediateEvent());
            nodes.addAll(transformer.getJViewDiagram().getAttachedEvent());
            for(int i=0; i<nodes.size(); i++ ){
            	TJViewNode node = (TJViewNode) nodes.get(i);
                setInstanceCounterInfo(transformer.getJViewDiagram(), node, instanceData);
            }
            
            if(cpData != null){
            	if (logger.isLoggable(Level.FINE)) 
            		logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "processing critical path data");

            	BPDInstanceAPIDelegate delegate = BPDInstanceAPIDelegateFactory.getInstance().newInstance();
            	List<String> criticalPathFlows = delegate.getCriticalPathFlows(cpData, strParentId);
            	// A null or empty result leaves every link in its normal style.
            	if(criticalPathFlows != null && criticalPathFlows.size() > 0){
            		if (logger.isLoggable(Level.FINE)) 
                		for(String flowId : criticalPathFlows){
                			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "critical path link: " + flowId );
                		}
                	TLink link = null;
                	// change the link to blue
                	for(int i=0; i<transformer.getJViewDiagram().getLink().size(); i++ ){
                		link = transformer.getJViewDiagram().getLink().get(i);
                		// Links are matched by exact string equality between the link id and the
                		// flow ids returned for the critical path.
                		if(isLinkInCriticalPath(criticalPathFlows, link.getId())){
                			if (logger.isLoggable(Level.FINE)) 
        	            		logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "found the link in critical path: " + link.getId());
                			
                			JViewDiagrammerDataModelHelper.changeProperty(link, "lineColor", "blue");
                			// change line size to make it thicker
                			JViewDiagrammerDataModelHelper.changeProperty(link, "lineWidth", "1.3");
                		}
                	}
            	}
            	if (logger.isLoggable(Level.FINE)) 
            		logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "processing critical path data: done");
            } 
        }
        
        // create diagram image based on xmlFile and the diagram model
        createImage(xmlFile, transformer.getJViewDiagram(), BPD_DIAGRAM_CSS, out, 0, 0);
        
    	if (logger.isLoggable(Level.FINE))
    		logger.exiting(CLASS_NAME, METHOD_NAME);    
    }
    
    public static void createServiceImage(String strServiceId, VersioningContext vc, File xmlFile, FileOutputStream out, int imageWidth, int imageHeight) throws AlraNoException{
     	final String METHOD_NAME = "createServiceImage(strServiceId, ...)";
    	if (logger.isLoggable(Level.FINE))
    		logger.entering(CLASS_NAME, METHOD_NAME);
    	
        ID<POType.TWProcess> serviceId = ID.fromExternalString(strServiceId);
        
    	TWProcess service =
    		TWProcessFactory.getInstance().findQuietlyByPrimaryKey(vc, serviceId);

        createServiceImage(service, vc,  xmlFile, out, imageWidth, imageHeight);

    	if (logger.isLoggable(Level.FINE))
    		logger.exiting(CLASS_NAME, METHOD_NAME);
    }

     public static void createServiceImage(TWProcess service, VersioningContext vc, File xmlFile, FileOutputStream out, int imageWidth, int imageHeight) throws AlraNoException{
     	final String METHOD_NAME = "createServiceImage(service, ...)";
    	if (logger.isLoggable(Level.FINE))
    		logger.entering(CLASS_NAME, METHOD_NAME);     	
    	
        Service2ILOGTransformer transformer = new Service2ILOGTransformer(vc, service);
        transformer.transform();
        
        // create diagram image based on xmlFile and the diagram model
        createImage(xmlFile, transformer.getJViewDiagram(), SERVICE_DIAGRAM_CSS, out, imageWidth, imageHeight);
        
    	if (logger.isLoggable(Level.FINE))
    		logger.exiting(CLASS_NAME, METHOD_NAME);    
    }

    private static void createImage(File xmlFile, TDiagram diagram, String cssFile, FileOutputStream out, int imageWidth, int imageHeight) throws AlraNoException
    {
      	final String METHOD_NAME = "createImage(xmlFile, diagram, ...)";
      	if (logger.isLoggable(Level.FINE))
      		logger.entering(CLASS_NAME, METHOD_NAME);    	
        // The XML must be written before drawing, because drawDiagram reads the diagram from
        // xmlFile rather than from the in-memory model.
        unmarshal(diagram, xmlFile);
    
        // The requested size is only a minimum: it grows to the diagram's own extent so nodes on
        // the right or bottom edge are not cut off. Passing 0, as the instance image does, yields
        // exactly the diagram size.
        if (imageWidth < diagram.getDiagramWidth()){
        	imageWidth = diagram.getDiagramWidth();
        }
            
        if (imageHeight < diagram.getDiagramHeight()){
        	imageHeight = diagram.getDiagramHeight();
        }
        
        createImage(xmlFile, cssFile, out, imageWidth, imageHeight);
        
        if (logger.isLoggable(Level.FINE))
      		logger.exiting(CLASS_NAME, METHOD_NAME);    
    }
    
    public static void createImage(File xmlFile, String cssFile, FileOutputStream out, int imageWidth, int imageHeight) throws AlraNoException {
      	final String METHOD_NAME = "createImage(xmlFile, ...)";
      	if (logger.isLoggable(Level.FINE))
      		logger.entering(CLASS_NAME, METHOD_NAME);    
      	
		if (logger.isLoggable(Level.FINE))
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
					"imageWidth: " + imageWidth + " imageHeight: "
							+ imageHeight);        
        IlvDiagrammer ilvDiagrammer = drawDiagram(xmlFile, cssFile);
        
        if (logger.isLoggable(Level.FINE))
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
					"after drawDiagram");

        // create image which is BufferedImage 
        BufferedImage image = generateImage(ilvDiagrammer, imageWidth, imageHeight, out);        
        if (logger.isLoggable(Level.FINE))
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
					"after generateImage");        

        // keep the image as a thread local attribute for it may be needed to generate more images 
        // that are bounded to flow objects
        bpdImageLocal.set(image);
       
        // release the resource
        try{
            // Detaching the data source and clearing its URL drops the diagrammer's link to the
            // XML file after rendering; any failure here is rethrown even though the image was
            // already written.
            IlvXMLDataSource  dataSource = ilvDiagrammer.getDataSource();
            
            //Removes the data source from the diagrammer
            ilvDiagrammer.setDataSource(null);
            
            //Removes the resources used by the data source
            dataSource.setDataURL(null);
            ilvDiagrammer = null;
       } catch(Exception ex){
      	  if (logger.isLoggable(Level.SEVERE))
      		  logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, ex.getMessage(), ex);        
      	  
    	  throw AlraNoException.asAlraNoException(ex);
       } 
       
       if (logger.isLoggable(Level.FINE))
    		logger.exiting(CLASS_NAME, METHOD_NAME);  
    }  
    
    
    // marshal the JAXB diagram model to an XML file
    public static File unmarshal(TDiagram diagram, File xmlFile) throws AlraNoException {
    	final String METHOD_NAME = "unmarshal";
      	if (logger.isLoggable(Level.FINE))
      		logger.entering(CLASS_NAME, METHOD_NAME);  
      	
        try{
            ObjectFactory objFactory = new ObjectFactory();
            JAXBElement<TDiagram> jaxbElement = objFactory.createDiagram(diagram);
            JAXBContext jc = JAXBContext.newInstance(TDiagram.class.getPackage().getName());
            Marshaller marshaller = jc.createMarshaller();	
            // The stream is closed only on success; if marshal throws, it is left open until it is
            // garbage collected.
            FileOutputStream out = new FileOutputStream(xmlFile);
            marshaller.marshal(jaxbElement, out);
            out.close();
            return xmlFile;
        } catch(Exception ex){
      	  if (logger.isLoggable(Level.SEVERE))
      		  logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, ex.getMessage(), ex);        
    	  throw AlraNoException.asAlraNoException(ex);
       } finally {
       	if (logger.isLoggable(Level.FINE))
      		logger.exiting(CLASS_NAME, METHOD_NAME);     	   
       }
    }
        
    public static IlvDiagrammer drawDiagram(File xmlDataFile, String cssFile) throws AlraNoException{
    	final String METHOD_NAME = "drawDiagram";
      	if (logger.isLoggable(Level.FINE))
      		logger.entering(CLASS_NAME, METHOD_NAME);  
    	
    	try{
            // style sheet and xml data files
            URL url = xmlDataFile.toURI().toURL();
            // The stylesheet is looked up on the context class loader; a path that is not found
            // gives null here.
            URL cssUrl = Thread.currentThread().getContextClassLoader().getResource(cssFile);
            //creates a diagrammer project
            /* an IlvDiagrammerProject object handles all the files and
            * objects needed to work with diagrammer.        
            */
            IlvDiagrammerProject project = new IlvDiagrammerProject();           
            // create the IlvXMLDataSource and set the XML data file 
            IlvXMLDataSource dataSource = new IlvXMLDataSource();
            dataSource.setDataURL(url);
            //adds the data source to the project
            project.setDataSource(dataSource);
            //sets the style sheet to the project
            project.setStyleSheet(cssUrl);
            //create a diagrammer
            IlvDiagrammer diagrammer = new IlvDiagrammer();
            diagrammer.setProject(project); 
            return diagrammer;
        } catch (Exception ex) {
            if (logger.isLoggable(Level.SEVERE))
                logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, ex.getMessage(), ex);
            throw AlraNoException.asAlraNoException(ex);
        } finally {
            if (logger.isLoggable(Level.FINE))
               logger.exiting(CLASS_NAME, METHOD_NAME);
        }
    }
 
    public static BufferedImage generateImage(IlvDiagrammer diagrammer, int imageWidth, int imageHeight, FileOutputStream out) throws AlraNoException {
    	final String METHOD_NAME = "generateImage";
      	if (logger.isLoggable(Level.FINE))
      		logger.entering(CLASS_NAME, METHOD_NAME);  
      
        IlvSDMView mgrview=diagrammer.getView();
        IlvManager mgr = mgrview.getManager();
        // The image is opaque RGB with no alpha channel, so the white fill below forms the
        // background. The width and height must be positive or BufferedImage throws.
        BufferedImage image = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphic = (Graphics2D) image.getGraphics();
        
        // set the rendering attribute to ensure image will be anti_aliased 
        graphic.setRenderingHint
        (RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);
        graphic.setRenderingHint
        (RenderingHints.KEY_RENDERING,
                        RenderingHints.VALUE_RENDER_QUALITY);

        graphic.setRenderingHint
        (RenderingHints.KEY_TEXT_ANTIALIASING,
            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        
        graphic.setColor(Color.white);
        graphic.fillRect(0, 0, imageWidth, imageHeight);
        
        // print view.
        mgr.print(graphic, mgrview.computeBBox(null), mgrview, new IlvTransformer(), false);
        if (logger.isLoggable(Level.FINE))
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
					"after mgr.print, creating jpg...");        


        try{ 
            // The stream passed in is written to but not closed here; the caller owns it.
            ImageWriter e = ImageIO.getImageWritersByFormatName("jpeg").next();
            ImageWriteParam p = e.getDefaultWriteParam();
            // Quality 1.0 is the highest JPEG quality.
            p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            p.setCompressionQuality(1.0f);
            ImageOutputStream ios = ImageIO.createImageOutputStream(out);
            e.setOutput(ios);
            e.write(null, new IIOImage(image, null, null), p);
            ios.close();
        } catch(IOException e){	
        	if (logger.isLoggable(Level.SEVERE))
        		logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, e.getMessage(), e);
        	
        	throw AlraNoException.asAlraNoException(e);
        }
    	if (logger.isLoggable(Level.FINE))
      		logger.exiting(CLASS_NAME, METHOD_NAME);  
        	
        return image;
   } 
  
    /**
    * Generate an image given a rectangle within the original BPD image.
    * 
    * @param bpdImage  
    * @param rect
    * @param fout is where the image will be sent to
    * @throws AlraNoException
    */  
    public static void generateFlowObjectImage(BufferedImage bpdImage, Rectangle rect, FileOutputStream fout) throws AlraNoException {
      	final String METHOD_NAME = "generateFlowObjectImage";
      	if (logger.isLoggable(Level.FINE))
      		logger.entering(CLASS_NAME, METHOD_NAME, (rect!=null?rect.toString():"rect is null"));          	
        try {
        	// rect comes from getFlowObjectLocation, which can return null when the flow object is
        	// not found; the crop then fails and the error is rethrown as AlraNoException.
        	BufferedImage activityImg = ImageCropper.cropImage(bpdImage, rect);
	        ImageIO.write(activityImg, "jpg", fout);
        } catch(Exception ex){
      		if (logger.isLoggable(Level.SEVERE))
      			logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, ex.getMessage(), ex);
    		throw AlraNoException.asAlraNoException(ex);
        } finally{
          	if (logger.isLoggable(Level.FINE))
          		logger.exiting(CLASS_NAME, METHOD_NAME);              	
        }
    }
       
    /**
     * Registers an image path as pending creation, so the same image is not generated
     * by several threads at the same time.
     * 
     * @return true if the path was not registered yet
     */
    public synchronized static boolean registerImagePath(String path){
        final String METHOD_NAME = "registerImagePath";
      	if (logger.isLoggable(Level.FINE))
      		logger.entering(CLASS_NAME, METHOD_NAME, "path: " + path);          	
        boolean rc = false;
        
        // add it only if it does not exist
        if(!pendingImages.contains(path)){
        	pendingImages.add(path);
            rc = true;                 
        }
        if (logger.isLoggable(Level.FINE))
      		logger.exiting(CLASS_NAME, METHOD_NAME, "rc=" + rc);          	
        return rc;
    }

    /**
     * Must be called after generation ends, including on failure, or the path stays pending
     * forever and later callers are refused.
     */
    public synchronized static void unRegisterImagePath(String path){
        final String METHOD_NAME = "unRegisterImagePath";
      	if (logger.isLoggable(Level.FINE))
      		logger.entering(CLASS_NAME, METHOD_NAME, "path: " + path);          	

        pendingImages.remove(path);
        
        if (logger.isLoggable(Level.FINE))
      		logger.exiting(CLASS_NAME, METHOD_NAME);          	
        
    }
    
    /**
     * This method is not synchronized, so it reads the shared list without the lock held by
     * register and unregister; the answer is only a snapshot.
     */
    public static boolean isImagePendingCreation(String path){
        final String METHOD_NAME = "isImagePendingCreation";
      	if (logger.isLoggable(Level.FINE))
      		logger.entering(CLASS_NAME, METHOD_NAME, "path: " + path);  
      	
        boolean rc = pendingImages.contains(path);
        if (logger.isLoggable(Level.FINE))
      		logger.exiting(CLASS_NAME, METHOD_NAME, "rc=" + rc);           
        return rc;
    }
    
    /**
    * Returns the area around the given flow object within the BPD image,
    * or null if the flow object is not found.
    */
   public static Rectangle getFlowObjectLocation(String strFlowObjId, BPDTransferDataHelper bpdPO) { 
       
        final String METHOD_NAME = "getFlowObjectLocation";
      	if (logger.isLoggable(Level.FINE))
      		logger.entering(CLASS_NAME, METHOD_NAME, "strFlowObjId: " + strFlowObjId);        	
        
        BPDBusinessProcessDiagram diagram = bpdPO.getDiagram();
        List<BPDPoolImpl> pools = diagram.getPools();
        BPDPoolImpl pool;
        
        int offsetY = 0; // offset height as we need to sum the heights of previous lanes
        
        if(pools != null && pools.size() > 0){
        	// only consider single pool
        	pool = pools.get(0);
        	
        	if(pool.getMilestones().size() > 0) {
        		// add milestones height
        		offsetY += BendPointHelper.MILESTONE_HEADER_HEIGHT;          
        	}
        	
        	for (BPDLaneImpl bpdLane : pool.getLanes()) {
        		List<BPDFlowObjectImpl> flowObjects = bpdLane.getFlowObjects(); 
        		for(BPDFlowObjectImpl flowObject: flowObjects)
        		{
        			// A null strFlowObjId throws NullPointerException here, as does a null bpdPO
        			// at the diagram lookup.
        			if(strFlowObjId.equals(flowObject.getBpmnId().getObjectId())){  
                        // plus the x position with inset value 24 and icon offset 19                           
                        double x = flowObject.getPosition().getX() + BendPointHelper.LANE_HEADER_WIDTH - 19;
                        
                        // plus the y position with offsetY which contains heights of previous lanes, offset for icon 19 as well
                        double y = flowObject.getPosition().getY() + offsetY - 19;
                        
                        // expand the size by offset
                        double width = 0, height = 0;
                        // Every type other than Activity or Event uses the gateway size, including
                        // any unknown types.
                        if("Activity".equals(flowObject.getComponent().getComponentType())){
                        	width =  BendPointHelper.NODE_ACTIVITY_WIDTH + 38.0; // 19 pixels each side
                        	height = BendPointHelper.NODE_ACTIVITY_HEIGHT + 38.0; // 19 pixels on top and bottom
                        }
                        else if ("Event".equals(flowObject.getComponent().getComponentType())){
                        	width =  BendPointHelper.NODE_EVENT_WIDTH + 38.0; // 19 pixels each side
                        	height = BendPointHelper.NODE_EVENT_HEIGHT + 38.0; // 19 pixels on top and bottom
                        }
                        else{
                        	width =  BendPointHelper.NODE_GATEWAY_WIDTH + 38.0; // 19 pixels each side
                        	height = BendPointHelper.NODE_GATEWAY_HEIGHT + 38.0; // 19 pixels on top and bottom
                        }
                        
                        // The coordinates are truncated to int, not rounded.
                        Rectangle rect = new Rectangle((int)x, (int)y, (int)width, (int)height);
                        
                        if (logger.isLoggable(Level.FINE))
                           	logger.exiting(CLASS_NAME, METHOD_NAME, rect.toString());              	                    
                        
                        return rect;
        			}
      			}
        		// Only lanes that do not contain the object add their height, so the offset covers
        		// exactly the lanes above the match.
        		offsetY += bpdLane.getHeight();
        	}
        }
        
        if (logger.isLoggable(Level.FINE))
      		logger.exiting(CLASS_NAME, METHOD_NAME, "return null");              	          
        return null;
    }   

   public static BufferedImage getBPDImage(){
       return bpdImageLocal.get();
   }
   
   public static BPDTransferDataHelper getBPD(){
       return bpdPOLocal.get();
   }  
   
   public static void setBPDImage(BufferedImage bpdImage){
       bpdImageLocal.set(bpdImage);
   }

   public static void setBPD(BPDTransferDataHelper bpdPO){
	   bpdPOLocal.set(bpdPO);
   }   

      /**
       * Get the text width
       * 
       * @param in
       * @param fontName
       * @param fontSize
       * @return
       */
      public static double getTextWidth(String in, String fontName, int fontSize) {
        final String METHOD_NAME = "getTextWidth";
      	if (logger.isLoggable(Level.FINE))
      		logger.entering(CLASS_NAME, METHOD_NAME, "string: " + in);           	         
          // The width is measured with an identity transform, antialiasing on and no fractional
          // metrics, so it is in unscaled font units for the plain style.
          AffineTransform af = new AffineTransform();
          FontRenderContext fr = new FontRenderContext(af, true, false);   
          Font f = new Font(fontName, Font.PLAIN, fontSize); 
         
          double width = f.getStringBounds(in, fr).getWidth();
          if (logger.isLoggable(Level.FINE))
        		logger.exiting(CLASS_NAME, METHOD_NAME, "width: " + width);           	         
          return width;
      }

     /**
     * Set the token counter and the active flag of the node from the instance data.
     * Attached events with tokens also get a halo object in the diagram.
     * 
     * @param diagram 
     * @param node 
     * @param instanceData 
     */    
    public static void setInstanceCounterInfo(TDiagram diagram, TJViewNode node, TBPDInstanceData instanceData) { 
    	final String METHOD_NAME = "setInstanceCounterInfo";
    	if (logger.isLoggable(Level.FINE)) {
    		logger.entering(CLASS_NAME, METHOD_NAME); 
    	}
    	// Nodes with no entry, or an empty token list, get no counter, no active flag and no halo.
    	List<TBPDToken> tokens = (List) instanceData.tokenMap.get(node.getId());

    	if (tokens != null && tokens.size() > 0) {
    		if (logger.isLoggable(Level.FINE)) {
    			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "node: " + node.getId() + " has " + tokens.size() + " tokens");
    		}
    		// The counter is shown as "#" followed by the token count, for example "#3".
    		JViewDiagrammerDataModelHelper.addProperty(node, "counter", "#" + tokens.size());
    		JViewDiagrammerDataModelHelper.addBooleanProperty(node, "active",instanceData.activeTaskMap.containsKey(node.getId()));

    		// add attached event halo if the node is attached event
    		if ((Object) node instanceof TAttachedEvent) {
    			if (logger.isLoggable(Level.FINE)) {
    				logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "the node is attached event, create halo object");
    			}
    			TAttachedEventHalo eventHalo = new TAttachedEventHalo();
    			// The halo id is the node id plus "_halo" and it copies the node's x and y, so it
    			// is drawn at the node's position.
    			eventHalo.setId(node.getId() + "_halo");
    			JViewDiagrammerDataModelHelper.addProperty(eventHalo, "x", JViewDiagrammerDataModelHelper.getPropertyDoubleValue(node, "x"));
    			JViewDiagrammerDataModelHelper.addProperty(eventHalo, "y", JViewDiagrammerDataModelHelper.getPropertyDoubleValue(node, "y"));
    			diagram.getAttachedEventHalo().add(eventHalo); // put into diagram, so halo object can be draw
    		}
    	}
    	if (logger.isLoggable(Level.FINE)) {
    		logger.exiting(CLASS_NAME, METHOD_NAME); 
    	}
    }

 private static boolean isLinkInCriticalPath(List<String> criticalPathFlows, String linkId){
	 for(String criticalPathFlowId : criticalPathFlows){
		 if(criticalPathFlowId.equals(linkId))
			 return true;
	 }
	 return false;
 }
 
    /**
     * 
     * Get BPD diagram image size based on position and width of child objects.
     * Will be used to check whether need to resize or not
     * 
     * @param bpd
     * @return Dimension
     */
    public static Dimension getBPDImageSize(BPDTransferDataHelper bpd){
        final String METHOD_NAME = "getBPDImageSize";
      	if (logger.isLoggable(Level.FINE))
      		logger.entering(CLASS_NAME, METHOD_NAME, (bpd!=null?ID.toExternalString(bpd.getId()):"bpd is null"));              	

      	int diagramWidth = 0, diagramHeight = 0;

      	boolean hasMilestone = false;
      	int x;

        List<BPDPoolImpl> pools = bpd.getDiagram().getPools();
        // there should be only one pool
        if (pools != null && pools.size() > 0) {
        	BPDPoolImpl pool = pools.get(0);
        	List<BPDMilestoneImpl> bpdMileStones = pool.getMilestones();
        	hasMilestone =  bpdMileStones != null && bpdMileStones.size() > 0;
        	
        	List<BPDLaneImpl> lanes = pool.getLanes();

        	// 24 is the milestone band height, the same value used as the y offset in
        	// getFlowObjectLocation.
        	if(hasMilestone) diagramHeight += BendPointHelper.MILESTONE_HEADER_HEIGHT; // add height for milestone
        	for(BPDLaneImpl lane : lanes) {
        		diagramHeight += lane.getHeight();

        		List<BPDFlowObjectImpl> flowObjects = lane.getFlowObjects();
        		for(BPDFlowObjectImpl flowObject : flowObjects)
        		{
        			x = getFlowObjectRightX(flowObject);

	                if (diagramWidth < x)
	                    diagramWidth = x;
	            }          		
        	}

        	// Special handling of Note if exists
        	List<BPDNoteImpl> notes = bpd.getDiagram().getNotes();
        	for(BPDNoteImpl bpdNote : notes)
        	{
        		// Note sizes count toward the width only; diagramHeight is the sum of lane heights
        		// alone.
        		x = bpdNote.getPosition().getX() + bpdNote.getDimension().getWidth();

	            if (diagramWidth < x)
	                diagramWidth = x;        		
        	}
        }

        // The 600 fallback is checked before the control points, so a diagram whose only extent
        // comes from flows still starts from 600.
        if(diagramWidth == 0) { 
        	// most likely no object width is found
            // having to assign a default value
            diagramWidth = 600;
        }
        
        // control points of the flows may lie beyond the objects
        List<BPDFlowImpl> flows = bpd.getDiagram().getFlows();
    	if(flows != null){
	        for (BPDFlowImpl flow : flows) {
	            List<BPDControlPointImpl> controlPoints = flow.getControlPoints();
	            for(BPDControlPointImpl controlPoint : controlPoints){
	                // Control points can only widen the diagram, never increase its height; the
	                // value is truncated to int.
	                if(controlPoint.getX() > diagramWidth){
	                    diagramWidth = controlPoint.getX();
	                }
	            }
	        }
    	}
        
        // return diagram size with a margin of 200 added to the width
        Dimension size = new Dimension(diagramWidth + 200,diagramHeight);
        if (logger.isLoggable(Level.FINE))
      		logger.exiting(CLASS_NAME, METHOD_NAME, size.toString());              	          
        return size;        
    }

    /**
     * Get the right-most x of a BPD flow object.
     * 
     * @param flowObject
     * @return int
     */
    private static int getFlowObjectRightX(BPDFlowObjectImpl flowObject) {
    	int x = flowObject.getPosition().getX();

    	BPDFlowComponentModel componentModel = flowObject.getComponent();
       	if("Event".equals(componentModel.getComponentType())){
   			x += BendPointHelper.NODE_EVENT_WIDTH;
       	} else if("Activity".equals(componentModel.getComponentType())){
   			x += BendPointHelper.NODE_ACTIVITY_WIDTH;	                   		
       	} else if("Gateway".equals(componentModel.getComponentType())){
   			x += BendPointHelper.NODE_GATEWAY_WIDTH;	                   		
       	}

       	return x;
    }            
    
    /**
     * 
     * Get service diagram image size based on position and width of child objects.
     * Will be used to check whether need to resize or not
     * 
     * @param process
     * @return Dimension
     */
    public static Dimension getServiceImageSize(TWProcess process){
        final String METHOD_NAME = "getServiceImageSize";
      	if (logger.isLoggable(Level.FINE))
      		logger.entering(CLASS_NAME, METHOD_NAME, (process!=null?ID.toExternalString(process.getId()):"process is null"));              	
      	
        int diagramWidth = 0, diagramHeight = 0, x, y;
               
        List<TWProcessItem> nodes = process.getProcessItems();
        for(TWProcessItem processItem : nodes) {
        	Vector rightBottomPos = getProcessItemRightBottomPos(processItem);
            
            if (diagramWidth < rightBottomPos.x)
                diagramWidth = (int)rightBottomPos.x;
            if (diagramHeight < rightBottomPos.y)
                diagramHeight = (int)rightBottomPos.y;
        }
        
        // consider the start point and the global exception handler
        TWProcessStartPoint twStartPoint = process.getStartPoint();
      	if(twStartPoint != null){
	        // plus width, height
            x = twStartPoint.getX() + (int)BendPointHelper.NODE_EVENT_WIDTH;
            y = twStartPoint.getY() + (int)BendPointHelper.NODE_EVENT_HEIGHT;
            if (diagramWidth < x)
                diagramWidth = x;            
            if (diagramHeight < y)
                diagramHeight = y;        
      	}           
        TWProcessGlobalExceptionHandler globalException = process.getGlobalExceptionHandler();
        if(globalException != null){
	        // plus width, height
            x = globalException.getX() + (int)BendPointHelper.NODE_GATEWAY_WIDTH;
            y = globalException.getY() + (int)BendPointHelper.NODE_GATEWAY_HEIGHT;
            if (diagramWidth < x)
                diagramWidth = x;            
            if (diagramHeight < y)
                diagramHeight = y;         
        }           
        
        // Special handling of Note if exists
        List<TWProcessLabel> notes = process.getProcessLabels();
        for(TWProcessLabel processLabel : notes)
        {
             x = processLabel.getLayoutData().getX() + processLabel.getLayoutData().getWidth();
             y = processLabel.getLayoutData().getY() + processLabel.getLayoutData().getHeight();

             if (diagramWidth < x)
                diagramWidth = x;
             if (diagramHeight < y)
                diagramHeight = y;        
        }

        // The defaults are applied before the margins, so an empty service gives 600 x 450.
        if(diagramWidth == 0) { 
        	// no object width is found
            // having to assign a default value
            diagramWidth = 400;
        }
        if(diagramHeight == 0) { 
        	// no object height is found
            // having to assign a default value
            diagramHeight = 300;
        }                

        // return diagram size with margins of 200 added to the width and 150 to the height
        Dimension size = new Dimension(diagramWidth + 200,diagramHeight + 150);
        
        // Link control points are applied after the margins, so they can only grow the size
        // further.
        if(process.getGlobalExceptionLink() != null){
        	adjustDiagramSizeByControlPoint(process.getGlobalExceptionLink().getLayoutData(), size);
        }
        if(process.getStartLink() != null){
        	adjustDiagramSizeByControlPoint(process.getStartLink().getLayoutData(), size);
        }
        if(process.getProcessLinks() != null){
        	for(TWProcessLink processLink : process.getProcessLinks()){
        		adjustDiagramSizeByControlPoint(processLink.getLayoutData(), size);
        	}
        }
        
        if (logger.isLoggable(Level.FINE))
      		logger.exiting(CLASS_NAME, METHOD_NAME, size.toString());              	          
        return size;        
    }

    /**
     * A control point past the current edge moves that edge to the point plus 100 in x or plus 80
     * in y. Example: width 600 and a point at x 650 give 750. A null layoutData leaves size as it
     * is.
     */
    public static void adjustDiagramSizeByControlPoint(TWProcessLinkLayoutData layoutData, Dimension size){
    	if(layoutData == null)
    		return;
        double height = size.getHeight(); 
        double width = size.getWidth(); 

    	List<TWProcessLinkControlPoint> controlPoints = layoutData.getControlPoints();
    	for(TWProcessLinkControlPoint controlPoint : controlPoints){
    		if(controlPoint.getX() > width)
    			width = controlPoint.getX() + 100;
    		if(controlPoint.getY() > height)
    			height = controlPoint.getY() + 80;
    	}
    	size.setSize(width, height);
    }
    
    // exit points keep their position, other unknown components too
    private static Vector getProcessItemRightBottomPos(TWProcessItem processItem) {
    	int x = processItem.getLayoutData().getX();
    	int y = processItem.getLayoutData().getY();

        String componentName = processItem.getTWComponentName();
    	if("SubProcess".equals(componentName) || "Coach".equals(componentName) || "Script".equals(componentName) || "WSConnector".equals(componentName) ||
    			"ILOGConnector".equals(componentName) || "ILOGDecision".equals(componentName) || "InvokeUca".equals(componentName) ||
    			"JavaConnector".equals(componentName) || "TaskSender".equals(componentName) || "TaskAction".equals(componentName) || 
    			"PostponeAction".equals(componentName) || "Step".equals(componentName)) {
			x += BendPointHelper.NODE_ACTIVITY_WIDTH;	                   		
			y += BendPointHelper.NODE_ACTIVITY_HEIGHT;	                   		    		
    	}
    	else if("Exception".equals(componentName) || "TrackingPoint".equals(componentName)) {
			x += BendPointHelper.NODE_EVENT_WIDTH;	                   		
			y += BendPointHelper.NODE_EVENT_HEIGHT;	                   		    		
    	}
    	else if("Switch".equals(componentName)) {
			x += BendPointHelper.NODE_GATEWAY_WIDTH;	                   		
			y += BendPointHelper.NODE_GATEWAY_HEIGHT;	                   		    		
    	}
    	return new Vector(x, y);
    }
    
}
