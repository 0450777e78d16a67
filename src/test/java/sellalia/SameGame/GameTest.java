/*
 * Drives the game's real Swing windows in this JVM: each test builds a Control, or starts through
 * Start.main, lays or reads its private board fields by reflection through Ui, then sends pointer
 * events and menu clicks on the event thread and answers the dialogs these open. All tests share
 * score.lst in the working folder, which is deleted before each test so the highscore list starts
 * from its defaults. Every window is disposed after each test so a dialog left open can't be found
 * by the next one. Exiting is tested through this class's own main in child JVMs, since it ends
 * the whole process.
 */
package sellalia.SameGame;

import static java.awt.event.MouseEvent.MOUSE_CLICKED;
import static java.awt.event.MouseEvent.MOUSE_ENTERED;
import static java.awt.event.MouseEvent.MOUSE_EXITED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static sellalia.SameGame.Ui.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The game's jobs through its real windows, run in target/run under Xvfb. */
public class GameTest
{
  @Before
  public void freshList()
  {
    new File( "score.lst" ).delete();
  }

  @After
  public void close() throws Exception
  {
    closeWindows();
  }

  @Test
  public void startShowsBoardAndAbout() throws Exception
  {
    // Start sits in the unnamed package, which a class in a named package can't import, so its
    // main is reached by reflection.
    Class.forName( "Start" ).getMethod( "main", String[].class ).invoke( null, (Object) new String[0] );
    MainGUI gui = find( MainGUI.class );
    int stones = 0;
    // The board is 10 rows of 15 labels, so 150 icons means every cell starts with a stone.
    for( JLabel[] row : (JLabel[][]) get( gui, "field" ) )
      for( JLabel l : row )
        stones += l.getIcon() != null ? 1 : 0;
    assertEquals( 150, stones );
    // Ui.texts joins the texts of all labels, each followed by "|", so the header and the score
    // lines can be checked as one string.
    assertTrue( texts( gui.getContentPane() ).startsWith( "The Same Game|The famous game realized in Java|" ) );
    assertTrue( texts( gui.getContentPane() ).endsWith( "|Marked items : 0|Marked Score: 0|Total Score : 0|" ) );
    assertTrue( find( AboutGUI.class ).isShowing() );
  }

  @Test
  public void aboutAndRules() throws Exception
  {
    Control c = new Control();
    // Ui.click doesn't wait for the click itself, because About opens a dialog that could block
    // the event thread until it is closed.
    click( gui( c ).miAbout() );
    AboutGUI a = find( AboutGUI.class );
    assertTrue( texts( a.getContentPane() ).contains( "The Same Game|Version 1.4|Copyright: A. Developer 2001|"
        + "Homepage: http://samegame.example|Contact: author@samegame.example|" ) );
    assertEquals( 30, a.imageControl1.getIcon().getIconWidth() );
    edt( a.button1::doClick );
    assertFalse( a.isShowing() );

    click( gui( c ).miRules() );
    RulesGUI r = find( RulesGUI.class );
    assertTrue( r.taRules.getText().contains( "2. Rules of the Game" ) );
    edt( r.bClose::doClick );
    assertFalse( r.isShowing() );
    // This time the dialog is closed through a window-closing event, as the title bar's close box
    // sends it, which is a separate path from the Close button.
    click( gui( c ).miRules() );
    RulesGUI r2 = find( RulesGUI.class );
    edt( () -> r2.dispatchEvent( new WindowEvent( r2, WindowEvent.WINDOW_CLOSING ) ) );
    assertFalse( r2.isShowing() );
  }

  /** red column of 3 at x 0, yellow column of 3 at x 1 between two single blue stones, single red at x 2 */
  private Control known() throws Exception
  {
    Control c = new Control();
    board( c, " b", " y", "ry", "ry", "rbr" );
    return c;
  }

