package com.ibm.bpm.common.utility;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.Test;

import com.ibm.bpm.common.richtext.FileLink;

public class ManagedLinkFormatterUtilsTest {

    @Test
    public void decoratesFileAndTypedLinks() {
        String html = "<p>See <span type=\"linkcontainer\"><a href=\"files/spec.doc\" data-linkkind=\"file\">Spec</a></span>"
                + " and <span type=\"linkcontainer\"><a href=\"http://h/t\" data-linkkind=\"oslc\" data-assettype=\"ns#TestCase\">T1</a>"
                + "<span type=\"linktypedecoration\">&nbsp;(old)</span></span></p>";
        FormatterResult r = new ManagedLinkFormatterUtils().format(html, Locale.ENGLISH, url -> !url.equals("files/spec.doc"));
        String out = r.getFormattedText();
        String attachment = "<span type=\"linkattachment\"><img src=\"" + FileLink.getFileIconURL("richText/attachment.png") + "\"/></span>";
        String missing = "<span type=\"attachmentavailability\"><img src=\"" + FileLink.getFileIconURL("richText/warning.gif") + "\"/></span>";
        assertEquals("<p>See <span type=\"linkcontainer\"><a href=\"files/spec.doc\" data-linkkind=\"file\">Spec</a>" + attachment + missing + "</span>"
                + " and <span type=\"linkcontainer\"><a href=\"http://h/t\" data-linkkind=\"oslc\" data-assettype=\"ns#TestCase\">T1</a>"
                + "<span type=\"linktypedecoration\">&nbsp;(Test case)</span></span></p>", out);
        assertTrue(r.getlinkAssetsCollection().contains("ns#TestCase"));

        String plain = "<p>no links</p>";
        assertEquals(plain, new ManagedLinkFormatterUtils().format(plain, Locale.ENGLISH, url -> true).getFormattedText());
    }
}
