package com.ibm.bpm.ifixtools.ifixs;

import com.ibm.bpm.ifixtools.utils.IFixXmlHelper;
import com.ibm.bpm.ifixtools.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GenerateIFIXXmlDesciption implements  ConstValue{
	
	/**
	 * Writes ifix.xml describing the post actions of all ifixes in a directory.
	 * 
	 * @param args optional first argument: the ifix directory to analyse
	 */
	public static void main(String[] args) throws Exception {
		// Clears the scratch directory both before and after, so leftovers from an earlier run
		// cannot feed into the analysis.
		Utils.deleteDir(TmpDir);
		String IfixsDir = IfixHome;
		if(args.length>0){
			IfixsDir = args[0];
		}
		List<IFixInfo> ifixes = IfixAnalyser.analyseByDir(IfixsDir);
		List<IFixPostActionInfo> postinfo = new ArrayList<IFixPostActionInfo>();
		for(IFixInfo iFixInfo:ifixes){
			IFixXmlHelper helper = new IFixXmlHelper(iFixInfo,ifixes.toArray(new IFixInfo[0]));
			try {
				// A fix whose post action info cannot be built is only reported and left out of
				// ifix.xml; the rest are still written.
				postinfo.add(helper.generatePostActionInfo());
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
		IFixXmlHelper.generateXML(IfixsDir+"/ifix.xml", postinfo.toArray(new IFixPostActionInfo[0]));
		Utils.deleteDir(TmpDir);
	}

}
