/*
 * Builds the main game window: a title and comment header, a grid of labels that shows the board
 * as icons, and a row of three status labels for marked count, marked score and total score. The
 * frame wires no behavior itself. Menu items are handed out through accessor methods, and board
 * clicks go to one mouse listener that a caller attaches with addFieldsToMouseListener; getField
 * then turns a click's source label into grid coordinates. Callers draw pieces with setIcon and
 * update the status row with the three set methods. The field array is indexed [row][column], so y
 * selects the row and x the column throughout.
 */
package sellalia.SameGame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.UIManager;

// ---------------------------------------------------------------
// MainGUI
// ---------------------------------------------------------------
// Description: GUI of the game
//
// References to : -
//
// ---------------------------------------------------------------

public class MainGUI extends JFrame {

  private String    title        = null;
  private String    comments     = null;
  private int       sizeX        = -1;
  private int       sizeY        = -1;
  /**
   * Board cells indexed [y][x], sizeY rows of sizeX labels; destroy sets this to null, after which
   * every method that walks it throws NullPointerException.
   */
  private JLabel[][] field       = null;
  private Container container    = null;
  private JPanel    pNorth       = null;
  private JPanel    pSubPNorth1  = null;
  private JPanel    pSubPNorth2  = null;
  private JPanel    pCenter      = null;
  private JPanel    pSouth       = null;
  private JLabel    lTitle       = null;
  private JLabel    lComments    = null;
  private JLabel    lMarked      = null;
  private JLabel    lMarkedScore = null;
  private JLabel    lTotalScore  = null;

  private Color     color        = null;

  // Menu
  private JMenuBar  mb                = null;
  private JMenu     mFile             = null;
  private JMenuItem miNew             = null;
  private JMenuItem miLoad            = null;
  private JMenuItem miSave            = null;
  private JMenuItem miShowHighscore   = null;
  private JMenuItem miExit            = null;
  private JMenu     mLAF              = null;
  private JMenuItem [] miLAF          = null;
  private JMenu     mHelp             = null;
  private JMenuItem miRules           = null;
  private JMenuItem miAbout           = null;

  // --- the follwing submenus are public ---
  public JMenuItem miNew()           { return miNew;           }
  public JMenuItem miLoad()          { return miLoad;          }
  public JMenuItem miSave()          { return miSave;          }
  public JMenuItem miShowHighscore() { return miShowHighscore; }


  public JMenuItem miRules           () { return miRules;           }
  public JMenuItem miAbout           () { return miAbout;           }


  public JMenuItem miExit            () { return miExit;            }

  /**
   * The array holds one item per entry returned by LAF.getLAFs, in that order, so index i matches
   * entry i of that list.
   */
  public JMenuItem [] miLAF  ()    { return miLAF;    }
  public JMenuItem    miLAF  (int i)   { return miLAF[i]; }


  // constructor
  public MainGUI(String title, String comments, int sizeX, int sizeY ) {

    container = getContentPane();

    this.title = title;
    this.comments = comments;
    this.sizeX = sizeX;
    this.sizeY = sizeY;

    // Titel setzen
    setTitle(title);

    // Menu
    mb                = new JMenuBar();
    mFile             = new JMenu    ("  File  ");
    mHelp             = new JMenu    ("  Help  ");
    miNew             = new JMenuItem("New game");
    miLoad            = new JMenuItem("Load game");
    miSave            = new JMenuItem("Save game");
    miShowHighscore   = new JMenuItem("Show highscore");
    miExit            = new JMenuItem("Exit");

    mLAF              = new JMenu    ("Change Look & Feel");

    miLAF             = new JMenuItem [LAF.getLAFs().length];
    UIManager.LookAndFeelInfo []  info = LAF.getLAFs();
    for ( int i = 0; i < info.length; i++ ) {
      JMenuItem m = new JMenuItem();
      m.setText( info[i].getName() );
      miLAF[i] = m;
    }
    for ( int i = 0; i < miLAF.length; i++ ) {
      if ( miLAF[i] != null )
        mLAF.add( miLAF[i] );
    }

    miRules           = new JMenuItem("Rules");
    miAbout           = new JMenuItem("About");

    mFile.add( miNew );
    mFile.addSeparator();
    mFile.add( miLoad );
    mFile.add( miSave );
    mFile.addSeparator();
    mFile.add( miShowHighscore );
    mFile.addSeparator();
    mFile.add( mLAF );
    mFile.addSeparator();
    mFile.add( miExit );

    mHelp.add( miRules );
    mHelp.add( miAbout );

    mb.add( mFile );
    mb.add( mHelp );
    setJMenuBar( mb );


    // Set layout
    container.setLayout( new BorderLayout() );

    // Titel und Kommentare
    JLabel titleLabel = new JLabel( title );
    titleLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
    titleLabel.setAlignmentY(JLabel.CENTER_ALIGNMENT);

    titleLabel.setFont( Style.f1 );
    titleLabel.setForeground( Style.cf1 );
    titleLabel.setBackground( Style.cb1 );
    

    JLabel commentsLabel = new JLabel( comments );
    commentsLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
    commentsLabel.setAlignmentY(JLabel.TOP_ALIGNMENT);

    commentsLabel.setFont( Style.f3 );
    commentsLabel.setForeground( Style.cf1 );
    commentsLabel.setBackground( Style.cb1 );


    pNorth = new JPanel( new BorderLayout() );
    pSubPNorth1 = new JPanel();
    pSubPNorth2 = new JPanel();
    pSubPNorth1.add( titleLabel    );
    pSubPNorth2.add( commentsLabel );
    pNorth.add( BorderLayout.CENTER, pSubPNorth1 );
    pNorth.add( BorderLayout.SOUTH , pSubPNorth2 );


    // southern parts, info about the game
    lMarked = new JLabel(" ");
    // The status labels start as a single space rather than empty, so the south row keeps a text
    // line's height before the first set call.
    lMarked.setFont( Style.f2 );
    lMarked.setForeground( Style.cf1 );
    lMarked.setBackground( Style.cb1 );
        
    lMarkedScore = new JLabel(" ");
    lMarkedScore.setFont( Style.f2 );
    lMarkedScore.setForeground( Style.cf1 );
    lMarkedScore.setBackground( Style.cb1 );    
    
    lTotalScore = new JLabel(" ");
    lTotalScore.setFont( Style.f2 );
    lTotalScore.setForeground( Style.cf1 );
    lTotalScore.setBackground( Style.cb1 );    

    pSouth = new JPanel( new GridLayout( 1, 3 ) );


    // Feld
    pCenter = new JPanel( new GridLayout( sizeY, sizeX ) );
    field = new JLabel[sizeY][sizeX];
    for ( int i = 0; i < sizeY; i++ ) {
      for ( int k = 0; k < sizeX; k++ ) {
        field[i][k] = new JLabel();
        pCenter.add( field[i][k] );
      }
    }

    pSouth.add( lMarked      );
    pSouth.add( lMarkedScore );
    pSouth.add( lTotalScore  );


    // zusammensetzen
    container.add( BorderLayout.NORTH,  pNorth  );
    container.add( BorderLayout.CENTER, pCenter );
    container.add( BorderLayout.SOUTH,  pSouth  );
  } // Konstruktor MainGUI


