package sellalia.SameGame;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * maintains a list of names and scores.
 */
public class HighScore
{
  /** name of the file where the list is saved */
  private static String filename = null;

  /** maximum number of entries */
  private static int maxEntries = -1;

  /** vector containing all scores */
  private static Vector score = null;

  /** vector containing all names */
  private static Vector names = null;

  /** vector indicating for every score if it belongs to this computer */
  private static Vector local = null;

  /** vector containing a checksum for every entry */
  private static Vector checksum = null;

  /** class constructor */
  public HighScore( String filename, int maxEntries )
  {
    // The fields are static, so every HighScore shares one list; constructing another instance
    // replaces the file name and size limit for all of them and reloads the list.
    this.filename = filename;
    this.maxEntries = maxEntries;
    loadList( filename );
  }

  /**
  * check if the first parameter (score) is among the maxEntries highest
  * values of the highscore list.
  *
  * @param p score
  * @return true or false
  */
  public boolean isNew( int p )
  {
    boolean ret = false;

    // The list is scanned when it is full or when p is not positive; otherwise any positive score
    // qualifies while fewer than maxEntries entries exist.
    if( ( score != null && score.size() >= maxEntries ) || p <= 0 )
    {
      for( int i=0; i < score.size(); i++ )
      {
        int itemp = Integer.parseInt( (String) score.elementAt( i ) );

        // Ties count: a score equal to any stored entry qualifies.
        if( itemp <= p )
        {
          ret = true;
        }
      }
    }
    else
    {
      ret = true;
    }

    return ret;
  }

  /**
  * Insert a new entry into the list and save the highscore file
  *
  * @param p the score
  * @param s the name
  */
  public void newEntry( int p, String s )
  {
    // The four vectors are parallel: index i of score, names, local and checksum describes the
    // same entry, so they are always created and changed together.
    if( score == null || names == null || local == null || checksum == null)
    {
      score = new Vector();
      names = new Vector();
      local = new Vector();
      checksum = new Vector();
    }

    boolean inserted = false;

    if( score.size() == 0 )
    {
      score.addElement( ""+p );
      names.addElement( s );
      local.addElement( "true" );
      checksum.addElement( calcChecksum( "" + p, s ) );
    }
    else
    {
      // The list is kept in descending order; the new entry goes before the first entry that is
      // lower or equal, so it ranks above earlier equal scores.
      for( int i = 0; i < score.size(); i++ )
      {
        int to = Integer.parseInt( (String) score.elementAt( i ) );

        if( to <= p )
        {
          score.insertElementAt( "" + p, i );
          names.insertElementAt( s, i );
          local.insertElementAt( "true", i );
          checksum.insertElementAt( calcChecksum( "" + p, s ), i );

          inserted = true;
          // Ends the loop after the first insert so the entry is added only once.
          i = 9999;           // exit the "for" loop
        }
      }

      if( inserted == false )
      {
        score.addElement( "" + p );
        names.addElement( s );
        local.addElement( "true" );
        checksum.addElement( calcChecksum( "" + p, s ) );
      }
    }

    // Saving cuts the list to maxEntries entries; reloading then drops any entry whose checksum
    // does not match.
    saveList( filename );
    loadList( filename );
  }

