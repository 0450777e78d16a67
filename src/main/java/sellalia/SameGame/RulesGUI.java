/*
 * Shows a dialog with the game rules, owned by the given frame, that becomes visible as soon as it
 * is constructed. The rule text is five fixed sections joined by blank lines into a text area,
 * with a title label above it and an OK button below. Both the OK button and the window's close
 * box end in cancel, which hides and disposes the dialog.
 */
package sellalia.SameGame;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

// ---------------------------------------------------------------
// RulesGUI
// ---------------------------------------------------------------
// Description: Spielregeln ...
//
// References to : -
//
// ---------------------------------------------------------------

public class RulesGUI extends JDialog
                      implements ActionListener,
                                 WindowListener

{

  /**
   * The section texts are kept as separate fields and joined in order 1 to 5 in the constructor.
   */
  String sRules1 =
    "1. Introduction\n" +
    " The SameGame is a simple game. It's played by one player, so there \n" +
    "is only one winner :-) You play for fun and against the highscore.\n" +
    " If you think, you're good enough, you can share your highscore\n" +
    "with other players over the Internet.\n";
  String sRules2 =
    "2. Rules of the Game\n" +
    " You can erase same pieces which are connected vertical or \n" +
    "horizontal, as you click them.If there are pieces over the erased \n" +
    "pieces, they will drop down. If all pieces on the vertical line are \n" +
    "erased, all pieces on the right side will slide left.\n";
  /**
   * States the scoring rule shown to the player; by it, erasing 5 connected pieces scores (5 -
   * 2)^2 = 9. The score itself is not computed in this class.
   */
  String sRules3 =
    "3. The Score\n" +
    "The score is ([the number of erased pieces] - 2) ^ 2. Therefore, \n" +
    "connect same pieces as more as you can, and erase them at a time,\n" +
    "so that you can aim the higher score.\n" +
    " The game is over if there are no pieces left that can be erased.\n" +
    "If you erase all pieces, 1000 bonus points will be added to the score.\n";
  String sRules4 =
    "4. Tip\n" +
    " Collect as many pieces as possible. In the beginning pick one color \n" +
    "and delete it, perhaps this will make the other areas bigger.\n";

  String sRules5 =
    "5. Share your highscore\n" +
    " To share your highscore with other players, just open \n" +
    "the highscore window in the file menu and click the 'Update' button.\n";

  JPanel    panelMain   = null;
  JPanel    panelNorth  = null;
  JPanel    panelCenter = null;
  JPanel    panelSouth  = null;
  JButton   bClose      = null;
  TextArea  taRules     = null;


  public RulesGUI(Frame frame)
  {

    super( frame );
    // The dialog is its own window listener, so closing it goes through windowClosing to cancel.
    addWindowListener( this );
    
    // A failure while building the panels is only printed; pack and setVisible below still run, so
    // the dialog can appear with part of its content.
    try
    {
      // Titel
      setTitle("The Same Game Rules");

  
      // Definition von Panels
      panelMain   = new JPanel( new BorderLayout() );
      panelNorth  = new JPanel();
      panelSouth  = new JPanel();
      
      // northern parts, label title
      JLabel     titel = new JLabel(" Rules "); 
      titel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
      titel.setAlignmentY(JLabel.CENTER_ALIGNMENT);
      titel.setFont( Style.f1 );
      titel.setForeground( Style.cf1 );
      titel.setBackground( Style.cb1 );
      panelNorth.add( titel );
      
      taRules = new TextArea( );
      taRules.setFont( Style.f2 );
      taRules.setForeground( Style.cf1 );
      taRules.setBackground( Style.cb1 );
      taRules.setText( this.sRules1   + "\n" +
                       this.sRules2   + "\n" +
                       this.sRules3   + "\n" +
                       this.sRules4   + "\n" +
                       this.sRules5   + "\n"  );
                                      


      // Single-space labels on the four borders leave a small margin around the text area.
      panelCenter = new JPanel(new BorderLayout()); 
      
      panelCenter.add( BorderLayout.NORTH, new JLabel(" ") );
      panelCenter.add( BorderLayout.WEST , new JLabel(" ") );
      panelCenter.add( BorderLayout.EAST , new JLabel(" ") );
      panelCenter.add( BorderLayout.SOUTH, new JLabel(" ") );

      panelCenter.add( BorderLayout.CENTER, taRules );
      

      bClose = new JButton("OK");
      bClose.setFont( Style.f2 );
      bClose.setForeground( Style.cf1 );
      // The dialog listens only to this button, so any action event it receives means OK.
      bClose.addActionListener(this);
      panelSouth.add(bClose);
    
      
      // Zusammensetzen
      panelMain.add("North",  panelNorth);
      panelMain.add("Center", panelCenter);
      panelMain.add("South",  panelSouth);
      getContentPane().add(panelMain, null);
    
  
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  
    // Sizing, placing at screen point (450, 50) and showing all happen in the constructor, so
    // creating the object opens the dialog; a JDialog built with just an owner is modeless.
    pack();
    setLocation( new Point(450,50) );
    setVisible(true);
  } // RulesGUI


  // Methods ---------------------------------------------------------------
    
    
  void cancel()
  {    
     // Hides the dialog and releases its window resources; both the OK button and the close box
     // call this.
     setVisible( false );
     dispose();
  } // cancel

   
    // --- implementing ActionListener ---
  
    public void actionPerformed(ActionEvent e) { 
       cancel();
    } // actionPerformed
  

    // --- implementing WindowListener ---
  
    public void windowIconified  (WindowEvent e) {};
    public void windowDeiconified(WindowEvent e) {};
    public void windowOpened     (WindowEvent e) {};
    public void windowActivated  (WindowEvent e) {};
    public void windowDeactivated(WindowEvent e) {};
    public void windowClosed     (WindowEvent e) {};
   
    public void windowClosing(WindowEvent e)
    {
       cancel();
    } // windowClosing
  

} // RulesGUI
