package example.platform.examples;

import com.ibm.bpm.bluegroup.BlueGroupClient;
import com.ibm.bpm.bluegroup.BlueGroupClientException;

import alrano.TWList;

import java.util.Arrays;

/** 012: the members of each group and the groups a user is in, from the directory -Dgroupdirectory.file names. Arguments: USER GROUP... */
public class BlueGroupExample {
	public static void main(String[] args) {
		BlueGroupClient client = new BlueGroupClient();
		String[] groups = Arrays.copyOfRange(args, 1, args.length);
		for (String group : groups) {
			try {
				TWList members = client.getMembers(group);
				StringBuilder names = new StringBuilder();
				for (int i = 0; i < members.getArraySize(); i++)
					names.append(i == 0 ? "" : ", ").append(members.getArrayData(i));
				System.out.println(group + (client.groupExists(group) ? ": " + names : " does not exist"));
			} catch (BlueGroupClientException e) {
				System.out.println(group + ": " + e.getMessage());
			}
		}
		System.out.println(args[0] + " is in " + Arrays.toString(client.listGroupsMemberOf(args[0], groups)));
	}
}