  /**
  * read the vectors from the file.
  *
  * @param filename filename
  */
  private void loadList( String filename )
  {
    ObjectInputStream in = null;
    FileInputStream file = null;

    try {
      in = new ObjectInputStream( file = new FileInputStream( filename ) );

      // Each field is cleared before it is read, so a read that stops early leaves that field
      // null until the default list replaces all four.
      score = null;
      score = (Vector) in.readObject();

      names = null;
      names = (Vector) in.readObject();

      local = null;
      local = (Vector) in.readObject();

      checksum = null;
      checksum = (Vector) in.readObject();

      // Runs only when all four vectors were read.
      checkChecksum();
    }
    catch( EOFException | StreamCorruptedException e )
    {
      // An empty, cut or unreadable file is seeded with the default list, as a missing one is.
      createNewList();
    }
    catch( FileNotFoundException e )
    {
      // A missing file is seeded with the default list, which is written to the file as it is
      // built.
      System.out.println( " SameGame HighScore: FileNotFoundException while reading highscores" + "\n -> Creating new list... " );
      createNewList();
    }
    catch( IOException e )
    {
      System.out.println( " SameGame HighScore: IOException while reading highscores:" + e.toString() );
    }
    catch( Exception e )
    {
      System.out.println( " SameGame HighScore: Exception: "+e.toString() );
    }

    try {
      // file is still null when the file could not be opened; the resulting NullPointerException
      // is absorbed by the second catch. Closing file also closes the stream opened on it.
      file.close();
    }
    catch( IOException e )
    {
    }
    catch( Exception e )
    {
    }

    in = null;

    int s = score.size();
    int n = names.size();
    int l = local.size();
    int c = checksum.size();

    // Entries are matched by index, so all four vectors must have the same length.
    if( s != n || n != l || l != c )
    {
      System.out.println( " SameGame HighScore: Problem while loading highscore list: Invalid data !" );
      System.out.println( "          Please remove this list ! A new one will be created automatically." );
    }
  }

  /**
  * save the vectors into a file
  *
  * @param f filename
  */
  private void saveList( String f )
  {
    ObjectOutputStream out = null;

    try {
      Vector score2 = new Vector();
      Vector names2 = new Vector();
      Vector local2 = new Vector();
      Vector checksum2 = new Vector();

      // elementAt throws once i reaches the vector's size and the catch ends the copy, so each
      // copy keeps min(size, maxEntries) elements. With maxEntries 10, a list of 12 keeps 10 and a
      // list of 4 keeps 4.
      try {
        for( int i = 0; i < maxEntries; i++ )
        {
          score2.addElement( score.elementAt( i ) );
        }
      }
      catch( Exception e )
      {
      }
      try {
        for( int i = 0; i < maxEntries; i++ )
        {
          names2.addElement( names.elementAt( i ) );
        }
      }
      catch( Exception e )
      {
      }
      try {
        for( int i = 0; i < maxEntries; i++ )
        {
          local2.addElement( local.elementAt( i ) );
        }
      }
      catch( Exception e )
      {
      }
      try {
        for( int i = 0; i < maxEntries; i++ )
        {
          checksum2.addElement( checksum.elementAt( i ) );
        }
      }
      catch( Exception e )
      {
      }

      // The cut copies replace the fields so memory matches what is written.
      score = null;
      score = score2;
      score2 = null;
      names = null;
      names = names2;
      names2 = null;
      local = null;
      local = local2;
      local2 = null;
      checksum = null;
      checksum = checksum2;
      checksum2 = null;

      out = new ObjectOutputStream( new FileOutputStream( f ) );

      // loadList reads the vectors back in this same order.
      out.writeObject( score );
      out.writeObject( names );
      out.writeObject( local );
      out.writeObject( checksum );

      out.flush();

      out.close();
    }
    catch( IOException e )
    {
      System.out.println( " SameGame HighScore: IOException while writing highscores: "+ e.toString() );
    }
    catch( Exception e )
    {
      System.out.println( " SameGame HighScore: Exception: "+e.toString() );
    }

    try {
      // Closes the file when writing failed; out is null when it could not be opened.
      out.close();
    }
    catch( Exception e )
    {
    }
  }

  /**
  * get the highscore list as a formatted string.
  */
  private String getList()
  {
    String list = "";

    if( score != null && names != null )
    {
      int max = -1;

      if( score.size() > maxEntries )
        max = maxEntries;
      else
        max = score.size();

      // Builds one line per entry as "score   name"; the result is null when either vector is
      // null.
      for( int i = 0; i < score.size() ; i++ )
      {
        list = list + score.elementAt( i ) + "   " + names.elementAt( i ) + "\n";
      }
      return list;
    }
    else
      return null;
  }

  /** return highscore vector
  */
  public Vector getScoreVector()
  {
    // Returns the shared vector itself, so changes made by the caller change the list.
    return score;
  }

