package example.platform.examples;

import com.alvilin.bpd.model.runtime.BPDType;
import com.alvilin.client.ae.library.model.TWLibraryItem;
import com.alvilin.client.ae.library.model.qry.filter.ProcessTypeFilter;
import com.alvilin.client.delegate.common.TWClassTreeElement;
import com.alvilin.client.delegate.common.TWTreeBPDElement;
import com.alvilin.client.delegate.common.TWTreeElement;

/** 004: which library items a process type filter keeps. Arguments: TYPE ITEM... with ITEM = TYPE:Process|Case|TopLevel|Class|Element. */
public class ProcessTypeFilterExample {
	public static void main(String[] args) {
		ProcessTypeFilter filter = new ProcessTypeFilter(args[0]);
		for (int i = 1; i < args.length; i++) {
			String[] item = args[i].split(":");
			TWTreeElement element = item[1].equals("Class") ? new TWClassTreeElement()
					: item[1].equals("Element") ? new TWTreeElement() : new TWTreeBPDElement(BPDType.valueOf(item[1]));
			System.out.println(args[i] + (filter.match(new TWLibraryItem(item[0], element)) ? " kept" : " dropped"));
		}
	}
}