  /**
   * x is the column and y the row. Only the upper bounds are checked, and an out-of-range pair is
   * printed rather than thrown: on a 10 by 8 board setIcon(10, 3, icon) prints " OutOfBounds:
   * (x/X/y/Y): 10/10/3/8" and changes nothing.
   */
  public void setIcon( int x, int y, ImageIcon icon ) {
      if ( x < sizeX && y < sizeY )
          field[y][x].setIcon(icon);
      else
          System.out.println(" OutOfBounds: (x/X/y/Y): " + x + "/" + sizeX + "/" + y + "/" + sizeY);
  } // setIcon


  /**
   * The parameter is an interface type not a class!
   */
  public void addFieldsToMouseListener( MouseListener ml ) {
    // The same listener instance goes on every cell, so it must call getField to learn which cell
    // was clicked.
    for ( int i = 0; i < sizeY; i++ ) {
      for ( int k = 0; k < sizeX; k++ ) {
        field[i][k].addMouseListener( ml );
      }
    }
  } // addFieldsToMouseListener

  
  /**
   * Must be passed the same listener instance that was added, or the cells keep their listeners.
   */
  public void removeFieldsFromMouseListener( MouseListener ml ) {
    for ( int i = 0; i < sizeY; i++ ) {
      for ( int k = 0; k < sizeX; k++ ) {
        field[i][k].removeMouseListener( ml );
      }
    }    
  } // removeFieldsFromMouseListener

  
  /**
   * Returns the coordinates {x, y} of the clicked label, or null if not found
   */
  public int[] getField( MouseEvent e ) {
      int ii = 0;
      int kk = 0;
      int[] coords = null;
      // The event source is cast to JLabel, so this only works for events from the board labels; a
      // source of another type throws ClassCastException.
      JLabel l = (JLabel)e.getSource();
      boolean found = false;

      // Row-major search: kk walks the columns of row ii and is reset to 0 only when that row
      // holds no match, so on success ii and kk still point at the hit. A click on field[2][5]
      // returns {5, 2}.
      while ( ii<sizeY && !found ) {
          while ( kk<sizeX && !found ) {
              if ( field [ii][kk].equals(l) ) {
                  found = true;
              }
              else {
                  kk++;
              }
          }
          if ( !found ) {
              ii++;
              kk=0;
          }
      } // while
      
      // A label that is not part of this board leaves found false, and the method returns null.
      if (found) {
          coords = new int[2];
          coords[0] = kk;
          coords[1] = ii;
      }
      
      return coords;
  }

  /**
   * Hides and disposes the frame
   */
  public void destroy() {
     setVisible( false );
     field = null;
     dispose();
  } // destroy


  /**
   * Each setter replaces the whole text of its status label; the frame keeps no copy of the value.
   */
  public void setMarked( int markedCount ) {
     lMarked.setText("Marked items : " + markedCount );
  }
  
  public void setMarkedScore( int markedScore ) {
     lMarkedScore.setText("Marked Score: " + markedScore );
  }  
  
  public void setTotalScore( int totalScore ) {
     lTotalScore.setText("Total Score : " + totalScore );
  }  

} // Klasse MainGUI