  /**
  * return vector containing names
  */
  public Vector getNamesVector()
  {
    return names;
  }

  /**
  * return vector containing checksum
  */
  public Vector getChecksumVector()
  {
    return checksum;
  }

  /**
  * return array containing all scores
  */
  public String[] getScore()
  {
    // Array order is list order, highest score first.
    String[] a = new String[score.size()];

    for( int i=0; i < score.size(); i++ )
    {
      a[i] = (String) score.elementAt( i );
    }
    return a;
  }

  /**
  * return array containing all names
  */
  public String[] getNames()
  {
    String[] b = new String[names.size()];

    for( int i=0; i < names.size(); i++ )
    {
      b[i] = (String) names.elementAt( i );
    }
    return b;
  }

  /**
  * return array containing all checksums
  */
  public String[] getChecksum()
  {
    String[] b = new String[checksum.size()];

    for( int i=0; i < checksum.size(); i++ )
    {
      b[i] = (String) checksum.elementAt( i );
    }
    return b;
  }

  /**
  * update the highscores with a (global) list from the net
  *
  * @param path location of the highscore "cgi" method
  */
  public String updateInternet( String path )
  {
    String error = null;
    String[] encoded = null;
    Vector highscores = new Vector();

    StringBuffer all = new StringBuffer();

    String line = null;

    // Format the information to a string
    StringBuffer temp;
    // Each entry is sent as "score,name,local,checksum", for example "3500,Expert,true,997745";
    // the comma separates fields, so a comma inside a name splits it into more fields.
    for( int i=0; i < score.size(); i++ )
    {
      temp = new StringBuffer();

      temp.append( score.elementAt( i ) );
      temp.append( "," );
      temp.append( names.elementAt( i ) );
      temp.append( "," );
      temp.append( local.elementAt( i ) );
      temp.append( "," );
      temp.append( checksum.elementAt( i ) );

      highscores.addElement( temp.toString() );
    }

    // encode url with special characters to transmit them to the
    // server via GET

    encoded = new String[highscores.size()];

    for( int i=0; i < encoded.length; i++ )
    {
      // The one-argument encode uses the platform default encoding.
      encoded[i] = URLEncoder.encode( (String) highscores.elementAt( i ) );
    }

    // transmit the data with the GET method, for example:
    // www.server.example/servlet/test?score0=fdg&score1=gf&score2=gd

    all.append( "?" );
    for( int i=0; i<encoded.length; i++ )
    {
      all.append( "score" + i + "=" );
      all.append( encoded[i] );

      if( i+1 < encoded.length )
        all.append( "&" );
    }

    String allString = all.toString();

    // open a HTTP connection, Read from it, and save it to the first rows of the vectors
    try {//open the URL connection
      // path is followed directly by "?score0=...", so it must not carry a query of its own.
      URL url = new URL( path+allString );
      URLConnection conn = url.openConnection();

      conn.setDoInput( true );

      BufferedReader in = new BufferedReader( new InputStreamReader( conn.getInputStream() ) );

      Vector inQueue = new Vector();

      // read all non-empty lines of the response
      line = null;
      while( true )
      {
        line = in.readLine();
        if( line != null && line.length() > 0 )
        {
          inQueue.addElement( line );
        }

        // Empty lines are skipped; only the end of the stream ends the loop.
        if( line == null )
          break;
      }
      in.close();
      in = null;

      // put the incoming data into the lists:
      score = null;
      score = new Vector();
      names = null;
      names = new Vector();
      local = null;
      local = new Vector();
      checksum = null;
      checksum = new Vector();

      StringTokenizer st = null;
      String scoreE = null;
      String nameE = null;
      String localE = null;
      String checksumE = null;

      for( int i=0; i<inQueue.size(); i++ )
      {
        st = new StringTokenizer( (String) inQueue.elementAt( i ), ",\n", false );

        // A line with fewer than four fields throws NoSuchElementException. The exception becomes
        // the returned error text, and the lists, holding only the lines parsed so far and not
        // saved, are read back from the file.
        scoreE      = st.nextToken();
        nameE       = st.nextToken();
        localE      = st.nextToken();
        checksumE   = st.nextToken();

        st = null;

        score.addElement( scoreE );
        names.addElement( nameE );
        local.addElement( localE );
        checksum.addElement( checksumE );
      }

      saveList( filename );
      loadList( filename );
    }
    catch( Exception e )
    {
      error = e.toString() + " (method HighScore.updateInternet)";
      loadList( filename );
    }
    // null means success; otherwise the text of the exception.
    return error;
  }

