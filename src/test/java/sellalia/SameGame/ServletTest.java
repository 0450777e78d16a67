/*
 * Starts Jetty once for the class on a free port, serving the webapp folder, and posts to /score
 * four serialized Vectors (scores, names, local flags and checksums), reading back four objects in
 * the same order. The servlet's list, InternetScore.lst in the working folder, is deleted before
 * each test, so every post meets the nine defaults. The server is shared by all tests and stopped
 * after the last one.
 */
package sellalia.SameGame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static sellalia.SameGame.Ui.v;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** SameGameScoreServlet hosted by Jetty from src/main/webapp, as mvn jetty:run hosts it. */
public class ServletTest
{
  private static Server server;

  @BeforeClass
  public static void startJetty() throws Exception
  {
    // Port 0 picks a free port, which post reads back from the connector.
    server = new Server( 0 );
    // basedir is the project folder as the build passes it, so the webapp is served from its
    // source folder.
    server.setHandler( new WebAppContext( System.getProperty( "basedir" ) + "/src/main/webapp", "/" ) );
    server.start();
  }

  @AfterClass
  public static void stopJetty() throws Exception
  {
    server.stop();
  }

  @Before
  public void noList()
  {
    new File( "InternetScore.lst" ).delete();
  }

  private static Object[] read( InputStream in ) throws Exception
  {
    try( ObjectInputStream ois = new ObjectInputStream( in ) )
    {
      return new Object[] { ois.readObject(), ois.readObject(), ois.readObject(), ois.readObject() };
    }
  }

  /** posts the four vectors and returns the four objects of the answer */
  private static Object[] post( Vector<?>... lists ) throws Exception
  {
    int port = ( (ServerConnector) server.getConnectors()[0] ).getLocalPort();
    HttpURLConnection c = (HttpURLConnection) new URL( "http://localhost:" + port + "/score" ).openConnection();
    // Enabling output makes the request a POST; closing the object stream ends the body before the
    // answer is read.
    c.setDoOutput( true );
    try( ObjectOutputStream out = new ObjectOutputStream( c.getOutputStream() ) )
    {
      for( Vector<?> l : lists )
        out.writeObject( l );
    }
    return read( c.getInputStream() );
  }

  @Test
  public void validLocalEntryIsMergedAndAnswered() throws Exception
  {
    // ann's entry with a matching checksum is taken at the top, making 10 entries; the answer
    // flags none of them as local, and the saved file holds it too.
    Object[] answer = post( v( "4000" ), v( "ann" ), v( "true" ), v( HighScore.calcChecksum( "4000", "ann" ) ) );
    assertEquals( "ann", ( (Vector<?>) answer[1] ).get( 0 ) );
    assertEquals( 10, ( (Vector<?>) answer[0] ).size() );
    assertFalse( ( (Vector<?>) answer[2] ).contains( "true" ) );
    assertEquals( "ann", ( (Vector<?>) read( new FileInputStream( "InternetScore.lst" ) )[1] ).get( 0 ) );
  }

  @Test
  public void invalidDataIsNotTaken() throws Exception
  {
    // Two scores against one name are refused outright, and the answer is four nulls.
    assertArrayEquals( new Object[4], post( v( "4000", "3900" ), v( "ann" ), v( "true" ), v( "1" ) ) );

    // The lists match in length, but bob's checksum doesn't match and cy isn't local, so neither
    // enters and the list stays the nine defaults, led by 3500.
    Object[] answer = post( v( "4000", "3900" ), v( "bob", "cy" ), v( "true", "false" ),
                            v( "1", HighScore.calcChecksum( "3900", "cy" ) ) );
    assertEquals( "3500", ( (Vector<?>) answer[0] ).get( 0 ) );
    assertEquals( 9, ( (Vector<?>) answer[0] ).size() );
  }
}
