/*
 * Runs a SameGame board: a grid of randomly coloured cells whose connected same-colour groups
 * light up under the mouse and vanish on click, after which the remaining cells fall down and
 * close up to the left. Control owns all game state (the colour and mark grids, the counters and
 * the scores) and registers itself as action, window and mouse listener on MainGUI and the
 * highscore dialog, so every user event comes back here. Hovering floods a group through mEntered,
 * update turns the marked count into a score, and a click runs mSelected, which clears and
 * compacts the grid, redraws it and asks canDoMore whether a move is left before finishGame
 * records a highscore. Menu actions rebuild the game through closeAll then init, open the about,
 * rules and highscore windows, and save or load the state as a fixed sequence of serialized
 * values.
 */
package sellalia.SameGame;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class Control implements ActionListener, WindowListener, MouseListener, MouseMotionListener
{
 private final String title="The Same Game";
 private final String comments="The famous game realized in Java";
 private final String version="1.4";
 private final String copyright="A. Developer 2001";
 private final String homepage="http://samegame.example";
 private final String email="author@samegame.example";
 private final String aboutIcon="images/aboutIcon.gif";
 
 /**
  * Board width in columns and height in rows; init copies them into sizeX and sizeY for each new
  * game.
  */
 private final int defaultSizeX= 15;
 private final int defaultSizeY= 10;
 private final String highscoreList="score.lst";
 private final String highscoreAlias="anonymous player";
 /**
  * Static and not final so main can switch it before the controller is built; the highscore
  * dialog's internet button posts to whatever it holds at that moment.
  */
 private static String highscoreURL="http://samegame.example/cgi-bin/samegame.pl";
 private final int highscoreMaxEntries= 15;
 /**
  * Added to totalScore by canDoMore when no moves are left and countItems finds the board
  * completely empty.
  */
 private final int emptyFieldBonus=1000;
 private ImageIcon redIcon    =null;
 private ImageIcon redIconSel =null;
 private ImageIcon blueIcon   =null;
 private ImageIcon blueIconSel=null;
 private ImageIcon yellowIcon =null;
 private ImageIcon yellowIconSel=null;
 
 private MainGUI gui          =null;
 private RulesGUI rules       =null;
 private AboutGUI about       =null;
 private HighScoreGUI highscore=null;
 
 /**
  * Grids are indexed [row][column], so fieldColor[y][x] with y in 0..sizeY-1 and x in 0..sizeX-1;
  * in fieldColor, 0 means an empty cell and 1 to 3 the three colours that setIcon knows.
  */
 private int sizeX            =-1;
 private int sizeY            =-1;
 private int fieldColor[][]   =null;
 private boolean fieldSelected[][]=null;
 /**
  * Number of non-empty cells in the group currently under the mouse; mSelected removes the group
  * only when it is at least 2.
  */
 private int selectedCounter  =-1;
 private int markedScore      =-1;
 private int totalScore       =-1;
 
 
 /**
  * Guards finishGame so the highscore check runs only for a game that has been fully built and not
  * yet recorded.
  */
 private boolean gameRunning  =false;
 
 
 public Control()
 {
  try
  {
   // Icons are looked up relative to this class's package; a missing resource makes the
   // constructor show an error and end the process with status -1.
   redIcon      =new ImageIcon(getClass().getResource("images/red.gif"));
   redIconSel   =new ImageIcon(getClass().getResource("images/redMarked.gif"));
   blueIcon     =new ImageIcon(getClass().getResource("images/blue.gif"));
   blueIconSel  =new ImageIcon(getClass().getResource("images/blueMarked.gif"));
   yellowIcon   =new ImageIcon(getClass().getResource("images/yellow.gif"));
   yellowIconSel=new ImageIcon(getClass().getResource("images/yellowMarked.gif"));
   init();
   showAbout();
  }
  catch (Exception e)
  {
   System.out.println(" Control: Error while getting images:\n "+e.toString());
   JOptionPane.showMessageDialog(null, " Error while loading images: \n"+e.toString());
   System.exit(-1);
  }
 }
 
 public static void main(String [] args)
 {
  if (args!=null && args.length>0)
  {
   // The switch is compared in lower case, so both -d and -D select the alternative highscore
   // server.
   if (args[0].toLowerCase().equals("-d")) // highscore debug server
   {
    System.out.println(" Debug switch is on, changing to alternative URL...");
    highscoreURL="http://dev.example/cgi-bin/samegame.pl";
   }
  }
  System.out.println(" Starting the game... ");
  new Control();
 }
 
 // actionlistener
 public void actionPerformed(ActionEvent e)
 {
  if (gui!=null)
  {
   // Menu items are matched by identity; the first match handles the event, and the look-and-feel
   // items are only scanned when no fixed menu item matched.
   if (e.getSource()==gui.miNew())
    newGame();
   else
    if (e.getSource()==gui.miLoad())
     loadGame();
    else
     if (e.getSource()==gui.miSave())
      saveGame();
     else
      if (e.getSource()==gui.miShowHighscore())
       showHighscore();
      else
       if (e.getSource()==gui.miExit())
        exitProgram();
       else
        if (e.getSource()==gui.miRules())
         showRules();
        else
         if (e.getSource()==gui.miAbout())
          showAbout();
         else
          if (gui.miLAF()!=null)
          {
           for (int i=0; i<gui.miLAF().length; i++)
           {
            if (e.getSource().equals(gui.miLAF(i)))
             LAF.setLAF(gui, i);
           }
          }
   // Checked separately from the menu chain, so the highscore dialog's buttons work whether or not
   // a menu item also matched.
   if(highscore!=null)
   {
    if (e.getSource()==highscore.bClose())
     highscore.cancel();
    else
     if (e.getSource()==highscore.bInternet())
     {
      HighScore hs=new HighScore(highscoreList, highscoreMaxEntries);
      // A null result is treated as success and any other string as the failure reason; the dialog
      // is rebuilt so it shows the freshly updated list.
      String ret=hs.updateInternet(highscoreURL);
      hideHighscore();
      showHighscore();
      if (ret==null)
       JOptionPane.showMessageDialog(gui, " Highscore update successful. ");
      else
       JOptionPane.showMessageDialog(gui, " Highscore update failed for the following reason:\n "+ret);
     }
   }
  }
 }
 
 // windowistener
 public void windowIconified(WindowEvent e) {}
 public void windowDeiconified(WindowEvent e) {}
 public void windowOpened(WindowEvent e) {}
 public void windowActivated(WindowEvent e) {}
 public void windowDeactivated(WindowEvent e) {}
 public void windowClosed(WindowEvent e) {}
 /**
  * Closing the main window goes through exitProgram, which runs the highscore check in closeAll
  * before the process stops.
  */
 public void windowClosing(WindowEvent e) {exitProgram();}
 
 // mouselisteners
 public void mouseClicked (MouseEvent e) { mSelected(gui.getField(e)); update();  }
 public void mouseEntered (MouseEvent e) { mEntered (gui.getField(e)); update(); }
 public void mouseExited  (MouseEvent e) { mExited  (gui.getField(e)); update();  }
 public void mousePressed (MouseEvent e) {}
 public void mouseReleased(MouseEvent e) {}
 public void mouseDragged (MouseEvent e) {}
 public void mouseMoved   (MouseEvent e) {}
 
 // own methods
 private void init()
 {
  sizeX=defaultSizeX;
  sizeY=defaultSizeY;
  selectedCounter=0;
  markedScore=0;
  totalScore=0;
  fieldColor   =new  int [sizeY][sizeX];
  fieldSelected=new boolean [sizeY][sizeX];
  for (int y=0; y<sizeY; y++)
  {
   for (int x=0; x<sizeX; x++)
   {
    // Math.random() lies in [0,1), so the product truncates to 0, 1 or 2 and each cell gets colour
    // 1, 2 or 3, never empty.
    fieldColor[y][x]   = (int)(Math.random()*3)+1;
    fieldSelected[y][x]= false;
   }
  }
  gui=null;
  // A new main window is built for each game, and every menu item, including each look-and-feel
  // entry, gets this controller as its listener.
  gui=new MainGUI (title, comments, sizeX, sizeY);
  gui.addWindowListener(this);
  gui.addFieldsToMouseListener(this);
  gui.miNew().addActionListener(this);
  gui.miLoad().addActionListener(this);
  gui.miSave().addActionListener(this);
  gui.miShowHighscore().addActionListener(this);
  gui.miExit().addActionListener(this);
  gui.miRules().addActionListener(this);
  gui.miAbout().addActionListener(this);
  for (int i=0; i<gui.miLAF().length; i++)
   gui.miLAF(i).addActionListener(this);
  setIcons();
  update();
  gui.pack();
  gui.setLocation(new Point(50,50));
  gui.setVisible(true);
  // Set last so that finishGame ignores the board until it has been fully built.
  gameRunning=true;
 }
 
 private void setIcons()
 {
  for (int y=0; y<sizeY; y++)
   for (int x=0; x<sizeX; x++)
    setIcon(x,y,fieldColor[y][x],fieldSelected[y][x]);
 }
 
 private void setIcon(int x, int y)
 {
  setIcon(x, y, fieldColor[y][x], fieldSelected[y][x]);
 }
 
 /**
  * Icon selection table: colour 0 clears the cell's icon, colours 1 to 3 pick red, blue or yellow
  * in plain or marked form, and any other value only prints an error and leaves the cell as it
  * was.
  */
 private void setIcon(int x, int y, int color, boolean selected)
 {
  if      (color==0)               gui.setIcon(x,y,null);
  else if (color==1 && !selected)  gui.setIcon(x,y,redIcon);
  else if (color==1 &&  selected)  gui.setIcon(x,y,redIconSel);
  else if (color==2 && !selected)  gui.setIcon(x,y,blueIcon);
  else if (color==2 &&  selected)  gui.setIcon(x,y,blueIconSel);
  else if (color==3 && !selected)  gui.setIcon(x,y,yellowIcon);
  else if (color==3 &&  selected)  gui.setIcon(x,y,yellowIconSel);
  else
   System.out.println(" Control: Error: Icon value unknown ("+color+")!!! ");
 }
 
 private void refreshAllIcons()
 {
  for (int x=0; x<sizeX; x++)
   for (int y=0; y<sizeY; y++)
    setIcon(x,y);
 }
 
 /**
  * The clicked position is only checked for length; the group removed is the one already marked by
  * mEntered during hovering, and the points added are the markedScore that update computed from
  * it.
  */
 private void mSelected(int a[])
 {
  if (a==null || a.length!=2)
  {
   System.out.println(" Control: Fatal Error: ");
   System.out.println("          mEntered parameter int a[] length not 2");
  }
  else
  {
   // A group of 2 is removed but earns nothing, because update only scores counts above 2.
   if (selectedCounter>=2)
   {
    totalScore+=markedScore;
    selectedCounter=0;
    // clear the selected boxes
    for (int y=0; y<sizeY; y++)
     for (int x=0; x<sizeX; x++)
      if (fieldSelected[y][x]==true)
       fieldColor[y][x]=0;
    // let the boxes fall down into empty fields
    for (int x=0; x<sizeX; x++)
    {
     // Gravity for one column: scan from the bottom for the first empty cell with a filled cell
     // above it, swap the two, and restart the scan until nothing moves. Example with rows 0..3
     // holding 1,0,2,0: the passes give 1,0,0,2 then 0,1,0,2 then 0,0,1,2.
     int iCounter=1;
     while (iCounter==1)
     {
      iCounter=0;
      for (int y=sizeY-1; y>0 && iCounter==0; y--)
      {
       if (fieldColor[y][x]==0 && fieldColor[y-1][x]!=0)
       {
        int tColor   =fieldColor[y-1][x];
        fieldColor[y-1][x]   =fieldColor[y][x];
        fieldColor[y][x]   =tColor;
        boolean tSelected=fieldSelected[y-1][x];
        fieldSelected[y-1][x]=fieldSelected[y][x];
        fieldSelected[y][x]=tSelected;
        iCounter=1;
       }
      }
     }
    }
    // shift columns left over empty columns
    int iCounter=1;
    while (iCounter!=0)
    {
     iCounter=0;
     for (int x=0; x<sizeX-1; x++)
     {
      // After gravity a column is empty exactly when its bottom cell is empty, so only the bottom
      // row is tested; each shift moves all columns to the right one place left and clears the
      // last column, and passes repeat until no empty column lies left of a filled one.
      if (fieldColor[sizeY-1][x]==0 && fieldColor[sizeY-1][x+1]!=0)
      {
       for (int x2=x; x2<sizeX-1; x2++)
        for (int y=0; y<sizeY; y++)
        {
         fieldColor[y][x2]   =fieldColor[y][x2+1];
         fieldSelected[y][x2]=fieldSelected[y][x2+1];
        }
       for (int y=0; y<sizeY; y++)
       {
        fieldColor[y][sizeX-1]   =0;
        fieldSelected[y][sizeX-1]=false;
       }
       iCounter=1;
      }
     }
    }
    refreshAllIcons();
    // canDoMore shows the game-over message itself, so update must run after it to display any
    // empty-board bonus before finishGame reads totalScore.
    if (!canDoMore())
     {update();finishGame();}
   }
  }
 }
 
 private void mEntered(int x, int y)
 {
  int a[]=new int[2];
  a[0]=x; a[1]=y;
  mEntered(a);
 }
 
 /**
  * Flood fill by recursion: each visited cell is marked before its four neighbours are tested, so
  * every same-coloured cell is entered once and the recursion stops at marked cells. The counter
  * grows only for non-empty cells, so hovering an empty cell never reaches the removal threshold.
  */
 private void mEntered(int a[])
 {
  if (a==null || a.length!=2)
  {
   System.out.println(" Control: Fatal Error: ");
   System.out.println("          mEntered parameter int a[] length not 2");
  }
  else
  {
   int x=a[0];
   int y=a[1];
   int color=fieldColor[y][x];
   fieldSelected[y][x]=true;
   if (color!=0)
    selectedCounter++;
   if (x>0       && fieldColor[y][x-1]==color && fieldSelected[y][x-1]==false) mEntered(x-1,y);
   if (x<sizeX-1 && fieldColor[y][x+1]==color && fieldSelected[y][x+1]==false) mEntered(x+1,y);
   if (y>0       && fieldColor[y-1][x]==color && fieldSelected[y-1][x]==false) mEntered(x,y-1);
   if (y<sizeY-1 && fieldColor[y+1][x]==color && fieldSelected[y+1][x]==false) mEntered(x,y+1);
   // Each recursive call repaints its cell on the way back once at least two cells are counted, so
   // the first cell of a larger group gets the marked icon as soon as any neighbour was counted.
   if (selectedCounter>=2)
    setIcon(x,y,color,true);
  }
 }
 
 private void mExited(int x, int y)
 {
  int a[]=new int[2];
  a[0]=x; a[1]=y;
  mExited(a);
 }
 
 /**
  * Undoes mEntered by recursion through neighbours of the same colour that are still marked;
  * unmarking before recursing prevents revisiting, and the counter and marked score are reset to
  * 0.
  */
 private void mExited(int a[])
 {
  if (a==null || a.length!=2)
  {
   System.out.println(" Control: Fatal Error: ");
   System.out.println("          mExited parameter int a[] length not 2");
  }
  else
  {
   int x=a[0];
   int y=a[1];
   int color=fieldColor[y][x];
   fieldSelected[y][x]=false;
   setIcon(x,y,color,false);
   selectedCounter=0;
   markedScore=0;
   if (x>0       && fieldColor[y][x-1]==color && fieldSelected[y][x-1]==true) mExited(x-1,y);
   if (x<sizeX-1 && fieldColor[y][x+1]==color && fieldSelected[y][x+1]==true) mExited(x+1,y);
   if (y>0       && fieldColor[y-1][x]==color && fieldSelected[y-1][x]==true) mExited(x,y-1);
   if (y<sizeY-1 && fieldColor[y+1][x]==color && fieldSelected[y+1][x]==true) mExited(x,y+1);
  }
 }
 
 private void update()
 {
  gui.setMarked(selectedCounter);
  int score=0;
  // Score for n marked cells is (n-2) squared, so 5 cells give 9 points and 2 cells give 0.
  if (selectedCounter>2)
   score=(selectedCounter-2)*(selectedCounter-2);
  markedScore=score;
  gui.setMarkedScore(markedScore);
  gui.setTotalScore(totalScore);
 }
 
 private boolean canDoMore()
 {
  boolean more=false;
  // Searches for any orthogonally adjacent pair of the same non-empty colour; setting y and x out
  // of range ends both loops on the first pair found.
  for (int y=sizeY-1; y>=0; y--)
   for (int x=0; x<sizeX; x++)
   {
    int color=fieldColor[y][x];
    if (x>0       && fieldColor[y][x-1]!=0 && fieldColor[y][x-1]==color) more=true;
    if (x<sizeX-1 && fieldColor[y][x+1]!=0 && fieldColor[y][x+1]==color) more=true;
    if (y>0       && fieldColor[y-1][x]!=0 && fieldColor[y-1][x]==color) more=true;
    if (y<sizeY-1 && fieldColor[y+1][x]!=0 && fieldColor[y+1][x]==color) more=true;
    if (more)
     {y=-99999; x=99999;}
   }
  // When no move is left this predicate also adds the empty-board bonus and shows the game-over
  // message.
  if (!more)
  {
    if (countItems()==0)
    {
      totalScore+=emptyFieldBonus;
      update();
    }
    // no more to do => show message
    JOptionPane.showMessageDialog(gui, " !!! Game over !!! ");
  }
  return more;
 }
 
 private void finishGame()
 {
  // if old game
  if (gameRunning)
  {
   // remove mouselistener
   gui.removeFieldsFromMouseListener(this);
   HighScore hs=new HighScore(highscoreList,highscoreMaxEntries);
   // check if highscore
   if (hs.isNew(totalScore))
   {
    // get Name
    String name=JOptionPane.showInputDialog(gui," New highscore - Please enter your name below ", " New highscore", JOptionPane.QUESTION_MESSAGE);
    // An empty or cancelled name is stored as the fixed alias, and names longer than 35 characters
    // are cut to 35.
    if (name==null || name.length()<=0) name=highscoreAlias;
    if (name.length()>35)
     name=name.substring(0,35);
    // store and show highscore
    hs.newEntry(totalScore, name);
    showHighscore();
    // invalidate game
    gameRunning=false;
   }
  }
 }
 
 private int countItems()
 {
  int items=0;
  for (int y=0; y<sizeY; y++)
   for (int x=0; x<sizeX; x++)
   {
    if (fieldColor[y][x]!=0)
     items++;
   }
  return items;
 }
 
 private void newGame()
 {
  closeAll();
  init();
 }
 
 /**
  * finishGame runs first because its dialogs need the old main window before it is destroyed;
  * starting a new game or exiting mid-game therefore still checks the current score for a
  * highscore.
  */
 private void closeAll()
 {
  // old game -> calc highscore etc and game over
  finishGame();
  // close all windows/screens
  fieldColor=null; fieldSelected=null;
  if (gui!=null)
  {
   gui.removeWindowListener(this);
   gui.miNew().removeActionListener(this);
   gui.miLoad().removeActionListener(this);
   gui.miSave().removeActionListener(this);
   gui.miShowHighscore().removeActionListener(this);
   gui.miExit().removeActionListener(this);
   gui.miRules().removeActionListener(this);
   gui.miAbout().removeActionListener(this);
   gui.removeFieldsFromMouseListener(this);
   gui.removeFieldsFromMouseListener(this);
   for (int i=0; i<gui.miLAF().length; i++)
    gui.miLAF(i).removeActionListener(this);
   gui.destroy();
  }
  gui=null;
  
  if (about!=null)
  {
   about.cancel(); about=null;
  }
  if (rules!=null)
  {
   rules.cancel(); rules=null;
  }
  if (highscore!=null)
  {
   highscore.bInternet().removeActionListener(this);
   highscore.bClose().removeActionListener(this);
   highscore.cancel(); highscore=null;
  }
 }
 
 /**
  * Any open highscore window is cancelled, ignoring errors, and replaced by a new one built from
  * the score list file, with this controller on its two buttons.
  */
 private void showHighscore()
 {
  if (highscore!=null)
  {
   try {highscore.cancel();} catch (Exception e) {}
  }
  highscore=null;
  highscore=new HighScoreGUI(gui, highscoreList, highscoreMaxEntries);
  highscore.bInternet().addActionListener(this);
  highscore.bClose().addActionListener(this);
 }
 
 /**
  * Hides the window and detaches the listeners without calling cancel, and forgets the reference
  * so showHighscore builds a fresh dialog.
  */
 private void hideHighscore()
 {
  if (highscore!=null)
  {
   highscore.setVisible(false);
   highscore.bInternet().removeActionListener(this);
   highscore.bClose().removeActionListener(this);
   highscore=null;
  }
 }
 
 /**
  * Like showHighscore, any open about window is cancelled before a new one replaces it.
  */
 private void showAbout()
 {
  if (about!=null)
  {
   try {about.cancel();} catch (Exception e) {}
  }
  about=null;
  about=new AboutGUI(gui, title, version, copyright, homepage, email, aboutIcon);
 }
 
 private void showRules()
 {
  if (rules!=null)
  {
   try {rules.cancel();} catch (Exception e) {}
  }
  rules=null;
  rules=new RulesGUI(gui);
 }
 
 private void loadGame()
 {
  File file=null;
  JFileChooser fc=new JFileChooser();
  fc.addChoosableFileFilter(new SaveGameFilter());
  int returnVal=fc.showDialog(gui, "Load");
  if(returnVal == JFileChooser.APPROVE_OPTION)
   file=fc.getSelectedFile();
  else
   System.out.println(" Load canceled ");
  if (file!=null)
  {
   ObjectInputStream ois=null;
   try
   {
    // Only int and boolean arrays of one or two dimensions may be resolved from the file, since
    // the grids are the only objects it holds; any other class stops the load with
    // InvalidClassException.
    ois=new ObjectInputStream(new FileInputStream(file))
    {
     protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
     {
      String name=desc.getName();
      if (!name.equals("[[I") && !name.equals("[I") && !name.equals("[[Z") && !name.equals("[Z"))
       throw new InvalidClassException(name, "Unexpected class in save game");
      return super.resolveClass(desc);
     }
    };
    // Values are read in exactly the order saveGame writes them and assigned as they arrive, so a
    // failure partway leaves the fields read before it already replaced.
    gameRunning=ois.readBoolean();
    sizeX=ois.readInt();
    sizeY=ois.readInt();
    selectedCounter=ois.readInt();
    markedScore=ois.readInt();
    totalScore=ois.readInt();
    fieldColor=(int [][])ois.readObject();
    fieldSelected=(boolean [][])ois.readObject();
    // A game that had ended lost its mouse listener; removing first keeps a running one from
    // listening twice.
    gui.removeFieldsFromMouseListener(this);
    gui.addFieldsToMouseListener(this);
    setIcons();
    update();
   }
   catch (EOFException e) {  }
   catch (FileNotFoundException e)
    {System.out.println(" SameGame: FileNotFoundException while reading save game ");JOptionPane.showMessageDialog(gui, " Could not load Game. File not found exception:\n "+e.toString());}
   catch (IOException e)
    {System.out.println(" SameGame: IOException while reading save game:"+e.toString()); JOptionPane.showMessageDialog(gui, " Could not load Game. IO-Exception:\n "+e.toString());}
   catch (Exception e)
    {System.out.println(" SameGame: Exception: "+e.toString());JOptionPane.showMessageDialog(gui, " Could not load Game. Exception:\n "+e.toString());}
   // If the stream was never opened, ois is still null here and the resulting NullPointerException
   // is absorbed by the general catch.
   try {ois.close();}
   catch (IOException e) { }
   catch (Exception e) { }
  }
 }
 
 private void saveGame()
 {
  File file=null;
  JFileChooser fc=new JFileChooser();
  fc.addChoosableFileFilter(new SaveGameFilter());
  int returnVal=fc.showDialog(gui, "Save");
  if(returnVal == JFileChooser.APPROVE_OPTION)
   file=fc.getSelectedFile();
  else
   System.out.println(" Save canceled ");
  if (file!=null)
  {
   // When SaveGameFilter.getExtension returns null or anything other than sg, .sg is appended to
   // the whole chosen name, so an extension of txt gives a name ending in .txt.sg.
   String extensionNew=SaveGameFilter.getExtension(file);
   if (extensionNew==null || extensionNew.equals("sg")!=true)
    file=new File(file.toString()+".sg");
   ObjectOutputStream oos=null;
   try {
    oos=new ObjectOutputStream(new FileOutputStream(file));
    // The write order defines the file format that loadGame reads back: running flag, width,
    // height, marked count, marked score, total score, colour grid, mark grid.
    oos.writeBoolean(gameRunning);
    oos.writeInt(sizeX);
    oos.writeInt(sizeY);
    oos.writeInt(selectedCounter);
    oos.writeInt(markedScore);
    oos.writeInt(totalScore);
    oos.writeObject(fieldColor);
    oos.writeObject(fieldSelected);
    oos.flush();
    oos.close();
    }
   catch (IOException e)
    {System.out.println(" SameGame: IOException while writing save game: "+e.toString());JOptionPane.showMessageDialog(gui, " Game not saved. IO-Exception while saving game:\n "+e.toString());}
   catch (Exception e)
    {System.out.println(" SameGame: Exception: "+e.toString()); JOptionPane.showMessageDialog(gui, " Game not saved. Exception while saving game:\n "+e.toString());}
   try {oos.close();}
   catch (Exception e) { }
  }


 }
 
 private void exitProgram()
 {
  // closeAll runs the highscore check and tears down all windows before the process exits with
  // status 0.
  closeAll();
  System.exit(0);
 }
 
 private void notImplemented()
 {
  JOptionPane.showMessageDialog(gui, " This function is not implemented yet. ");
 }
}
