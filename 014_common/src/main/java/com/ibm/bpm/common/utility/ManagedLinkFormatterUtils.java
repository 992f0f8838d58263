package com.ibm.bpm.common.utility;

import com.ibm.bpm.common.richtext.FileLink;
import com.ibm.bpm.common.richtext.RichTextMessages;
import com.ibm.bpm.common.richtext.toolkit.IFileURLValidator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Utilities for managing Link properties present in the rich text value.
 * 
 */
public class ManagedLinkFormatterUtils {

	private static final String LINKKIND = "data-linkkind"; //$NON-NLS-1$

	private static final String SPACE_ENTITY = "&nbsp;"; //$NON-NLS-1$

	private static final String END_TAG = "/>"; //$NON-NLS-1$
	
	private static final String LINK_END_TAG = "</a>"; //$NON-NLS-1$
	
	private static final String LINK_START_TAG = "<a"; //$NON-NLS-1$

	private static final String SPAN = "span"; //$NON-NLS-1$
	
	private static final String SPAN_START = "<span"; //$NON-NLS-1$
	
	private static final String SPAN_END = "</span>"; //$NON-NLS-1$
	
	private static final String TYPE_LINKCONTAINER = "<span type=\"linkcontainer\">"; //$NON-NLS-1$

	private static final String SPAN_TYPE_LINKTYPEDECORATION = "<span type=\"linktypedecoration\">"; //$NON-NLS-1$

	private static final String SPAN_TYPE_LINKTYPEDECORATION_R_N = "<span\r\n    type=\"linktypedecoration\">"; //$NON-NLS-1$

	private static final String ID_TYPE_LINKATTACHMENT = "type=\"linkattachment\""; //$NON-NLS-1$

	private static final String SPAN_ID_ATTACHMENTAVAILABILITY = "<span type=\"attachmentavailability\">"; //$NON-NLS-1$

	private static final String SPAN_ID_ATTACHMENTAVAILABILITY_NO_QUOTES = "<span type=attachmentavailability>"; //$NON-NLS-1$

	private static final String SPAN_ID_ATTACHMENTAVAILABILITY_R_N = "<span\r\n    type=\"attachmentavailability\">"; //$NON-NLS-1$

	private static final String LINKKIND_TYPE_FILE = "data-linkkind=\"file\""; //$NON-NLS-1$

	private static final String LINKKIND_TYPE_OSLC = "data-linkkind=\"oslc\""; //$NON-NLS-1$

	private static final String SPACE_HREF = " href="; //$NON-NLS-1$

	private static final String ATTRIBUTE_HREF = "<a href="; //$NON-NLS-1$

	private static final String ATTRIBUTE_HREF_R_N = "<a\r\n    href="; //$NON-NLS-1$

	private static final String ATTRIBUTE_HREF_N = "<a\r\nhref="; //$NON-NLS-1$

	private static final String SPAN_ID_LINKATTACHMENT = "<span type=\"linkattachment\">"; //$NON-NLS-1$

	private static final String SPAN_ID_LINKATTACHMENT_R_N = "<span\r\n    type=\"linkattachment\""; //$NON-NLS-1$

	private static final String SPAN_ID_LINKATTACHMENT_NO_QUOTES = "<span type=linkattachment>"; //$NON-NLS-1$

	private static final String SPAN_ID_LINKATTACHMENT_R_N_NO_QUOTES = "<span\r\n    type=linkattachment"; //$NON-NLS-1$

	private static final String ELEMENT_ASSETTYPE = "data-assettype"; //$NON-NLS-1$

	private static final String IMG_SRC_TAG = "<img src=\""; //$NON-NLS-1$

	private static final String NUMBER_SIGN = "#"; //$NON-NLS-1$

	private static final String LINK_RELATIONSHIP = "LINK_RELATIONSHIP_"; //$NON-NLS-1$

	/**
	 * Output accumulates in this field during a format call; each call clears it first.
	 */
	private String document = ""; //$NON-NLS-1$
	
	/**
	 * Static and shared by all instances; each constructor refills the same keys with the same
	 * messages.
	 */
	private static Map<String, String> cacheMessages = new HashMap<String, String>();

	public ManagedLinkFormatterUtils() {
		initMessages();
	}