  /**
  * creates a new highscore list in memory, if there is none on the hd
  */
  private void createNewList()
  {
    score = new Vector();
    names = new Vector();
    local = new Vector();
    checksum = new Vector();

    // The defaults are added in descending order, so each one is appended. If maxEntries is below
    // nine, only the highest entries stay after saving.
    newEntry( 3500, "\"The Same Game God\"" );
    newEntry( 3000, "\"Master Gamer\""    );
    newEntry( 2500, "\"Expert\"" );
    newEntry( 2000, "\"I like it medium man\"" );
    newEntry( 1500, "\"Hobby Player\"" );
    newEntry( 1000, "\"Beginner\"" );
    newEntry(  750, "\"Baby\"" );
    newEntry(  500, "\"First time user\"" );
    newEntry(  250, "\"I don't know anything about computers\"" );

    // The default entries are then marked as not from this computer.
    if( local != null && local.size() > 0 )
    {
      local.removeAllElements();
    }
    local = null;
    local = new Vector();

    for( int i = 0; i < score.size(); i++ )
    {
      local.addElement( "false" );
    }

    saveList( filename );
    loadList( filename );
  }

  /** calculates a checksum */
  public static String calcChecksum( String score, String name )
  {
    // The score and name checksums are derived from each character's position in this alphabet. A
    // character not in it counts as -1.
    String alphabet = "_.:,;<>|~+*qwertzuiopasdfghjklyxcvbnmQWERTZUIOPASDFGHJKLYXCVBNM1029384756\ufffd\u201d\u201e!\"$%&/()=?`\u00e1\\}][{#@#'-";

    int scoreSum = 0;
    int nameSum = 0;

    for( int i=0; i < score.length(); i++ )
    {
      // Each character's index is weighted by its position, so the first character never
      // contributes.
      scoreSum = scoreSum + (i*alphabet.indexOf( score.charAt( i ) ) );
    }

    for( int i=0; i < name.length(); i++ )
    {
      nameSum = nameSum + (i*alphabet.indexOf( name.charAt( i ) ) );
    }

    // some calculation to match every character to the checksum:

    int check1 = scoreSum / 2;
    // Example: score "250" gives 0 + 1*71 + 2*64 = 199, and name "ab" gives 0 + 1*34 = 34. check1
    // = 99, check2 = 34/31+44 = 45, check3 = 233/3 = 77.
    int check2 = nameSum  / 31  + 44;
    int check3 = (scoreSum + nameSum)/3;

    StringBuffer checksum = new StringBuffer();

    // The parts are joined without a separator in the order check1, check3, check2, so the example
    // gives "997745".
    checksum.append( check1 );
    checksum.append( check3 );
    checksum.append( check2 );

    return checksum.toString();

  }

  /** checks every entry in the highscore file and removes the invalid ones */
  private void checkChecksum()
  {
    String in = null;

    // Runs backwards so that removing an entry does not shift the entries still to be checked.
    for( int i=score.size()-1; i>=0; i-- )
    {
      in = calcChecksum( (String) score.elementAt( i ), (String) names.elementAt( i ) );

      if( !in.equals( checksum.elementAt( i ) ) )
      {
        score.removeElementAt( i );
        names.removeElementAt( i );
        local.removeElementAt( i );
        checksum.removeElementAt( i );

        System.out.println( " SameGame: HighScore: Removed invalid score !" );
      }
    }

  }
}
