package com.velradex.all.smart.tools.shoppinglist;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Turns input streams into ShoppingList objects. */
public class ShoppingListParser {
  private static final Pattern blankLinePattern = Pattern.compile("^\\s*$");
  /**
   * matches() needs the whole line to fit; group 1 runs from the first "[" to the last "]", so "[
   * Weekly ]" gives "Weekly" after trim.
   */
  private static final Pattern sectionHeaderPattern = Pattern.compile("\\[(.*)]");


    /**
     * The first line must hold the list name or ListParseException is thrown; blank lines are
     * skipped, and an error on a later line stops reading and returns the items parsed so far.
     */
    public static ShoppingList parseList(InputStream in)
      throws ListParseException, IOException {

    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

    String line;

    line = reader.readLine();
    // The first line must hold the list name in square brackets.
    String listName = null;
    if (line != null) {
        try {
            Matcher matcher = sectionHeaderPattern.matcher(line);
            if (matcher.matches())
                listName = matcher.group(1).trim();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    if (listName == null)
      throw new ListParseException("Could not find the name of the list");

    ShoppingList list = new ShoppingList(listName);

    try {
        while ((line = reader.readLine()) != null) {
            if (blankLinePattern.matcher(line).matches()) continue;
            list.add(parseItem(line));
        }
    }catch (Exception e){
        e.printStackTrace();
    }

    return list;
  }

  public static ShoppingList parseListFile(String path)
      throws ListParseException, IOException {
    try (InputStream in = new FileInputStream(path)) {
      return parseList(in);
    }
  }


    /** Create an item from a text line, which may end with a #comment */
  private static ShoppingItem parseItem(String line) {
    // Checked before any trimming, so "  //eggs" is not checked.
    boolean checked = line.startsWith("//");
    String name = null;
    String comment = null;
    try {
        // If the line starts with "//", strip those first two characters
        if (checked)
          line = line.substring(2);


        // Only text after the last "#" is the comment: "milk # 2% #fresh" gives name "milk # 2%"
        // and comment "fresh".
        int commentCharPos = line.lastIndexOf("#");
        if (commentCharPos != -1) {
          comment = line.substring(commentCharPos + 1).trim();
          name = line.substring(0, commentCharPos).trim();
        } else {
          comment = "";
          name = line.trim();
        }
    }catch (Exception e){
        e.printStackTrace();
    }
    return new ShoppingItem(checked, name.trim(), comment);

  }
}
