package com.ibm.bpm.wle.query.parser;

/**
 * Parses a query condition, for example
 * <pre>STATE = STATE_READY AND (PRIORITY &lt; 30 OR NAME LIKE 'Review%') AND DUE &gt; TS '2011-06-10T19:42:03'</pre>
 * Grammar (keywords in any case):
 * <pre>
 * input            := condition EOF
 * condition        := and_condition [ OR condition ]
 * and_condition    := simple_condition [ AND and_condition ]
 * simple_condition := "(" condition ")" | view_prop operation
 * view_prop        := identifier                      (letters, digits, _ $ and .)
 * operation        := ( "=" | "&lt;&gt;" | "&lt;" | "&gt;" | "&lt;=" | "&gt;=" | [NOT] LIKE ) value
 *                   | [NOT] IN list | IS [NOT] NULL
 * list             := "(" value { "," value } ")"
 * value            := number | float | 'string' | TS 'timestamp' | ID 'id' | TRUE | FALSE
 *                   | PARAMname | identifier            (a symbolic constant such as STATE_READY or $USER)
 * </pre>
 * Quotes inside a string are doubled.
 */
public class Parser
{
  private final String condition;
  private Token token;
  private Token previous;

  private Parser(String condition)
  {
    this.condition = condition;
  }

  /**
   * The result holds the tree, or the message of the first syntax error and no tree.
   */
  public static ParseResult parse(String condition)
  {
    ParseResult result = new ParseResult();
    Parser parser = new Parser(condition);
    try
    {
      parser.token = parser.tokenize();
      result.setParseTree(new ParseTree(parser.input()));
    }
    catch (SyntaxError e)
    {
      result.addMessage(e.key, e.vars);
    }
    return result;
  }

  private static class SyntaxError extends RuntimeException
  {
    private static final long serialVersionUID = 1L;
    final String key;
    final Object[] vars;

    SyntaxError(String key, Object... vars)
    {
      this.key = key;
      this.vars = vars;
    }
  }

  // ---- tokens

  private Token tokenize()
  {
    Token first = null;
    Token last = null;
    int line = 1;
    int lineStart = 0;
    int i = 0;
    int n = condition.length();
    while (true)
    {
      while (i < n && Character.isWhitespace(condition.charAt(i)))
      {
        if (condition.charAt(i++) == '\n')
        {
          line++;
          lineStart = i;
        }
      }
      int start = i;
      int column = start - lineStart + 1;
      Token t;
      if (i == n)
      {
        t = new Token(Token.EOF, "", line, column);
      }
      else
      {
        char c = condition.charAt(i);
        int kind;
        if (c == '\'')
        {
          kind = Token.STRING;
          while (true)
          {
            int close = condition.indexOf('\'', i + 1);
            if (close < 0)
            {
              throw new SyntaxError("Query.Parse.UnterminatedString", condition, column);
            }
            i = close + 1;
            if (i == n || condition.charAt(i) != '\'')
            {
              break;
            }
          }
        }
        else if (Character.isDigit(c) || (c == '-' && i + 1 < n && Character.isDigit(condition.charAt(i + 1))))
        {
          kind = Token.NUMBER;
          i++;
          while (i < n && Character.isDigit(condition.charAt(i)))
          {
            i++;
          }
          if (i + 1 < n && condition.charAt(i) == '.' && Character.isDigit(condition.charAt(i + 1)))
          {
            kind = Token.FLOAT;
            i++;
            while (i < n && Character.isDigit(condition.charAt(i)))
            {
              i++;
            }
          }
        }
        else if (Character.isLetter(c) || c == '_' || c == '$')
        {
          kind = Token.IDENTIFIER;
          while (i < n && (Character.isLetterOrDigit(condition.charAt(i)) || "_$.".indexOf(condition.charAt(i)) >= 0))
          {
            i++;
          }
        }
        else if ("(),=".indexOf(c) >= 0)
        {
          kind = Token.SYMBOL;
          i++;
        }
        else if (c == '<' || c == '>')
        {
          kind = Token.SYMBOL;
          i++;
          if (i < n && (condition.charAt(i) == '=' || (c == '<' && condition.charAt(i) == '>')))
          {
            i++;
          }
        }
        else
        {
          throw new SyntaxError("Query.Parse.UnexpectedCharacter", condition, String.valueOf(c), column);
        }
        t = new Token(kind, condition.substring(start, i), line, column);
      }
      if (last == null)
      {
        first = t;
      }
      else
      {
        last.next = t;
      }
      last = t;
      if (t.kind == Token.EOF)
      {
        return first;
      }
    }
  }