	/**
	 * Formats the rich text value so that each link container holds its link
	 * followed by fresh decorations: an attachment icon for file links (plus a
	 * warning icon when the file is not available) and a link type decoration
	 * for links having an asset type.
	 */
	public FormatterResult format(String document, Locale locale, IFileURLValidator validator) {

		int linkContainerStartIndex = 0;
		FormatterResult result = new FormatterResult();
		this.document = ""; //$NON-NLS-1$
	
		// Matches against a lowercased copy with lowercase patterns, so the checks ignore case.
		// With none of the three markers present, the text is returned unchanged.
		if (document.toLowerCase().indexOf(TYPE_LINKCONTAINER) == -1 && document.toLowerCase().indexOf(ATTRIBUTE_HREF) == -1 && document.toLowerCase().indexOf(ID_TYPE_LINKATTACHMENT) == -1) {
			this.document = document;
			result.setFormattedText(this.document);
			return result;
		}
		
		// Folds the CRLF-indented forms of these tags into single-line forms so that the
		// exact-string searches below match them.
		String formattedDocument = document.replaceAll(ATTRIBUTE_HREF_R_N, ATTRIBUTE_HREF).replaceAll(SPAN_TYPE_LINKTYPEDECORATION_R_N, SPAN_TYPE_LINKTYPEDECORATION).replaceAll(ATTRIBUTE_HREF_N, ATTRIBUTE_HREF).replaceAll(SPAN_ID_LINKATTACHMENT_R_N, SPAN_ID_LINKATTACHMENT).replaceAll(SPAN_ID_LINKATTACHMENT_R_N_NO_QUOTES, SPAN_ID_LINKATTACHMENT_NO_QUOTES).replaceAll(SPAN_ID_ATTACHMENTAVAILABILITY_R_N, SPAN_ID_ATTACHMENTAVAILABILITY);

		// Removes one trailing "<br />" only when it ends the text.
		if (formattedDocument.endsWith("<br />")){
			formattedDocument = formattedDocument.substring(0, formattedDocument.lastIndexOf("<br />"));
		}

		//Check links in the document
		while (formattedDocument.toLowerCase().indexOf(TYPE_LINKCONTAINER, linkContainerStartIndex) != -1) {

			String linkContainerDisplay = null;

			// Indexes from the lowercased copy are used on the original text; this holds because
			// lowercasing these strings keeps their length.
			int multipleLinkContainer = formattedDocument.toLowerCase().indexOf(TYPE_LINKCONTAINER, linkContainerStartIndex);

			//Appends the document string before Link Container.
			this.document += formattedDocument.substring(linkContainerStartIndex, multipleLinkContainer);

			linkContainerStartIndex = multipleLinkContainer;

			//Checks the link start index
			int linkStartIndex = formattedDocument.toLowerCase().indexOf(LINK_START_TAG, linkContainerStartIndex);

			// A container with no following "<a" stops the loop; the text from that container
			// onward is copied unchanged below.
			if (linkStartIndex == -1) {
				break;
			}

			//Appends the document string between link container start index and link start index.
			this.document += formattedDocument.substring(linkContainerStartIndex, linkStartIndex);

			//Gets the link container tag.
			String linkContainerTag = formattedDocument.toLowerCase().substring(linkContainerStartIndex);

			//Gets the length of the link container up to its end span tag.
			int lenghtOfEndTag = setEndLinkContainer(linkContainerTag);

			// If no "</a>" follows, this is -1 and the substring below is taken from the wrong
			// range.
			int linkEndIndex = formattedDocument.toLowerCase().indexOf(LINK_END_TAG, linkStartIndex);

			String link = formattedDocument.substring(linkStartIndex, linkEndIndex + LINK_END_TAG.length());

			this.document += (formattedDocument.substring(linkStartIndex, linkEndIndex + LINK_END_TAG.length()));

			/*
			 * - File links get the attachment icon, plus a warning icon when the file is not available.
			 * - Links having assets get a link type decoration.
			 */
			if ((link.toLowerCase().indexOf(LINKKIND) != -1) && (link.toLowerCase().indexOf(LINKKIND_TYPE_FILE) != -1)) {
				linkContainerDisplay = createIdDisplayDecoration();
				this.document += linkContainerDisplay;
				if (!isFileAvailable(link, validator)) {
					linkContainerDisplay = createAttachmentAvailability();
					this.document += linkContainerDisplay;
				}
			}

			// Checked independently of the file branch, so a file link with an asset type gets
			// both decorations.
			if (link.toLowerCase().indexOf(ELEMENT_ASSETTYPE) != -1) {
				linkContainerDisplay = createLinkTypeDecoration(link, locale);
				this.document += linkContainerDisplay;
				result.setLinkAsset(getAssetType(link));
			}

			// Closes the linkcontainer span whose opening was copied before the link.
			this.document += SPAN_END;

			// Continues after the end of the original link container.
			linkContainerStartIndex = linkContainerStartIndex + lenghtOfEndTag;
		}

		// Copies everything after the last processed container, or the whole text when there is
		// none.
		this.document += formattedDocument.substring(linkContainerStartIndex);
		result.setFormattedText(this.document);
		return result;
	}
	

