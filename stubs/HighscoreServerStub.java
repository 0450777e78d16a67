// Stand-in for the game's highscore server, cgi-bin/samegame.pl, which lies outside this project and
// can't be reached from here. Written from its caller, HighScore.updateInternet: it keeps its own
// list, server.lst in its working folder, through the project's HighScore; of the entries received it
// takes each flagged "true" whose checksum is valid and that enters the list, and it answers every
// entry of its list as a line "score,name,false,checksum". It serves /cgi-bin/samegame.pl whatever
// host the request names, so the game reaches it through the JVM's proxy setting.
// Start (after the build): java -cp target/classes stubs/HighscoreServerStub.java [port]  (port 8081)

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import sellalia.SameGame.HighScore;

public class HighscoreServerStub
{
  public static void main( String[] args ) throws Exception
  {
    int port = args.length > 0 ? Integer.parseInt( args[0] ) : 8081;
    HttpServer server = HttpServer.create( new InetSocketAddress( "localhost", port ), 0 );

    server.createContext( "/cgi-bin/samegame.pl", exchange -> {
      System.out.println( " request for http://" + exchange.getRequestHeaders().getFirst( "Host" )
                          + exchange.getRequestURI().getRawPath() );
      HighScore hs = new HighScore( "server.lst", 10 );
      String query = exchange.getRequestURI().getRawQuery();

      // each parameter scoreN holds the URL-encoded text "score,name,local,checksum" of one entry
      for( String param : query == null ? new String[0] : query.split( "&" ) )
      {
        String[] e = URLDecoder.decode( param.substring( param.indexOf( '=' ) + 1 ) ).split( "," );

        if( e.length == 4 && e[2].equals( "true" ) && e[3].equals( HighScore.calcChecksum( e[0], e[1] ) )
            && hs.isNew( Integer.parseInt( e[0] ) ) )
          hs.newEntry( Integer.parseInt( e[0] ), e[1] );
      }

      String[] score = hs.getScore();
      String[] names = hs.getNames();
      String[] checksum = hs.getChecksum();
      StringBuilder answer = new StringBuilder();

      for( int i = 0; i < score.length; i++ )
        answer.append( score[i] + "," + names[i] + ",false," + checksum[i] + "\n" );

      byte[] body = answer.toString().getBytes();
      exchange.sendResponseHeaders( 200, body.length );
      try( OutputStream out = exchange.getResponseBody() )
      {
        out.write( body );
      }
    } );
    server.start();
    System.out.println( " Highscore server stand-in listening on port " + port );
  }
}
