// Stand-in for the engine's process services: the status and due date of instances, their comments and help requests (live "comment" rows: instance, status 63 comment, 62 help request, 65 answered, 66 ignored; user, group, narrative, reply, received) and documents (live "document" rows, see DocumentShell).
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.UserInfo;
import com.alvilin.data.Document;
import com.alvilin.data.DocumentShell;
import com.alvilin.psapi.data.ColumnSorter;
import com.alvilin.psapi.data.Task;
import com.alvilin.psapi.data.UserGroup;

import example.platform.engine.Access;
import example.platform.engine.Processes;
import example.platform.engine.Store;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ProcessAPIFacadeDelegate {
	/** Terminates the instance (active, failed or suspended). */
	public void abortInstance(BigDecimal instanceId) throws AlraNoException {
		Processes.changeStatus(instanceId, 4, 1, 3, 6);
	}

	public int abortInstances(Collection<?> instanceIds) throws AlraNoException {
		for (Object id : instanceIds)
			abortInstance(new BigDecimal(id.toString()));
		return instanceIds.size();
	}

	public void suspendInstance(BigDecimal instanceId) throws AlraNoException {
		Processes.changeStatus(instanceId, 6, 1);
	}

	public int suspendInstances(Collection<?> instanceIds) throws AlraNoException {
		for (Object id : instanceIds)
			suspendInstance(new BigDecimal(id.toString()));
		return instanceIds.size();
	}

	public void resumeInstance(BigDecimal instanceId) throws AlraNoException {
		Processes.changeStatus(instanceId, 1, 6);
	}

	public int resumeInstances(Collection<?> instanceIds) throws AlraNoException {
		for (Object id : instanceIds)
			resumeInstance(new BigDecimal(id.toString()));
		return instanceIds.size();
	}

	public void changeInstanceDueDate(BigDecimal instanceId, Calendar dueDate) throws AlraNoException {
		Store.set(instance(instanceId), "due", dueDate.getTime());
	}

	public int changeInstancesDueDate(Collection<?> instanceIds, Calendar dueDate) throws AlraNoException {
		for (Object id : instanceIds)
			changeInstanceDueDate(new BigDecimal(id.toString()), dueDate);
		return instanceIds.size();
	}

	/** The names of the statuses an instance can have. */
	public Collection<String> getInstanceStatuses() {
		return Arrays.asList("Active", "Completed", "Failed", "Terminated", "DidNotStart", "Suspended");
	}

	private static Map<String, String> instance(BigDecimal instanceId) throws AlraNoException {
		Map<String, String> row = Store.row("instance", instanceId.toPlainString());
		if (row == null)
			throw new AlraNoException("No process instance " + instanceId);
		return row;
	}

	private static Map<String, String> comment(BigDecimal instanceId, String status, String narrative) throws AlraNoException {
		instance(instanceId);
		Map<String, String> row = Store.add("comment");
		Store.set(row, "instance", instanceId.toPlainString());
		Store.set(row, "status", status);
		Store.set(row, "narrative", narrative);
		Store.set(row, "user", Access.currentUserId());
		Store.set(row, "received", Store.now());
		return row;
	}

	public void addComment(BigDecimal instanceId, String comment) throws AlraNoException {
		comment(instanceId, "63", comment);
	}

	/** Asks the group (by name) for help on the instance. */
	public void addHelpRequest(BigDecimal instanceId, String sendTo, String description) throws AlraNoException {
		UserGroup group = new UserGroupAPIFacadeDelegate().findUserGroupByName(sendTo);
		if (group == null)
			throw new AlraNoException("No such group " + sendTo);
		Store.set(comment(instanceId, "62", description), "group", group.getUserGroupId());
	}

	public void replyHelpRequest(BigDecimal helpRequestId, String description) throws AlraNoException {
		answer(helpRequestId, "65", description);
	}

	public void ignoreHelpRequest(BigDecimal helpRequestId, String description) throws AlraNoException {
		answer(helpRequestId, "66", description);
	}

	private static void answer(BigDecimal helpRequestId, String status, String description) throws AlraNoException {
		Map<String, String> row = Store.row("comment", helpRequestId.toPlainString());
		if (row == null || !"62".equals(row.get("status")))
			throw new AlraNoException("No open help request " + helpRequestId);
		Store.set(row, "status", status);
		Store.set(row, "reply", description);
	}

	/** The comments and help requests of the instance. */
	public Collection<Task> getSpecialTasks(BigDecimal instanceId, ColumnSorter sorter) {
		List<Map<String, String>> rows = Store.where("comment", "instance", instanceId.toPlainString());
		rows.sort(sorter.comparator());
		List<Task> tasks = new ArrayList<Task>();
		for (Map<String, String> row : rows)
			tasks.add(new Task(row));
		return tasks;
	}

	public void createDocument(Document document) throws AlraNoException {
		instance(BigDecimal.valueOf(document.getBpdInstanceID()));
		Map<String, String> row = Store.add("document");
		Store.set(row, "instance", document.getBpdInstanceID());
		Store.set(row, "authored", Store.now());
		Store.set(row, "author", document.getAuthor() == null ? null : ID.getUUID(document.getAuthor().getUserId()));
		write(row, document);
	}

	private static void write(Map<String, String> row, Document document) {
		Store.set(row, "name", document.getDocName());
		Store.set(row, "fileType", document.getFileType());
		Store.set(row, "fileName", document.getFileName());
		Store.set(row, "contentType", document.getContentType());
		Store.set(row, "data", document.getDocumentData() == null ? null : Base64.getEncoder().encodeToString(document.getDocumentData()));
		Store.set(row, "version", document.getVersion());
	}

	/** Keeps the document's new version; the old one stays as a hidden version of it. */
	public void updateDocument(Document document) throws AlraNoException {
		Map<String, String> row = document(BigDecimal.valueOf(document.getDocID()));
		Map<String, String> old = Store.add("document");
		for (Map.Entry<String, String> field : row.entrySet())
			if (!field.getKey().equals("id"))
				old.put(field.getKey(), field.getValue());
		Store.set(old, "parent", row.get("id"));
		Store.set(old, "hidden", true);
		write(row, document);
		Store.set(row, "authored", Store.now());
	}

	public void deleteDocument(BigDecimal documentId) throws AlraNoException {
		Store.remove("document", document(documentId));
		for (Map<String, String> version : Store.where("document", "parent", documentId.toPlainString()))
			Store.remove("document", version);
	}

	private static Map<String, String> document(BigDecimal documentId) throws AlraNoException {
		Map<String, String> row = Store.row("document", documentId.toPlainString());
		if (row == null || row.get("parent") != null)
			throw new AlraNoException("No document " + documentId);
		return row;
	}

	public Document getDocumentById(BigDecimal documentId) throws AlraNoException {
		Map<String, String> row = document(documentId);
		Document document = new Document();
		document.setDocID(Long.parseLong(row.get("id")));
		document.setBpdInstanceID(Long.parseLong(row.get("instance")));
		document.setDocName(row.get("name"));
		document.setFileType(Store.number(row, "fileType", 0));
		document.setFileName(row.get("fileName"));
		document.setContentType(row.get("contentType"));
		document.setDocumentData(row.get("data") == null ? null : Base64.getDecoder().decode(row.get("data")));
		document.setVersion((int) Store.number(row, "version", 1));
		UserInfo author = new UserInfo();
		author.setUserId(row.get("author") == null ? null : ID.get(com.alvilin.client.persistence.common.POType.User, row.get("author")));
		document.setAuthor(author);
		return document;
	}

	/** The current documents of the instance. */
	public Collection<DocumentShell> getDocumentsByBPDInstanceId(BigDecimal instanceId) {
		List<DocumentShell> documents = new ArrayList<DocumentShell>();
		for (Map<String, String> row : Store.where("document", "instance", instanceId.toPlainString()))
			if (row.get("parent") == null)
				documents.add(new DocumentShell(row));
		return documents;
	}

	/** The document and its earlier versions. */
	public Collection<DocumentShell> getDocumentVersions(BigDecimal documentId) throws AlraNoException {
		List<DocumentShell> versions = new ArrayList<DocumentShell>();
		versions.add(new DocumentShell(document(documentId)));
		for (Map<String, String> row : Store.where("document", "parent", documentId.toPlainString()))
			versions.add(new DocumentShell(row));
		return versions;
	}

	/** The current documents (of the instance, or of all when matchAllDocuments) with all or any of the properties (fields prop.<name>). */
	public Collection<DocumentShell> getDocumentsByProperties(BigDecimal instanceId, Map<String, String> properties, boolean matchAllProperties,
			boolean matchAllDocuments) {
		List<DocumentShell> documents = new ArrayList<DocumentShell>();
		for (Map<String, String> row : Store.rows("document")) {
			if (row.get("parent") != null || (!matchAllDocuments && !instanceId.toPlainString().equals(row.get("instance"))))
				continue;
			int matched = 0;
			for (Map.Entry<String, String> property : properties.entrySet())
				if (property.getValue().equals(row.get("prop." + property.getKey())))
					matched++;
			if (matchAllProperties ? matched == properties.size() : matched > 0 || properties.isEmpty())
				documents.add(new DocumentShell(row));
		}
		return documents;
	}
}
