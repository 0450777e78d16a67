/*
 * Checks HighScore's list rules by writing its file directly as four serialized Vectors (scores,
 * names, local flags and checksums, in that order) and reading it back through the getters and, by
 * reflection, the private local vector. FILE is deleted before each test, so a test that writes
 * nothing sees the nine defaults. An in-process HTTP server feeds updateInternet a malformed
 * answer, and the checksum printer's output is captured from System.out.
 */
package sellalia.SameGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sellalia.SameGame.Ui.v;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.Vector;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;

/** The rules of the highscore list and the checksum printer. */
public class HighScoreTest
{
  private static final String FILE = "rules.lst";

  @Before
  public void noList()
  {
    new File( FILE ).delete();
  }

  @Test
  public void tamperedEntryIsDroppedFromAllFourLists() throws Exception
  {
    try( ObjectOutputStream out = new ObjectOutputStream( new FileOutputStream( FILE ) ) )
    {
      // The middle entry gets checksum "1", which doesn't match, so bob disappears from the names
      // and from the local flags alike, leaving two entries in each.
      out.writeObject( v( "900", "800", "700" ) );
      out.writeObject( v( "ann", "bob", "cy" ) );
      out.writeObject( v( "false", "true", "false" ) );
      out.writeObject( v( HighScore.calcChecksum( "900", "ann" ), "1", HighScore.calcChecksum( "700", "cy" ) ) );
    }
    HighScore hs = new HighScore( FILE, 15 );
    assertArrayEquals( new String[] { "ann", "cy" }, hs.getNames() );
    assertEquals( v( "false", "false" ), Ui.get( hs, "local" ) );
  }

  @Test
  public void newListHoldsTheNineDefaultsNotLocal() throws Exception
  {
    HighScore hs = new HighScore( FILE, 15 );
    assertArrayEquals( new String[] { "3500", "3000", "2500", "2000", "1500", "1000", "750", "500", "250" }, hs.getScore() );
    assertEquals( "\"The Same Game God\"", hs.getNames()[0] );
    assertEquals( v( "false", "false", "false", "false", "false", "false", "false", "false", "false" ), Ui.get( hs, "local" ) );
  }

  @Test
  public void emptyOrCutListIsSeededWithTheDefaults() throws Exception
  {
    // First an empty file, then one holding only the score vector; both fall back to the nine
    // defaults.
    new FileOutputStream( FILE ).close();
    assertEquals( "\"The Same Game God\"", new HighScore( FILE, 15 ).getNames()[0] );
    try( ObjectOutputStream out = new ObjectOutputStream( new FileOutputStream( FILE ) ) )
    {
      out.writeObject( v( "900" ) );
    }
    assertEquals( 9, new HighScore( FILE, 15 ).getScore().length );
  }

  @Test
  public void answerLineWithTooFewFieldsKeepsTheList() throws Exception
  {
    // Port 0 lets the system pick a free port; the answer line has only two of the four fields an
    // entry needs.
    HttpServer server = HttpServer.create( new InetSocketAddress( "localhost", 0 ), 0 );
    server.createContext( "/", x -> { x.sendResponseHeaders( 200, 0 ); x.getResponseBody().write( "4000,ann\n".getBytes() ); x.close(); } );
    server.start();
    HighScore hs = new HighScore( FILE, 15 );
    String error = hs.updateInternet( "http://localhost:" + server.getAddress().getPort() + "/" );
    server.stop( 0 );
    // updateInternet returns the exception text rather than throwing it, and the list stays at
    // nine entries.
    assertTrue( error.startsWith( "java.util.NoSuchElementException" ) );
    assertEquals( 9, hs.getScore().length );
  }

  @Test
  public void isNew() throws Exception
  {
    HighScore hs = new HighScore( FILE, 15 );
    // With room for 15 and only nine entries, any score above 0 gets in.
    assertTrue( hs.isNew( 1 ) );
    assertFalse( hs.isNew( 0 ) );
    hs = new HighScore( FILE, 9 );
    // A full list of 9 ends with 250, and a score equal to it still enters.
    assertFalse( hs.isNew( 249 ) );
    assertTrue( hs.isNew( 250 ) );
  }

  @Test
  public void newEntryRanksAboveEqualScoresAndTheListIsCut() throws Exception
  {
    HighScore hs = new HighScore( FILE, 9 );
    // The new 1000 ranks above the old 1000 of "\"Beginner\"", pushing that entry to index 6 and
    // the 250 out; the list is reopened with room for 15 to show that only 9 were saved.
    hs.newEntry( 1000, "neo" );
    hs = new HighScore( FILE, 15 );
    assertEquals( 9, hs.getScore().length );
    assertEquals( "neo", hs.getNames()[5] );
    assertEquals( "\"Beginner\"", hs.getNames()[6] );
    assertEquals( "500", hs.getScore()[8] );
    assertEquals( "true", ( (Vector<?>) Ui.get( hs, "local" ) ).get( 5 ) );
  }

  @Test
  public void checksumPrinter() throws Exception
  {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // System.out is swapped for a buffer to catch Test.main's lines and is restored in finally,
    // even if main throws.
    PrintStream out = System.out;
    System.setOut( new PrintStream( buf, true ) );
    try
    {
      sellalia.SameGame.Test.main( new String[0] );
    }
    finally
    {
      System.setOut( out );
    }
    String[] lines = buf.toString().trim().split( "\\R" );
    // One line for each of the nine default entries.
    assertEquals( 9, lines.length );
    // "750": 1*71 + 2*64 = 199, so 99; "\"Baby\"": 1*60 + 2*21 + 3*34 + 4*30 + 5*77 = 709, so
    // 709/31+44 = 66; (199+709)/3 = 302
    assertEquals( "9930266", lines[6] );
  }
}
