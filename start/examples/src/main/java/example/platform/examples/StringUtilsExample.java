package example.platform.examples;

import com.ibm.bpm.common.utils.CollectionUtils;
import com.ibm.bpm.common.utils.IDataMapper;
import com.ibm.bpm.common.utils.StringUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.TreeSet;

/** 019: joins its arguments with the separator given first, and maps them into a sorted set of lengths. Arguments: SEPARATOR VALUE... */
public class StringUtilsExample {
	public static void main(String[] args) {
		String[] values = Arrays.copyOfRange(args, 1, args.length);
		System.out.println(StringUtils.join(values, args[0]));
		Collection<Integer> lengths = CollectionUtils.map(Arrays.asList(values), new IDataMapper<String, Integer>() {
			public Integer map(String value) {
				return value.length();
			}
		}, TreeSet.class);
		System.out.println("lengths: " + lengths);
	}
}
