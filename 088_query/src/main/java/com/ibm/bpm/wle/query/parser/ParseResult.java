package com.ibm.bpm.wle.query.parser;

import com.ibm.bpm.wle.query.api.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * The parse tree of a condition and the messages of its parse and validation. Every message
 * recorded is an error.
 */
public class ParseResult
{
  private final List<Message> messages = new ArrayList<Message>();
  private ParseTree parseTree;

  public boolean hasErrors()
  {
    return !messages.isEmpty();
  }

  public boolean hasWarnings()
  {
    return false;
  }

  public List<Message> getMessages()
  {
    return messages;
  }

  public void addMessage(String key, Object[] vars)
  {
    messages.add(new Message(key, vars));
  }

  public ParseTree getParseTree()
  {
    return parseTree;
  }

  void setParseTree(ParseTree parseTree)
  {
    this.parseTree = parseTree;
  }
}
