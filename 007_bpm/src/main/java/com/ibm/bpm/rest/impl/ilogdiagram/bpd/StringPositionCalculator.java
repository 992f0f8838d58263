package com.ibm.bpm.rest.impl.ilogdiagram.bpd;

import com.ibm.bpm.diagram.BendPointHelper;
import com.ibm.bpm.diagram.TextWrapper;
import com.ibm.bpm.rest.v1.data.bpd.visual.TextLinePosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Works out where the lines of the visual model's labels are drawn, relative to their node: centred under an event or
 * a gateway, centred inside an activity, from the top left corner of a note.
 */
public class StringPositionCalculator
{
    private static final int LINE_HEIGHT = 13;

    private static final int MARGIN = 4;

    /** The width of the text in the diagram font, rounded up; 0 for null. */
    public static int getTextWidth(String text)
    {
        return (int)Math.ceil(TextWrapper.getTextWidth(text));
    }

    public static Map<String, TextLinePosition> createMap(String text, TextLinePosition position)
    {
        return Collections.singletonMap(text, position);
    }

    public static List<StringBuffer> parseStringToLimitLinesByWidth(String text, int width, int maxLines)
    {
        return TextWrapper.parseStringToLimitLinesByWidth(text, width, maxLines);
    }

    public static String wrapText(List<StringBuffer> lines)
    {
        return TextWrapper.wrapText(lines);
    }

    public void setEventPosition(List<Map<String, TextLinePosition>> positions, List<StringBuffer> lines)
    {
        addLines(positions, lines, BendPointHelper.NODE_EVENT_WIDTH, BendPointHelper.NODE_EVENT_HEIGHT + MARGIN);
    }

    public void setGatewayPosition(List<Map<String, TextLinePosition>> positions, List<StringBuffer> lines)
    {
        addLines(positions, lines, BendPointHelper.NODE_GATEWAY_WIDTH, BendPointHelper.NODE_GATEWAY_HEIGHT + MARGIN);
    }

    public void setActivityPosition(List<Map<String, TextLinePosition>> positions, List<StringBuffer> lines)
    {
        addLines(positions, lines, BendPointHelper.NODE_ACTIVITY_WIDTH,
                (BendPointHelper.NODE_ACTIVITY_HEIGHT - lines.size() * LINE_HEIGHT) / 2);
    }

    /** The note's text, one line per line break, from its top left corner; returns the text (null: none). */
    public String setNotePosition(List<Map<String, TextLinePosition>> positions, String label)
    {
        String text = label == null ? "" : label;
        List<String> lines = parseNoteString(text);
        for (int i = 0; i < lines.size(); i++)
        {
            positions.add(createMap(lines.get(i), position(MARGIN, MARGIN + i * LINE_HEIGHT, getTextWidth(lines.get(i)))));
        }
        return text;
    }

    public List<String> parseNoteString(String text)
    {
        return new ArrayList<String>(Arrays.asList(text.split("\n", -1)));
    }

    // each line centred on a node of the width, the first at y
    private void addLines(List<Map<String, TextLinePosition>> positions, List<StringBuffer> lines, double nodeWidth, double y)
    {
        for (int i = 0; i < lines.size(); i++)
        {
            String line = lines.get(i).toString();
            int width = getTextWidth(line);
            positions.add(createMap(line, position((int)(nodeWidth - width) / 2, (int)y + i * LINE_HEIGHT, width)));
        }
    }

    private static TextLinePosition position(int x, int y, int width)
    {
        TextLinePosition position = new TextLinePosition();
        position.setX(x);
        position.setY(y);
        position.setWidth(width);
        return position;
    }
}