  @Test
  public void markGroup() throws Exception
  {
    Control c = known();
    // Entering any stone of the yellow group marks all 3 of them, and 3 marked stones are worth 1
    // point.
    mouse( c, MOUSE_ENTERED, 1, 7 );
    assertEquals( "Marked items : 3", label( c, "lMarked" ) );
    assertEquals( "Marked Score: 1", label( c, "lMarkedScore" ) );
    assertSame( get( c, "yellowIconSel" ), stones( c )[6][1].getIcon() );
    mouse( c, MOUSE_EXITED, 1, 7 );
    assertEquals( "Marked items : 0", label( c, "lMarked" ) );
    assertSame( get( c, "yellowIcon" ), stones( c )[6][1].getIcon() );

    // A lone stone is counted as marked but keeps its plain icon.
    mouse( c, MOUSE_ENTERED, 2, 9 );
    assertEquals( "Marked items : 1", label( c, "lMarked" ) );
    assertSame( get( c, "redIcon" ), stones( c )[9][2].getIcon() );
  }

  /** enters, clicks and leaves the stone at x, y as the pointer does */
  private void play( Control c, int x, int y ) throws Exception
  {
    // Enter, click and exit come in this order because the click acts on what entering has marked.
    mouse( c, MOUSE_ENTERED, x, y );
    mouse( c, MOUSE_CLICKED, x, y );
    mouse( c, MOUSE_EXITED, x, y );
  }

  @Test
  public void removeGroup() throws Exception
  {
    Control c = known();
    // A lone stone can't be removed: it stays red (1) and the total stays 0.
    play( c, 2, 9 );
    assertEquals( 1, colors( c )[9][2] );
    assertEquals( "Total Score : 0", label( c, "lTotalScore" ) );

    // Removing the yellows in rows 6 to 8 of column 1 lets the blue at row 5 fall onto the blue at
    // row 9, so rows 6 and 7 become empty and rows 8 and 9 blue (2).
    play( c, 1, 7 );
    assertArrayEquals( new int[] { 0, 0, 2, 2 }, new int[] { colors( c )[6][1], colors( c )[7][1], colors( c )[8][1], colors( c )[9][1] } );
    assertEquals( "Total Score : 1", label( c, "lTotalScore" ) );

    // Clearing the red column 0 shifts the columns left: column 1's two blues move to rows 8 and 9
    // of x 0, the red of x 2 moves to x 1, and x 2 is left empty; the icons follow the colors.
    play( c, 0, 9 );
    assertArrayEquals( new int[] { 2, 2, 1, 0 }, new int[] { colors( c )[8][0], colors( c )[9][0], colors( c )[9][1], colors( c )[9][2] } );
    assertSame( get( c, "blueIcon" ), stones( c )[9][0].getIcon() );
    assertEquals( "Total Score : 2", label( c, "lTotalScore" ) );
  }

  @Test
  public void gameOver() throws Exception
  {
    Control c = new Control();
    // Removing the only group clears the board, so the game ends at once; the first dialog says so
    // and the second asks for a name, which is answered empty.
    board( c, "rrr" );
    mouse( c, MOUSE_ENTERED, 0, 9 );
    mouse( c, MOUSE_CLICKED, 0, 9 );
    assertEquals( " !!! Game over !!! ", answer( null ) );
    assertEquals( " New highscore - Please enter your name below ", answer( "" ) );
    // On the fresh list 1001 ranks just above the default 1000, at index 5, and the empty name is
    // stored as "anonymous player".
    assertTrue( texts( find( HighScoreGUI.class ) ).contains( "|1001|" ) );
    HighScore hs = new HighScore( "score.lst", 15 );
    assertEquals( "anonymous player", hs.getNames()[5] );

    click( gui( c ).miNew() );
    // Removing the reds leaves one lone blue, so the game ends; after the first game the list
    // holds 10 entries, so this 1 lands at index 10, and the 40-character name is kept to its
    // first 35 characters.
    board( c, "rrrb" );
    mouse( c, MOUSE_ENTERED, 0, 9 );
    mouse( c, MOUSE_CLICKED, 0, 9 );
    answer( null );
    answer( "0123456789012345678901234567890123456789" );
    hs = new HighScore( "score.lst", 15 );
    assertEquals( "1", hs.getScore()[10] );
    assertEquals( "01234567890123456789012345678901234", hs.getNames()[10] );
  }

