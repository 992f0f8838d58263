/*
 * Turns downloaded interim-fix zip archives into IFixInfo records. analyseByDir picks the .zip
 * files in a directory and passes each to analyseOneFile. That method unpacks the archive once
 * under ./tmp/<name>.unzipdir/, finds a repository.config, reads the repository.xml beside it for
 * fix entries, and calls analyseFixFile for each listed file element to collect APAR lists,
 * offerings and description text. A sibling "<zip>.config" properties file, when present, is
 * attached and may name an Action class to instantiate. The ./tmp folder, resolved against the
 * working directory, serves as a cache shared by every call.
 */
package com.ibm.bpm.ifixtools.ifixs;

import com.ibm.bpm.ifixtools.utils.Utils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IfixAnalyser implements ConstValue {
	private static Logger logger = Logger.getLogger(IfixAnalyser.class.getName());

	/**
	 * Fills the given record in place and returns it; only the first node of the "/fix" result is
	 * scanned, and later matching children overwrite values set by earlier ones.
	 */
	private static IFixInfo analyseFixFile(IFixInfo iFixInfo,String file){
		//read properties
		NodeList nl=Utils.getNodeList(file, "/fix");
		NodeList nl2=nl.item(0).getChildNodes();
		for(int i=0;i<nl2.getLength();i++){
			Node n=nl2.item(i);
			if("property".equalsIgnoreCase(n.getNodeName()) && n.getAttributes().getNamedItem("name")!=null
					&& "com.ibm.ws.superseded.apars".equalsIgnoreCase(n.getAttributes().getNamedItem("name").getNodeValue())){
				// A matching property must carry a value attribute; otherwise getNamedItem returns
				// null and this line throws NullPointerException.
				String values=n.getAttributes().getNamedItem("value").getNodeValue();
				// Example: value "x.y.A1,z.B2" splits into "x.y.A1" and "z.B2", and the list keeps
				// the last segments "A1" and "B2".
				String[] v = values.split(",");
				List<String> list = new ArrayList<String>();
				for(String apar : v){
					
					String[] apars = apar.split("\\.");
					// Only an entry made of dots, such as "..", yields an empty array, because
					// split drops trailing empty strings; an empty entry yields [""] and adds "".
					if(apars.length==0){
						continue;
					}
					list.add(apars[apars.length-1]);
				}
				
				iFixInfo.setSupersededApars(list.toArray(new String[0]));

			}
			if("property".equalsIgnoreCase(n.getNodeName()) && n.getAttributes().getNamedItem("name")!=null
					&& "com.ibm.ws.required.apars".equalsIgnoreCase(n.getAttributes().getNamedItem("name").getNodeValue())){
				String values=n.getAttributes().getNamedItem("value").getNodeValue();
				String[] v = values.split(",");
				List<String> list = new ArrayList<String>();
				for(String apar : v){
					
					String[] apars = apar.split("\\.");
					if(apars.length==0){
						continue;
					}
					list.add(apars[apars.length-1]);
				}
				
				iFixInfo.setRequiredApars(list.toArray(new String[0]));
			}
			// Each applicability element replaces the whole offering list rather than adding to
			// it.
			if("applicability".equalsIgnoreCase(n.getNodeName())){
				NodeList nl3=n.getChildNodes();
				List<String> product = new ArrayList<String>();
				for(int j=0;j<nl3.getLength();j++){
					Node offeringNode=nl3.item(j);
					if("offering".equalsIgnoreCase(offeringNode.getNodeName()) && offeringNode.getAttributes().getNamedItem("id")!=null){
						String value=offeringNode.getAttributes().getNamedItem("id").getNodeValue();
						product.add(value);	
					}
				}
				iFixInfo.setApplicableOfferings(product.toArray(new String[0]));
			}
			// information
			if("information".equalsIgnoreCase(n.getNodeName())){
				// Blank text leaves any earlier information untouched; non-blank text replaces it,
				// even text taken from a problem description.
				String value = n.getTextContent() == null ? "" :n.getTextContent();
				if(value != null && value.trim().length()>0){
					iFixInfo.setInformation(value.trim());
				}
			}
			// resolves
			if("resolves".equalsIgnoreCase(n.getNodeName())){
				
				NodeList nl3=n.getChildNodes();
				for(int j=0;j<nl3.getLength();j++){
					// problem
					Node problemNode=nl3.item(j);
					// A problem description is used only while information is still null or blank,
					// so the first described problem wins.
					if("problem".equalsIgnoreCase(problemNode.getNodeName())
							&& problemNode.getAttributes().getNamedItem("description")!=null
							&&(iFixInfo.getInformation()==null || iFixInfo.getInformation().trim().length()==0)){
						iFixInfo.setInformation(problemNode.getAttributes().getNamedItem("description").getNodeValue());	
					}
				}
			}
		}
		
		
		return iFixInfo;
	}
	public static void unZipFiles(File zipFile,String descDir)throws IOException {
        File pathFile=new File(descDir);
        if(!pathFile.exists()){
            pathFile.mkdirs();
        }
        // Canonical base path used to reject entries that would be written outside the target
        // folder.
        String basePath=pathFile.getCanonicalPath();
        ZipFile zip=new ZipFile(zipFile);
        for(Enumeration entries=zip.entries();entries.hasMoreElements();){
            ZipEntry entry=(ZipEntry) entries.nextElement();
            String zipEntryName=entry.getName();
            InputStream in =zip.getInputStream(entry);
            //解压目标文件夹+当前条目的名称
            String outPath = (descDir+zipEntryName).replaceAll("\\*", "/");
            String entryPath=new File(outPath).getCanonicalPath();
            // An entry such as "../x" resolves outside basePath, so both streams are closed and
            // extraction stops with an IOException.
            if(!entryPath.equals(basePath) && !entryPath.startsWith(basePath+File.separator)){
                in.close();
                zip.close();
                throw new IOException("Entry is outside of the target dir: "+zipEntryName);
            }
            //判断路径是否存在,不存在则创建文件路径
            File file=new File(outPath.substring(0, outPath.lastIndexOf('/')));
            if(!file.exists()){
                file.mkdirs();
            }
            //判断文件全路径是否为文件夹,如果是上面已经创建,不需要解压
            if(new File(outPath).isDirectory()){
                continue;
            }
            
            OutputStream out=new FileOutputStream(outPath);
            byte[] buf1=new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1 at end of entry.
            while((len=in.read(buf1))>0){
                out.write(buf1,0,len);
            }
            in.close();
            out.close();
        }
        // A failure while closing the archive is printed and not passed to the caller.
        try{
        	zip.close();
        }catch(Exception e){
        	e.printStackTrace();
        }
    }
	public static List<IFixInfo> analyseByDir(String path){
		List<IFixInfo> result = new ArrayList<IFixInfo>();
		File f = new File(path);
		// A missing path or a plain file yields an empty list, never null.
		if(!f.exists() || !f.isDirectory()){
			return result;
		}
		File[] in  = f.listFiles(new FileFilter(){
					public boolean accept(File pathname) {
						// Rejects anything whose absolute path contains "unzipdir", anything not
						// ending in ".zip", and directories.
						if(pathname.getAbsolutePath().toLowerCase().contains("unzipdir")){
							return false;
						}
						if(!pathname.getAbsolutePath().toLowerCase().endsWith(".zip")){
							return  false;
						}else if(pathname.isDirectory()){
							return  false;
						}
						return true;
					}});
		
		for(File file2 : in){
			try{
				result.addAll(analyseOneFile(file2));
			}catch(RuntimeException e){
				if("not downloaded".equalsIgnoreCase(e.getMessage())){
					IFixInfo info = new IFixInfo();
					info.setId(file2.getName().toLowerCase().replace(".zip", ""));
					result.add(info);
				}
			}
		}
		return result;
	}
	/**
	 * Gathers required APARs across every fix in one archive, keeping first-seen order and
	 * dropping duplicates; exceptions from analyseOneFile reach the caller.
	 */
	public static String[] getDependcies(String file){
		File f = new File(file);
		List<IFixInfo> fixs = analyseOneFile(f);
		ArrayList<String> result = new ArrayList<String>();
		for(IFixInfo fix : fixs){
			if(fix.getRequiredApars() != null && fix.getRequiredApars().length > 0){
				for(String apar : fix.getRequiredApars()){
					if(!result.contains(apar)){
						result.add(apar);
					}
				}
			}
		}
		return result.toArray(new String[0]);
	}
	public static List<IFixInfo> analyseOneFile(File file){
		// Example: "Fix1.zip" maps to "./tmp/fix1.unzipdir/". An existing folder is reused without
		// unzipping again, so its earlier contents are read.
		String tmpDir = "./tmp/" + file.getName().toLowerCase().replace(".zip", "") + ".unzipdir/";
		File tDir = new File(tmpDir);
		if(!tDir.exists() || !tDir.isDirectory()){
			try {
				unZipFiles(file, tmpDir);
			} catch (IOException e1) {
				throw new RuntimeException(e1);
			}
		}
		List<String> files = Utils.findFilesUnderDir("repository.config", tmpDir);
		
		// No repository.config found: a message is printed and the "not downloaded" exception is
		// thrown, which analyseByDir turns into a placeholder.
		if(files.size()<=0){
			System.out.println("File:" +file.getName()+" parsed error, skipped. pls download it manually.");
			throw new RuntimeException("not downloaded");
		}
		
		String f = files.get(0);
		// Only the first match is used; every ".config" in the path becomes ".xml", e.g.
		// ".../repository.config" becomes ".../repository.xml".
		f = f.replace(".config", ".xml");
		NodeList nl = Utils.getNodeList(f, "/repositoryDigest/repository/fix");
		ArrayList<IFixInfo> result = new ArrayList<IFixInfo>();
		for(int z=0;z<nl.getLength();z++){
			IFixInfo iFixInfo=new IFixInfo();
			result.add(iFixInfo);
			// The id, version, offeringId and offeringVersion attributes must all be present on
			// each fix element, or a NullPointerException is thrown.
			iFixInfo.setId(nl.item(z).getAttributes().getNamedItem("id").getNodeValue());
			iFixInfo.setVersion(nl.item(z).getAttributes().getNamedItem("version").getNodeValue());
			iFixInfo.setOfferingId(nl.item(z).getAttributes().getNamedItem("offeringId").getNodeValue());
			iFixInfo.setOfferingVersion(nl.item(z).getAttributes().getNamedItem("offeringVersion").getNodeValue());
			iFixInfo.setLocalFilePath(new File(f).getParent());
			iFixInfo.setLocalZipFileNamePath(file);
			 NodeList nl2=nl.item(z).getChildNodes();
			 for(int i=0;i<nl2.getLength();i++){
					Node n=nl2.item(i);
					if("file".equalsIgnoreCase(n.getNodeName()) && n.getAttributes().getNamedItem("name")!=null){
						iFixInfo.setIfixFileNames(n.getAttributes().getNamedItem("name").getNodeValue());
						// The fix file path is built by swapping "repository.xml" in the digest
						// path for the listed file name.
						String fixfile=f.replace("repository.xml", iFixInfo.getIfixFileNames());
						analyseFixFile(iFixInfo, fixfile);
						
					}
			 }
			
			// The sidecar file is the zip path plus ".config" and is loaded again for every fix
			// entry in the archive.
			if(new File(file.getAbsolutePath()+".config").exists()){
				try{
					FileReader fr=new FileReader(file.getAbsolutePath()+".config");
					Properties p=new Properties();
					p.load(fr);
			        iFixInfo.setProperties(p);
					if(p.getProperty("actionClass")!=null && p.getProperty("actionClass").trim().length()>0){
						String clazz=p.getProperty("actionClass");
						// The named class needs a public no-argument constructor and must
						// implement Action; any failure is printed, and the properties already set
						// stay in place.
						Action action=(Action)Class.forName(clazz).newInstance();
						iFixInfo.setAction(action);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	

}