	/**
	 * 
	 * @param link
	 * @return true or false based in the resolution of the file.
	 */
	private boolean isFileAvailable(String link, IFileURLValidator validator) {
		// Splitting on double quotes puts an attribute's value in the element after the one ending
		// with " href=". E.g. `<a data-linkkind="file" href="x.doc">` yields "x.doc".
		// Single-quoted hrefs are not found, leaving URL as "".
		String[] listOfLink = link.split("\"");
		String URL = "";
		for(int i = 0; i < listOfLink.length; i++) {
			if(listOfLink[i].toLowerCase().contains(SPACE_HREF)) {
				URL = listOfLink[i+1];
				break;
			}
		}
		
		return validator.isFileAvailable(URL);
	}

	/**
	 * @param link
	 * @param locale
	 * @return Creates the link type decoration for the OSLC link.
	 */
	private String createLinkTypeDecoration(String link, Locale locale) {
		// Gives e.g. `<span type="linktypedecoration">&nbsp;(Tests)</span>`; an unknown key shows
		// "(null)".
		String linkTypeDecoration = SPAN_TYPE_LINKTYPEDECORATION
				+ SPACE_ENTITY + "(" + mapLinkTypesValue(link) + ")" + SPAN_END; //$NON-NLS-1$ //$NON-NLS-2$
		return linkTypeDecoration;
	}

	/**
	 * @return Creates the linkattachment span holding the attachment icon.
	 */
	private String createIdDisplayDecoration() {

		// Both icon URLs are resolved through FileLink for each call.
		String fileIconUrl = FileLink.getFileIconURL("richText/attachment.png"); //$NON-NLS-1$

		String idDisplayDecoration = SPAN_ID_LINKATTACHMENT + IMG_SRC_TAG + fileIconUrl + "\"" + END_TAG + SPAN_END ; //$NON-NLS-1$ 
		return idDisplayDecoration;
	}

	/**
	 * @return Creates the attachmentavailability span holding the warning icon.
	 */
	private String createAttachmentAvailability() {

		String fileIconUrl = FileLink
				.getFileIconURL("richText/warning.gif"); //$NON-NLS-1$

		String availabilityDecoration = SPAN_ID_ATTACHMENTAVAILABILITY
				+ IMG_SRC_TAG + fileIconUrl + "\"" + END_TAG + SPAN_END; //$NON-NLS-1$ 
		return availabilityDecoration;
	}

	/**
	 * @param link
	 * @return Fetches the asset type of the Link.
	 */
	private String getAssetType(String link) {
		// Relies on the value being double-quoted: data-assettype="x" splits into
		// [data-assettype=, x, ...].
		link = link.substring(link.toLowerCase().indexOf(ELEMENT_ASSETTYPE));
		String[] attributes = link.split("\""); //$NON-NLS-1$
		return attributes[1];
	}

