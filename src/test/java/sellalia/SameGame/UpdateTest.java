/*
 * Before each test the highscore server stub is started in a child JVM on a free port, and the
 * JVM's HTTP proxy is pointed at it, so the game's request to its own host lands there. score.lst
 * is then reset and seeded with one local entry, 4000 for ann. Each test opens Show highscore,
 * presses Update and reads the message shown. Meanwhile a reader thread keeps the stub's output so
 * the requested URL can be checked.
 */
package sellalia.SameGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sellalia.SameGame.Ui.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The Update button against the highscore server stand-in in stubs/, reached through the JVM's
 * proxy setting. The -d start changes the game's URL for good, so its test runs last.
 */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class UpdateTest
{
  private Process stub;
  private final StringBuffer stubOut = new StringBuffer();

  @Before
  public void startStub() throws Exception
  {
    // Opening and closing a server socket on port 0 finds a free port for the stub to bind.
    int port;
    try( ServerSocket s = new ServerSocket( 0 ) )
    {
      port = s.getLocalPort();
    }
    // The stub works in its own folder so its server.lst stays apart from the game's score.lst,
    // and deleting it starts the stub from its defaults.
    File dir = new File( "stub" );
    dir.mkdirs();
    new File( dir, "server.lst" ).delete();
    String home = System.getProperty( "basedir" );
    // The single source file is run directly with the built classes on the class path, since it
    // uses the project's HighScore.
    stub = new ProcessBuilder( System.getProperty( "java.home" ) + "/bin/java", "-cp", home + "/target/classes",
        home + "/stubs/HighscoreServerStub.java", "" + port ).directory( dir ).redirectErrorStream( true ).start();
    // Reading the stub's output also keeps its pipe from filling; a StringBuffer is used because
    // it is synchronized, and this thread writes while the test reads.
    new Thread( () -> {
      try( BufferedReader r = new BufferedReader( new InputStreamReader( stub.getInputStream() ) ) )
      {
        for( String line; ( line = r.readLine() ) != null; )
          stubOut.append( line ).append( '\n' );
      }
      catch( Exception e )
      {
      }
    } ).start();
    // Waits up to 60 seconds for the line the stub prints once its server has started.
    for( int t = 0; t < 600 && stubOut.indexOf( "listening" ) < 0; t++ )
      Thread.sleep( 100 );
    System.setProperty( "http.proxyHost", "localhost" );
    System.setProperty( "http.proxyPort", "" + port );

    new File( "score.lst" ).delete();
    new HighScore( "score.lst", 15 ).newEntry( 4000, "ann" );
  }

  @After
  public void stop() throws Exception
  {
    stub.destroy();
    closeWindows();
  }

  /** File > Show highscore, then Update; returns the message shown */
  private String update( MainGUI gui ) throws Exception
  {
    click( gui.miShowHighscore() );
    click( find( HighScoreGUI.class ).bInternet() );
    return answer( null );
  }

  @Test
  public void update() throws Exception
  {
    // The stub takes ann as local with a valid checksum, so the list comes back with 4000 on top
    // followed by the defaults, and no entry is flagged local any more.
    assertEquals( " Highscore update successful. ", update( gui( new Control() ) ) );
    assertTrue( stubOut.toString().contains( "request for http://samegame.example/cgi-bin/samegame.pl" ) );
    assertTrue( texts( find( HighScoreGUI.class ) ).contains( "|4000|3500|3000|2500|2000|1500|1000|750|500|250|ann|" ) );
    assertFalse( ( (Vector<?>) get( new HighScore( "score.lst", 15 ), "local" ) ).contains( "true" ) );
  }

  @Test
  public void updateFailsWithoutServer() throws Exception
  {
    // Waiting for the stub to end closes its port, so the connection is refused and the saved list
    // must stay as it was.
    stub.destroy();
    stub.waitFor();
    String[] before = new HighScore( "score.lst", 15 ).getNames();
    assertTrue( update( gui( new Control() ) ).startsWith( " Highscore update failed for the following reason:\n java.net.ConnectException" ) );
    assertArrayEquals( before, new HighScore( "score.lst", 15 ).getNames() );
  }

  @Test
  public void updateFromDebugStart() throws Exception
  {
    // Control.main builds its own main window, so the test finds it on screen instead of holding a
    // Control.
    Control.main( new String[] { "-d" } );
    assertEquals( " Highscore update successful. ", update( find( MainGUI.class ) ) );
    assertTrue( stubOut.toString().contains( "request for http://dev.example/cgi-bin/samegame.pl" ) );
  }
}