  @Test
  public void newGame() throws Exception
  {
    Control c = new Control();
    set( c, "totalScore", 5 );
    click( gui( c ).miNew() );
    answer( "neo" );
    assertTrue( Arrays.asList( new HighScore( "score.lst", 15 ).getNames() ).contains( "neo" ) );
    for( int[] row : colors( c ) )
      for( int color : row )
        assertTrue( color >= 1 && color <= 3 );
    assertEquals( "Total Score : 0", label( c, "lTotalScore" ) );
  }

  @Test
  public void showHighscore() throws Exception
  {
    Control c = new Control();
    click( gui( c ).miShowHighscore() );
    HighScoreGUI h = find( HighScoreGUI.class );
    assertTrue( texts( h ).contains( "|3500|3000|2500|2000|1500|1000|750|500|250|\"The Same Game God\"|" ) );
    edt( h.bClose()::doClick );
    assertFalse( h.isShowing() );
  }

  @Test
  public void changeLookAndFeel() throws Exception
  {
    Control c = new Control();
    for( JMenuItem m : gui( c ).miLAF() )
      if( m.getText().equals( "CDE/Motif" ) )
        click( m );
    assertEquals( "CDE/Motif", UIManager.getLookAndFeel().getName() );
    // The menu bar's UI class shows that the window already on screen was updated too, not only
    // the look and feel setting.
    assertTrue( gui( c ).getJMenuBar().getUI().getClass().getName().contains( "Motif" ) );
  }

  @Test
  public void saveAndLoad() throws Exception
  {
    File saved = new File( "game.sg" ).getAbsoluteFile();
    saved.delete();
    Control c = known();
    set( c, "totalScore", 7 );
    click( gui( c ).miSave() );
    // The name is given without an extension, so game.sg appearing shows that saving adds ".sg".
    choose( new File( "game" ).getAbsoluteFile() );
    assertTrue( saved.exists() );

    // A different board with a score of 0 is played to its end, so the load has to bring back the
    // colors, the icons and the score of 7.
    board( c, "rrb" );
    set( c, "totalScore", 0 );
    mouse( c, MOUSE_ENTERED, 0, 9 );
    mouse( c, MOUSE_CLICKED, 0, 9 );
    answer( null );
    click( gui( c ).miLoad() );
    choose( saved );
    assertEquals( 3, colors( c )[6][1] );
    assertSame( get( c, "yellowIcon" ), stones( c )[6][1].getIcon() );
    assertEquals( "Total Score : 7", label( c, "lTotalScore" ) );

    // A file with the right extension but no save game inside.
    File junk = new File( "junk.sg" ).getAbsoluteFile();
    try( FileWriter w = new FileWriter( junk ) )
    {
      w.write( "no save game" );
    }
    click( gui( c ).miLoad() );
    choose( junk );
    // A failed load shows a message and leaves the loaded game playable: the yellow group still
    // scores, taking 7 to 8.
    assertTrue( answer( null ).startsWith( " Could not load Game." ) );
    assertEquals( 3, colors( c )[6][1] );
    play( c, 1, 7 );
    assertEquals( "Total Score : 8", label( c, "lTotalScore" ) );
  }

  @Test
  public void exitEndsTheProcess() throws Exception
  {
    for( String how : new String[] { "menu", "window" } )
    {
      // The child JVM runs this class's main on the same test class path the build's test runner
      // uses.
      Process p = new ProcessBuilder( System.getProperty( "java.home" ) + "/bin/java", "-cp",
          System.getProperty( "surefire.test.class.path" ), GameTest.class.getName(), how ).start();
      // 60 seconds outlasts the child's 30-second sleep, so a child the exit doesn't end still
      // finishes, with code 3, and only 0 passes.
      assertTrue( p.waitFor( 60, TimeUnit.SECONDS ) );
      assertEquals( 0, p.exitValue() );
    }
  }

  /** the game in a child process, ended by File > Exit ("menu") or by closing its main window */
  public static void main( String[] args ) throws Exception
  {
    MainGUI gui = gui( new Control() );
    if( args[0].equals( "menu" ) )
      click( gui.miExit() );
    else
      edt( () -> gui.dispatchEvent( new WindowEvent( gui, WindowEvent.WINDOW_CLOSING ) ) );
    // If the chosen exit path leaves the process running, this exits with 3, so the parent's check
    // for 0 fails.
    Thread.sleep( 30000 );
    System.exit( 3 );
  }
}