	/**
	 * Initializes the cache of link relationship messages.
	 */
	private void initMessages() {
		cacheMessages.put(LINK_RELATIONSHIP + "TASK", RichTextMessages.LINK_RELATIONSHIP_TASK);
		cacheMessages.put(LINK_RELATIONSHIP + "PLANITEM", RichTextMessages.LINK_RELATIONSHIP_PLANITEM);
		cacheMessages.put(LINK_RELATIONSHIP + "DEFECT", RichTextMessages.LINK_RELATIONSHIP_DEFECT);
		cacheMessages.put(LINK_RELATIONSHIP + "CHANGEREQUEST", RichTextMessages.LINK_RELATIONSHIP_CHANGEREQUEST);
		cacheMessages.put(LINK_RELATIONSHIP + "REQUIREMENTSCHANGEREQUEST", RichTextMessages.LINK_RELATIONSHIP_REQUIREMENTSCHANGEREQUEST);
		cacheMessages.put(LINK_RELATIONSHIP + "PLAN", RichTextMessages.LINK_RELATIONSHIP_PLAN);
		cacheMessages.put(LINK_RELATIONSHIP + "REQUIREMENT", RichTextMessages.LINK_RELATIONSHIP_REQUIREMENT);
		cacheMessages.put(LINK_RELATIONSHIP + "REQUIREMENTCOLLECTION", RichTextMessages.LINK_RELATIONSHIP_REQUIREMENTCOLLECTION);
		cacheMessages.put(LINK_RELATIONSHIP + "TESTCASE", RichTextMessages.LINK_RELATIONSHIP_TESTCASE);
		cacheMessages.put(LINK_RELATIONSHIP + "TESTPLAN", RichTextMessages.LINK_RELATIONSHIP_TESTPLAN);
		cacheMessages.put(LINK_RELATIONSHIP + "TESTSCRIPT", RichTextMessages.LINK_RELATIONSHIP_TESTSCRIPT);
		cacheMessages.put(LINK_RELATIONSHIP + "TESTRESULT", RichTextMessages.LINK_RELATIONSHIP_TESTRESULT);
		cacheMessages.put(LINK_RELATIONSHIP + "TESTEXECUTIONRECORD", RichTextMessages.LINK_RELATIONSHIP_TESTEXECUTIONRECORD);
		cacheMessages.put(LINK_RELATIONSHIP + "SERVICE", RichTextMessages.LINK_RELATIONSHIP_SERVICE);
		cacheMessages.put(LINK_RELATIONSHIP + "TEST", RichTextMessages.LINK_RELATIONSHIP_TEST);
		cacheMessages.put(LINK_RELATIONSHIP + "RESOURCE", RichTextMessages.LINK_RELATIONSHIP_RESOURCE);
		cacheMessages.put(LINK_RELATIONSHIP + "AFFECTEDBY", RichTextMessages.LINK_RELATIONSHIP_AFFECTEDBY);
		cacheMessages.put(LINK_RELATIONSHIP + "IMPLEMENTS", RichTextMessages.LINK_RELATIONSHIP_IMPLEMENTS);
		cacheMessages.put(LINK_RELATIONSHIP + "TESTEDBYTESTCASE", RichTextMessages.LINK_RELATIONSHIP_TESTEDBYTESTCASE);
		cacheMessages.put(LINK_RELATIONSHIP + "RELATEDTO", RichTextMessages.LINK_RELATIONSHIP_RELATEDTO);
		cacheMessages.put(LINK_RELATIONSHIP + "RESOLVES", RichTextMessages.LINK_RELATIONSHIP_RESOLVES);
		cacheMessages.put(LINK_RELATIONSHIP + "USES", RichTextMessages.LINK_RELATIONSHIP_USES);
	}

	/**
	 * Returns the linktype value for the link from the cached messages.
	 * 
	 * @param document
	 * @return the message for the asset type after the number sign
	 */
	private String mapLinkTypesValue(String document) {
		// Takes the text after the first '#' that follows data-assettype up to the next double
		// quote, then uppercases it. E.g. data-assettype="...#tests" gives key
		// LINK_RELATIONSHIP_TESTS. This search is case-sensitive, unlike the check in format.
		document = document.substring(document.indexOf(ELEMENT_ASSETTYPE));
		document = document.substring(document.indexOf(NUMBER_SIGN) + 1);
		String key = document.substring(0, document.indexOf("\"")).toUpperCase();
		return cacheMessages.get(LINK_RELATIONSHIP + key);
	}

	/**
	 * Computes the length of the link container up to and including its
	 * matching end span tag.
	 * 
	 * @param document
	 * @return length of the link container
	 */
	private int setEndLinkContainer(String document) {
		// Counts span openings minus closings and stops when they balance at zero. The first match
		// is the container's own "<span", which makes the count 1, so the loop runs until its
		// matching "</span".
		int nestedCounter = 0;
		int linkCount = 0;
		int finalLength = 0;

		String doc = document;

		do {
			// Index of the next span occurrence
			int spanIndex = doc.toLowerCase().indexOf(SPAN);

			// Assumes a character precedes every "span" match; a "span" at index 0, or no match at
			// all (-1), throws.
			if (doc.substring(spanIndex - 1, spanIndex).equalsIgnoreCase("/")) { //$NON-NLS-1$
				linkCount--; // closing span
			} else if (doc.substring(spanIndex - 1, spanIndex).equalsIgnoreCase("<")) { //$NON-NLS-1$
				linkCount++;
			}

			// Sum of lengths consumed up to the end of each "span" word, measured from the
			// container start.
			finalLength = finalLength + spanIndex + SPAN.length();

			doc = doc.substring(spanIndex + SPAN.length());

		} while (nestedCounter != linkCount);

		// Includes the closing '>' of the end span tag.
		finalLength = finalLength + 1;

		return finalLength;
	}
}
