package sellalia.SameGame;

import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/** static methods that change the Look&Feel for the SAME game */

public class LAF
{
  /**
   * Filled on the first getLAFs call; the int and String overloads of setLAF return false until
   * then.
   */
  private static UIManager.LookAndFeelInfo[] LAFs = null;

  /** returns an array of available Look&Feels*/
  public static UIManager.LookAndFeelInfo[] getLAFs()
  {
    if( LAFs == null )
    {
      LAFs = UIManager.getInstalledLookAndFeels();
    }
    return LAFs;
  }

  /** sets the specified Look&Feel for the component c. Returns true if successful and false if not. */
  public static boolean setLAF( Component c, int i )
  {
    boolean b = false;
    // Out-of-range indices return false instead of throwing.
    if( LAFs != null && i >= 0 && i < LAFs.length )
    {
      b = setLAF( c, LAFs[i] );
    }
    return b;
  }

  /** sets the specified Look&Feel for the component c. Returns true if successful and false if not. */
  public static boolean setLAF( Component c, String className )
  {
    boolean b = false;
    int index = 0;
    boolean ifound = false;

    while( LAFs != null && LAFs.length > 0 && index < LAFs.length && ifound == false )
    {
      // This compares against the display name of each installed look and feel, not its class
      // name.
      if( className.equals( LAFs[index].getName() ) )
      {
        ifound = true;
      }
      else
      {
        index++;
      }
    }

    if( ifound == true )
    {
      b = setLAF( c, index );
    }
    else
    {
      System.out.println( " LAF.setLAF: No LookAndFeel called "+className+" found!" );
    }
    return b;
  }

  /** sets the specified Look&Feel for the component c. Returns true if successful and false if not. */
  public static boolean setLAF( Component c, UIManager.LookAndFeelInfo lafi )
  {
    boolean b = true;

    if( c == null )
    {
      b = false;
      System.out.println( " LAF.setLAF failed. Target = null. " );
    }
    else
    {
      if( lafi == null )
      {
        b = false;
        System.out.println( " LAF.setLAF failed. Look and Feel parameter = null. " );
      }
      else
      {
        try {
          // The look and feel is set for the whole application, but only c and its children are
          // refreshed; other open windows keep their old UI until updated.
          UIManager.setLookAndFeel( lafi.getClassName() );
          SwingUtilities.updateComponentTreeUI( c );
        }
        catch( UnsupportedLookAndFeelException e )
        {
          System.err.println( "LAF.setLAF: Unsupported LookAndFeel: "+e.toString());
          b = false;
        }
        catch( Exception e )
        {
          System.err.println("LAF.setLAF: Could not load LookAndFeel: "+e.toString());
          b = false;
        }
      }
    }
    return b;
  }
}
