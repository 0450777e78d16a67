/*
 * Servlet that merges high-score entries sent by game clients into a server-side high-score list
 * and answers with the merged list. Each request body carries four serialized Vectors of strings,
 * in the order scores, names, flags, checksums. An entry is taken only if its flag says true and
 * its checksum matches one recomputed by HighScore.calcChecksum. The reply uses the same
 * four-vector order with every flag set to false, or four nulls when the request fails the size
 * checks. service is synchronized, so requests run one at a time against the shared highscore
 * field.
 */
package sellalia.SameGame;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

// ---------------------------------------------------------------
// SameGameScoreServlet
// ---------------------------------------------------------------
// Description: Serverlet to receive highscore from internet games
//
// References to : HighScore
//
// ---------------------------------------------------------------

public class SameGameScoreServlet implements Servlet {
    // Konstanten
    private final String ver = "1.0";
    /**
     * ver and build appear only in the banner that init prints.
     */
    private final String build = "1";
    /**
     * The file name and entry limit are handed to the HighScore constructor on every request.
     */
    private final String filename = "InternetScore.lst";
    private final int maxEntries = 10;

    // Felder
    private ServletConfig config = null;
    /**
     * Replaced by a new HighScore on each request, once the four vectors have been read.
     */
    private HighScore highscore  = null;


    // Konstruktor -----------
    /**
     * Erzeugt eine neue Serverlet-Instanz
     */
    public SameGameScoreServlet() {
    } // Konstruktor


