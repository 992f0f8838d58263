package com.ibm.bpm.rest.impl.ilogdiagram;

import com.ibm.bpm.diagram.TextWrapper;
import com.alvilin.bpd.model.impl.BPDFlowObjectImpl;
import com.alvilin.core.AlraNoException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.ServletContext;

/**
 * Draws the texts of a visual model's items (labels of nodes and links, notes, milestones) as PNG images that the
 * browser's diagram shows: the file diagram/&lt;version&gt;/&lt;item&gt;.png in the web application's temporary
 * folder (the servlet context attribute javax.servlet.context.tempdir).
 */
public class ImageGenerator {

    private static final Font FONT = new Font("Arial", Font.PLAIN, 11);
    private static final int LINE_HEIGHT = 13;

    public static File createLinkImage(String poVersionId, String linkId, String name, ServletContext servletContext)
            throws AlraNoException {
        List<String> lines = Arrays.asList(name == null ? "" : name);
        return draw(servletContext, poVersionId, linkId, lines, width(lines) + 8, LINE_HEIGHT + 2, null);
    }

    public static File createNoteImage(String poVersionId, String noteId, List<String> lines, int width, int height,
            ServletContext servletContext) throws AlraNoException {
        return draw(servletContext, poVersionId, noteId, lines, width, height, new Color(0xFFFFCC));
    }

    public static File createMilestoneImage(String poVersionId, String milestoneId, String label, int width, int height,
            ServletContext servletContext) throws AlraNoException {
        return draw(servletContext, poVersionId, milestoneId, Arrays.asList(label == null ? "" : label), width, height, null);
    }

    public static File createEventImage(String poVersionId, String nodeId, List<StringBuffer> lines,
            ServletContext servletContext) throws AlraNoException {
        return createLabelImage(poVersionId, nodeId, strings(lines), servletContext);
    }

    public static File createGatewayImage(String poVersionId, String nodeId, List<StringBuffer> lines,
            ServletContext servletContext) throws AlraNoException {
        return createLabelImage(poVersionId, nodeId, strings(lines), servletContext);
    }

    /** The activity's label, under the name of its BPMN task type when it has one; flowObject is null for a service item. */
    public static File createActivityImage(String poVersionId, String nodeId, String taskType, List<StringBuffer> lines,
            BPDFlowObjectImpl flowObject, ServletContext servletContext) throws AlraNoException {
        List<String> text = strings(lines);
        if (taskType != null) {
            text.add(0, "<" + taskType + ">");
        }
        return createLabelImage(poVersionId, nodeId, text, servletContext);
    }

    private static File createLabelImage(String poVersionId, String nodeId, List<String> text,
            ServletContext servletContext) throws AlraNoException {
        return draw(servletContext, poVersionId, nodeId, text, width(text) + 4, text.size() * LINE_HEIGHT + 4, null);
    }

    private static List<String> strings(List<StringBuffer> lines) {
        List<String> text = new ArrayList<String>();
        for (StringBuffer line : lines) {
            text.add(line.toString());
        }
        return text;
    }

    private static int width(List<String> lines) {
        double width = 0;
        for (String line : lines) {
            width = Math.max(width, TextWrapper.getTextWidth(line));
        }
        return (int) Math.ceil(width);
    }

    // the lines, centred, on a transparent (or the given) background
    private static File draw(ServletContext servletContext, String poVersionId, String itemId, List<String> lines, int width,
            int height, Color background) throws AlraNoException {
        BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        if (background != null) {
            graphics.setColor(background);
            graphics.fillRect(0, 0, width, height);
        }
        graphics.setColor(Color.BLACK);
        graphics.setFont(FONT);
        for (int i = 0; i < lines.size(); i++) {
            int lineWidth = graphics.getFontMetrics().stringWidth(lines.get(i));
            graphics.drawString(lines.get(i), (image.getWidth() - lineWidth) / 2, 2 + (i + 1) * LINE_HEIGHT - 2);
        }
        graphics.dispose();
        File folder = new File((File) servletContext.getAttribute("javax.servlet.context.tempdir"), "diagram/" + poVersionId);
        File file = new File(folder, itemId + ".png");
        try {
            folder.mkdirs();
            ImageIO.write(image, "png", file);
            return file;
        } catch (IOException e) {
            throw AlraNoException.asAlraNoException(e);
        }
    }
}
