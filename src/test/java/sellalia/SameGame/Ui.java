package sellalia.SameGame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Test helper: drives the game's real windows as a user would and reads Control's own fields. */
class Ui
{
  /** runs r on the event thread and waits for it (and so for the events queued before it) */
  static void edt( Runnable r ) throws Exception
  {
    SwingUtilities.invokeAndWait( r );
  }

  /** clicks b on the event thread without waiting, since it may open a modal dialog */
  static void click( AbstractButton b ) throws Exception
  {
    SwingUtilities.invokeLater( b::doClick );
    edt( () -> {} );
  }

  /** the mouse event id (MOUSE_ENTERED, MOUSE_CLICKED, MOUSE_EXITED) on the stone at x, y */
  static void mouse( Control c, int id, int x, int y ) throws Exception
  {
    JLabel l = stones( c )[y][x];
    SwingUtilities.invokeLater( () -> l.dispatchEvent( new MouseEvent( l, id, 0, 0, 0, 0, 1, false ) ) );
    edt( () -> {} );
  }

  /** waits up to 10 s for a shown component of class k */
  static <T extends Component> T find( Class<T> k ) throws Exception
  {
    Component[] found = new Component[1];
    for( int t = 0; t < 100 && found[0] == null; t++ )
    {
      Thread.sleep( 100 );
      edt( () -> { for( Window w : Window.getWindows() ) if( w.isShowing() ) search( w, k, found ); } );
    }
    if( found[0] == null )
      throw new AssertionError( "no " + k.getSimpleName() + " shown" );
    return k.cast( found[0] );
  }

  private static void search( Component p, Class<?> k, Component[] found )
  {
    if( k.isInstance( p ) )
      found[0] = p;
    else if( p instanceof Container )
      for( Component child : ( (Container) p ).getComponents() )
        search( child, k, found );
  }

  /** answers the shown message or input dialog with OK (and input, where not null); returns its message */
  static String answer( String input ) throws Exception
  {
    JOptionPane p = find( JOptionPane.class );
    edt( () -> { if( input != null ) p.setInputValue( input ); p.setValue( JOptionPane.OK_OPTION ); } );
    edt( () -> {} );
    return p.getMessage().toString();
  }

  /** approves the shown file chooser with f */
  static void choose( File f ) throws Exception
  {
    JFileChooser fc = find( JFileChooser.class );
    edt( () -> { fc.setSelectedFile( f ); fc.approveSelection(); } );
    edt( () -> {} );
  }

  /** the texts of all labels in p, each followed by "|" */
  static String texts( Container p )
  {
    StringBuilder s = new StringBuilder();
    for( Component child : p.getComponents() )
      if( child instanceof JLabel )
        s.append( ( (JLabel) child ).getText() ).append( '|' );
      else if( child instanceof Container )
        s.append( texts( (Container) child ) );
    return s.toString();
  }

  static Vector<String> v( String... s )
  {
    return new Vector<>( Arrays.asList( s ) );
  }

  /** disposes every window, so the next test starts with none */
  static void closeWindows() throws Exception
  {
    edt( () -> { for( Window w : Window.getWindows() ) w.dispose(); } );
  }

  static Object get( Object o, String name ) throws Exception
  {
    Field f = o.getClass().getDeclaredField( name );
    f.setAccessible( true );
    return f.get( o );
  }

  static void set( Object o, String name, Object value ) throws Exception
  {
    Field f = o.getClass().getDeclaredField( name );
    f.setAccessible( true );
    f.set( o, value );
  }

  static MainGUI gui( Control c ) throws Exception
  {
    return (MainGUI) get( c, "gui" );
  }

  static JLabel[][] stones( Control c ) throws Exception
  {
    return (JLabel[][]) get( gui( c ), "field" );
  }

  static int[][] colors( Control c ) throws Exception
  {
    return (int[][]) get( c, "fieldColor" );
  }

  /**
   * Lays a known board: rows are the bottom rows of the board, the last one row 9, a character per
   * column from x 0 on ('r' red, 'b' blue, 'y' yellow, anything else empty); the rest is empty.
   */
  static void board( Control c, String... rows ) throws Exception
  {
    int[][] color = new int[10][15];
    for( int r = 0; r < rows.length; r++ )
      for( int x = 0; x < rows[r].length(); x++ )
        color[10 - rows.length + r][x] = Math.max( 0, " rby".indexOf( rows[r].charAt( x ) ) );
    set( c, "fieldColor", color );
    set( c, "fieldSelected", new boolean[10][15] );
    java.lang.reflect.Method m = Control.class.getDeclaredMethod( "refreshAllIcons" );
    m.setAccessible( true );
    edt( () -> { try { m.invoke( c ); } catch( Exception e ) { throw new RuntimeException( e ); } } );
  }

  /** the text of one of MainGUI's labels (lMarked, lMarkedScore, lTotalScore) */
  static String label( Control c, String name ) throws Exception
  {
    return ( (JLabel) get( gui( c ), name ) ).getText();
  }
}