    /**
     * Initialisiert den Server
     */
    public void init(ServletConfig config) throws ServletException {

        // Kept only so getServletConfig can return it.
        this.config = config;

        System.out.println("\n\n\n");
        System.out.println("   ---------------------------------------------------");
        System.out.println("    SameGameScoreServlet (Version: " + ver + "." + build + ")");
        System.out.println("   ---------------------------------------------------");
        System.out.println(" Servlet: initialized ");

    } // init
    
    
    /**
     * Beendet den Server
     */
    public void destroy() {
    } // destroy
    
    
    /**
     * Bearbeitet die Client-Requests und antwortet auf sie, einen nach dem anderen
     * (die Highscore-Liste ist geteilt)
     */
    public synchronized void service( ServletRequest request, ServletResponse response) {
       
        System.out.println("\n\n Servlet called \n");
        ObjectInputStream  inFromClient = null;
        ObjectOutputStream outToClient  = null;
        
        Vector vScoresClient = null;
        Vector vNamesClient  = null;
        Vector vFlagsClient  = null;
        Vector vChecksumClient = null;
        
        String score      = null;   
        String name       = null;
        String flag       = null;
        String cs         = null; 
        int    nScore     = 0;
        String newCS      = null;
        
        try {
            // input stream from client
            inFromClient = new ObjectInputStream(request.getInputStream()) {
                // Deserialization accepts only Vector, the Object array a Vector keeps its
                // elements in, and String. Any other class in the stream throws
                // InvalidClassException, which reaches the IOException handler below and leaves
                // the response without a body.
                protected Class resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    String n = desc.getName();
                    if ( !n.equals("java.util.Vector")
                         && !n.equals("[Ljava.lang.Object;")
                         && !n.equals("java.lang.String") ) {
                        throw new InvalidClassException(n, "Unexpected class in highscore data");
                    }
                    return super.resolveClass(desc);
                }

                protected Class resolveProxyClass(String[] interfaces)
                        throws IOException, ClassNotFoundException {
                    // Proxy classes are refused outright, whatever interfaces they name.
                    throw new InvalidClassException("Proxy classes are not expected in highscore data");
                }
            };
            
            System.out.println("               -> receiving data");
            
            // get highscore vectors from client
            vScoresClient = (Vector)inFromClient.readObject();
            vNamesClient  = (Vector)inFromClient.readObject();
            vFlagsClient  = (Vector)inFromClient.readObject();
            vChecksumClient = (Vector)inFromClient.readObject();
            
            boolean dataOK     = true;
            
            // local highscore
            highscore = new HighScore( filename, maxEntries );

            // plausibility check of client data
            if ( vScoresClient == null || vScoresClient.size() == 0 )
                dataOK = false;

            if ( vNamesClient  == null || vNamesClient.size()  == 0 )
                dataOK = false;
            
            if ( vFlagsClient  == null || vFlagsClient.size()  == 0 )
                dataOK = false;
            
            if ( vChecksumClient == null || vChecksumClient.size()  == 0 )
                dataOK = false;            
            
            // Sizes are compared only when all four vectors exist and are non-empty. For example,
            // sizes 3, 3, 3, 2 fail the last test, and the client gets four nulls.
            if ( dataOK ) {
                if ( vScoresClient.size() != vNamesClient.size() )
                    dataOK = false;
                else 
                if ( vNamesClient.size() != vFlagsClient.size() )
                    dataOK = false;
                else
                if ( vFlagsClient.size() != vChecksumClient.size() )
                    dataOK = false;
            }
            
           
            if (dataOK) {
                // add new scores to the local highscore
                for ( int i = 0; i < vScoresClient.size(); i++ ) {
                    // Each entry is read inside its own try block. A bad entry, such as a
                    // non-String element, a null flag or a score that is not an integer, is
                    // skipped, and the rest are still merged.
                    try{
                        score   = (String)vScoresClient.elementAt(i);
                        name    = (String)vNamesClient.elementAt(i);
                        flag    = (String)vFlagsClient.elementAt(i);
                        cs      = (String)vChecksumClient.elementAt(i);

                        // Only entries flagged true are considered; the flag comparison ignores
                        // case, as does the checksum comparison below.
                        if ( flag.toLowerCase().equals("true") ) {
                            // The checksum is recomputed from the score and name strings as sent,
                            // before the score is parsed.
                            newCS = HighScore.calcChecksum(score,name);

                            if ( newCS.toLowerCase().equals(cs.toLowerCase()) ) {
                                nScore = Integer.parseInt(score);

                                // new score found
                                if ( highscore.isNew(nScore) ) {
                                   // Only a score that HighScore.isNew accepts is added, together
                                   // with the name the client sent.
                                   highscore.newEntry( nScore , name);
                                }
                            }
                        }
                        // else false or not stated
                    }
                    catch( Exception ee ) {
                        // do nothing
                    }
                }
                
                // -- answer : data OK
                vScoresClient = null;
                vNamesClient  = null;
                vFlagsClient  = null;
                vChecksumClient = null;
                
                // new vectors for scores, names and the flag
                vScoresClient = highscore.getScoreVector();
                vNamesClient  = highscore.getNamesVector();                
                vChecksumClient = highscore.getChecksumVector();

                // The reply vectors come from the merged list; a fresh flag vector holds one
                // "false" per score, so all four vectors have the same length.
                vFlagsClient  = new Vector();
                
                // all flags are set to false
                for ( int i = 0; i < vScoresClient.size(); i++ ) {
                    vFlagsClient.addElement("false");
                }
                
                // output stream to client
                outToClient = new ObjectOutputStream(response.getOutputStream());

                System.out.println("               -> sending back new data");

                // send back vectors of the updated highscore
                outToClient.writeObject( vScoresClient );
                outToClient.writeObject( vNamesClient  );
                outToClient.writeObject( vFlagsClient  );
                outToClient.writeObject( vChecksumClient );                          
                
                // Flushing pushes the serialized vectors into the response stream; the stream is
                // not closed here.
                outToClient.flush();
                outToClient = null;
            }
            else {
               // data not ok -> answer null Objects
                outToClient = new ObjectOutputStream(response.getOutputStream());
                System.out.println("               -> data not OK -> sending back null");

                // Four nulls keep the reply in the same four-object shape, so a client that reads
                // four objects gets null for each.
                outToClient.writeObject( null );
                outToClient.writeObject( null  );
                outToClient.writeObject( null  );
                outToClient.writeObject( null  );
                outToClient.flush();
                
                outToClient = null;
            }
        }
        catch (IOException e) {
            // Errors are only printed, and no exception leaves service. A failure after the reply
            // stream was opened can leave the client with a partial reply.
            System.out.println(" IOException: " + e.toString() );   
        }        
        catch (Exception e) {
            System.out.println(" Exception: " + e.toString() );
        }
    } // service

   
    /**
     * Liefert die Konfiguration
     */
    public ServletConfig getServletConfig() {
        return config;
    } // getServletConfig
    
    
    /**
     * Liefert die Server-Information
     */
    public String getServletInfo() {
        return "SameGameScoreServlet: To update the local highscore with the internet.";
    } // getServletInfo

} // SameGameScoreServlet