  private Token consume()
  {
    previous = token;
    token = token.next;
    return previous;
  }

  private Token expect(String image)
  {
    if (!token.is(image))
    {
      throw unexpected();
    }
    return consume();
  }

  private SyntaxError unexpected()
  {
    return new SyntaxError("Query.Parse.UnexpectedToken", condition, token.kind == Token.EOF ? "<EOF>" : token.image,
        token.beginColumn);
  }

  private <N extends SimpleNode> N node(N node, Token first)
  {
    node.span(first, previous);
    return node;
  }

  // ---- grammar

  private QTInput input()
  {
    Token first = token;
    QTInput node = new QTInput();
    node.add(condition());
    if (token.kind != Token.EOF)
    {
      throw unexpected();
    }
    return node(node, first);
  }

  private QTCondition condition()
  {
    Token first = token;
    QTCondition node = new QTCondition();
    node.add(andCondition());
    if (token.is("OR"))
    {
      consume();
      node.add(condition());
    }
    return node(node, first);
  }

  private QTAnd_condition andCondition()
  {
    Token first = token;
    QTAnd_condition node = new QTAnd_condition();
    node.add(simpleCondition());
    if (token.is("AND"))
    {
      consume();
      node.add(andCondition());
    }
    return node(node, first);
  }

  private QTSimple_condition simpleCondition()
  {
    Token first = token;
    QTSimple_condition node = new QTSimple_condition();
    if (token.is("("))
    {
      consume();
      node.add(condition());
      expect(")");
    }
    else
    {
      node.add(node(new QTView_prop().add(identifier()), first));
      node.add(operation());
    }
    return node(node, first);
  }

  private QTIdentifier identifier()
  {
    if (token.kind != Token.IDENTIFIER)
    {
      throw unexpected();
    }
    Token first = consume();
    return node(new QTIdentifier(), first);
  }

  private QTOperation operation()
  {
    Token first = token;
    QTOperation node = new QTOperation();
    if (token.is("IS"))
    {
      consume();
      if (token.is("NOT"))
      {
        consume();
      }
      expect("NULL");
      node.add(node(new QTUnary_op(), first));
    }
    else if (token.is("NOT") || token.is("IN") || token.is("LIKE"))
    {
      if (token.is("NOT"))
      {
        consume();
      }
      if (token.is("IN"))
      {
        consume();
        node.add(node(new QTList_op(), first));
        node.add(list());
      }
      else
      {
        expect("LIKE");
        node.add(node(new QTBinary_op(), first));
        node.add(value());
      }
    }
    else if (token.kind == Token.SYMBOL && "= <> < > <= >=".contains(token.image))
    {
      consume();
      node.add(node(new QTBinary_op(), first));
      node.add(value());
    }
    else
    {
      throw unexpected();
    }
    return node(node, first);
  }

  private QTList list()
  {
    Token first = token;
    QTList node = new QTList();
    expect("(");
    node.add(value());
    while (token.is(","))
    {
      consume();
      node.add(value());
    }
    expect(")");
    return node(node, first);
  }

  private QTValue value()
  {
    Token first = token;
    SimpleNode child;
    if (token.kind == Token.NUMBER)
    {
      child = literal(new QTNumber(), 1);
    }
    else if (token.kind == Token.FLOAT)
    {
      child = literal(new QTFloat(), 1);
    }
    else if (token.kind == Token.STRING)
    {
      child = literal(new QTDelimitedString(), 1);
    }
    else if (token.is("TRUE") || token.is("FALSE"))
    {
      child = literal(new QTBoolean(), 1);
    }
    else if ((token.is("TS") || token.is("ID")) && token.next.kind == Token.STRING)
    {
      child = literal(token.is("TS") ? new QTTimestamp() : new QTId(), 2);
    }
    else if (token.kind == Token.IDENTIFIER && token.image.toUpperCase().startsWith("PARAM"))
    {
      child = node(new QTParam().add(identifier()), first);
    }
    else
    {
      child = node(new QTProp_const().add(identifier()), first);
    }
    return node((QTValue) new QTValue().add(child), first);
  }

  /** A literal of the given number of tokens, wrapped in QTLiteral. */
  private QTLiteral literal(SimpleNode literal, int tokens)
  {
    Token first = token;
    for (int i = 0; i < tokens; i++)
    {
      consume();
    }
    return node((QTLiteral) new QTLiteral().add(node(literal, first)), first);
  }
}
