/*
 * Builds and shows a non-modal dialog listing high scores, owned by the given frame. The
 * constructor loads a HighScore from the file name and entry limit it is given, copies its scores
 * and names into arrays, and builds one row of labels per entry in two side-by-side grids. The
 * Update and Close buttons get no handlers here; callers reach them through the two accessors.
 * Closing the window through its frame hides and disposes the dialog.
 */
package sellalia.SameGame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays a highscore window
*/
public class HighScoreGUI
                     extends JDialog implements WindowListener
{
  /** highscore object */
  HighScore highscore = null;

  /** main panel */
  JPanel panelMain = null;

  /** north panel */
  JPanel panelNorth = null;

  /** center panel */
  JPanel panelCenter = null;

  /**south panel */
  JPanel panelSouth = null;

  /** button "Update from Internet" */
  JButton bInternet = null;

  /** button "Close" */
  JButton bClose = null;

  /** returns update-from-internet-button  */
  public JButton bInternet()
  {
    // Null if the constructor failed before this button was created.
    return bInternet;
  }

  /** returns close button */
  public JButton bClose()
  {
    return bClose;
  }

  /** class constructor */
  public HighScoreGUI( Frame frame, String filename, int maxEntries )
  {
    super( frame );

    // The dialog is its own window listener, so windowClosing can dispose it.
    addWindowListener( this );

    try {
      setTitle( "Highscore list" );
      setResizable( false );

      panelMain = new JPanel( new BorderLayout() );
      panelNorth = new JPanel();
      panelSouth = new JPanel( new GridLayout( 1, 2 ) );

      JLabel l_head = new JLabel( "Highscores" );
      l_head.setAlignmentX( Component.CENTER_ALIGNMENT );
      l_head.setAlignmentY( Component.CENTER_ALIGNMENT );
      l_head.setFont( Style.f1 );
      l_head.setForeground( Style.cf1 );
      l_head.setBackground( Style.cb1 );

      panelNorth.add( l_head );

      //% Highscore-Liste:
      highscore = new HighScore( filename, maxEntries );
      // The arrays are a snapshot taken at construction. Later changes to the list, such as an
      // update from the net, do not reach these labels.
      String[] score = highscore.getScore();
      String[] names = highscore.getNames();

      // display highscores:
      panelCenter = new JPanel( new BorderLayout() );

      JPanel panelScore  = new JPanel( new GridLayout( score.length, 1 ) );
      // Rows are nonzero whenever the list has entries, so GridLayout sizes by rows and the column
      // count has no effect.
      JPanel panelNames  = new JPanel( new GridLayout( score.length, 2 ) );

      for( int i = 0; i < score.length; i++ )
      {
        JLabel l_score = new JLabel( score[i] );
        // Names are indexed by the score count. A names list shorter than the score list throws
        // here, and the catch below leaves the dialog partly built.
        JLabel l_name  = new JLabel( names[i] );

        l_score.setAlignmentX( Component.RIGHT_ALIGNMENT );
        l_score.setAlignmentY( Component.CENTER_ALIGNMENT );
        l_name.setAlignmentX( Component.LEFT_ALIGNMENT );
        l_name.setAlignmentY( Component.CENTER_ALIGNMENT );

        l_score.setFont( Style.f2 );
        l_name.setFont( Style.f2 );
        l_score.setForeground( Style.cf1 );
        l_name.setForeground( Style.cf1 );
        l_score.setBackground( Style.cb1 );
        l_name.setBackground( Style.cb1 );

        JPanel pS = new JPanel();
        JPanel pN = new JPanel();

        pS.add( l_score );
        pN.add( l_name );

        panelScore.add( pS );
        panelNames.add( pN );
      }

      panelCenter.add( "North", new JLabel( " ") );
      panelCenter.add( "West", panelScore );
      panelCenter.add( "East", panelNames );
      panelCenter.add( "South", new JLabel( " " ) );

      // Only created and styled here; the caller attaches the action that fetches the global list.
      bInternet = new JButton( "Update" );
      bInternet.setFont( Style.f2 );
      bInternet.setForeground( Style.cf1 );
      panelSouth.add( bInternet );

      bClose = new JButton( "Close" );
      bClose.setFont( Style.f2 );
      bClose.setForeground( Style.cf1 );
      panelSouth.add( bClose );

      panelMain.add( "North", panelNorth );
      panelMain.add( "Center", panelCenter );
      panelMain.add( "South", panelSouth );
      getContentPane().add( panelMain, null );
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }

    // Runs after the catch, so the dialog is still sized and shown when building failed partway.
    // The content pane is empty if the failure came before the main panel was added.
    pack();

    // Fixed screen position, not relative to the owner frame.
    setLocation( new Point( 250, 50 ) );
    setVisible( true );
  }

  /** hide the gui and dispose it*/
  void cancel()
  {
    setVisible( false );
    dispose();
  }

  /** indicating, that window has been iconified */
  public void windowIconified( WindowEvent e )
  {
  }

  /** indicating, that window has been deiconified */
  public void windowDeiconified( WindowEvent e )
  {
  }

  /** indicating, that window has been opened */
  public void windowOpened( WindowEvent e )
  {
  }

  /** indicating, that window has been activated */
  public void windowActivated( WindowEvent e )
  {
  }

  /** indicating, that window has been deactivated */
  public void windowDeactivated( WindowEvent e )
  {
  }

  /** indicating, that window has been closed */
  public void windowClosed( WindowEvent e )
  {
  }

  /** indicating, that window will be closed */
  public void windowClosing( WindowEvent e )
  {
    cancel();
  }

}
